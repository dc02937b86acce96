/*
 * Holds two VoiceBean lists, one under cat and one under dog; each is null until set.
 */
package apache.rio.pets.bean;

import java.util.List;

public class LocalVoicesBean {
    public List<VoiceBean> cat;
    public List<VoiceBean> dog;

    public List<VoiceBean> getCat() {
        return cat;
    }

    public void setCat(List<VoiceBean> cat) {
        this.cat = cat;
    }

    public List<VoiceBean> getDog() {
        return dog;
    }

    public void setDog(List<VoiceBean> dog) {
        this.dog = dog;
    }
}
