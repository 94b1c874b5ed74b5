/*
 * Each test starts a small HTTP server on loopback that records each request's path and body and
 * answers with whatever replyBody holds. TestEnv then points HttpApi at that server. Each test
 * sets the reply, makes one HttpApi call with a callback that collects results into finished or
 * errors, and waits until either list has an entry. The checks cover the request line sent,
 * whether onFinish runs on the main looper, the toast for a non-JSON body or a refused connection,
 * and whether the login parser stores the user in SharedPrefsUtil.
 */
package com.app.common.http;

import android.os.Looper;

import com.app.common.bean.BaseBean;
import com.app.common.bean.UserBean;
import com.app.common.util.SharedPrefsUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * HttpApi's request path against a small HTTP server of the test, on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    private HttpServer server;
    /**
     * The server's handler runs on a thread of its own, so these two fields are volatile: each is
     * written on one thread and read on the other.
     */
    private volatile String replyBody;
    private volatile String lastRequest;

    /**
     * Cleared between calls within one test, because awaitReply stops as soon as either list holds
     * an entry and would otherwise return at once on the previous reply.
     */
    private final List<Object> finished = new ArrayList<>();
    private final List<Exception> errors = new ArrayList<>();
    /**
     * Holds the thread check of the latest onFinish only, so each call's assertion must follow its
     * own awaitReply.
     */
    private boolean finishedOnMainThread;

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Stored as path, a space, then the body, e.g. "/api/auth/sms-code {...}". The
            // assertions compare this whole line.
            lastRequest = exchange.getRequestURI().getPath() + " "
                    + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            byte[] body = replyBody.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count: "今日次数已用完" is 7
            // characters but 21 bytes.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        TestEnv.pointHttpApiAt("http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Generic so that each HttpApi call gets a callback of its own bean type. onError returns
     * false, and with that the tests still expect HttpApi's toast.
     */
    private <T> IResponseCallback<T> callback() {
        return new IResponseCallback<T>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(T response) {
                finishedOnMainThread = Looper.myLooper() == Looper.getMainLooper();
                finished.add(response);
            }

            @Override
            public boolean onError(Exception e) {
                errors.add(e);
                return false;
            }
        };
    }

    private void awaitReply() {
        // Waits on the sum, so a call that ends in either onFinish or onError ends the wait.
        TestEnv.await(() -> finished.size() + errors.size() > 0);
    }

    @Test
    public void anyCodeReachesOnFinishOnTheMainThread() {
        replyBody = "{\"code\":\"0\",\"msg\":\"ok\"}";
        HttpApi.lgMsgCode(this, "{\"phoneNumber\":\"13800000000\",\"state\":\"0\"}", this.<BaseBean>callback());
        awaitReply();
        assertEquals("/api/auth/sms-code {\"phoneNumber\":\"13800000000\",\"state\":\"0\"}", lastRequest);
        assertEquals("0", ((BaseBean) finished.get(0)).code);
        assertTrue(finishedOnMainThread);

        finished.clear();
        // A non-zero code still arrives in onFinish with its msg, and errors stays empty.
        replyBody = "{\"code\":\"100\",\"msg\":\"今日次数已用完\"}";
        HttpApi.lgLottery(this, "{}", this.<com.app.common.bean.LotteryBean>callback());
        awaitReply();
        assertEquals("今日次数已用完", ((BaseBean) finished.get(0)).msg);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void bodyThatIsNotJsonReachesOnErrorAndShowsAMessage() {
        replyBody = "<html>gateway error</html>";
        HttpApi.lgAccountInfo(this, "{}", this.<com.app.common.bean.AccountInfoBean>callback());
        awaitReply();
        assertTrue(finished.isEmpty());
        assertEquals(1, errors.size());
        assertEquals("服务器数据异常", TestEnv.toastText());
    }

    @Test
    public void refusedConnectionReachesOnError() {
        // Stopping the server first makes the connection to its port fail. The test expects the
        // same text in the exception and in the toast.
        server.stop(0);
        HttpApi.lgHomeRank(this, "", this.<com.app.common.bean.HomeRankBean>callback());
        awaitReply();
        assertTrue(finished.isEmpty());
        assertEquals("网络连接失败，请稍后重试", errors.get(0).getMessage());
        assertEquals("网络连接失败，请稍后重试", TestEnv.toastText());
    }

    @Test
    public void userParserStoresTheUserOnlyOnCodeZero() {
        // The reply carries a userId but code "100", so nothing may be stored.
        replyBody = "{\"code\":\"100\",\"msg\":\"密码错误\",\"userId\":\"10001\"}";
        HttpApi.lgLogin(this, 0, "{}", this.<UserBean>callback());
        awaitReply();
        // The int argument picks the login path: 0 gives /password here and 1 gives /sms below.
        assertTrue(lastRequest.startsWith("/api/auth/login/password"));
        assertNull(SharedPrefsUtil.getUserInfo());

        finished.clear();
        replyBody = "{\"code\":\"0\",\"msg\":\"ok\",\"userId\":\"10001\",\"phoneNumber\":\"13800000000\"}";
        HttpApi.lgLogin(this, 1, "{}", this.<UserBean>callback());
        awaitReply();
        assertTrue(lastRequest.startsWith("/api/auth/login/sms"));
        assertEquals("10001", SharedPrefsUtil.getUserInfo().getUserId());

        // JSON of another shape: the parser's blank bean, shown as a data error.
        finished.clear();
        replyBody = "{\"userId\":{\"id\":10001}}";
        HttpApi.lgLogin(this, 0, "{}", this.<UserBean>callback());
        awaitReply();
        assertEquals("服务器数据异常", TestEnv.toastText());
    }

    /**
     * Reads the request body to its end in 4096-byte chunks; read returns -1 once the stream is
     * exhausted.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
