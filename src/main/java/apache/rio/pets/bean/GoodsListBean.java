/*
 * Serializable page of goods results: the current page, last page, page size, total count and the
 * GoodsBean list for this page.
 */
package apache.rio.pets.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListBean implements Serializable{

    /**
     * The four counters are plain ints with no checks, either that current_page stays within
     * last_page or that data holds at most per_page items. data is null until set.
     */
    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public List<GoodsBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GoodsBean> getData() {
        return data;
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
    }

}
