/*
 * Stand-in for the APICloud engine's SDK, which no registry serves: only the members that this
 * module calls.
 */
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

public class UZCoreUtil {

    public static int dipToPix(int dip) {
        return Math.round(dip * density());
    }

    public static int pixToDip(int pix) {
        return Math.round(pix / density());
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
