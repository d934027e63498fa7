/*
 * Runs the request classes AntsGet, PagerGet, AntsPost, AntsFilePost and FileGet against the
 * server at StandInServer.shared().origin(), through one AntsQueue per test. run starts a request
 * and pumps the main looper until it stops processing, so the callbacks, built by json or inline,
 * store their outcome in result or failure for the test to read. The tests cover page advancing,
 * cache fallback, the s401 failure, and a multipart upload read back by download.
 */
package com.telnonix.ants;

import android.os.Looper;

import com.telnonix.ants.tool.AntsFilePost;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.FileGet;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nutz.lang.Streams;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;

import cn.velnetor.volunteer.ext.Apis;
import cn.velnetor.volunteer.ext.UserService;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntsRequestTest {
    private AntsQueue queue;
    /**
     * Set by the success callback of the latest run: a Record, or a byte array for FileGet.
     */
    private Object result;
    /**
     * Set by the failure callback; run clears both fields before each request so earlier values
     * can't leak into the next check.
     */
    private Throwable failure;

    @Before
    public void setUp() {
        // Points volunteer.server at the shared server's origin before the queue is made.
        System.setProperty("volunteer.server", StandInServer.shared().origin());
        queue = new AntsQueue(RuntimeEnvironment.getApplication());
    }

    /**
     * A JsonResponse that stores the parsed Record in result, or the error in failure.
     */
    private JsonResponse json() {
        return new JsonResponse() {
            @Override
            public void onRequestSuccess(Request req, Record r) {
                result = r;
            }

            @Override
            public void onRequestFailure(Request req, Throwable t) {
                failure = t;
            }
        };
    }

    /**
     * Clears the outcome, attaches the queue and starts the request. It then idles the main looper
     * every 5 ms, so callbacks posted there run, for up to 20 seconds; the last assert fails any
     * request still processing after that.
     */
    private void run(Request r) throws InterruptedException {
        result = null;
        failure = null;
        r.setAntsQueue(queue);
        r.request();
        long end = System.currentTimeMillis() + 20000;
        while (r.isProcess() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertFalse(r.isProcess());
    }

    @Test
    public void pageRequestAdvancesPagesOnlyAfterASuccess() throws Exception {
        PagerGet get = new PagerGet();
        get.setUrl(Apis.API_USER_INFO_BASIC);
        get.setResponse(json());
        run(get);
        // Calling nextPage after a failed request leaves the page number at 1.
        get.nextPage();
        assertEquals(1, get.getPager().getPn());

        // The same PagerGet is reused on the list API, whose first page holds 10 records.
        get.setUrl(Apis.API_HD_LIST);
        run(get);
        List<Record> first = ((Record) result).getRecordList("datas");
        assertEquals(10, first.size());
        // After a success, nextPage moves on, and the new page's first record has an id found
        // nowhere on the first page.
        get.nextPage();
        run(get);
        Record next = ((Record) result).getRecordList("datas").get(0);
        assertTrue(first.stream().noneMatch(r -> r.getString("id").equals(next.getString("id"))));
    }

    @Test
    public void getFallsBackToItsCacheWhenTheServerIsDown() throws Exception {
        // A fixed cache key lets the second run, on another URL, find what the first run stored.
        AntsGet get = new AntsGet() {
            @Override
            public String getCacheKey() {
                return "index";
            }
        };
        get.setUrl(Apis.API_INDEX_DATA);
        get.setResponse(json());
        run(get);
        Record fresh = (Record) result;

        // Binding port 0 and closing the socket yields a loopback port with nothing listening, so
        // the request cannot connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        get.setUrl("http://127.0.0.1:" + closed.getLocalPort() + "/hyt_1.0/api/Index/IndexData");
        // Even with setRefresh(true), the request ends in success: no failure is reported, and the
        // map equals the one first fetched.
        get.setRefresh(true);
        run(get);
        assertNull(failure);
        assertEquals(fresh.getMap(), ((Record) result).getMap());
    }

    @Test
    public void unauthorizedReachesTheCallerAsS401() throws Exception {
        // No token is set here, so the server answers unauthorized and the failure's message is
        // s401.
        AntsGet get = new AntsGet();
        get.setUrl(Apis.API_USER_INFO_BASIC);
        get.setResponse(json());
        run(get);
        assertNull(result);
        assertEquals("s401", failure.getMessage());
    }

    @Test
    public void multipartUploadArrivesWhole() throws Exception {
        // Logs in with the password grant and stores the access token in UserService for the
        // upload that follows.
        AntsPost login = new AntsPost();
        login.setUrl(Apis.API_LOGIN);
        login.param("grant_type", "password");
        login.param("username", "13800000001");
        login.param("password", "123456");
        login.setResponse(json());
        run(login);
        UserService.service(RuntimeEnvironment.getApplication()).setToken(((Record) result).getString("access_token"));

        // 100000 bytes from a Random seeded with 7 give the same content on every run; they are
        // written to the cache dir for upload.
        byte[] bytes = new byte[100000];
        new Random(7).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        AntsFilePost post = new AntsFilePost();
        post.setUrl(Apis.API_USER_UpdateAvatar);
        // Sent as the multipart part "image"; the reply carries the stored file's URL in
        // body.headImage.
        post.addFile("image", file.getAbsolutePath(), "file");
        post.setResponse(json());
        run(post);
        assertEquals(1, ((Record) result).getInt("resultCode"));

        FileGet get = new FileGet();
        // Set before getCacheFile is read below; run sets the queue again.
        get.setAntsQueue(queue);
        get.setUrl(((Record) result).getRecord("body").getString("headImage"));
        get.setResponse(new Response<byte[]>() {
            @Override
            public byte[] adpter(Request req, NetworkResponse nr, boolean fromNetwork) throws IOException {
                return Streams.readBytes(nr.data);
            }

            @Override
            public void onRequestSuccess(Request req, byte[] data) {
                result = data;
            }

            @Override
            public void onRequestFailure(Request req, Throwable t) {
                failure = t;
            }
        });
        // Left by an earlier download; the server ignores the range asked for and sends it whole.
        Files.write(Paths.get(get.getCacheFile() + ".0"), new byte[]{1, 2, 3});
        // The download must equal the uploaded bytes exactly, rather than start with the 3
        // leftover ones.
        run(get);
        assertArrayEquals(bytes, (byte[]) result);
    }
}
