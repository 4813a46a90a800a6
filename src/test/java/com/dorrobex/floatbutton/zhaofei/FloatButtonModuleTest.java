/*
 * Checks FloatButtonModule end to end under Robolectric, with a fresh Activity for each test. Each
 * test resets the shared FloatService and calls jsmethod_* directly with contexts whose callbacks
 * append their JSON to answers. It then inspects the content view's child, its margins, and the
 * button's picture and animation, and checks the full answers list. Pictures come from PNG files
 * in a temporary folder or from a local HttpServer. They appear after work off the main thread, so
 * awaitPicture polls for them. Touches are built as MotionEvents and sent straight to the button.
 */
package com.dorrobex.floatbutton.zhaofei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private ViewGroup content;
    private FloatButtonModule module;
    /**
     * Callbacks from every context in a test are appended here in call order. Several tests
     * compare the whole list, so an extra or missing answer fails them.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // FloatService is shared; each test starts with none made, as a new app would.
        Field shared = FloatService.class.getDeclaredField("floatManager");
        shared.setAccessible(true);
        shared.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The button's container is expected to become child 0 of the Activity's content frame.
        content = activity.findViewById(android.R.id.content);
        module = new FloatButtonModule(new UZWebView(activity));
    }

    private UZModuleContext call(String params) throws Exception {
        // Each call gets a new context. Calls that answer once therefore add exactly one entry,
        // while listener contexts may add more.
        return new UZModuleContext(new JSONObject(params), result -> answers.add(result.toString()));
    }

    private void open(String params) throws Exception {
        module.jsmethod_open(call(params));
        // Running the main looper lets the work that open posts finish before the test looks at
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageViewPlus button() {
        return activity.findViewById(R.id.iv_floatbtn);
    }

    private String picture(int color) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(color));
        }
        return file.getPath();
    }

    private static byte[] png(int color) {
        // The colour is solid over 8 by 8 pixels, so the centre pixel alone identifies the
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int centre(Drawable drawable) {
        // The cast assumes a BitmapDrawable; awaitPicture checks for one before calling this.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int iconColor() {
        // The fallback icon is recognised by the colour at its centre, not by drawable identity.
        return centre(activity.getDrawable(R.drawable.float_btn_icon));
    }

    /** Pictures load on a worker thread and are shown on the main looper. */
    private void awaitPicture(int color) throws Exception {
        // Each pass runs the main looper so a loaded picture can be shown, then sleeps 10 ms.
        // After 5 seconds without a match, the test fails.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = button().getDrawable();
            if (drawable instanceof BitmapDrawable && centre(drawable) == color) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("picture " + Integer.toHexString(color) + " not shown");
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        button().dispatchTouchEvent(event);
        event.recycle();
    }

    private FrameLayout.LayoutParams place() {
        // The position lives in the container's FrameLayout margins, and its size in the width and
        // height.
        return (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
    }

    @Test
    public void openShowsTheButtonAtItsRectAndReopeningReplacesIt() throws Exception {
        open("{x: 10, y: 20, w: 50, h: 60}");
        // Dragging is turned off between the two opens, to check that the second open turns it
        // back on.
        module.jsmethod_setIsMove(call("{isMove: false}"));
        open("{x: 30, y: 40, w: 50, h: 60}");

        // Only one child remains, so the second open replaced the first button rather than adding
        // another.
        assertEquals(1, content.getChildCount());
        FrameLayout.LayoutParams params = place();
        assertEquals(30, params.leftMargin);
        assertEquals(40, params.topMargin);
        assertEquals(50, params.width);
        assertEquals(60, params.height);
        assertTrue(button().getAnimation() instanceof ScaleAnimation);
        // Reopening turned dragging back on.
        module.jsmethod_setCoordinateListener(call("{}"));
        // A move of 100 px on both axes is well past the slop, so exactly one coordinate answer
        // shows that dragging is on.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_MOVE, 105, 105);
        assertEquals(1, answers.size());
    }

    @Test
    public void picturesComeFromFilesAndHttpAndFallBackToTheIcon() throws Exception {
        open("{w: 50, h: 50, btnPic: '" + picture(Color.RED) + "'}");
        awaitPicture(Color.RED);

        // Port 0 picks a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] green = png(Color.GREEN);
        server.createContext("/green.png", exchange -> {
            exchange.sendResponseHeaders(200, green.length);
            exchange.getResponseBody().write(green);
            exchange.close();
        });
        server.start();
        try {
            open("{w: 50, h: 50, btnPic: 'http://127.0.0.1:" + server.getAddress().getPort() + "/green.png'}");
            awaitPicture(Color.GREEN);
            // No context is registered for /none.png, so the server answers 404, and the icon is
            // expected instead.
            open("{w: 50, h: 50, btnPic: 'http://127.0.0.1:" + server.getAddress().getPort() + "/none.png'}");
            awaitPicture(iconColor());
        } finally {
            server.stop(0);
        }
        // An empty path and a file that does not exist both fall back to the icon.
        open("{w: 50, h: 50, btnPic: ''}");
        awaitPicture(iconColor());
        open("{w: 50, h: 50, btnPic: '" + folder.getRoot() + "/missing.png'}");
        awaitPicture(iconColor());
    }

    @Test
    public void eachTapCallsTheClickListenerBack() throws Exception {
        open("{w: 50, h: 50}");
        module.jsmethod_setClickListener(call("{}"));
        // Two tap gestures in a row each call the same click context back with {status: true}.
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, 5, 5);
            touch(MotionEvent.ACTION_UP, 5, 5);
        }
        assertEquals(List.of("{\"status\":true}", "{\"status\":true}"), answers);
    }

    @Test
    public void dragMovesTheButtonInsideTheScreenUntilMovingIsOff() throws Exception {
        // Immersive mode is on, so no status bar height is taken off. A grab at (5, 5) and a move
        // to (100, 120) land the margins at (95, 115).
        open("{w: 50, h: 50, inImmerseState: true}");
        module.jsmethod_setCoordinateListener(call("{}"));
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_MOVE, 100, 120);
        assertEquals(95, place().leftMargin);
        assertEquals(115, place().topMargin);

        // A move far off screen is clamped so the 50 px button stays fully visible, at the screen
        // size minus 50 on each axis.
        touch(MotionEvent.ACTION_MOVE, 5000, 5000);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels - 50, place().leftMargin);
        assertEquals(metrics.heightPixels - 50, place().topMargin);
        assertEquals(List.of("{\"x\":95,\"y\":115}",
                "{\"x\":" + (metrics.widthPixels - 50) + ",\"y\":" + (metrics.heightPixels - 50) + "}"), answers);

        // Once moving is off, a further move sends no answer and leaves the margins where they
        // were.
        module.jsmethod_setIsMove(call("{isMove: false}"));
        touch(MotionEvent.ACTION_MOVE, 100, 120);
        assertEquals(2, answers.size());
        assertEquals(metrics.widthPixels - 50, place().leftMargin);
    }

    @Test
    public void dragOutsideImmersiveModeTakesTheStatusBarOff() throws Exception {
        open("{w: 50, h: 50}");
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_MOVE, 100, 120);
        // Outside immersive mode, the top margin expected is 115 minus the status bar height.
        assertEquals(115 - FloatService.getStatusHeight(activity), place().topMargin);
    }

    @Test
    public void closeShrinksThenRemovesTheButton() throws Exception {
        // A close before any open answers false.
        module.jsmethod_close(call("{}"));
        open("{w: 50, h: 50}");
        module.jsmethod_close(call("{}"));
        assertTrue(button().getAnimation() instanceof ScaleAnimation);
        // One second on the looper lets the shrink animation end, after which the container is
        // expected to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, content.getChildCount());
        module.jsmethod_close(call("{}"));
        assertEquals(List.of("{\"status\":false}", "{\"status\":true}", "{\"status\":false}"), answers);
    }

    @Test
    public void updateShowsTheNewPictureOrTheIcon() throws Exception {
        // An update before any open answers false. After an open, an update answers true even for
        // a missing file, which shows the icon.
        module.jsmethod_update(call("{btnPic: ''}"));
        open("{w: 50, h: 50}");
        module.jsmethod_update(call("{btnPic: '" + picture(Color.RED) + "'}"));
        awaitPicture(Color.RED);
        module.jsmethod_update(call("{btnPic: '" + folder.getRoot() + "/missing.png'}"));
        awaitPicture(iconColor());
        assertEquals(List.of("{\"status\":false}", "{\"status\":true}", "{\"status\":true}"), answers);
    }

    @Test
    public void hideAndShowKeepThePlace() throws Exception {
        // Hiding and showing before any open both answer false.
        module.jsmethod_hide(call("{}"));
        module.jsmethod_show(call("{}"));
        open("{x: 30, y: 40, w: 50, h: 50}");
        module.jsmethod_hide(call("{}"));
        // Hiding sets the container to GONE, and showing restores it with its left margin
        // unchanged.
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
        module.jsmethod_show(call("{}"));
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
        assertEquals(30, place().leftMargin);
        assertEquals(List.of("{\"status\":false}", "{\"status\":false}", "{\"status\":true}", "{\"status\":true}"), answers);
    }

    @Test
    public void startAnimationTurnsTheButtonUntilStopped() throws Exception {
        // Starting and stopping the animation before any open both answer false.
        module.jsmethod_startAnimation(call("{}"));
        module.jsmethod_stopAnimation(call("{}"));
        open("{w: 50, h: 50}");
        module.jsmethod_startAnimation(call("{}"));
        Animation animation = button().getAnimation();
        assertTrue(animation instanceof RotateAnimation);
        // The rotation is expected to repeat without end until stopAnimation clears the button's
        // animation.
        assertEquals(Animation.INFINITE, animation.getRepeatCount());
        module.jsmethod_stopAnimation(call("{}"));
        assertNull(button().getAnimation());
        assertEquals(List.of("{\"status\":false}", "{\"status\":false}", "{\"status\":true}", "{\"status\":true}"), answers);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoundButtonHasALineInLineColor() throws Exception {
        String blue = picture(Color.BLUE);
        int[] edges = new int[2];
        // The second colour cannot be parsed and is expected to give a transparent line.
        String[] lineColors = {"#ff0000", "no colour"};
        for (int i = 0; i < 2; i++) {
            open("{w: 50, h: 50, isRound: true, lineColor: '" + lineColors[i] + "', btnPic: '" + blue + "'}");
            awaitPicture(Color.BLUE);
            // Waiting one second lets the open's scale animation finish, so the draw shows the
            // button at full size.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Bitmap drawn = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            button().draw(new Canvas(drawn));
            // The centre lies inside the clip circle, so it shows the blue picture.
            assertEquals(Color.BLUE, drawn.getPixel(25, 25));
            // This pixel is about 24 px from the centre. At density 1 that falls inside the ring,
            // which spans 23 to 25 px.
            edges[i] = drawn.getPixel(25, 1);
        }
        assertEquals(Color.RED, edges[0]);
        assertEquals(Color.TRANSPARENT, edges[1]);
    }
}
