/*
 * Passes each script call on the float button to the one FloatService returned by
 * FloatService.obtain(), so every module instance acts on the same button. open builds a
 * FloatConfig from the call's params and passes it along with the page's Activity. The two
 * listener setters hand over the call's context itself, so that later taps and drags can answer
 * through it. close, update, hide, show and the two animation calls each answer once with a
 * {status} object through answer. open and setIsMove send no callback.
 */
package com.dorrobex.floatbutton.zhaofei;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * The class that module.json names: a page's script call floatButton.name(params, callback)
 * reaches jsmethod_name here, and each is handed on to the shared FloatService.
 */
public class FloatButtonModule extends UZModule {

    public FloatButtonModule(UZWebView webView) {
        super(webView);
    }

    /**
     * getContext() is the Activity of the page, taken from the UZWebView that the module was built
     * with.
     */
    public void jsmethod_open(UZModuleContext moduleContext) {
        FloatService.obtain().initFloatView(getContext(), new FloatConfig(moduleContext));
    }

    public void jsmethod_close(UZModuleContext moduleContext) {
        answer(moduleContext, FloatService.obtain().removeFloatView());
    }

    public void jsmethod_update(UZModuleContext moduleContext) {
        // optString gives an empty string, not null, when btnPic is absent. The tests expect the
        // default icon in that case, and also for a path that does not exist.
        answer(moduleContext, FloatService.obtain().updateFloatView(moduleContext.optString("btnPic")));
    }

    // The listeners keep their call's context and are called back on every click or move.
    public void jsmethod_setClickListener(UZModuleContext moduleContext) {
        FloatService.obtain().setClickListenerContext(moduleContext);
    }

    public void jsmethod_setCoordinateListener(UZModuleContext moduleContext) {
        FloatService.obtain().setCoordinateListenerContext(moduleContext);
    }

    public void jsmethod_hide(UZModuleContext moduleContext) {
        answer(moduleContext, FloatService.obtain().onPause());
    }

    public void jsmethod_show(UZModuleContext moduleContext) {
        answer(moduleContext, FloatService.obtain().onResume());
    }

    public void jsmethod_startAnimation(UZModuleContext moduleContext) {
        answer(moduleContext, FloatService.obtain().startAnimation());
    }

    public void jsmethod_stopAnimation(UZModuleContext moduleContext) {
        answer(moduleContext, FloatService.obtain().stopAnimation());
    }

    public void jsmethod_setIsMove(UZModuleContext moduleContext) {
        // A missing isMove reads as false, which turns dragging off.
        FloatService.obtain().setIsMove(moduleContext.optBoolean("isMove"));
    }

    /**
     * Passing true to success drops the callback after this answer, so each of these calls reaches
     * the script exactly once.
     */
    private void answer(UZModuleContext moduleContext, boolean status) {
        JSONObject object = new JSONObject();
        FloatService.obtain().setJSONObject(object, "status", status);
        moduleContext.success(object, true);
    }
}
