/*
 * Bundles a third-party login: the provider type, the provider's openid, the user's nickname and
 * avatar, and the device id and type, all held in public fields that also have matching getters
 * and setters. device_type starts at 1.
 */
package apache.rio.pets.net.bean;

import androidx.annotation.NonNull;

public class ThirdLoginParams {
    public String type;
    /**
     * Same default of 1 as in LoginParams; only setDevice_type changes it here.
     */
    public int device_type = 1;
    public String device_id;
    public String openid;
    public String nickname;
    public String avatar;

    public ThirdLoginParams() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getDevice_type() {
        return device_type;
    }


    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Joins all six values by string concatenation in the order type, device_type, device_id,
        // openid, nickname, avatar, inserting each value as-is; a null field prints as the text
        // null.
        return "{" +
                "\"type\":" + type + "\"" +
                "\"device_type\":" + device_type +
                "\",\"device_id\":\"" + device_id +
                "\",\"openid\":" + openid +
                "\",\"nickname\":" + nickname +
                "\",\"avatar\":" + avatar +
                "\"}";
    }
}
