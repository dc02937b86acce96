/*
 * Carries the mobile number and device details for a phone-number login, with device_type starting
 * at 1 unless a caller sets it.
 */
package apache.rio.pets.net.bean;

import androidx.annotation.NonNull;

public class LoginParams {
    public String mobile;
    /**
     * Defaults to 1; within this class only setDevice_type changes it.
     */
    public int device_type = 1;
    public String device_id;

    public LoginParams() {
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenates the three values into a brace-delimited key:value string in the order
        // device_type, device_id, mobile, inserting each value as-is; a null field prints as the
        // text null.
        return "{" +
                "\"device_type\":" + device_type +
                ",\"device_id\":\"" + device_id +
                "\",\"mobile\":" + mobile +
                "\"}";
    }
}
