/*
 * Checks that a request sent through HttpManager.postRequest is signed from its own body and the
 * stored user key. A local HttpServer on an ephemeral port records the body and raw query of one
 * request and answers with a fixed status-1 JSON. The test points the http.proxyPort system
 * property at that server before sending, and the assertions need the request to have arrived
 * there. applyInfo sends the request and waits through Backend.await until the callback has stored
 * the answer. The Backend.Session rule provides the logged-in user "c1" whose id must show in the
 * body.
 */
package com.alvolio.heritage.net;

import android.app.Application;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.model.AuthorityDataModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.LiveAuthorityGetRequest;
import com.alvolio.heritage.utils.IdUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * HttpManager's sign. (Parsing answers, login right and wrong and the 4001 log-out are the job tests,
 * e.g. LivePrepareJobsTest.job19, LoginJobsTest.job02_* and MineJobsTest.job84_*.)
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final Backend.Session backend = Backend.session().loggedIn();

    /** Each request carries ?sign= the encrypt of its JSON body plus ",key=" and the stored user key. */
    @Test
    public void requestSignedWithBodyAndUserKey() throws Exception {
        // The key is stored before the request is built so the signature can include it; the
        // expected sign below is computed from this same "key-c1".
        SharedPrefUtils.putSharedValue(app, PreferenceKey.USER_KEY.name(), "key-c1");
        // The handler runs on the server's thread, so AtomicReferences carry what it saw back to
        // the test thread.
        AtomicReference<String> query = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", ex -> {
            // With the "\\A" delimiter, Scanner returns the whole stream as one token, which is
            // the full request body.
            body.set(new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            // The raw query is still percent-encoded; it is decoded only in the assertion so it
            // can be compared with plain text.
            query.set(ex.getRequestURI().getRawQuery());
            byte[] answer = "{\"status\":1,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count, so the client reads the whole answer
            // and then sees the end of the body.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        capture.start();
        System.setProperty("http.proxyPort", String.valueOf(capture.getAddress().getPort()));
        try {
            applyInfo();
        } finally {
            // Stopping in finally frees the port even when the request fails or the wait times
            // out.
            capture.stop(0);
        }

        assertTrue(body.get().contains("\"userId\":\"c1\""));
        // Worked case: if the captured body is B, the decoded query must equal "sign=" + encrypt(B
        // + ",key=key-c1"). Any change to the body after signing, or any other key, makes the two
        // differ.
        assertEquals("sign=" + IdUtils.encrypt(body.get() + ",key=key-c1"), URLDecoder.decode(query.get(), "UTF-8"));
    }

    /**
     * Posts an empty LiveAuthorityGetRequest and blocks until onResponse has stored the parsed
     * answer. The test's own assertions use only what the server captured.
     */
    private ResultObjectResponse<AuthorityDataModel> applyInfo() {
        AtomicReference<ResultObjectResponse<AuthorityDataModel>> got = new AtomicReference<>();
        HttpManager.getInstance(app).postRequest(new LiveAuthorityGetRequest(),
                new ResponseCallback<ResultObjectResponse<AuthorityDataModel>>(app, "apply info") {
                    @Override
                    public void onResponse(ResultObjectResponse<AuthorityDataModel> response, int id) {
                        got.set(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error callback becomes an AssertionError instead of leaving the
                        // result null.
                        throw new AssertionError(e);
                    }
                });
        // Polls until onResponse has run. A null answer keeps the condition false, so the wait
        // continues.
        Backend.await(() -> got.get() != null);
        return got.get();
    }
}
