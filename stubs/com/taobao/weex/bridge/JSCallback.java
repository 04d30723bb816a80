// Stand-in for the Weex engine's handle on a JS callback function.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
    void invokeAndKeepAlive(Object data);
}
