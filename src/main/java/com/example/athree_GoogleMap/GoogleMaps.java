/*
 * Embeds a Google MapView in a Weex component. The constructor reads the camera position, zoom and
 * a JSON marker list from string attributes. The map loads asynchronously, and onMapReady applies
 * that state once the GoogleMap exists. Until then, the JS methods setCurrent and setMarkers only
 * store their values in the same fields. Once the map is ready they act on it directly. Marker
 * taps, camera idle and getLastLocation all report back through the global "onevent" event, told
 * apart by a "type" key, and activity lifecycle calls are forwarded to the MapView.
 */
package com.example.athree_GoogleMap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * This one instance is registered in onMapReady as the marker-click, camera-move-canceled and
 * camera-idle listener, and is also the map-ready callback.
 */
public class GoogleMaps extends WXComponent<FrameLayout> implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {
    private static final String TAG = "Aliplay component";

    /**
     * Both context fields are set from the Weex instance's context in the three-argument
     * constructor only; the four-argument constructor leaves them null.
     */
    public Context MainContext;
    public Activity MainActivity;
    public MapView mapView;
    /**
     * Request code for location permission request.
     *
     * @see #onRequestPermissionsResult(int, String[], int[])
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Flag indicating whether a requested permission has been denied after returning in
     * {@link #onRequestPermissionsResult(int, String[], int[])}.
     */
    private boolean mPermissionDenied = false;

    /**
     * Stays null until onMapReady runs, and the JS methods test it to decide whether to draw now
     * or store values for later.
     */
    public GoogleMap googleMap;
    private FrameLayout MainView;

    // 传入参数
    private String name = "";
    /**
     * Used as the zoom level for newLatLngZoom, so a "scale" attribute of "15" becomes zoom 15.0.
     */
    private float scale;
    private float latitude;
    private float longitude;
    /**
     * May be null, which is why the loop in onMapReady checks it before reading its size.
     */
    private JSONArray markers;

    public GoogleMaps(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public GoogleMaps(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);
        // Each attribute must be present and a String: the casts and Float.parseFloat throw on a
        // missing or non-numeric value, so creation fails rather than falling back to defaults.
        WXAttr wxAttr = basicComponentData.getAttrs();
        name = (String) wxAttr.get("name");
        scale = Float.parseFloat((String) wxAttr.get("scale"));
        latitude = Float.parseFloat((String) wxAttr.get("latitude"));
        longitude = Float.parseFloat((String) wxAttr.get("longitude"));
        markers = JSONArray.parseArray((String) wxAttr.get("markers"));

        // The cast requires the Weex instance to run inside an Activity; the activity is later
        // needed for the MapView, assets and permission requests.
        MainActivity = (Activity) instance.getContext();
        MainContext = instance.getContext();
    }

