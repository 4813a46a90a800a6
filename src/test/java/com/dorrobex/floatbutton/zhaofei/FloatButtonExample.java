/*
 * Runs one scripted session against the real module under Robolectric. It builds an Activity and
 * reads module.json from the working directory, which gives the module's class and its script
 * name. It then creates the module by reflection and makes open, listener, tap, drag and close
 * calls, printing each script line and each callback. call invokes jsmethod_<name> by reflection
 * and then runs the main looper, so each step's posted work finishes before the next step starts.
 */
package com.dorrobex.floatbutton.zhaofei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: does the engine's part for one page under Robolectric (an
 * Activity, the module made from module.json) and makes a page script's calls, printing each
 * callback's JSON. Not a test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonExample {
    private JSONObject moduleJson;
    private UZModule module;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The path is relative, so this must run with the module root as the working directory.
        // "class" must name a UZModule that has a UZWebView constructor, and "name" is the object
        // name the script uses.
        moduleJson = new JSONObject(new String(Files.readAllBytes(Paths.get("module.json")), "UTF-8"));
        module = (UZModule) Class.forName(moduleJson.getString("class"))
                .getConstructor(UZWebView.class).newInstance(new UZWebView(activity));

        // A real 60 by 60 red PNG is written to a file, because open reads btnPic as a path on the
        // file system.
        File pic = File.createTempFile("btn", ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Concatenating the File puts its path into the params string.
        call("open", "{x: 20, y: 40, w: 60, h: 60, isRound: true, lineColor: '#ffffff', btnPic: '" + pic + "'}");
        call("setClickListener", "{}");
        call("setCoordinateListener", "{}");

        // The button is found in the Activity's own view tree by its layout id.
        ImageViewPlus button = activity.findViewById(R.id.iv_floatbtn);
        System.out.println("-- a tap on the button");
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        System.out.println("-- a drag to (150, 200)");
        // A press at (10, 10) followed by a move to (150, 200) goes far beyond the touch slop. The
        // gesture is a drag: the coordinate listener is called, and the release fires no tap.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 150, 200);
        touch(button, MotionEvent.ACTION_UP, 150, 200);

        call("close", "{}");
        // Waiting one second on the looper lets the close run to its end before the picture file
        // is deleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pic.delete();
    }

    /** What the engine does for floatButton.name(params, callback) in a page's script. */
    private void call(String name, String params) throws Exception {
        // The script text is only printed, and it shows the call as a page would write it.
        String script = moduleJson.getString("name") + "." + name + "(" + params + ")";
        System.out.println(script);
        UZModuleContext moduleContext = new UZModuleContext(new JSONObject(params),
                result -> System.out.println("  callback of " + script + ": " + result));
        module.getClass().getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, moduleContext);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(ImageViewPlus button, int action, float x, float y) {
        // The event is given no offset, so its raw coordinates equal x and y, and these positions
        // act as screen positions.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }
}
