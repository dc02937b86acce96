/*
 * Holds one set of device identifiers in public fields with no logic; strings start null and
 * deviceIdType_ starts at 0.
 */
package cn.selnedor.get.common.hw.model;

public class SubModelIDs {
    public String serial_;
    public String udid_;
    public String deviceIdName_;
    public int deviceIdType_;
    public String deviceId_;
    public String imei_;
    public String imsi_;
    public SubModelIDs() {
    }
}
