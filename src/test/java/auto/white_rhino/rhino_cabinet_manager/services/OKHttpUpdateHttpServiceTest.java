/*
 * Checks that OKHttpUpdateHttpService sends the update check's parameters as a GET query or a POST
 * form body and hands back the body or an error, and that it streams a download to a file with
 * rising progress and can cancel it. The callbacks of both interfaces push what they receive into
 * one blocking queue, and next() takes from it with a timeout, so the test thread waits for each
 * asynchronous call and reads the events in the order they came. The MockWebServer answers with
 * its queued responses in order, one per request.
 */
package auto.white_rhino.rhino_cabinet_manager.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Job 12: the update check and the APK download against a server on loopback. */
public class OKHttpUpdateHttpServiceTest {
    /**
     * Gives each test a fresh directory, deleted after the test, as the download target.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    private final OKHttpUpdateHttpService service = new OKHttpUpdateHttpService();
    /**
     * Shared by both callbacks, so success bodies, errors, "start", progress values and files all
     * arrive here in one ordered stream.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    private final IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
        public void onSuccess(String result) { events.add(result); }
        public void onError(Throwable throwable) { events.add(throwable); }
    };

    private final IUpdateHttpService.DownloadCallback download = new IUpdateHttpService.DownloadCallback() {
        public void onStart() { events.add("start"); }
        // Only the fraction is queued and the total is dropped, so the Float values in the queue
        // are exactly the progress events the download loops read.
        public void onProgress(float progress, long total) { events.add(progress); }
        public void onSuccess(File file) { events.add(file); }
        public void onError(Throwable throwable) { events.add(throwable); }
    };

    @After
    public void stop() throws Exception {
        // Shuts the server down after each test so its port and threads do not outlive the test.
        server.shutdown();
    }

    private Object next() throws InterruptedException {
        // Gives null after 10 seconds with no event, so a callback that never comes fails an
        // assertion instead of hanging the test.
        return events.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void updateCheckSendsParamsAndHandsBackTheBodyOrTheError() throws Exception {
        // TreeMap keeps the keys sorted, so appKey comes before versionCode and the expected query
        // and form body strings are fixed.
        Map<String, Object> params = new TreeMap<>();
        params.put("versionCode", 3);
        params.put("appKey", "auto.white_rhino.rhino_cabinet_manager");
        server.enqueue(new MockResponse().setBody("{\"Code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"Code\":1}"));
        // The third response answers the last asyncGet, whose callback must get an error rather
        // than a body.
        server.enqueue(new MockResponse().setResponseCode(500));

        service.asyncGet(server.url("/check").toString(), params, callback);
        assertEquals("{\"Code\":0}", next());
        // takeRequest gives requests in arrival order; this one is the GET sent just above.
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        assertEquals("/check?appKey=auto.white_rhino.rhino_cabinet_manager&versionCode=3", get.getPath());

        service.asyncPost(server.url("/check").toString(), params, callback);
        assertEquals("{\"Code\":1}", next());
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("appKey=auto.white_rhino.rhino_cabinet_manager&versionCode=3", post.getBody().readUtf8());

        service.asyncGet(server.url("/check").toString(), params, callback);
        assertTrue(next() instanceof Exception);
    }

    @Test
    public void downloadWritesTheApkWithProgressAndCanBeCancelled() throws Exception {
        byte[] apk = new byte[20000];
        // Fills bytes with i mod 256 so any reordered, dropped or extra byte fails the array
        // comparison.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        String url = server.url("/app.apk").toString();

        service.download(url, folder.getRoot().getPath(), "app.apk", download);
        assertEquals("start", next());
        Object event;
        float progress = 0;
        // Reads progress values until the first non-Float event, which is left in event for the
        // checks below.
        while ((event = next()) instanceof Float) {
            assertTrue((Float) event >= progress);
            progress = (Float) event;
        }
        // The last progress reported must be exactly 1.
        assertEquals(1f, progress, 0f);
        assertEquals(new File(folder.getRoot(), "app.apk"), event);
        assertArrayEquals(apk, Files.readAllBytes(((File) event).toPath()));

        // Sends 1024 bytes a second, so the 20000 bytes take about 20 seconds and the cancel lands
        // mid-transfer.
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)).throttleBody(1024, 1, TimeUnit.SECONDS));
        service.download(url, folder.getRoot().getPath(), "slow.apk", download);
        assertEquals("start", next());
        service.cancelDownload(url);
        // Skips any progress that came before the cancel took effect.
        while ((event = next()) instanceof Float) {
        }
        assertTrue(event instanceof Exception);
        // A cancelled download must leave no partial file behind.
        assertFalse(new File(folder.getRoot(), "slow.apk").exists());
    }
}
