package base.voice.core.record;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Records the microphone into a new file of the given folder through Android's MediaRecorder.
 * One instance is shared by the record widgets; the widget that starts a recording sets itself as
 * the listener.
 */
public class VoiceRecorder {

    private static VoiceRecorder instance;

    private final String dir;
    private MediaRecorder mediaRecorder;
    private String currentFilePath;
    private boolean prepared;
    private RecorderListener recorderListener;

    public interface RecorderListener {
        void onRecorderPrepared();
    }

    private VoiceRecorder(String dir) {
        this.dir = dir;
    }

    /**
     * Only the first call's dir counts; later calls get the same instance with its first folder.
     */
    public static synchronized VoiceRecorder getInstance(String dir) {
        if (instance == null) {
            instance = new VoiceRecorder(dir);
        }
        return instance;
    }

    public void setRecorderListener(RecorderListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    /** Starts a recording into a new file and tells the listener once it runs. */
    public void prepareAudio() {
        // Frees a recorder that is still running first; its file stays on disk.
        release();
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs the source, then the format, then the encoder and file, all
            // before prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(currentFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            prepared = true;
            // The listener hears only of a recording that has really started.
            if (recorderListener != null) {
                recorderListener.onRecorderPrepared();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setup leaves no half-configured recorder behind.
            release();
        }
    }

    /** The loudness since the last call, from 1 to maxLevel. */
    public int getVoiceLevel(int maxLevel) {
        if (prepared) {
            try {
                // The multiplication comes first so integer division keeps precision. Amplitude
                // runs 0 to 32767, so with maxLevel 7 an amplitude of 16384 gives 7 * 16384 /
                // 32768 + 1 = 4, and the top is maxLevel.
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /** Stops the recording and keeps its file. */
    public void release() {
        // Cleared first so getVoiceLevel stops querying a recorder that is going away.
        prepared = false;
        if (mediaRecorder != null) {
            try {
                // stop throws when nothing was recorded yet; the catch lets release and the
                // null-out still run.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /** Stops the recording and deletes its file. */
    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
