/*
 * Uses the Catamaran typeface by supplying regular and bold font asset paths to
 * CustomFontTextInputLayout through the two path hooks. Its three constructors pass straight to
 * the base class, so the view can be built in code or inflated from layout XML.
 */
package com.quavaren.satori.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quavaren.font.CustomFontTextInputLayout;

@SuppressWarnings("unused")
public class SatoriTextInputEditText extends CustomFontTextInputLayout {
    public SatoriTextInputEditText(Context context) {
        super(context);
    }

    public SatoriTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SatoriTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
