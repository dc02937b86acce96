/*
 * Serializable holder for one category: numeric id, name and picture string, with plain accessors
 * and a toString for logging. The fields are public and start as 0 and null until set.
 */
package apache.rio.pets.bean;

import java.io.Serializable;

public class CateListBean implements Serializable {

    public int cate_id;
    public String cate_name;
    public String pic;

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // The name and pic are printed inside single quotes, so a null field shows as 'null'.
        return "CateListBean{" +
                "cate_id=" + cate_id +
                ", cate_name='" + cate_name + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
