// Stand-in for the Weex engine's page instance: the page's Context, and global events handed on to
// whoever listens for the page.
package com.taobao.weex;

import android.content.Context;

import java.util.Map;
import java.util.function.BiConsumer;

public class WXSDKInstance {
    private final Context context;
    private BiConsumer<String, Map<String, Object>> globalEventListener = (name, params) -> { };

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setGlobalEventListener(BiConsumer<String, Map<String, Object>> listener) {
        globalEventListener = listener;
    }

    /**
     * Goes to the set listener, a no-op by default; real Weex sends it to JS.
     */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        globalEventListener.accept(eventName, params);
    }
}
