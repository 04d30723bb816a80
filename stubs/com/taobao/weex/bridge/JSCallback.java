// Stand-in for the Weex engine's handle on a JS callback function.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Calls the JS function once; the handle is spent after. */
    void invoke(Object data);

    /** Calls the JS function and keeps the handle for later calls. */
    void invokeAndKeepAlive(Object data);
}
