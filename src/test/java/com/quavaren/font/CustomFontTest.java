/*
 * Checks that an anonymous subclass of each CustomFont widget, overriding getFontPathName with the
 * bold font, ends up with a typeface other than a Satori widget's. Each assertion builds both
 * views on the Robolectric application and compares the Typeface objects by identity. The widget
 * kinds are crossed, so the EditText is matched against a Button, the TextView against an
 * EditText, and so on.
 */
package com.quavaren.font;

import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.content.Context;

import com.quavaren.satori.widget.SatoriButton;
import com.quavaren.satori.widget.SatoriEditText;
import com.quavaren.satori.widget.SatoriTextInputEditText;
import com.quavaren.satori.widget.SatoriTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomFontTest {
    /**
     * An asset path that every override in the test returns.
     */
    private static final String BOLD = "fonts/Catamaran-Bold.ttf";

    @Test
    public void aSubclassWithAnotherFontShowsItsOwn() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotSame(new SatoriEditText(context).getTypeface(), new CustomFontButton(context) {
            @Override protected String getFontPathName() { return BOLD; } }.getTypeface());
        assertNotSame(new SatoriTextView(context).getTypeface(), new CustomFontEditText(context) {
            @Override protected String getFontPathName() { return BOLD; } }.getTypeface());
        assertNotSame(new SatoriButton(context).getTypeface(), new CustomFontTextView(context) {
            @Override protected String getFontPathName() { return BOLD; } }.getTypeface());
        assertNotSame(new SatoriTextInputEditText(context).getTypeface(), new CustomFontTextInputLayout(context) {
            @Override protected String getFontPathName() { return BOLD; } }.getTypeface());
    }
}
