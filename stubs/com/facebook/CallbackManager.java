// Stand-in for the Facebook SDK's callback manager: hands an Activity result to the handler
// registered for its request code, if any.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Intent>> handlers = new HashMap<>();

    public void registerCallback(int requestCode, BiConsumer<Integer, Intent> handler) {
        handlers.put(requestCode, handler);
    }

    /**
     * Returns nothing here; the SDK's version returns whether a handler took the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handlers.getOrDefault(requestCode, (code, intent) -> { }).accept(resultCode, data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
