/*
 * Shows one draggable image button over an Activity's content view and reports taps and moves back
 * through stored module contexts. initFloatView must run first: it inflates the layout, adds it to
 * android.R.id.content at the configured dip position and size, and wires tap and move listeners
 * on the image view. Until then the removal, update, pause, resume and animation methods return
 * false. Pictures are loaded off the main thread by loadImageView and handed to a listener on the
 * UI thread, with a bundled icon as fallback. State lives in the one shared instance from obtain,
 * so a second initFloatView replaces the previous button rather than adding another.
 */
package com.dorrobex.floatbutton.zhaofei;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.request.APICloudHttpClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class FloatService {
    private Activity mActivity;
    private ViewGroup contentView;
    private LinearLayout mFloatLayout;
    private int mLineColor;
    private ImageViewPlus imageView;
    private FrameLayout.LayoutParams params;
    /**
     * Gate read by the move listener; initFloatView resets it to true, and setIsMove can freeze
     * dragging without removing the button.
     */
    private boolean isMove;
    /**
     * Set by the host; tap and move events are dropped while the matching context is null.
     */
    private UZModuleContext clickListenerContext, coordinateListenerContext;
    private static FloatService floatManager;

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object, so
     * its fields carry over between inits.
     */
    public static FloatService obtain() {
        if (floatManager == null) {
            floatManager = new FloatService();
        }
        return floatManager;
    }

    public void initFloatView(Activity activity, final FloatConfig config) {
        APICloudHttpClient.createInstance(activity);
        // Detaches the button from a previous init so re-initialising replaces it instead of
        // stacking a second one; contentView is null on first use and after removeFloatView
        // finishes.
        if (contentView != null) {
            contentView.removeView(mFloatLayout);
        }
        mFloatLayout = null;
        isMove = true;
        this.mActivity = activity;
        // An empty or unparsable colour falls back to Color.TRANSPARENT.
        if (!TextUtils.isEmpty(config.getLineColor())) {
            try {
                mLineColor = Color.parseColor(config.getLineColor());
            } catch (Exception e) {
                mLineColor = Color.TRANSPARENT;
            }
        } else {
            mLineColor = Color.TRANSPARENT;
        }

        mFloatLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.float_button_view, null);
        imageView = mFloatLayout.findViewById(R.id.iv_floatbtn);
        // The status bar height is passed only outside immersive mode, matching the screen-height
        // adjustment in the move listener.
        if (!config.isInImmerseState()) {
            imageView.setStatusHeight(FloatService.getStatusHeight(mActivity));
        }
        imageView.setRound(config.isRound());
        // The picture arrives later on the UI thread; an empty, unreadable or undecodable pic
        // falls back to the bundled float_btn_icon.
        loadImageView(config.getBtnPic(), new OnShowImageListener() {
            @Override
            public void onDrawable(Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onError() {
                imageView.setImageResource(R.drawable.float_btn_icon);
            }
        });

        contentView = mActivity.findViewById(android.R.id.content);
        // Size and start position come in dip and are converted to pixels; the margins of a
        // FrameLayout child act as its x and y.
        params = new FrameLayout.LayoutParams(UZCoreUtil.dipToPix(config.getViewW()),
                UZCoreUtil.dipToPix(config.getViewH()));
        params.leftMargin = UZCoreUtil.dipToPix(config.getViewX());
        params.topMargin = UZCoreUtil.dipToPix(config.getViewY());
        contentView.addView(mFloatLayout, params);

        imageView.setOnTapListener(new ImageViewPlus.OnTapListener() {
            @Override
            public void onTap() {
                JSONObject object = new JSONObject();
                // Each tap sends {"status": true} to the click context, if one is set.
                setJSONObject(object, "status", true);
                if (clickListenerContext != null) {
                    clickListenerContext.success(object, false);
                }
            }
        });

        imageView.setOnMoveListener(new ImageViewPlus.OnMoveListener() {
            @Override
            public void updateViewPosition(float x, float y, float offsetX, float offsetY) {
                // While dragging is disabled the button stays put and no coordinates are reported.
                if (!isMove) {
                    return;
                }
                // The touch point minus the touch offset gives the new top-left corner in pixels;
                // negatives are clamped to 0 so the button cannot pass the left or top edge.
                int totalX = (int) (x - offsetX);
                int totalY = (int) (y - offsetY);

                if (totalX < 0) {
                    totalX = 0;
                }
                if (totalY < 0) {
                    totalY = 0;
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // With isOverAll, API 17 and later measure the full physical display including
                // system bars; otherwise only the app-usable area is used.
                if (config.isOverAll()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                    } else {
                        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    }
                } else {
                    mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                }
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;

                //由于沉浸状态栏没有高度问题
                if (!config.isInImmerseState()) {
                    screenHeight = displayMetrics.heightPixels - FloatService.getStatusHeight(mActivity);
                }

                // Keeps the right and bottom edges on screen: if dipToPix(viewW) is 120 and the
                // width is 1080, a raw totalX of 1000 gives 1120 > 1080, so totalX becomes 960.
                if (UZCoreUtil.dipToPix(config.getViewW()) + totalX > screenWidth) {
                    totalX = screenWidth - UZCoreUtil.dipToPix(config.getViewW());
                }
                if (UZCoreUtil.dipToPix(config.getViewH()) + totalY > screenHeight) {
                    totalY = screenHeight - UZCoreUtil.dipToPix(config.getViewH());
                }

                // The margins are the position, so updating them and calling updateViewLayout
                // moves the button.
                params.leftMargin = totalX;
                params.topMargin = totalY;
                contentView.updateViewLayout(mFloatLayout, params);

                JSONObject object = new JSONObject();
                // Coordinates are reported in dip, the same unit the config uses, not in the
                // pixels used for layout.
                setJSONObject(object, "x", UZCoreUtil.pixToDip(totalX));
                setJSONObject(object, "y", UZCoreUtil.pixToDip(totalY));
                if (coordinateListenerContext != null) {
                    coordinateListenerContext.success(object, false);
                }
            }
        });

        // fillAfter keeps the enlarge animation's final state after it ends.
        Animation imgAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.image_enlarge);
        imgAnimation.setFillAfter(true);
        imageView.startAnimation(imgAnimation);
    }

    /**
     * Returns true as soon as the shrink starts; the view is detached only when it ends, so until
     * then updateFloatView and onPause still find it.
     */
    public boolean removeFloatView() {
        if (contentView == null) {
            return false;
        }

        // Stops any running enlarge or rotation so the shrink replaces it.
        imageView.clearAnimation();
        Animation shrinkAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.image_small);
        shrinkAnimation.setFillAfter(true);
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mFloatLayout != null) {
                    contentView.removeView(mFloatLayout);
                }
                // Clearing both fields makes later update, pause, resume and remove calls return
                // false; imageView is kept, so startAnimation and stopAnimation still return true.
                mFloatLayout = null;
                contentView = null;
            }
        });

        imageView.startAnimation(shrinkAnimation);
        return true;
    }

    /**
     * Swaps the picture on the existing button using the same loader and fallback as
     * initFloatView; returns false before init or once removal has finished.
     */
    public boolean updateFloatView(String pic) {
        if (contentView == null) {
            return false;
        }

        loadImageView(pic, new OnShowImageListener() {
            @Override
            public void onDrawable(Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onError() {
                imageView.setImageResource(R.drawable.float_btn_icon);
            }
        });
        return true;
    }

    public void setClickListenerContext(UZModuleContext context) {
        this.clickListenerContext = context;
    }

    public void setCoordinateListenerContext(UZModuleContext context) {
        this.coordinateListenerContext = context;
    }

    public int getLineColor() {
        return mLineColor;
    }

    /**
     * Hides with GONE, which also frees its layout space; onResume restores VISIBLE. Both return
     * false when no button exists.
     */
    public boolean onPause() {
        if (mFloatLayout == null) {
            return false;
        }
        mFloatLayout.setVisibility(View.GONE);
        return true;
    }

    public boolean onResume() {
        if (mFloatLayout == null) {
            return false;
        }
        mFloatLayout.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Reads the platform's private status_bar_height dimen id by reflection, then resolves it to
     * pixels; any failure prints the trace and leaves -1.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(
                    clazz.getField("status_bar_height")
                            .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Loads image_animation with a linear interpolator so the motion keeps a constant rate; it
     * replaces whatever animation the view was running.
     */
    public boolean startAnimation() {
        if (imageView == null) {
            return false;
        }
        Animation animationRotate = AnimationUtils.loadAnimation(mActivity, R.anim.image_animation);
        animationRotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animationRotate);
        return true;
    }

    public boolean stopAnimation() {
        if (imageView == null) {
            return false;
        }

        imageView.clearAnimation();
        return true;
    }

    public void setIsMove(boolean isMove) {
        this.isMove = isMove;
    }

    /**
     * Callbacks from loadImageView; both are invoked on the UI thread.
     */
    public interface OnShowImageListener {
        void onDrawable(Drawable drawable);

        void onError();
    }

    /**
     * A JSONException is printed and the key is left unset, so callers never need a try block.
     */
    public void setJSONObject(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The drawable keeps reading the stream and closes it when recycled; if the decoder fails,
     * the stream is closed here.
     */
    private static GifDrawable openGif(BufferedInputStream bis) throws IOException {
        try {
            return new GifDrawable(bis);
        } catch (Exception e) {
            bis.close();
            throw e;
        }
    }

    /**
     * Picks a decoder from the path: a case-sensitive .gif suffix yields a GifDrawable, anything
     * else a Bitmap; an http prefix, which also matches https, reads from the URL, while other
     * paths go through UZUtility. Every outcome reaches the listener through runOnUiThread.
     */
    private void loadImageView(final String pic, final OnShowImageListener listener) {
        CompletableFuture<Void> future = CompletableFuture.runAsync(new Runnable() {
            @Override
            public void run() {
                // An empty or null pic skips loading and reports an error straight away.
                if (TextUtils.isEmpty(pic)) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            listener.onError();
                        }
                    });
                    return;
                }

                // The real work runs on a new thread, so the future below completes once this
                // thread starts, not when the image is ready.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (pic.endsWith(".gif")) {
                                if (pic.startsWith("http")) {
                                    URL url = new URL(pic);
                                    // The stream is handed to openGif, which closes it only when
                                    // decoding fails.
                                    BufferedInputStream bis = new BufferedInputStream(url.openStream(), 1024 * 1024);
                                    final GifDrawable gifDrawable = openGif(bis);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onDrawable(gifDrawable);
                                        }
                                    });
                                } else {
                                    BufferedInputStream bis = new BufferedInputStream(UZUtility.guessInputStream(pic), 1024 * 1024);
                                    final GifDrawable gifDrawable = openGif(bis);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onDrawable(gifDrawable);
                                        }
                                    });
                                }
                            } else {
                                if (pic.startsWith("http")) {
                                    URL url = new URL(pic);
                                    final Bitmap bitmap;
                                    // try-with-resources closes the URL stream once decoding
                                    // finishes; a null result means the data was not a decodable
                                    // image and is turned into an error.
                                    try (InputStream stream = url.openStream()) {
                                        bitmap = BitmapFactory.decodeStream(stream);
                                    }
                                    if (bitmap == null) {
                                        throw new IOException("undecodable picture " + pic);
                                    }

                                    final Drawable drawable = new BitmapDrawable(mActivity.getResources(), bitmap);
                                    mActivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            listener.onDrawable(drawable);
                                        }
                                    });
                                } else {
                                    // A local path that yields no bitmap is turned into an error
                                    // the same way as a remote one.
                                    final Bitmap bitmap = UZUtility.getLocalImage(pic);
                                    if (bitmap == null) {
                                        throw new IOException("undecodable picture " + pic);
                                    }
                                    final Drawable drawable = new BitmapDrawable(mActivity.getResources(), bitmap);
                                    mActivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            listener.onDrawable(drawable);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in any branch, including a failed network read or a null
                            // bitmap, ends in onError on the UI thread.
                            mActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    listener.onError();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        try {
            // Blocks the caller only until the outer task has launched the worker thread;
            // exceptions from that task are ignored.
            future.get();
        } catch (ExecutionException | InterruptedException e) {
        }
    }
}
