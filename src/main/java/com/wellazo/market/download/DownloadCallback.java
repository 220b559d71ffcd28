/*
 * Receives throttled percent progress and the final result code with task id from ApkDownloadTask.
 */
package com.wellazo.market.download;

public interface DownloadCallback {
    void onProgress(int percent);

    void onResult(int taskId, int result);
}
