/*
 * Robolectric tests of facebookWXModule's login, loadInfo and logout, run against the Facebook
 * stubs. Each test starts logged out. The login helper starts a login and answers the recorded
 * login screen. The JS callback's answers are collected and read one at a time, after idling the
 * main looper where Graph answers arrive.
 */
package com.example.athree_facebook;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookWXModuleTest {
    /**
     * The profile JSON handed back as extra profile; loadInfo is expected to return these fields
     * as info.
     */
    private static final String PROFILE = "{\"id\":\"42\",\"name\":\"Ann\"}";
    private final List<Object> answers = new ArrayList<>();
    /**
     * invokeAndKeepAlive records only a marker string, so a test that reads the answer as a
     * JSONObject fails if the module keeps the callback alive.
     */
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add("kept alive");
        }
    };
    private Activity activity;
    private facebookWXModule module;

    @Before
    public void loggedOut() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new facebookWXModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        // Logging out first clears the static current token left by earlier tests; the answer to
        // that logout is dropped.
        module.logout(null, callback);
        answers.clear();
    }

    /** The one answer that the JS callback got since the last one. */
    private JSONObject answer() {
        // Idling first lets answers posted to the main looper, such as loadInfo's, arrive before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return (JSONObject) answers.remove(0);
    }

    /** Starts login and answers the login screen as a person would. */
    private JSONObject login(int resultCode, Intent data) {
        module.login(null, callback);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(List.of("public_profile"), started.intent.getStringArrayListExtra("permissions"));
        // A result under a different request code must not reach the callback.
        module.onActivityResult(started.requestCode + 1, RESULT_OK, null);
        assertTrue(answers.isEmpty());
        module.onActivityResult(started.requestCode, resultCode, data);
        return answer();
    }

    @Test
    public void loginAnswersSuccessCancelAndError() {
        JSONObject success = login(RESULT_OK, new Intent().putExtra("profile", PROFILE));
        // Success gives isCancelled false and code 0. Cancel gives true and -1. Error gives false
        // and -1, with the screen's error text in msg.
        assertEquals(List.of(false, 0), List.of(success.get("isCancelled"), success.get("code")));
        JSONObject cancel = login(RESULT_CANCELED, null);
        assertEquals(List.of(true, -1), List.of(cancel.get("isCancelled"), cancel.get("code")));
        JSONObject error = login(RESULT_OK, new Intent().putExtra("error", "network down"));
        assertEquals(List.of(false, -1), List.of(error.get("isCancelled"), error.get("code")));
        assertTrue(error.getString("msg").contains("network down"));
    }

    @Test
    public void loadInfoAnswersLoggedInUser() {
        module.loadInfo(null, callback);
        JSONObject before = answer();
        // Before login, loadInfo answers login false and code -1.
        assertEquals(List.of(false, -1), List.of(before.get("login"), before.get("code")));
        login(RESULT_OK, new Intent().putExtra("profile", PROFILE));
        module.loadInfo(null, callback);
        JSONObject after = answer();
        assertEquals(0, after.get("code"));
        assertEquals(JSON.parseObject("{id:'42',name:'Ann'}"), after.get("info"));
    }

    @Test
    public void logoutEndsLogin() {
        login(RESULT_OK, new Intent().putExtra("profile", PROFILE));
        module.loadInfo(null, callback);
        // loadInfo's answer waits on the looper while logout answers at once. So logout's code 0
        // comes first, and loadInfo then finds the token gone and answers -1.
        module.logout(null, callback);
        assertEquals(0, ((JSONObject) answers.remove(0)).get("code"));
        assertEquals(-1, answer().get("code"));
        module.loadInfo(null, callback);
        assertEquals(-1, answer().get("code"));
    }
}
