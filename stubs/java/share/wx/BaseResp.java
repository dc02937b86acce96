/*
 * Stand-in for the WeChat SDK's response object (no WeChat SDK here). It carries what
 * WXLoginHelper.handleResponse reads: which request it answers, the error code (ERR_OK on
 * success) and the error text.
 */
package share.wx;

/**
 * WeChat's BaseResp is abstract; getType() gives its type.
 */
public class BaseResp {
    public static final int ERR_OK = 0;

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_PAY = 5;

    public final int type;
    public final int errCode;
    public final String errStr;

    public BaseResp(int type, int errCode, String errStr) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    @Override
    public String toString() {
        return "BaseResp{type=" + type + ", errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
