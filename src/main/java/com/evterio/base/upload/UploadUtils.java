/*
 * Uploads one file as a multipart form through the shared HTTP manager, with an optional progress
 * wrapper around the file body. The wrapper counts bytes as OkHttp writes them and posts each
 * running total to the main thread.
 */
package com.evterio.base.upload;

import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.http.retrofit.defaultimp.ProgressCallback;
import com.evterio.base.utils.HandlerUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UploadUtils {

    /** Posts the file as multipart part "file" to CommonApi.upload(); progress reaches the main thread. */
    @SuppressWarnings("unchecked")
    public static void uploadFile(String cancelTag, String filePath, DefaultHttpCallback callback, final ProgressCallback progress) {
        File file = new File(filePath);
        final RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Without a progress callback, the plain file body is sent unwrapped.
        RequestBody part = progress == null ? fileBody : new RequestBody() {
            @Override
            public MediaType contentType() {
                return fileBody.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return fileBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long sent;

                    @Override
                    public void write(Buffer source, long count) throws IOException {
                        // Counts after the delegate write, so reported bytes have already been
                        // passed on to the real sink.
                        super.write(source, count);
                        sent += count;
                        // now freezes the running total, because sent can change before the posted
                        // runnable runs.
                        final long now = sent;
                        HandlerUtils.postDelay(() -> progress.transferred(now, total), 0);
                    }
                });
                // Writes through the counting sink. The flush is needed because the Okio buffer
                // can still hold the last bytes, which would otherwise never reach the request or
                // the count.
                fileBody.writeTo(counting);
                counting.flush();
            }
        };
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), part).build();
        DefaultHttpManager.getInstance().postBody(cancelTag, CommonApi.upload(), body, callback);
    }
}
