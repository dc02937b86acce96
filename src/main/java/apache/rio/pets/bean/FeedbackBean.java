/*
 * Result envelope holding an error code, a message and a request URL. isSuccess and isUnauthorized
 * classify the code, and toString renders the fields as a JSON-style string.
 */
package apache.rio.pets.bean;

import androidx.annotation.NonNull;

public class FeedbackBean {

    public int error_code;
    public String msg;
    public String request_url;

    public int getError_code() {
        return error_code;
    }

    /**
     * Unlike the other setters, this one returns this, so setting the code can start a chained
     * call.
     */
    public FeedbackBean setError_code(int error_code) {
        this.error_code = error_code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequest_url() {
        return request_url;
    }

    public void setRequest_url(String request_url) {
        this.request_url = request_url;
    }
    public boolean isSuccess() {
        // Both 200 and 0 count as success. A bean whose code was never set holds 0, so it reports
        // success.
        return error_code == 200 || error_code == 0;
    }

    public boolean isUnauthorized() {
        // 401 and 10001 count as unauthorized. Some codes, such as 500, are neither success nor
        // unauthorized.
        return error_code == 401 || error_code == 10001;
    }


    @NonNull
    @Override
    public String toString() {
        // msg and request_url are placed between quotes as they are, so a null msg appears as the
        // text null inside quotes.
        return "{" +
                "\"error_code\":" + error_code +
                ",\"msg\":\"" + msg  +
                "\",\"request_url\":\"" + request_url +
                "\"}";
    }
}
