// The start: the uni-app host's part under Robolectric. It creates the registered plug-ins and
// plays the page file -Dpage (see README).
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.example.athree_GoogleMap.GoogleMaps;
import com.facebook.appevents.AppEventsLogger;
import com.taobao.weex.WXSDKEngine.DestroyableModule;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import io.dcloud.weex.AppHookProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * One JUnit run plays the whole page: play() builds the host once, then each step goes to
 * play(step), which acts as the user, creates a component or calls a plugin method. Every
 * callback, global event and logged app event is printed, so the output reads as the page's
 * transcript.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Keyed by the plugin name from the registration file. A module maps to its instance; a
     * component maps first to its Class and, after a create step, to the created component.
     */
    private final Map<String, Object> plugins = new HashMap<>();
    private Activity activity;
    private WXSDKInstance instance;
    /**
     * The last created component. The grant, refuse and tap acts work on it, so they need an
     * earlier create step.
     */
    private WXComponent<?> component;

    @Test
    public void play() throws Exception {
        // setup() drives the Activity through create, start and resume, so it can request
        // permissions and show a content view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(activity);
        // Global events fired by components arrive here and print as "event <name> <params as
        // JSON>".
        instance.setGlobalEventListener((name, params) -> print("event " + name, params));
        // dcloud_uniplugins.json comes from the Activity's assets. It must hold a nativePlugins
        // array whose entries each name a hooksClass and a plugins array.
        JSONObject registration = JSON.parseObject(activity.getAssets().open("dcloud_uniplugins.json"), JSONObject.class);
        // Each entry's hooks class is built through its no-argument constructor and gets onCreate
        // with the Application before any of that entry's plugins is created.
        for (JSONObject entry : registration.getJSONArray("nativePlugins").toJavaList(JSONObject.class)) {
            ((AppHookProxy) Class.forName(entry.getString("hooksClass")).newInstance()).onCreate(activity.getApplication());
            for (JSONObject plugin : entry.getJSONArray("plugins").toJavaList(JSONObject.class)) {
                Class<?> type = Class.forName(plugin.getString("class"));
                // A component stays a Class for now, because it needs the instance and attributes
                // that only a later create step supplies.
                Object created = type;
                if ("module".equals(plugin.getString("type"))) {
                    // A module is built at once and given the WXSDKInstance directly; its class
                    // must extend DestroyableModule, or the cast throws ClassCastException.
                    created = type.newInstance();
                    ((DestroyableModule) created).mWXSDKInstance = instance;
                }
                // A later plugin with the same name replaces the earlier one.
                plugins.put(plugin.getString("name"), created);
            }
        }
        // The page is a JSON array of steps read from the file in system property page (default
        // example/page.json). Each step is [target, method, args...], e.g.
        // ["user","location",48.5,2.25].
        for (Object step : JSON.parseArray(Files.readString(Paths.get(System.getProperty("page", "example/page.json"))))) {
            System.out.println("> " + step);
            play((JSONArray) step);
            // Idling the main looper runs what the step posted, such as camera-idle calls or Graph
            // answers, so their output prints under this step.
            shadowOf(Looper.getMainLooper()).idle();
            AppEventsLogger.getLoggedEvents().forEach(e -> System.out.println("appevent " + e.name + " " + e.value + " " + e.parameters));
            // Clearing after printing stops an event from being printed again after later steps.
            AppEventsLogger.getLoggedEvents().clear();
        }
    }

    private void play(JSONArray step) throws Exception {
        String target = step.getString(0);
        String method = step.getString(1);
        if ("user".equals(target)) {
            act(method, step);
        } else if ("create".equals(method)) {
            WXAttr attrs = new WXAttr();
            attrs.putAll(step.getJSONObject(2));
            // The component class must have the (WXSDKInstance, WXVContainer, BasicComponentData)
            // constructor; the parent is null and step[2] supplies the attributes.
            component = (WXComponent<?>) ((Class<?>) plugins.get(target))
                    .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(instance, null, new BasicComponentData(attrs));
            component.createView();
            // The name now maps to the built component rather than its Class, so later steps call
            // its methods.
            activity.setContentView(component.getHostView());
            plugins.put(target, component);
        } else {
            // Every @JSMethod overload with this name is invoked with the same step. A target that
            // was never registered throws NullPointerException.
            for (Method m : plugins.get(target).getClass().getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
                    Class<?>[] types = m.getParameterTypes();
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // Argument i comes from step[i+2], converted by fastjson to the parameter
                        // type. A JSCallback parameter gets a printer named target.method instead,
                        // and its step slot goes unused, so later arguments keep their positions.
                        args[i] = types[i] == JSCallback.class ? printing(target + "." + method) : TypeUtils.castToJavaBean(step.get(i + 2), types[i]);
                    }
                    m.invoke(plugins.get(target), args);
                }
            }
        }
    }

    /**
     * tap needs the current component to be a GoogleMaps and taps the marker at index step[2].
     */
    private void act(String act, JSONArray step) {
        if (act.equals("grant") || act.equals("refuse")) {
            // grant/refuse answers the last permission request. grant also grants those
            // permissions in the shadow application, so later checks pass. The result array has
            // one entry: 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED).
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (act.equals("grant")) {
                shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            }
            int[] results = {act.equals("grant") ? 0 : -1};
            component.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        } else if (act.equals("location")) {
            // step[2] and step[3] give the latitude and longitude of a GPS fix. The fix goes to
            // the shadow LocationManager, and later last-known-location reads return it.
            Location location = new Location("gps");
            location.setLatitude(step.getDoubleValue(2));
            location.setLongitude(step.getDoubleValue(3));
            shadowOf(activity.getSystemService(android.location.LocationManager.class)).simulateLocation(location);
        } else if (act.equals("tap")) {
            ((GoogleMaps) component).googleMap.tap(((GoogleMaps) component).googleMap.getMarkers().get(step.getIntValue(2)));
        } else if (act.equals("login")) {
            // Answers the activity last started for a result. "ok" gives RESULT_OK, "cancel" gives
            // RESULT_CANCELED and anything else gives RESULT_FIRST_USER. An optional step[3]
            // becomes extra "profile" for ok, otherwise extra "error".
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            String answer = step.getString(2);
            int resultCode = answer.equals("ok") ? Activity.RESULT_OK : answer.equals("cancel") ? Activity.RESULT_CANCELED : Activity.RESULT_FIRST_USER;
            Intent data = step.size() < 4 ? null : new Intent().putExtra(answer.equals("ok") ? "profile" : "error", step.getString(3));
            // Every module gets the result with the started request code and decides for itself
            // whether the result is its own.
            for (Object plugin : plugins.values()) {
                if (plugin instanceof DestroyableModule) {
                    ((DestroyableModule) plugin).onActivityResult(started.requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Stands in for the JS side: single and keep-alive calls both print "callback <target.method>
     * <data as JSON>".
     */
    private static JSCallback printing(String name) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                print("callback " + name, data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                print("callback " + name, data);
            }
        };
    }

    private static void print(String what, Object data) {
        System.out.println(what + " " + JSON.toJSONString(data));
    }
}
