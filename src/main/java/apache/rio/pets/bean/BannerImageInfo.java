/*
 * Banner entry whose image source is the string given to the constructor, returned unchanged by
 * getXBannerUrl.
 */
package apache.rio.pets.bean;

import ext.banner.view.model.entity.BaseBannerInfo;

/**
 * BannerImage
 */
public class BannerImageInfo extends BaseBannerInfo {

    public String bannerRes;

    public BannerImageInfo(String bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public String getXBannerUrl() {
        return bannerRes;
    }


}
