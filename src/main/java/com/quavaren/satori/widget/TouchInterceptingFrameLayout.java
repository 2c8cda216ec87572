/*
 * A FrameLayout that takes every touch gesture away from its children at the first event, so the
 * gesture goes to its inherited onTouchEvent instead. Unless the layout is clickable or has a
 * touch listener, that leaves the down event unhandled, and the parent carries on dispatching as
 * if this layout were not there.
 */
package com.quavaren.satori.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

@SuppressWarnings("unused")
public class TouchInterceptingFrameLayout extends FrameLayout {
    public TouchInterceptingFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TouchInterceptingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //Intercept every touch so child views never receive touch events.
        return true;
    }
}
