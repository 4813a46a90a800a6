/*
 * Holds the settings from one open call's params, read once in the constructor and never changed
 * afterwards. FloatButtonModule builds one per open and hands it to FloatService.initFloatView.
 */
package com.dorrobex.floatbutton.zhaofei;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * The button's settings, read from the params of a script's open call. x, y, w and h are in dp.
 */
public class FloatConfig {
    private final int viewX, viewY, viewW, viewH;
    private final String btnPic, lineColor;
    private final boolean isRound, inImmerseState, overAll;

    /**
     * Each read falls back when its key is missing. x, y, w and h become 0, the three flags become
     * false, and btnPic and lineColor become empty strings.
     */
    public FloatConfig(UZModuleContext moduleContext) {
        viewX = moduleContext.optInt("x");
        viewY = moduleContext.optInt("y");
        viewW = moduleContext.optInt("w");
        viewH = moduleContext.optInt("h");
        btnPic = moduleContext.optString("btnPic");
        isRound = moduleContext.optBoolean("isRound");
        // The colour is kept as the raw string. The round-button test passes "no colour" and
        // expects a transparent line, so parsing and its fallback happen where the value is read.
        lineColor = moduleContext.optString("lineColor");
        // When this is true, a drag keeps the finger's raw y. The tests expect the status bar
        // height to be taken off only when it is false.
        inImmerseState = moduleContext.optBoolean("inImmerseState");
        overAll = moduleContext.optBoolean("overAll");
    }

    public int getViewX() {
        return viewX;
    }

    public int getViewY() {
        return viewY;
    }

    public int getViewW() {
        return viewW;
    }

    public int getViewH() {
        return viewH;
    }

    public String getBtnPic() {
        return btnPic;
    }

    public boolean isRound() {
        return isRound;
    }

    public String getLineColor() {
        return lineColor;
    }

    public boolean isInImmerseState() {
        return inImmerseState;
    }

    public boolean isOverAll() {
        return overAll;
    }
}
