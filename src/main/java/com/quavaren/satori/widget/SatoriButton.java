/*
 * Text view using the Catamaran typeface: it supplies regular and bold font asset paths to
 * CustomFontTextView through the two path hooks. Its constructors pass straight through, so it can
 * be built in code or inflated from XML.
 */
package com.quavaren.satori.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quavaren.font.CustomFontTextView;

public class SatoriButton extends CustomFontTextView {
    public SatoriButton(Context context) {
        super(context);
    }

    public SatoriButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SatoriButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
