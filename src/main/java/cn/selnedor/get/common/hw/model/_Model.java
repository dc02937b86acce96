/*
 * Holds a flat snapshot of one device's reported properties (identifiers, build, locale, network
 * and screen values) in public fields, each paired with a getter and a setter that access it
 * directly. Nothing is computed or validated: the constructor leaves every String null and every
 * int 0, and the setters accept any value, including null. toString is the only method that reads
 * more than one field, and it prints all of them.
 */
package cn.selnedor.get.common.hw.model;

public class _Model
{
    public String accountZone_;

    /**
     * deviceIdType_ is an int while deviceIdName_ and deviceId_ are strings. SubModelIDs has these
     * three fields with the same types, plus imei_, imsi_, udid_ and serial_, so values can be
     * copied field by field between the two classes.
     */
    public int deviceIdType_;

    public String deviceIdName_;

    public String deviceId_;

    public String imei_;

    public String imsi_;

    public String udid_;

    public String model_;

    public String buildNumber_;

    public String density_;

    /**
     * emuiVer_ is a String and emuiApiLevel_ is a separate int; each is set on its own, and
     * nothing keeps the two consistent.
     */
    public String emuiVer_;

    public String locale_;

    /**
     * mnc_ and mcc_ are strings, matching the String parameters of _DyncClass.cacheID, which
     * appends mnc before mcc.
     */
    public String mnc_;

    public String mcc_;

    public String resolution_;

    public String timeZone_;

    public String brand_;

    /**
     * The spelling manufactuer_ is shared by the field, its getter, its setter and the toString
     * label, so renaming it means changing all four as well as any caller that uses the public
     * field.
     */
    public String manufactuer_;

    public String firmwareVersion_;

    public String phoneType_;

    public String screen_;

    public String dnsConfig_;

    /**
     * Inner underscores are kept in the accessor names: android_id_ is read by getAndroid_id_ and
     * written by setAndroid_id_.
     */
    public String android_id_;

    /**
     * net_work_, net_type_ and net_ are independent fields; setting one leaves the others
     * unchanged.
     */
    public String net_work_;

    public String net_type_;

    public String custVersion_;

    public String product_;

    public String mac_;

    public String serial_;

    /**
     * An unset int field stays 0, so a stored 0 cannot be told apart from a value that was never
     * set.
     */
    public int emuiApiLevel_;

    public int gsmSupport_;

    public int isSubUser_;

    public int sysBits_;

    public int r_;

    public int sdk_version_;

    public int net_;

    public int rssi_;

    public _Model()
    {
    }

    /**
     * Each getter returns its field unchanged; because the fields are public, reading the field
     * directly gives the same value.
     */
    public String getAccountZone_()
    {
        return this.accountZone_;
    }

    public int getDeviceIdType_()
    {
        return this.deviceIdType_;
    }

    public String getDeviceIdName_()
    {
        return this.deviceIdName_;
    }

    public String getDeviceId_()
    {
        return this.deviceId_;
    }

    public String getImei_()
    {
        return this.imei_;
    }

    public String getImsi_()
    {
        return this.imsi_;
    }

    public String getUdid_()
    {
        return this.udid_;
    }

    public String getModel_()
    {
        return this.model_;
    }

    public String getBuildNumber_()
    {
        return this.buildNumber_;
    }

    public String getDensity_()
    {
        return this.density_;
    }

    public String getEmuiVer_()
    {
        return this.emuiVer_;
    }

    public String getLocale_()
    {
        return this.locale_;
    }

    public String getMnc_()
    {
        return this.mnc_;
    }

    public String getMcc_()
    {
        return this.mcc_;
    }

    public String getResolution_()
    {
        return this.resolution_;
    }

    public String getTimeZone_()
    {
        return this.timeZone_;
    }

    public String getBrand_()
    {
        return this.brand_;
    }

    public String getManufactuer_()
    {
        return this.manufactuer_;
    }

    public String getFirmwareVersion_()
    {
        return this.firmwareVersion_;
    }

    public String getPhoneType_()
    {
        return this.phoneType_;
    }

    public String getScreen_()
    {
        return this.screen_;
    }

    public String getDnsConfig_()
    {
        return this.dnsConfig_;
    }

    public String getAndroid_id_()
    {
        return this.android_id_;
    }

    public String getNet_work_()
    {
        return this.net_work_;
    }

    public String getNet_type_()
    {
        return this.net_type_;
    }

    public String getCustVersion_()
    {
        return this.custVersion_;
    }

    public String getProduct_()
    {
        return this.product_;
    }

    public String getMac_()
    {
        return this.mac_;
    }

    public String getSerial_()
    {
        return this.serial_;
    }

    public int getEmuiApiLevel_()
    {
        return this.emuiApiLevel_;
    }

    public int getGsmSupport_()
    {
        return this.gsmSupport_;
    }

    public int getIsSubUser_()
    {
        return this.isSubUser_;
    }

    public int getSysBits_()
    {
        return this.sysBits_;
    }

    public int getR_()
    {
        return this.r_;
    }

    public int getSdk_version_()
    {
        return this.sdk_version_;
    }

    public int getNet_()
    {
        return this.net_;
    }

    public int getRssi_()
    {
        return this.rssi_;
    }

    /**
     * Each setter assigns its argument to the field of the same name with a trailing underscore,
     * without copying, trimming or range checks.
     */
    public void setAccountZone_(String accountZone)
    {
        this.accountZone_ = accountZone;
    }

    public void setDeviceIdType_(int deviceIdType)
    {
        this.deviceIdType_ = deviceIdType;
    }

    public void setDeviceIdName_(String deviceIdName)
    {
        this.deviceIdName_ = deviceIdName;
    }

