// Stand-in for the Facebook SDK's app-event logger: records each event that it would send, with its
// value and parameters.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    public static class Event {
        public final String name;
        public final Double value;
        public final Bundle parameters;

        Event(String name, Double value, Bundle parameters) {
            this.name = name;
            this.value = value;
            this.parameters = parameters;
        }
    }

    private static final List<Event> loggedEvents = new ArrayList<>();
    private static int activations;

    /**
     * Only counts calls; the SDK's version starts tracking app launches.
     */
    public static void activateApp(Application application) {
        activations++;
    }

    public static int getActivations() {
        return activations;
    }

    public static List<Event> getLoggedEvents() {
        return loggedEvents;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        loggedEvents.add(new Event(eventName, null, new Bundle()));
    }

    public void logEvent(String eventName, double valueToSum) {
        logEvent(eventName, valueToSum, new Bundle());
    }

    /**
     * Events only pile up in the list; the SDK's logger sends them.
     */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        loggedEvents.add(new Event(eventName, valueToSum, parameters));
    }
}
