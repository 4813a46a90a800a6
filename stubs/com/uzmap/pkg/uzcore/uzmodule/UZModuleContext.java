/*
 * Stand-in for the APICloud engine's SDK, which no registry serves: one call from a page's script,
 * with its JSON params and its callback.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.function.Consumer;

import org.json.JSONObject;

public class UZModuleContext {
    private final JSONObject params;
    private Consumer<JSONObject> callback;

    public UZModuleContext(JSONObject params, Consumer<JSONObject> callback) {
        this.params = params;
        this.callback = callback;
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    /**
     * Hands the result to the script's callback; with delete, the callback is dropped after it.
     */
    public void success(JSONObject result, boolean delete) {
        Consumer<JSONObject> current = callback;
        if (delete) {
            callback = null;
        }
        if (current != null) {
            current.accept(result);
        }
    }
}
