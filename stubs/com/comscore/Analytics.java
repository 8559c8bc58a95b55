// Stand-in for com.comscore.Analytics (comScore SDK, not served): it accepts the configuration and
// view events and keeps them in the process; nothing is sent.
package com.comscore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    private static final Configuration configuration = new Configuration();
    private static boolean started;
    private static Map<String, String> lastViewEvent;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static synchronized void start(Context context) {
        started = true;
    }

    public static synchronized void notifyViewEvent(Map<String, String> labels) {
        if (started) {
            lastViewEvent = labels == null ? new HashMap<>() : new HashMap<>(labels);
        }
    }

    public static final class Configuration {
        private final Map<String, PublisherConfiguration> clients = new HashMap<>();
        private boolean validationMode;

        public synchronized void addClient(PublisherConfiguration client) {
            clients.put(client.getPublisherId(), client);
        }

        public synchronized void enableImplementationValidationMode() {
            validationMode = true;
        }
    }
}
