/*
 * Exercises the IUpload service's image and video uploads against the local backend. setUp
 * registers listeners that copy the latest onSuccess URL list, onError message and progress
 * figures into fields, and tests poll those fields with Backend.idleUntil. A test resets urls or
 * error to null before the next batch so the wait sees only the new outcome. file() writes
 * temporary files whose content is their name repeated, which lets a served URL be matched to its
 * file, and stored() reads the backend's upload records.
 */
package com.quadanor.lingchuan.service.upload;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.upload.IUpload;
import com.quadanor.xinjiang.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.evterio.base.service.upload.IUpload.SrcType.IMAGE;
import static com.evterio.base.service.upload.IUpload.SrcType.VIDEO;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UploadImplTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private IUpload up;
    private List<String> urls;
    private String error;
    private long sent, total;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        up = IService.getService(IUpload.class);
        up.addUploadStatusListener(new IUpload.UploadStatusListener() {
            public void onSuccess(IUpload.SrcType type, List<String> u) {
                urls = u;
            }

            public void onError(IUpload.SrcType type, String msg) {
                error = msg;
            }
        });
        up.addUploadProgressListener((s, t) -> {
            sent = s;
            total = t;
        });
    }

    private String file(String name, int times) throws Exception {
        File f = dir.newFile(name);
        // Size is name length times count: "a.jpg" once is 5 bytes equal to its name, "clip.mp4"
        // 5000 times is 40,000 bytes, "cut.mp4" 2,400,000 times is 16,800,000 bytes.
        Files.write(f.toPath(), String.join("", Collections.nCopies(times, name)).getBytes());
        return f.getPath();
    }

    private List<String> list(String... paths) {
        return new ArrayList<>(Arrays.asList(paths));
    }

    private String stored() throws Exception {
        // The condition never holds, so this idles a full 500 ms to let a request still in flight
        // reach the backend before its state is read.
        Backend.idleUntil(() -> false, 500);
        return Backend.state("base_uploads");
    }

    private void assertSuccess(int count) throws Exception {
        // Waiting on either callback makes a failure show up as its error message in assertNull
        // rather than as a timeout.
        assertTrue(Backend.idleUntil(() -> urls != null || error != null));
        assertNull(error);
        assertEquals(count, urls.size());
    }

    // Images go one after another and onSuccess gets the URLs, which serve the files, in order
    @Test
    public void uploadsImagesInOrder() throws Exception {
        up.upload(IMAGE, list(file("a.jpg", 1), file("b.png", 1), file("c.jpg", 1)));
        assertSuccess(3);
        for (String name : new String[]{"a.jpg", "b.png", "c.jpg"}) {
            // remove(0) takes the URLs in order; cutting off ADDRESS leaves the path for
            // Backend.get, whose body equals the name because each file holds its name once.
            assertEquals(name, Backend.get(urls.remove(0).substring(Backend.ADDRESS.length())));
        }
    }

    // A reply whose url is not http ends the batch with onError; the next file is not sent
    @Test
    @SuppressWarnings("unchecked")
    public void nonHttpUrlEndsBatch() throws Exception {
        up.upload(IMAGE, list(file("a.jpg", 1), file("b.jpg", 1)));
        // The request under this tag is cancelled so the reply handed in by reflection below is
        // the one checked.
        DefaultHttpManager.getInstance().cancel("IMAGE_CANCEL_TAG");
        Field f = UploadImpl.class.getDeclaredField("defaultHttpCallback");
        f.setAccessible(true);
        ((DefaultHttpCallback<String>) f.get(up)).handleResponse("{\"message\":\"upload success\",\"url\":\"files/a.jpg\"}");
        assertEquals("上传失败", error);
        assertFalse(stored().contains("b.jpg"));
        assertNull(urls);
    }

    // A failed image is skipped and the batch goes on; onSuccess gets the others, onError comes only when
    // every image failed, and the next batch starts afresh
    @Test
    public void failedImageIsSkipped() throws Exception {
        // gone.jpg is never created, so its upload fails while a.jpg and c.jpg succeed.
        String gone = dir.getRoot() + "/gone.jpg";
        up.upload(IMAGE, list(file("a.jpg", 1), gone, file("c.jpg", 1)));
        assertSuccess(2);
        assertTrue(urls.get(0).endsWith("a.jpg") && urls.get(1).endsWith("c.jpg"));
        urls = null;
        up.upload(IMAGE, list(gone, gone));
        assertTrue(Backend.idleUntil(() -> error != null));
        assertNull(urls);
        error = null;
        // c.jpg still exists from the first batch; its success right after an all-failed batch
        // shows that batch's failure did not carry over.
        up.upload(IMAGE, list(dir.getRoot() + "/c.jpg"));
        assertSuccess(1);
    }

    // A video reports progress up to its size and succeeds with its URL; cancelled at its first progress
    // report it is not stored, and the next upload answers
    @Test
    public void videoProgressAndCancel() throws Exception {
        String video = file("clip.mp4", 5000);
        up.upload(VIDEO, list(video));
        assertSuccess(1);
        assertTrue(urls.get(0).startsWith(Backend.ADDRESS) && urls.get(0).endsWith("clip.mp4"));
        // For clip.mp4 the reported total is its 40,000 bytes, and the last report has sent equal
        // to total.
        assertEquals(new File(video).length(), total);
        assertEquals(total, sent);
        urls = null;
        up.upload(VIDEO, list(file("clip.mov", 10)));
        assertSuccess(1);
        assertTrue(urls.get(0).endsWith("clip.mov"));
        urls = null;
        sent = 0;
        // This listener cancels at the first progress report; the 16.8 MB file keeps the upload
        // running long enough for a report to come.
        up.addUploadProgressListener((s, t) -> {
            sent = s;
            up.cancelUpload();
        });
        up.upload(VIDEO, list(file("cut.mp4", 2400000)));
        // A nonzero sent means a report came and the cancel was called.
        assertTrue(Backend.idleUntil(() -> sent > 0));
        assertFalse(stored().contains("cut.mp4"));
        // An image batch right after the cancel must still succeed.
        up.upload(IMAGE, list(file("a.jpg", 1), file("b.jpg", 1)));
        assertSuccess(2);
    }
}
