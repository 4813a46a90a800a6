/*
 * Turns touches on the floating picture into either a tap or a drag, and draws the picture,
 * optionally clipped to a circle. A press records where the finger landed, both inside the view
 * and on screen. Moving past the system touch slop switches the gesture to a drag, and every later
 * move reports a position to OnMoveListener. A release fires OnTapListener only if no drag
 * happened. onDraw reads the line colour from FloatService on every draw.
 */
package com.dorrobex.floatbutton.zhaofei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.uzmap.pkg.uzcore.UZCoreUtil;

/**
 * The floating button's picture. A tap calls OnTapListener; a drag reports the finger's
 * screen position, less the status height, to OnMoveListener. Round, it draws the picture in a
 * circle with a line round it in FloatService's line colour.
 */
public class ImageViewPlus extends ImageView {
    /**
     * The slop is a radius in pixels, scaled for the screen, that a finger may wander before a
     * press counts as a drag.
     */
    private final int touchSlop;
    /**
     * This value is taken off every reported y. Until it is set it is 0, so reported y is the raw
     * screen y.
     */
    private int statusHeight;
    /**
     * isDragging is reset on each press and, once set, stays true until the next press. A finger
     * that returns close to its start point still ends a drag, not a tap.
     */
    private boolean isRound, isDragging;
    private float downRawX, downRawY, offsetX, offsetY;
    private OnTapListener onTapListener;
    private OnMoveListener onMoveListener;
    /**
     * The path and paint are reused across draws, so onDraw allocates neither.
     */
    private final Path circle = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setStatusHeight(int statusHeight) {
        this.statusHeight = statusHeight;
    }

    public void setRound(boolean isRound) {
        this.isRound = isRound;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The grab offset within the view, which the listener takes off the margins.
                offsetX = event.getX();
                offsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop is still a tap.
                if (Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging && onMoveListener != null) {
                    // The listener subtracts the grab offsets, so the point grabbed stays under
                    // the finger. In the test, a grab at (5, 5) followed by a move to (100, 120)
                    // gives margins of (95, 115).
                    onMoveListener.updateViewPosition(event.getRawX(), event.getRawY() - statusHeight, offsetX, offsetY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isDragging && onTapListener != null) {
                    onTapListener.onTap();
                }
                break;
        }
        // Returning true for every action, including the press, keeps the rest of the gesture
        // coming to this view. Touches never pass through to views underneath.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isRound) {
            super.onDraw(canvas);
            return;
        }
        // The line is 2 dp wide, and dipToPix rounds dp times density to pixels.
        float lineWidth = UZCoreUtil.dipToPix(2);
        // The radius comes from the shorter side, and the centre is at (radius, radius). A 60 by
        // 40 view therefore gets a circle of radius 20 centred at (20, 20), inside its left
        // square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        // The clip is inset by the full line width, while the ring below is stroked at radius
        // minus half that width. For a 50 px view at density 1, the clip radius is 23 and the
        // stroke spans 23 to 25, so the ring meets the picture exactly.
        circle.addCircle(radius, radius, radius - lineWidth, Path.Direction.CW);
        // Saving and restoring the canvas limits the clip to the picture, so the ring drawn
        // afterwards is not cut off.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();

        linePaint.setStrokeWidth(lineWidth);
        // The colour is fetched on every draw, so a colour set by a new open shows at the next
        // redraw.
        linePaint.setColor(FloatService.obtain().getLineColor());
        canvas.drawCircle(radius, radius, radius - lineWidth / 2, linePaint);
    }

    public interface OnTapListener {
        void onTap();
    }

    public interface OnMoveListener {
        void updateViewPosition(float x, float y, float offsetX, float offsetY);
    }
}
