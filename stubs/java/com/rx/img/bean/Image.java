/*
 * Stand-in for the image picker's picked-image bean (unserved com.rx.img): one image file.
 */
package com.rx.img.bean;

import java.io.Serializable;

public class Image implements Serializable {
    public int id;
    public long addTime;
    public String name;
    public String path;
}
