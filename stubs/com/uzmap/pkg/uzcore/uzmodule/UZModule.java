/*
 * Stand-in for the APICloud engine's SDK, which no registry serves: the base of a module class,
 * which the engine makes for a page and whose jsmethod_<name>(UZModuleContext) it calls.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;

import com.uzmap.pkg.uzcore.UZWebView;

public abstract class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Activity getContext() {
        return webView.getContext();
    }
}
