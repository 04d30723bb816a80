/*
 * Robolectric tests of the GoogleMaps component running against the map stub. Each test gets a
 * component built from page attributes with two markers; the map becomes ready once the main
 * looper is idled, and global events are collected in order. The tests then drive JS methods,
 * permission answers, simulated locations and marker taps. They check the camera, the markers, the
 * location layer and the onevent payloads.
 */
package com.example.athree_GoogleMap;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapsTest {
    /**
     * Each entry maps one global event name to its params, in the order fired.
     */
    private final List<Map<String, Object>> events = new ArrayList<>();
    private Activity activity;
    private WXSDKInstance instance;
    private GoogleMaps maps;

    @Before
    public void createFromPageAttributes() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(activity);
        instance.setGlobalEventListener((name, params) -> events.add(Map.of(name, params)));
        // Marker 7 uses iconPath marker at 16 by 12. Marker 8 uses iconPath missing, which is
        // expected to leave it with no icon.
        maps = create("[{id:'7',latitude:22.625,longitude:114.5,width:16,height:12,iconPath:'marker'},"
                + "{id:'8',latitude:1,longitude:2,width:9,height:9,iconPath:'missing'}]");
        // Idling runs the work the component posted. The map is then ready, and its first camera
        // rest has already fired a Change event, which is events[0] in every test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GoogleMaps create(String markers) {
        WXAttr attrs = new WXAttr();
        // The attributes arrive as strings, as they would from a page. Scale 12.5 becomes zoom
        // 12.5f, and the camera aims at 22.5, 114.25.
        attrs.putAll(Map.of("name", "map", "scale", "12.5", "latitude", "22.5", "longitude", "114.25"));
        attrs.put("markers", markers);
        GoogleMaps created = new GoogleMaps(instance, null, new BasicComponentData(attrs));
        created.createView();
        return created;
    }

    /**
     * Payload of the latest event; every event checked here fires under the name onevent.
     */
    private Object lastEvent() {
        return events.get(events.size() - 1).get("onevent");
    }

    private List<Object> camera() {
        CameraPosition camera = maps.googleMap.getCameraPosition();
        // Zoom stays a float and the target coordinates are doubles, so expected lists must write
        // 12.5f rather than 12.5.
        return List.of(camera.zoom, camera.target.latitude, camera.target.longitude);
    }

    /**
     * Checks that the component asked for ACCESS_FINE_LOCATION with request code 1, then answers
     * as the user would. Granting also records the permission in the shadow application, and the
     * result is 0 for granted or -1 for denied.
     */
    private void answerPermission(boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        }
        maps.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{grant ? 0 : -1});
    }

    @Test
    public void readyMapShowsCameraAndMarkers() {
        assertTrue(maps.getHostView().getChildAt(0) instanceof MapView);
        assertEquals(List.of(12.5f, 22.5, 114.25), camera());
        // The built-in my-location button is expected to stay off.
        assertFalse(maps.googleMap.getUiSettings().isMyLocationButtonEnabled());
        Marker withIcon = maps.googleMap.getMarkers().get(0);
        // The snippet carries the marker's id, which is how a tap can report it.
        assertEquals("7", withIcon.getSnippet());
        assertEquals(22.625, withIcon.getPosition().latitude, 0);
        Bitmap icon = withIcon.getIcon();
        // The icon bitmap is scaled to the page's width and height, 16 by 12.
        assertEquals(List.of(16, 12), List.of(icon.getWidth(), icon.getHeight()));
        Marker missingIcon = maps.googleMap.getMarkers().get(1);
        assertEquals("8", missingIcon.getSnippet());
        // An icon path that finds nothing leaves the marker with no icon instead of failing.
        assertNull(missingIcon.getIcon());
    }

    @Test
    public void locationLayerFollowsPermissionAnswer() {
        // Denying first and granting in a second answer shows that the layer follows the latest
        // answer.
        answerPermission(false);
        assertFalse(maps.googleMap.isMyLocationEnabled());
        answerPermission(true);
        assertTrue(maps.googleMap.isMyLocationEnabled());
    }

    @Test
    public void getLastLocationFiresDeviceLocation() {
        maps.getLastLocation(null);
        // Without permission the call adds no event; the single event present is setup's Change.
        assertEquals(1, events.size());
        answerPermission(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.5);
        here.setLongitude(2.25);
        // After the grant, the simulated GPS fix becomes the last known location, and the event
        // reports it as info with latitude and longitude.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
        maps.getLastLocation(null);
        assertEquals(Map.of("type", "Location", "info", Map.of("latitude", 48.5, "longitude", 2.25)), lastEvent());
    }

    @Test
    public void setCurrentMovesCamera() {
        // scale becomes the zoom, so 5 reads back as 5f.
        maps.setCurrent(JSON.parseObject("{scale:5,latitude:-1.5,longitude:3.75}"));
        assertEquals(List.of(5f, -1.5, 3.75), camera());
    }

    @Test
    public void setMarkersReplacesMarkers() {
        // The two earlier markers are removed, not kept beside the new one.
        maps.setMarkers(JSON.parseArray("[{id:'9',latitude:5,longitude:6,width:8,height:8,iconPath:'marker'}]"));
        assertEquals(1, maps.googleMap.getMarkers().size());
        assertEquals("9", maps.googleMap.getMarkers().get(0).getSnippet());
    }

    @Test
    public void mapWithoutMarkersTakesCallsMadeBeforeReady() {
        // With markers null, the map still becomes ready and simply has no markers.
        maps = create(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(maps.googleMap.getMarkers().isEmpty());
        // A fresh component is called before idling, while its map is not ready. The calls must be
        // held and applied once the map is ready, as the checks after idling show.
        maps = create(null);
        maps.getLastLocation(null);
        maps.setCurrent(JSON.parseObject("{scale:5,latitude:-1.5,longitude:3.75}"));
        maps.setMarkers(JSON.parseArray("[{id:'9',latitude:5,longitude:6,width:8,height:8,iconPath:'marker'}]"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(5f, -1.5, 3.75), camera());
        assertEquals("9", maps.googleMap.getMarkers().get(0).getSnippet());
    }

    @Test
    public void tapOnMarkerFiresItsId() {
        maps.googleMap.tap(maps.googleMap.getMarkers().get(1));
        // Index 1 because setup's Change is events[0]; the id string '8' arrives as the number 8.
        assertEquals(Map.of("type", "TapMarker", "id", 8), events.get(1).get("onevent"));
    }

    @Test
    public void cameraAtRestFiresChange() {
        // Setup's camera move comes to rest on the looper and fires Change with scale, latitude
        // and longitude.
        assertEquals(Map.of("type", "Change", "info", Map.of("scale", 12.5f, "latitude", 22.5, "longitude", 114.25)), lastEvent());
    }
}
