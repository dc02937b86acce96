package apache.rio.kluas_third.wx.event;

import share.wx.BaseResp;

/**
 * EventBus event carrying WeChat's answer to a payment or share request.
 */
public class WxPayMsg {
    /**
     * EventBus delivers by class, so only WxPayMsg subscribers see payment and share answers.
     */
    private final BaseResp resp;

    public WxPayMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