    /**
     * 控件创建
     */
    @Override
    protected FrameLayout initComponentHostView(Context context) {
        MainView = new FrameLayout(context);
        // onCreate(null) starts the view with no saved state, and getMapAsync makes onMapReady run
        // later, after this host view is returned.
        mapView = new MapView(MainActivity);
        mapView.onCreate(null);
        mapView.getMapAsync(this);

        MainView.addView(mapView);
        return MainView;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;

        // The map draws only once the view is resumed; onActivityResume resumes it after a pause.
        mapView.onResume();

        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnCameraMoveCanceledListener(this);
        googleMap.setOnCameraIdleListener(this);
        UiSettings mapUi = googleMap.getUiSettings();
        // The built-in my-location button is hidden, while enableMyLocation still tries to turn on
        // the blue location dot.
        mapUi.setMyLocationButtonEnabled(false);
        enableMyLocation();
        // The fields hold either the attribute values or the last setCurrent call made before the
        // map was ready.
        googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), scale)
        );
        //使用循环加载Marker
        for (int i = 0; markers != null && i < markers.size(); i++) {
            // Each marker object needs "latitude", "longitude", "width", "height", "iconPath" and
            // "id"; width and height are unboxed into int, so a missing one throws.
            JSONObject object = (JSONObject) markers.get(i);
            MarkerOptions markerOp = new MarkerOptions().position(new LatLng(object.getDouble("latitude"), object.getDouble("longitude")));
            // build custom bitmap
            Bitmap bitmap = loadMarkerIcon(object.getInteger("width"), object.getInteger("height"), object.getString("iconPath"));
            if (bitmap!=null){
                markerOp.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            // The id is carried in the snippet so onMarkerClick can read it back, and it must
            // parse as an integer there.
            markerOp.snippet(object.getString("id"));
            googleMap.addMarker(markerOp);
        }

    }

    private void enableMyLocation() {
        // Without permission this asks for it, and the grant comes back through
        // onRequestPermissionsResult, which calls this method again so the else branch enables the
        // layer.
        if (ContextCompat.checkSelfPermission(MainActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing. Request permission
            PermissionUtils.requestPermission(MainActivity, LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else if (googleMap != null) {
            // Access to the location has been granted to the app.
            googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableMyLocation();
        } else {
            // Permission was denied.
            mPermissionDenied = true;
        }
    }

    // build custom bitmap from an asset, scaled to the given size
    private Bitmap loadMarkerIcon(int width,int height,String iconPath) {
        // Loads "<iconPath>.png" from the app assets and returns null when it cannot be opened, so
        // the caller keeps the default marker icon.
        AssetManager assetManager = MainActivity.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(iconPath + ".png");//传入的是图片的名字加后缀
        } catch (IOException e) {
            e.printStackTrace();
        } if (inputStream==null) return null;
        Bitmap source = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Scale factors map the source onto the requested size independently per axis, e.g. an
        // 80x80 asset with width 40, height 60 gives 0.5 and 0.75, yielding a 40x60 bitmap.
        float scaleWidth = ((float) width) / sourceWidth;
        float scaleHeight = ((float) height) / sourceHeight;
        Matrix matrix = new Matrix();
        // 创建操作图片用的matrix对象
        matrix.postScale(scaleWidth, scaleHeight);//设置缩放大小
        // 创建新的图片
        return Bitmap.createBitmap(source, 0, 0, sourceWidth,
                sourceHeight, matrix, true);
    }

    //region JS Function
    @JSMethod(uiThread = true)
    public void getLastLocation(JSONObject options) {

        // The result goes out as an "onevent" event of type "Location", not through a callback, and
        // only when a location is known.
        Location location = googleMap == null ? null : googleMap.getMyLocation();
        // With no map or no known fix, nothing is sent at all, so JS sees no reply.
        if (location == null) return;
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("latitude",location.getLatitude());
        map.put("longitude",location.getLongitude());

        Map<String,Object> param = new HashMap<>();
        param.put("type","Location");
        param.put("info",map);

        getInstance().fireGlobalEventCallback("onevent",param);
    }

    @JSMethod(uiThread = true)
    public void setCurrent(JSONObject options) {

        // Zoom is read as an integer here and "scale" must be present, since it is unboxed into
        // int.
        int scale = options.getInteger("scale");
        double latitude = options.getDouble("latitude");
        double longitude = options.getDouble("longitude");
        // Before the map is ready, the values are stored so the camera move in onMapReady uses
        // them.
        if (googleMap == null) {
            this.scale = scale;
            this.latitude = (float) latitude;
            this.longitude = (float) longitude;
            return;
        }

        googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), scale)
        );
    }

    @JSMethod(uiThread = true)
    public void setMarkers(JSONArray markers) {
        // This removes everything already on the map, so each call replaces the marker set instead
        // of adding to it. Before the map is ready, onMapReady takes them.
        if (googleMap == null) {
            this.markers = markers;
            return;
        }
        googleMap.clear();
        //使用循环加载Marker
        for (int i = 0; i < markers.size(); i++) {
            // Same per-marker rules as in onMapReady: each entry needs both coordinates, a size
            // and an id.
            JSONObject object = (JSONObject) markers.get(i);
            MarkerOptions markerOp = new MarkerOptions().position(new LatLng(object.getDouble("latitude"), object.getDouble("longitude")));
            // build custom bitmap
            Bitmap bitmap = loadMarkerIcon(object.getInteger("width"), object.getInteger("height"), object.getString("iconPath"));
            if (bitmap!=null){
                markerOp.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            markerOp.snippet(object.getString("id"));
            googleMap.addMarker(markerOp);
        }
    }
//endregion

    //region GoogleMap Interface
    @Override
    public boolean onMarkerClick(Marker marker) {
        // marker onclick
        Map<String, Object> params = new HashMap<>();
        params.put("type","TapMarker");
        // Reads the marker id back from the snippet; returning false keeps the map's default tap
        // behaviour of centring the marker and opening its info window.
        params.put("id",Integer.parseInt(marker.getSnippet()));
        getInstance().fireGlobalEventCallback("onevent", params);
        return false;
    }

    @Override
    public void onCameraIdle() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> info = new HashMap<>();

        // Fires after every finished camera movement, including moveCamera calls and the initial
        // positioning, reporting zoom as "scale" with the target coordinates.
        info.put("scale",googleMap.getCameraPosition().zoom);
        info.put("latitude",googleMap.getCameraPosition().target.latitude);
        info.put("longitude",googleMap.getCameraPosition().target.longitude);
        params.put("type","Change");
        params.put("info",info);

        getInstance().fireGlobalEventCallback("onevent",params);
    }

    @Override
    public void onCameraMoveCanceled() {

    }
    //endregion

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Forwarding these lifecycle calls keeps the MapView in step with the hosting activity.
        mapView.onResume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        mapView.onPause();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The map view is destroyed along with the component.
        mapView.onDestroy();
    }
}
