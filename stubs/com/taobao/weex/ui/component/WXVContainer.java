// Stand-in for the Weex engine's container component, the parent a component is created in.
package com.taobao.weex.ui.component;

public class WXVContainer {
}
