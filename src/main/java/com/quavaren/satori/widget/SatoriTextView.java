/*
 * Uses the Catamaran typeface by supplying regular and bold font asset paths to CustomFontEditText
 * through the two path hooks. Its constructors pass straight through, so it can be built in code
 * or inflated from XML.
 */
package com.quavaren.satori.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quavaren.font.CustomFontEditText;

public class SatoriTextView extends CustomFontEditText {
    public SatoriTextView(Context context) {
        super(context);
    }

    public SatoriTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SatoriTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getBoldFontPathName() {
        return "fonts/Catamaran-Bold.ttf";
    }

    @Override
    protected String getFontPathName() {
        return "fonts/Catamaran-Regular.ttf";
    }

}
