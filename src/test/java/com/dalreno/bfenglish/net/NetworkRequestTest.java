/*
 * Drives a real login request through NetworkRequest and NetUtils against the shared test backend.
 * The callback records the envelope or the failure in fields. login blocks until one of the two
 * callback flags is set, so each test asserts on settled state: a good password, a refused one,
 * and a stopped server.
 */
package com.dalreno.bfenglish.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalreno.bfenglish.Await;
import com.dalreno.bfenglish.bean.LoginBean;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    /**
     * The backend is shared across test classes, so a test that stops it must restart it.
     */
    private BackendServer backend;
    private BaseObjectModel<LoginBean> response;
    /**
     * Set only by onResponseCallback, which also stores response.
     */
    private boolean answered;
    /**
     * Set only by onFailureCallback; with answered it tells the two outcomes apart.
     */
    private boolean failed;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
    }

    private void login(String password) {
        new NetUtils<BaseObjectModel<LoginBean>>().enqueue(
                NetworkRequest.getInstance().login("device", "0", "student", password, false),
                new ResponseCallBack<BaseObjectModel<LoginBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<LoginBean> data) {
                        response = data;
                        answered = true;
                    }

                    @Override
                    public void onFailureCallback() {
                        failed = true;
                    }
                });
        // Waits for either callback; if neither comes in time, the assertion fails here.
        assertTrue(Await.until(() -> answered || failed));
    }

    @Test
    public void successDeliversTheEnvelopeData() {
        login("123456");
        assertTrue(response.success());
        assertEquals(1001, response.getData().getMemberId());
        assertEquals("stu1001", response.getData().getNetteaseAccid());
    }

    @Test
    public void refusalDeliversTheServerMessage() {
        login("wrong");
        // A refusal is still a delivered envelope: it reaches onResponseCallback with success
        // false, no data and the server's message.
        assertFalse(failed);
        assertFalse(response.success());
        assertNull(response.getData());
        assertEquals("用户名或密码错误", response.getMessage());
    }

    @Test
    public void deadServerReachesTheFailureCallback() throws Exception {
        backend.stop();
        try {
            login("123456");
        } finally {
            // Restart is in finally so later tests find the server running even if login fails its
            // wait.
            backend.restart();
        }
        assertTrue(failed);
        assertFalse(answered);
    }
}
