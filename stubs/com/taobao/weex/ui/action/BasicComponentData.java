// Stand-in for the Weex engine's data that a component is created from.
package com.taobao.weex.ui.action;

import com.taobao.weex.dom.WXAttr;

public class BasicComponentData {
    private final WXAttr attrs;

    public BasicComponentData(WXAttr attrs) {
        this.attrs = attrs;
    }

    public WXAttr getAttrs() {
        return attrs;
    }
}
