// Stand-in for comScore Analytics: logs the clients added and the start.
package com.comscore;

import android.content.Context;
import android.util.Log;

public class Analytics {
    private static final Configuration configuration = new Configuration();

    public static Configuration getConfiguration() {
        return configuration;
    }

    /**
     * No measurement starts; only a log line is written.
     */
    public static void start(Context context) {
        Log.i("comScore", "start " + context.getPackageName());
    }

    public static class Configuration {
        public void addClient(PublisherConfiguration client) {
            Log.i("comScore", "client " + client);
        }
    }
}
