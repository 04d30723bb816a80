// Stand-in for the Weex engine's module base: the host sets mWXSDKInstance and hands the Activity's
// results and life cycle to the module.
package com.taobao.weex;

import android.content.Intent;

public class WXSDKEngine {

    public abstract static class DestroyableModule {
        public WXSDKInstance mWXSDKInstance;

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public void onActivityResume() {
        }

        public void onActivityPause() {
        }

        public void onActivityDestroy() {
        }

        public abstract void destroy();
    }
}
