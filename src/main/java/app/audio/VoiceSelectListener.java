/*
 * Callback that receives a selected voice together with its list position.
 */
package app.audio;

import apache.rio.pets.bean.VoiceBean;

/**
 * 选择语音
 *
 */
public interface VoiceSelectListener {
    void onVoiceSelected(int position, VoiceBean voice);
}
