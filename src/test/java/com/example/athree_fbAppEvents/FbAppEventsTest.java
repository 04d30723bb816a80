/*
 * Robolectric tests of the fbAppEvents start-up hook and module, run against the Facebook stubs,
 * that read back what the stub logger recorded. The logger's event list is static, so each test
 * starts by clearing it.
 */
package com.example.athree_fbAppEvents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FbAppEventsTest {
    private fbAppEventsWXModule module;

    @Before
    public void createModule() {
        module = new fbAppEventsWXModule();
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        AppEventsLogger.getLoggedEvents().clear();
    }

    @Test
    public void startUpHookInitialisesOnce() {
        fbAppEventsHookProxy hook = new fbAppEventsHookProxy();
        hook.onCreate(RuntimeEnvironment.getApplication());
        // Calling onCreate a second time must neither initialise again nor activate the app again.
        hook.onCreate(RuntimeEnvironment.getApplication());
        assertTrue(FacebookSdk.isInitialized());
        assertEquals(1, AppEventsLogger.getActivations());
    }

    @Test
    public void sendEventsLogOneEventEach() {
        module.sendEvent1("open", null);
        module.sendEvent2("buy", 2.5, null);
        // The JSON parameters go into the Bundle as strings, so level 3 reads back as "3".
        module.sendEvent3("pay", 9.5, JSON.parseObject("{level:3,item:'sword'}"), null);
        List<String> logged = new ArrayList<>();
        for (AppEventsLogger.Event event : AppEventsLogger.getLoggedEvents()) {
            logged.add(event.name + " " + event.value + " " + event.parameters);
        }
        // sendEvent1 logs no value, so its value prints as null; the other two log theirs.
        assertEquals(List.of("open null Bundle[{}]", "buy 2.5 Bundle[{}]", "pay 9.5 Bundle[{item=sword, level=3}]"), logged);
        assertEquals("3", AppEventsLogger.getLoggedEvents().get(2).parameters.getString("level"));
    }

    @Test
    public void setAutoLogAppEventsEnabledHandsFlagOn() {
        // The enable flag reaches FacebookSdk in both directions, false and then true.
        module.setAutoLogAppEventsEnabled(JSON.parseObject("{enable:false}"), null);
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
        module.setAutoLogAppEventsEnabled(JSON.parseObject("{enable:true}"), null);
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled());
    }
}
