/*
 * Serializable holder for one address record: contact and mobile, detail and full address text, a
 * default flag, timestamps, postage price, region ids and the owning user id, each with a plain
 * getter and setter. The fields are public, so they can be read and written directly as well as
 * through the accessors. Field names keep their snake_case form, so any mapping by field name
 * expects those exact keys.
 */
package apache.rio.pets.bean;

import java.io.Serializable;

public class AddressResultBean implements Serializable{

    public String contact;
    public String mobile;
    public String detail;
    /**
     * is_default is an int rather than a boolean, and nothing here limits it to 0 or 1.
     */
    public int is_default;
    /**
     * Both timestamps are plain strings, with no parsing or format check here.
     */
    public String updated_at;
    public String created_at;
    public int id;
    public String full_address;
    /**
     * postage_price is a double, so a value such as 0.1 is held as a binary approximation, and
     * adding several prices can show rounding error.
     */
    public double postage_price;
    public String pcc_str;
    public int country_id;
    public int province_id;
    public int city_id;
    /**
     * id and address_id are separate fields; nothing in this class links or compares them.
     */
    public int address_id;
    public int user_id;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public double getPostage_price() {
        return postage_price;
    }

    public void setPostage_price(double postage_price) {
        this.postage_price = postage_price;
    }

    public String getPcc_str() {
        return pcc_str;
    }

    public void setPcc_str(String pcc_str) {
        this.pcc_str = pcc_str;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
