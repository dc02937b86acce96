/*
 * Data holder for one selectable entry made of id, title, price and subtitle strings. It
 * implements Checkable, so the adapter's selection logic can read its checked flag, set it
 * directly and flip it with toggle.
 */
package com.common.widget.recyclerview.model.entity;

import android.widget.Checkable;

public class Brand implements Checkable {


    public String config_id;
    public String type;
    public String value;
    public String title;
    public String price;
    public String origin_price;
    public String sub_title;
    /**
     * Starts unchecked; toggle flips it through setChecked.
     */
    public boolean mChecked = false;

    /**
     * type and value are not set here and stay null until their setters run.
     */
    public Brand(String config_id, String title, String price, String origin_price, String sub_title) {
        this.config_id = config_id;
        this.title = title;
        this.price = price;
        this.origin_price = origin_price;
        this.sub_title = sub_title;
    }

    public String getConfig_id() {
        return config_id;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean b) {
        mChecked = b;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Inverts the current flag, so two calls in a row bring back the original state.
     */
    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

}
