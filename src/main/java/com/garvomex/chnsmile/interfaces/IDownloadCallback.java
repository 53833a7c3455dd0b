/*
 * Callback receiving the file path string when a download succeeds.
 */
package com.garvomex.chnsmile.interfaces;

public interface IDownloadCallback {
    public void onDownloadSuccess(String path);
}
