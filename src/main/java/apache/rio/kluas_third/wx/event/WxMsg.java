package apache.rio.kluas_third.wx.event;

import share.wx.BaseResp;

/**
 * EventBus event carrying WeChat's answer to a sign-in request.
 */
public class WxMsg {
    /**
     * This is a class of its own, apart from WxPayMsg, because EventBus delivers by event class:
     * sign-in subscribers never receive payment answers.
     */
    private final BaseResp resp;

    public WxMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
