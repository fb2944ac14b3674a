/*
 * Uploads either one video or a batch of images through UploadUtils, and reports the collected
 * result URLs to a single status listener. upload() resets the per-batch state and starts the
 * first transfer. Images go one at a time: each reply to the shared callback removes the head of
 * files and starts the next. uploadCount counts accepted replies, and MAX_UPLOAD counts the
 * replies still expected, which handleUploadError lowers on each failure; the batch ends when the
 * two are equal. All of this state lives in the singleton, so a new upload() call replaces the
 * fields of any batch still running.
 */
package com.quadanor.lingchuan.service.upload;

import android.text.TextUtils;
import android.util.Log;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.http.retrofit.defaultimp.ProgressCallback;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.upload.UploadUtils;
import com.evterio.usercenter.widget.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadImpl implements IUpload{
    private final static String TAG = "UploadImpl";
    private static final String IMAGE_CANCEL_TAG = "IMAGE_CANCEL_TAG";
    private static final String VIDEO_CANCEL_TAG = "VIDEO_CANCEL_TAG";
    private UploadStatusListener statusListener;
    private UploadProgressListener progressListener;
    /**
     * Accepted replies in the current batch. It is reset to zero by upload(), after success is
     * reported, and when an image reply carries no usable URL.
     */
    private int uploadCount = 0;
    /**
     * Replies the batch still expects to succeed. It starts at the list size and drops by one for
     * each failed transfer.
     */
    private int MAX_UPLOAD = 0;
    private List<String> mUploadImageList;
    private List<String> mUploadVideoList;
    private List<String> files;
    /**
     * Decides which result list a reply goes to, and whether the head of files is consumed.
     */
    private IUpload.SrcType currentUploadSrcType;

    /**
     * One callback serves both kinds of upload. During a video upload the returned url is the video
     * result; otherwise it is the reply to the image at the head of files.
     */
    private DefaultHttpCallback defaultHttpCallback = new DefaultHttpCallback<String> () {
        @Override
        public void handleResponse(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Any other message, a body that is not JSON, or a body missing these keys counts
                // as a failed transfer and goes to handleUploadError.
                if (jsonObject.getString("message").equals("upload success")) {
                    String imageUrl = jsonObject.getString("url");
                    if (currentUploadSrcType == SrcType.VIDEO) {
                        mUploadVideoList.add(imageUrl);
                    } else {
                        // The image just answered is always at the head, so dropping it here lets
                        // startUploadImg send the next one. Because files is the caller's own
                        // list, the caller sees it shrink.
                        files.remove(0);
                        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                            mUploadImageList.add(imageUrl);
                        } else {
                            // An image reply whose URL is empty or does not start with http ends
                            // the whole batch: onError fires and no later image is sent.
                            uploadCount = 0;
                            if (isNotNull(statusListener)) {
                                statusListener.onError(currentUploadSrcType, "上传失败");
                            }
                            return;
                        }
                    }
                    uploadCount++;
                    // Example: three images where the second fails. MAX_UPLOAD falls from 3 to 2
                    // and the third image is sent; its success makes uploadCount 2, which equals
                    // 2, so onSuccess receives two URLs.
                    if (uploadCount == MAX_UPLOAD) {
                        if (isNotNull(statusListener)) {
                            if (currentUploadSrcType == SrcType.IMAGE) {
                                statusListener.onSuccess(currentUploadSrcType, mUploadImageList);
                            } else {
                                statusListener.onSuccess(currentUploadSrcType, mUploadVideoList);
                            }
                        }
                        uploadCount = 0;
                    } else {
                        startUploadImg();
                    }
                } else {
                    handleUploadError();
                }
            } catch (Exception e) {
                handleUploadError();
                Log.e(TAG, "upload success, but response parser error!");
            }
        }

        @Override
        public void onResponseError(Throwable e) {
            handleUploadError();
            Log.e(TAG, "upload error, response error");
        }
    };

    private UploadImpl () {

    }

    public static UploadImpl getInstance() {
        return UploadImplHolder.INSTANCE;
    }

    @Override
    public void upload(SrcType type, List<String> files) {
        currentUploadSrcType = type;
        // With a null or empty list MAX_UPLOAD is 0 and nothing is sent, so no listener method is
        // called.
        MAX_UPLOAD = files != null ? files.size() : 0;
        uploadCount = 0;
        if (type == IUpload.SrcType.VIDEO) {
            mUploadVideoList = new ArrayList<>();
            // Only the first path is sent as the video.
            uploadVideo(files != null &&files.size() > 0 ? files.get(0) : "");
        } else {
            this.files = files;
            mUploadImageList = new ArrayList<>();
            startUploadImg();
        }
    }

    @Override
    public void cancelUpload() {
        // Only transfers tagged for video are cancelled; image uploads carry on.
        DefaultHttpManager.getInstance().cancel(VIDEO_CANCEL_TAG);
    }

    private void startUploadImg() {
        if (files != null && files.size() > 0) {
            uploadImages(files.get(0));
        }
    }

    @Override
    public void addUploadStatusListener(UploadStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void addUploadProgressListener(UploadProgressListener listener) {
        this.progressListener = listener;
    }


    private void uploadImages(String file) {
        // No progress callback is passed here, so the progress listener hears only about videos.
        UploadUtils.uploadFile(IMAGE_CANCEL_TAG, file, defaultHttpCallback, null);
    }


    /**
     * Each failure lowers the expected count by one, and onError fires only when it reaches zero.
     * A failed image is skipped: the batch goes on with the next one, or ends with the others.
     */
    private void handleUploadError() {
        MAX_UPLOAD --;
        if (MAX_UPLOAD == 0 && isNotNull(statusListener)) {
            statusListener.onError(currentUploadSrcType, "上传失败");
        } else if (MAX_UPLOAD > 0 && currentUploadSrcType == SrcType.IMAGE) {
            // A failed image never reached the removal in handleResponse, so its path is dropped
            // here before the next one is sent.
            files.remove(0);
            if (uploadCount == MAX_UPLOAD) {
                if (isNotNull(statusListener)) {
                    statusListener.onSuccess(currentUploadSrcType, mUploadImageList);
                }
                uploadCount = 0;
            } else {
                startUploadImg();
            }
        }
    }

    private void uploadVideo(String file) {
        if (TextUtil.isEmpty(file)) {
            return;
        }
        UploadUtils.uploadFile(VIDEO_CANCEL_TAG, file, defaultHttpCallback, new ProgressCallback() {
            @Override
            public void transferred(long transf, long size) {
                if (progressListener != null) {
                    progressListener.onProgress(transf, size);
                }
            }
        });
    }

    private boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance() call, and class initialisation
     * ensures it is created only once.
     */
    private static class UploadImplHolder {
        public final static UploadImpl INSTANCE = new UploadImpl();
    }
}
