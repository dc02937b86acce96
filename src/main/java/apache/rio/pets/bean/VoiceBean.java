/*
 * Holds one sound entry. The four strings describe the sound. soundRes, playing and adFlag have
 * setters, so a list adapter can change an item in place and rebind it.
 */
package apache.rio.pets.bean;

/**
 * One pet sound of local.json: the asset classType + soundResource + "." + soundType, its title
 * and picture, and the list's play and VIP-lock state.
 */
public class VoiceBean {

    public String soundName;
    public String soundResource;
    public String soundType;
    public String classType;
    /**
     * An int resource reference kept next to the asset strings. It is filled through setSoundRes
     * rather than the constructor.
     */
    public int soundRes;
    /**
     * Nothing in this class keeps playing true on a single item only. Whoever sets it must clear
     * the item that was playing before.
     */
    public boolean playing;
    public boolean adFlag;

    public String getSoundName() {
        return soundName;
    }

    public String getSoundResource() {
        return soundResource;
    }

    public String getSoundType() {
        return soundType;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public int getSoundRes() {
        return soundRes;
    }

    public void setSoundRes(int soundRes) {
        this.soundRes = soundRes;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isAdFlag() {
        return adFlag;
    }

    public void setAdFlag(boolean adFlag) {
        this.adFlag = adFlag;
    }
}
