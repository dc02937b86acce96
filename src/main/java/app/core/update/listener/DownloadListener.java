package app.core.update.listener;

/**
 * Callbacks of FileDownloader: onProgress on the download thread; onSuccess or onError, then
 * onFinish, on the main thread.
 */
public interface DownloadListener {
    void onProgress(int percent);

    void onSuccess(String filePath);

    void onError(String errorInfo);

    /**
     * Runs after onSuccess or onError, so cleanup for both cases goes here.
     */
    void onFinish();
}
