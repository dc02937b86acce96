/*
 * Holds the logged-in user's profile and session, filled in two steps: updateLogin copies identity
 * and token from a login response, and updateUserInfo adds avatar, VIP state, display name, expiry
 * and order count from a user-info response. toString renders the fields as JSON-shaped text.
 */
package apache.rio.kluas_base.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import apache.rio.kluas_base.bean.response.Res_UserInfo;
import apache.rio.kluas_base.bean.response.Res_login;

public class LoginBean
{
  public String avatar;
  public boolean isVip;
  public String mobile;
  public String nickname;
  public String orderCount;
  public String token;
  public long uid;
  public String vipExpireDate;
  public String vipExpireText;
  
  public String getAvatar()
  {
    return this.avatar;
  }
  
  public boolean getIsVip()
  {
    return this.isVip;
  }
  
  public String getMobile()
  {
    return this.mobile;
  }
  
  public String getNickname()
  {
    return this.nickname;
  }
  
  public String getOrderCount()
  {
    return this.orderCount;
  }
  
  public String getToken()
  {
    return this.token;
  }
  
  public long getUid()
  {
    return this.uid;
  }
  
  public String getVipExpireDate()
  {
    return this.vipExpireDate;
  }
  
  public String getVipExpireText()
  {
    return this.vipExpireText;
  }
  
  public void setAvatar(String avatar)
  {
    this.avatar = avatar;
  }
  
  public void setIsVip(boolean isVip)
  {
    this.isVip = isVip;
  }
  
  public void setMobile(String mobile)
  {
    this.mobile = mobile;
  }
  
  public void setNickname(String nickname)
  {
    this.nickname = nickname;
  }
  
  public void setOrderCount(String orderCount)
  {
    this.orderCount = orderCount;
  }
  
  public void setToken(String token)
  {
    this.token = token;
  }
  
  public void setUid(long uid)
  {
    this.uid = uid;
  }
  
  public void setVipExpireDate(String vipExpireDate)
  {
    this.vipExpireDate = vipExpireDate;
  }
  
  public void setVipExpireText(String vipExpireText)
  {
    this.vipExpireText = vipExpireText;
  }
  
  @Override
  @NonNull
  public String toString()
  {
    // Built by plain concatenation with no escaping, so a quote inside a field breaks the JSON
    // shape, and a null string field appears as the quoted text "null".
    return "{\"uid\":" + this.uid + ",\"mobile\":" + "\"" + this.mobile + '"' + ',' + "\"nickname\":" + '"' + this.nickname + '"' + ',' + "\"avatar\":" + '"' + this.avatar + '"' + ',' + "\"token\":" + '"' + this.token + '"' + ',' + "\"isVip\":" + this.isVip + ',' + "\"vipExpireDate\":" + '"' + this.vipExpireDate + '"' + ',' + "\"vipExpireText\":" + '"' + this.vipExpireText + '"' + ',' + "\"orderCount\":" + '"' + this.orderCount + '"' + '}';
  }
  
  public void updateLogin(Res_login login, String mobile)
  {
    // The mobile number comes from the caller, not from the login response.
    setUid(login.getUser_id());
    setMobile(mobile);
    setNickname(login.getNickname());
    setAvatar(login.getAvatar());
    setToken(login.getToken());
  }
  
  public void updateUserInfo(Res_UserInfo userInfo)
  {
    setAvatar(userInfo.getAvatar());
    // VIP only when status is exactly the string "2"; any other value, including null, gives
    // false.
    setIsVip("2".equals(userInfo.getStatus()));
    // Display name falls back from mobile to WeChat to QQ
    String name = userInfo.getMobile();
    // Empty, null and the literal text "null" all count as missing. Example: mobile "null", wx "",
    // qq "123" gives the nickname "123".
    if ((TextUtils.isEmpty(name)) || ("null".equals(name))) {
      name = userInfo.getWx();
    }
    if ((TextUtils.isEmpty(name)) || ("null".equals(name))) {
      name = userInfo.getQq();
    }
    // When all three sources are missing a fixed placeholder name is stored.
    setNickname((TextUtils.isEmpty(name)) || ("null".equals(name)) ? "未知用户" : name);
    setVipExpireDate(userInfo.getExpire_date());
    // Expiry date and expiry text both receive the same expire_date value.
    setVipExpireText(userInfo.getExpire_date());
    setOrderCount(userInfo.getOrder_count());
  }
}
