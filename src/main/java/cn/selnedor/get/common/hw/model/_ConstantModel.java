/*
 * Holds ten request constants in public fields, each with a getter and a setter that read or write
 * it directly, with no checks.
 */
package cn.selnedor.get.common.hw.model;

public class _ConstantModel {
    public String version_;
    public int versionCode_;
    public int cno_;
    public int code_;
    public String cacheID_;
    public String sessionID_;
    public int rsaVer_;
    public String clientPackage_;
    public String packageName_;
    public int zone_;
    /**
     * The constructor sets nothing, so a getter called before its setter returns null for strings
     * and 0 for ints.
     */
    public _ConstantModel() { } public String getVersion_() {
        return this.version_;
    }
    public int getVersionCode_() { return this.versionCode_; }
    public int getCno_() { return this.cno_; }
    public int getCode_() { return this.code_; }
    public String getCacheID_() { return this.cacheID_; }
    public String getSessionID_() { return this.sessionID_; }
    public int getRsaVer_() { return this.rsaVer_; }
    public String getClientPackage_() { return this.clientPackage_; }
    public String getPackageName_() { return this.packageName_; }
    public int getZone_() { return this.zone_; }
    /**
     * The setters store the argument as given, including null; because the fields are public,
     * direct assignment has the same effect.
     */
    public void setVersion_(String version_) { this.version_ = version_; }
    public void setVersionCode_(int versionCode_) { this.versionCode_ = versionCode_; }
    public void setCno_(int cno_) { this.cno_ = cno_; }
    public void setCode_(int code_) { this.code_ = code_; }
    public void setCacheID_(String cacheID_) { this.cacheID_ = cacheID_; }
    public void setSessionID_(String sessionID_) { this.sessionID_ = sessionID_; }
    public void setRsaVer_(int rsaVer_) { this.rsaVer_ = rsaVer_; }
    public void setClientPackage_(String clientPackage_) { this.clientPackage_ = clientPackage_; }
    public void setPackageName_(String packageName_) { this.packageName_ = packageName_; }
    public void setZone_(int zone_) { this.zone_ = zone_; }
}
