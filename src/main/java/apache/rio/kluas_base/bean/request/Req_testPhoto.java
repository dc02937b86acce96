/*
 * Holds ten int settings plus the file and ratios strings. Unlike the other request beans, its
 * setters return void, so values are set one statement at a time. It has no toString, so printing
 * an instance shows only Object's default class name and hash code.
 */
package apache.rio.kluas_base.bean.request;

public class Req_testPhoto {


    /**
     * Every int field starts at 0 until its setter runs, so an unset value cannot be told apart
     * from an explicit 0.
     */
    public int bfsimilarity;
    public int darkillum;
    public int eyegaze;
    public int eyeskew;
    public int facepose;
    public int fair_level;
    /**
     * file and ratios are the only reference fields and stay null until their setters run.
     */
    public String file;
    /**
     * height_px and width_px are independent ints; nothing here checks that they are positive or
     * that they agree with ratios.
     */
    public int height_px;
    public String ratios;
    public int shoulderskew;
    public int unbalanceillum;
    public int width_px;

    public int getBfsimilarity() {
        return bfsimilarity;
    }

    public int getDarkillum() {
        return darkillum;
    }

    public int getEyegaze() {
        return eyegaze;
    }

    public int getEyeskew() {
        return eyeskew;
    }

    public int getFacepose() {
        return facepose;
    }

    public int getFair_level() {
        return fair_level;
    }

    public String getFile() {
        return file;
    }

    public int getHeight_px() {
        return height_px;
    }

    public String getRatios() {
        return ratios;
    }

    public int getShoulderskew() {
        return shoulderskew;
    }

    public int getUnbalanceillum() {
        return unbalanceillum;
    }

    public int getWidth_px() {
        return width_px;
    }

    public void setBfsimilarity(int bfsimilarity) {
        this.bfsimilarity = bfsimilarity;
    }

    public void setDarkillum(int darkillum) {
        this.darkillum = darkillum;
    }

    public void setEyegaze(int eyegaze) {
        this.eyegaze = eyegaze;
    }

    public void setEyeskew(int eyeskew) {
        this.eyeskew = eyeskew;
    }

    public void setFacepose(int facepose) {
        this.facepose = facepose;
    }

    public void setFair_level(int fair_level) {
        this.fair_level = fair_level;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setHeight_px(int height_px) {
        this.height_px = height_px;
    }

    public void setRatios(String ratios) {
        this.ratios = ratios;
    }

    public void setShoulderskew(int shoulderskew) {
        this.shoulderskew = shoulderskew;
    }

    public void setUnbalanceillum(int unbalanceillum) {
        this.unbalanceillum = unbalanceillum;
    }

    public void setWidth_px(int width_px) {
        this.width_px = width_px;
    }
}
