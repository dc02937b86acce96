package base.voice.core.storage;

import android.content.Context;

import java.io.File;

/**
 * Where the recorders keep their files: the app's own external files folder, or its internal one
 * when no external storage is mounted.
 */
public class StorageUtil {

    public static File getRecordDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is unavailable; the internal folder
        // stands in.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
