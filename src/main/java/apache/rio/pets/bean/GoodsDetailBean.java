/*
 * Serializable detail of one product: name, cover, sales count, price, weight, attribute groups,
 * postage entries, banner and detail image lists, and a selected quantity. AttrBean holds a named
 * group of AttrValueBean values, each with a checked flag. PostageBean holds a first and other
 * string per province id. Every nested class is Serializable as well, which Java serialization of
 * the whole object requires.
 */
package apache.rio.pets.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean implements Serializable{

    public String goods_name;
    public String cover;
    public int sales_num;
    /**
     * price and weight are strings, so any arithmetic needs parsing first.
     */
    public String price;
    public String weight;
    /**
     * All four list fields stay null until set; nothing here creates empty lists, so readers must
     * handle null.
     */
    public List<AttrBean> attr;
    public List<PostageBean> postage;
    public List<String> banner;
    public List<String> detail_img;
    /**
     * selectNum starts at 1 and has no bounds here; a call to setSelectNum with 0 or a negative
     * value is stored as given.
     */
    public int selectNum = 1;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSales_num() {
        return sales_num;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public List<AttrBean> getAttr() {
        return attr;
    }

    public void setAttr(List<AttrBean> attr) {
        this.attr = attr;
    }

    public List<PostageBean> getPostage() {
        return postage;
    }

    public void setPostage(List<PostageBean> postage) {
        this.postage = postage;
    }

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public List<String> getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(List<String> detail_img) {
        this.detail_img = detail_img;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * One attribute group: its int id, its name and the list of values that can be chosen within
     * it.
     */
    public static class AttrBean implements Serializable{

        public int attr_id;
        public String attr_name;
        public List<AttrValueBean> attr_value;

        public int getAttr_id() {
            return attr_id;
        }

        public void setAttr_id(int attr_id) {
            this.attr_id = attr_id;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public List<AttrValueBean> getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(List<AttrValueBean> attr_value) {
            this.attr_value = attr_value;
        }

        /**
         * One value within a group. isChecked starts false and changes only through setChecked or
         * the public field. No rule here keeps a single value checked per group.
         */
        public static class AttrValueBean implements Serializable {

            public String val_name;
            /**
             * val_id is a String, while attr_id in the enclosing group is an int.
             */
            public String val_id;
            public boolean isChecked = false;

            public String getVal_name() {
                return val_name;
            }

            public void setVal_name(String val_name) {
                this.val_name = val_name;
            }

            public String getVal_id() {
                return val_id;
            }

            public void setVal_id(String val_id) {
                this.val_id = val_id;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }
        }
    }

    /**
     * Postage entry keyed by province_id; first and other are both strings, with no parsing here.
     */
    public static class PostageBean implements Serializable{

        public int province_id;
        public String first;
        public String other;

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }
    }
}
