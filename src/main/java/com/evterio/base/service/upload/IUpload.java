/*
 * Upload contract: listeners are added, then upload() sends image or video files; status listeners
 * get result URLs or an error message, and progress listeners get transferred and total amounts.
 */
package com.evterio.base.service.upload;

import java.util.List;

public interface IUpload {
    void upload(SrcType type, List<String> files);

    void cancelUpload();

    void addUploadStatusListener(UploadStatusListener listener);

    void addUploadProgressListener(UploadProgressListener listener);

    enum SrcType { IMAGE, VIDEO }

    interface UploadStatusListener {
        void onSuccess(SrcType type, List<String> urls);

        void onError(SrcType type, String msg);
    }

    interface UploadProgressListener {
        void onProgress(long transferred, long total);
    }
}
