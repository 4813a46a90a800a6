/*
 * Stand-in for the APICloud engine's SDK, which no registry serves: the page that a module is
 * made for, reduced to the Activity that shows it.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;

public class UZWebView {
    private final Activity activity;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }

    public Activity getContext() {
        return activity;
    }
}
