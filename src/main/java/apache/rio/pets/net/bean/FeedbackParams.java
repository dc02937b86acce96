/*
 * Holds the phone number, text and an image of any type for a feedback request, with plain getters
 * and setters over public fields.
 */
package apache.rio.pets.net.bean;

public class FeedbackParams {
    public String mobile;
    public String content;
    public Object image;

    /**
     * Arguments come in the order content, mobile, image, not the field order, so callers must
     * pass the content first.
     */
    public FeedbackParams(String content, String mobile, Object image) {
        this.mobile = mobile;
        this.content = content;
        this.image = image;

    }

    public String getContent() {
        return content;
    }

    public Object getImage() {
        return image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
