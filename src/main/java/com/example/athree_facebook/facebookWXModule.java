/*
 * Bridges Facebook login to Weex JS. login builds a CallbackManager, registers result handlers on
 * the shared LoginManager and starts a public_profile login. The login outcome only reaches those
 * handlers after onActivityResult forwards the activity result to the CallbackManager. loadInfo
 * uses the current access token to fetch profile fields through the Graph API, and logout clears
 * the session. Every reply goes through detailData as a JSON object with "code" 0 on success or -1
 * on failure.
 */
package com.example.athree_facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.Arrays;

import org.json.JSONObject;

public class facebookWXModule extends WXSDKEngine.DestroyableModule {
    /**
     * These static fields are set on each login call and reset to null in onActivityDestroy.
     */
    public  static Context mContext;
    public static Activity Mainactivity;

    private static final String TAG = "####PGSP";
    /**
     * Null until login runs; onActivityResult checks for that before forwarding.
     */
    CallbackManager callbackManager;

    /**
     * The Graph request runs asynchronously. If the response carries no object, the request failed
     * and the callback gets code -1.
     */
    public void getLoginInfo( AccessToken accessToken,final JSCallback callback){
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback(){
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                if (object != null) {
                    // The Graph response is an org.json object, so it is turned into a string and
                    // reparsed to get a fastjson object for the JS callback.
                    com.alibaba.fastjson.JSONObject userObj = JSON.parseObject(object.toString());
                    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                    params.put("info", userObj);
                    params.put("code",0);
                    params.put("msg","获取成功");
                    detailData(callback,false,params);
                } else {
                    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                    params.put("code",-1);
                    params.put("msg","获取失败");
                    detailData(callback,false,params);
                }
            }
        });
        Bundle parameters = new Bundle();
        // Asks the "me" request for these profile fields only; the response carries just the ones
        // the granted permissions allow.
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @JSMethod(uiThread = true)
    public void loadInfo(com.alibaba.fastjson.JSONObject options, final JSCallback callback){
        // With no current token the callback gets code -1 and login false, and no network request
        // is made.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken==null){
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("login", false);
            params.put("code",-1);
            params.put("msg","请先登录授权");
            detailData(callback,false,params);
        }else{
            getLoginInfo(accessToken,callback);
        }
    }

    @JSMethod(uiThread = true)
    public void logout(com.alibaba.fastjson.JSONObject options,final JSCallback callback){
        // Logging out is local and always reports success with code 0.
        LoginManager.getInstance().logOut();

        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("code",0);
        params.put("msg","取消授权成功");
        detailData(callback,false,params);
    }

    @JSMethod(uiThread = true)
    public void login(com.alibaba.fastjson.JSONObject options, final JSCallback callback) {
        // options 传递的参数
        static_CB = callback;// 回调函数

        // The context must be an Activity, since login is started from it below.
        mContext = mWXSDKInstance.getContext();
        Mainactivity = (Activity) mWXSDKInstance.getContext();
        // A fresh manager on each login means onActivityResult forwards results to the handlers
        // registered for the latest call.
        callbackManager = CallbackManager.Factory.create();

        try {
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {

                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            Log.e(TAG,"登录成功");

                            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                            params.put("isCancelled", false);
                            params.put("code",0);
                            params.put("msg","授权成功");
                            detailData(callback,false,params);
                        }

                        @Override
                        public void onCancel() {
                            Log.e(TAG,"登录取消");

                            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                            params.put("isCancelled", true);
                            params.put("code",-1);
                            params.put("msg","取消");
                            detailData(callback,false,params);
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            Log.e(TAG,"登录错误");

                            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                            params.put("isCancelled", false);
                            params.put("code",-1);
                            params.put("msg",exception.toString());
                            detailData(callback,false,params);
                        }
                    });
        } catch (Exception e) {
            Log.w("ddd", "dddd");
        }
        // The login UI opens here; its result comes back through onActivityResult, which must
        // reach callbackManager for any handler to run.
        LoginManager.getInstance().logInWithReadPermissions(Mainactivity, Arrays.asList("public_profile"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every activity result is offered to the Facebook manager first, then passed to the base
        // class.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        mContext = null;
        Mainactivity = null;
        static_CB = null;
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void destroy() {

    }

    //region 数据回调系列方法
    private static JSCallback static_CB;
    /**
     * @param keepAlive 若 keepAlive 为 true 则  invokeAndKeepAlive   若 keepAlive 为 false 则  invoke
     */
    public static void detailData(JSCallback callback, boolean keepAlive, com.alibaba.fastjson.JSONObject data) {
        // Every call in this module passes false, so each JS callback receives a single reply.
        if (keepAlive) {
            callback.invokeAndKeepAlive(data);
        } else {
            callback.invoke(data);
        }
    }

    //endregion

}
