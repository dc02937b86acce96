/*
 * Serializable summary of one product: id, name, price, sales count and cover image string, with
 * accessors and a toString for logging. GoodsInfo wraps one of these as a banner entry, and
 * GoodsListBean holds a page of them.
 */
package apache.rio.pets.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable{

    public int goods_id;
    public String goods_name;
    /**
     * price is a string, so it is shown as received and has to be parsed before any arithmetic.
     */
    public String price;
    public int sales_num;
    public String cover;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSales_num() {
        return sales_num;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String toString() {
        // All five fields are printed; the string fields go in single quotes, so a null shows as
        // 'null'.
        return "GoodsBean{" +
                "goods_id=" + goods_id +
                ", goods_name='" + goods_name + '\'' +
                ", price='" + price + '\'' +
                ", sales_num=" + sales_num +
                ", cover='" + cover + '\'' +
                '}';
    }
}
