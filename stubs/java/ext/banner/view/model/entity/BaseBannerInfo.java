/*
 * Stand-in for the banner item base of the XBanner library (the tree names it
 * ext.banner.view.model.entity.BaseBannerInfo), which no registry here serves. Written from this
 * project's callers: each banner item says where its image comes from.
 */
package ext.banner.view.model.entity;

public abstract class BaseBannerInfo {

    /** Where this item's image comes from (subclasses return a URL string). */
    public abstract Object getXBannerUrl();
}
