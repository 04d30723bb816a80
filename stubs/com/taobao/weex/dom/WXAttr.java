// Stand-in for the Weex engine's component attributes, as the page gives them.
package com.taobao.weex.dom;

import java.util.HashMap;

public class WXAttr extends HashMap<String, Object> {
}
