package com.app.common.http;

/**
 * Progress of a download. Called on the download thread.
 */
public interface IDownloadCallback {

    void onStart();

    /**
     * @param total   content length in bytes
     * @param current bytes written so far
     * @param data    the chunk just read
     */
    void onProgress(long total, int current, byte[] data);

    void onFinish();

    void onError(Exception e);
}