    public void setDeviceId_(String deviceId)
    {
        this.deviceId_ = deviceId;
    }

    public void setImei_(String imei)
    {
        this.imei_ = imei;
    }

    public void setImsi_(String imsi)
    {
        this.imsi_ = imsi;
    }

    public void setUdid_(String udid)
    {
        this.udid_ = udid;
    }

    public void setModel_(String model)
    {
        this.model_ = model;
    }

    public void setBuildNumber_(String buildNumber)
    {
        this.buildNumber_ = buildNumber;
    }

    public void setDensity_(String density)
    {
        this.density_ = density;
    }

    public void setEmuiVer_(String emuiVer)
    {
        this.emuiVer_ = emuiVer;
    }

    public void setLocale_(String locale)
    {
        this.locale_ = locale;
    }

    public void setMnc_(String mnc)
    {
        this.mnc_ = mnc;
    }

    public void setMcc_(String mcc)
    {
        this.mcc_ = mcc;
    }

    public void setResolution_(String resolution)
    {
        this.resolution_ = resolution;
    }

    public void setTimeZone_(String timeZone)
    {
        this.timeZone_ = timeZone;
    }

    public void setBrand_(String brand)
    {
        this.brand_ = brand;
    }

    public void setManufactuer_(String manufactuer)
    {
        this.manufactuer_ = manufactuer;
    }

    public void setFirmwareVersion_(String firmwareVersion)
    {
        this.firmwareVersion_ = firmwareVersion;
    }

    public void setPhoneType_(String phoneType)
    {
        this.phoneType_ = phoneType;
    }

    public void setScreen_(String screen)
    {
        this.screen_ = screen;
    }

    public void setDnsConfig_(String dnsConfig)
    {
        this.dnsConfig_ = dnsConfig;
    }

    public void setAndroid_id_(String android_id)
    {
        this.android_id_ = android_id;
    }

    public void setNet_work_(String net_work)
    {
        this.net_work_ = net_work;
    }

    public void setNet_type_(String net_type)
    {
        this.net_type_ = net_type;
    }

    public void setCustVersion_(String custVersion)
    {
        this.custVersion_ = custVersion;
    }

    public void setProduct_(String product)
    {
        this.product_ = product;
    }

    public void setMac_(String mac)
    {
        this.mac_ = mac;
    }

    public void setSerial_(String serial)
    {
        this.serial_ = serial;
    }

    public void setEmuiApiLevel_(int emuiApiLevel)
    {
        this.emuiApiLevel_ = emuiApiLevel;
    }

    public void setGsmSupport_(int gsmSupport)
    {
        this.gsmSupport_ = gsmSupport;
    }

    public void setIsSubUser_(int isSubUser)
    {
        this.isSubUser_ = isSubUser;
    }

    public void setSysBits_(int sysBits)
    {
        this.sysBits_ = sysBits;
    }

    public void setR_(int r)
    {
        this.r_ = r;
    }

    public void setSdk_version_(int sdk_version)
    {
        this.sdk_version_ = sdk_version;
    }

    public void setNet_(int net)
    {
        this.net_ = net;
    }

    public void setRssi_(int rssi)
    {
        this.rssi_ = rssi;
    }

    /**
     * Declared after the accessors, yet toString still includes it, between r_ and dnsConfig_.
     */
    public String magicui_;

    public String getMagicui_()
    {
        return this.magicui_;
    }

    public void setMagicui_(String magicui)
    {
        this.magicui_ = magicui;
    }

    /**
     * Builds one line of the form "_Model [name=value, ...]" in which every field appears exactly
     * once, in an order that differs from declaration order; for example, emuiApiLevel_ follows
     * density_. Null strings print as "null", and identifiers such as imei_, imsi_ and mac_ are
     * printed in full. A new field is printed only if it is added to this method by hand.
     */
    @Override
    public String toString()
    {
        return "_Model [accountZone_=" + this.accountZone_ + ", deviceIdType_=" + this.deviceIdType_ + ", deviceIdName_=" + this.deviceIdName_ + ", deviceId_=" + this.deviceId_ + ", imei_=" + this.imei_ + ", imsi_=" + this.imsi_ + ", udid_=" + this.udid_ + ", model_=" + this.model_ + ", buildNumber_=" + this.buildNumber_ + ", density_=" + this.density_ + ", emuiApiLevel_=" + this.emuiApiLevel_ + ", emuiVer_=" + this.emuiVer_ + ", locale_=" + this.locale_ + ", mnc_=" + this.mnc_ + ", mcc_=" + this.mcc_ + ", resolution_=" + this.resolution_ + ", timeZone_=" + this.timeZone_ + ", brand_=" + this.brand_ + ", manufactuer_=" + this.manufactuer_ + ", firmwareVersion_=" + this.firmwareVersion_ + ", phoneType_=" + this.phoneType_ + ", screen_=" + this.screen_ + ", gsmSupport_=" + this.gsmSupport_ + ", isSubUser_=" + this.isSubUser_ + ", sysBits_=" + this.sysBits_ + ", r_=" + this.r_ + ", magicui_=" + this.magicui_ + ", dnsConfig_=" + this.dnsConfig_ + ", android_id_=" + this.android_id_ + ", sdk_version_=" + this.sdk_version_ + ", net_=" + this.net_ + ", net_work_=" + this.net_work_ + ", net_type_=" + this.net_type_ + ", rssi_=" + this.rssi_ + ", custVersion_=" + this.custVersion_ + ", product_=" + this.product_ + ", mac_=" + this.mac_ + ", serial_=" + this.serial_ + "]";
    }
}
