/*
 * Wraps a GoodsBean as a banner entry: getXBannerUrl returns the goods cover, and getGoodsBean
 * returns the wrapped bean.
 */
package apache.rio.pets.bean;

import ext.banner.view.model.entity.BaseBannerInfo;

public class GoodsInfo extends BaseBannerInfo {

    public GoodsBean mGoodsBean;

    public GoodsInfo(GoodsBean mGoodsBean) {
        this.mGoodsBean = mGoodsBean;
    }

    public GoodsBean getGoodsBean() {
        return mGoodsBean;
    }

    @Override
    public String getXBannerUrl() {
        return mGoodsBean.getCover();
    }
}
