// Stand-in for the uni-app host's start-up hook: the host runs onCreate of the registered
// hooksClass once the Application exists.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
