package com.custom.record.manager;

/**
 * Told by RecordLinearlayout when a long press is refused by the first or the second of the flags
 * given to setPermissionListener.
 */
public interface RecordPermissionListener {
    void onRecordPermissionDenied();

    void onStoragePermissionDenied();
}
