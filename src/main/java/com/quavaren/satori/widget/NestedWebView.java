/*
 * A WebView that takes part in nested scrolling as a child. Its NestedScrollingChild methods
 * forward to one NestedScrollingChildHelper. onTouchEvent starts a vertical nested scroll on touch
 * down, offers each move to the parent before and after the WebView scrolls, and stops on any
 * other action. Shifts of this view caused by the parent are accumulated and added back to the
 * events the WebView sees.
 */
package com.quavaren.satori.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

@SuppressWarnings("SpellCheckingInspection")
public class NestedWebView extends WebView implements NestedScrollingChild {
    /**
     * Y of the previous event, corrected by how far the parent has moved the view since then.
     */
    private int lastMotionY;
    /**
     * Total vertical shift applied by the parent during the current gesture; reset on each touch
     * down.
     */
    private int scrollOffsetY;
    /**
     * Reused out-arrays for the helper calls; index 1 holds the vertical value.
     */
    private final int[] nestedOffset = new int[2];
    private final int[] nestedConsumed = new int[2];
    private NestedScrollingChildHelper nestedHelper;
    /**
     * Only the first touch down in this view's lifetime gets the five-pixel bias below.
     */
    private boolean firstTouch = true;

    public NestedWebView(Context context) {
        super(context);
        init();
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NestedWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init(){
        // Must exist before setNestedScrollingEnabled runs, because that call forwards to it.
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    protected void onDetachedFromWindow() {
        nestedHelper.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onStopNestedScroll(View child) {
        nestedHelper.onStopNestedScroll(child);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // A copy, so the offsets applied below never alter the caller's event; it is recycled at
        // the end.
        final MotionEvent trackedEvent = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(trackedEvent);
        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffsetY = 0;
        }
        // Read before the offset is applied, so deltas are measured from the raw touch position.
        int eventY = (int) trackedEvent.getY();
        trackedEvent.offsetLocation(0, scrollOffsetY);
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up. Example: last 200 and now 180 give 20; if the
                // parent takes 8 and shifts the view by -8, 12 remain and lastMotionY becomes 188.
                int deltaY = lastMotionY - eventY;
                // The parent gets first chance to consume. Its movement of this view is taken out
                // of lastMotionY so the next delta is not inflated, and out of the event the
                // WebView gets.
                if (dispatchNestedPreScroll(0, deltaY, nestedConsumed, nestedOffset)) {
                    deltaY -= nestedConsumed[1];
                    lastMotionY = eventY - nestedOffset[1];
                    trackedEvent.offsetLocation(0, -nestedOffset[1]);
                    scrollOffsetY += nestedOffset[1];
                }
                result = super.onTouchEvent(trackedEvent);
                // Offers the rest of the move to the parent after the WebView has scrolled, and
                // folds any further shift into the same offsets.
                if (dispatchNestedScroll(0, nestedOffset[1], 0, deltaY, nestedOffset)) {
                    trackedEvent.offsetLocation(0, nestedOffset[1]);
                    scrollOffsetY += nestedOffset[1];
                    lastMotionY -= nestedOffset[1];
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                result = super.onTouchEvent(trackedEvent);
                if (firstTouch) {
                    // Starts 5 pixels above the touch, so a first move to the same spot gives a
                    // delta of -5.
                    lastMotionY = eventY - 5;
                    firstTouch = false;
                } else {
                    lastMotionY = eventY;
                }
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            }
            default: {
                // Up, cancel and every other action that is not down or move end the nested
                // scroll.
                result = super.onTouchEvent(trackedEvent);
                stopNestedScroll();
                break;
            }
        }
        trackedEvent.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }
}
