/*
 * Stand-in for the APICloud engine's SDK, which no registry serves: the engine's shared HTTP
 * client, made once; this module only asks for it to exist.
 */
package com.uzmap.pkg.uzkit.request;

import android.content.Context;

public class APICloudHttpClient {
    private static APICloudHttpClient instance;

    public static synchronized APICloudHttpClient createInstance(Context context) {
        if (instance == null) {
            instance = new APICloudHttpClient();
        }
        return instance;
    }
}
