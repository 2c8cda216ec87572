/*
 * Base for an AppCompatEditText whose text uses fonts loaded from assets, with the asset paths
 * given by subclasses. The normal path is required; a null bold, italic or bold-italic path makes
 * that style reuse the normal typeface. The constructors and the two-argument setTypeface override
 * all run applyStyle. It reads the current style, loads the matching asset into a per-subclass
 * cache the first time it is needed, and applies it.
 */
package com.quavaren.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public abstract class CustomFontButton extends AppCompatEditText {

    /**
     * Indexed by the Typeface style constants NORMAL, BOLD, ITALIC and BOLD_ITALIC (0 to 3). There
     * is one array for each subclass, as each gives its own font paths, so the first instance of a
     * subclass to load a style fixes that typeface for every instance of that subclass.
     */
    private static final Map<Class<?>, Typeface[]> typefacesByClass = new HashMap<>();
    /** This subclass's array. No initializer: the super constructor may already have set it in applyStyle. */
    private Typeface[] typefaces;

    public CustomFontButton(Context context) {
        super(context);
        // Applies the asset font once the superclass constructor has finished; the other two
        // constructors do the same.
        applyStyle();
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    /**
     * For example, when the current typeface reports BOLD (1), slot 1 is filled once from
     * getBoldFontPathName(), or with the normal typeface if that returns null, and that typeface
     * is set with style BOLD.
     */
    private void applyStyle() {
        // The layout editor preview stops here, so no asset is read and the default typeface
        // stays.
        if (isInEditMode()) {
            return;
        }
        // Looked up once per instance; every instance of the same concrete class gets the same
        // array from the map, so a font one instance loads is reused by the rest.
        if (typefaces == null) {
            typefaces = typefacesByClass.get(getClass());
            if (typefaces == null) {
                typefaces = new Typeface[4];
                typefacesByClass.put(getClass(), typefaces);
            }
        }
        Typeface tf = getTypeface();
        // A view with no typeface yet is treated as NORMAL.
        final int style = tf == null ? Typeface.NORMAL : tf.getStyle();
        switch (style) {
            case Typeface.BOLD:
                if (typefaces[Typeface.BOLD] == null) {
                    final String boldFontPathName = getBoldFontPathName();
                    // Storing the normal typeface in the bold slot means later bold requests skip
                    // both the path call and any asset load.
                    typefaces[Typeface.BOLD] = boldFontPathName != null
                            ? Typeface.createFromAsset(getContext().getAssets(), boldFontPathName)
                            : getNormalTypeface();
                }
                // Calls super, not this: the override would call applyStyle again and recurse
                // without end.
                super.setTypeface(typefaces[Typeface.BOLD], Typeface.BOLD);
                break;
            case Typeface.ITALIC:
                if (typefaces[Typeface.ITALIC] == null) {
                    final String italicFontPathName = getItalicFontPathName();
                    typefaces[Typeface.ITALIC] = italicFontPathName != null
                            ? Typeface.createFromAsset(getContext().getAssets(), italicFontPathName)
                            : getNormalTypeface();
                }
                super.setTypeface(typefaces[Typeface.ITALIC], Typeface.ITALIC);
                break;
            case Typeface.BOLD_ITALIC:
                if (typefaces[Typeface.BOLD_ITALIC] == null) {
                    final String boldItalicFontPathName = getBoldItalicFontPathName();
                    typefaces[Typeface.BOLD_ITALIC] = boldItalicFontPathName != null
                            ? Typeface.createFromAsset(getContext().getAssets(), boldItalicFontPathName)
                            : getNormalTypeface();
                }
                super.setTypeface(typefaces[Typeface.BOLD_ITALIC], Typeface.BOLD_ITALIC);
                break;
            case Typeface.NORMAL:
            // NORMAL and any other style value get the normal typeface, with that style value
            // passed on unchanged.
            default:
                super.setTypeface(getNormalTypeface(), style);
                break;
        }
    }

    /**
     * Loads the required normal font on first use into slot 0; every other style falls back to it
     * when its path is null.
     */
    private Typeface getNormalTypeface() {
        if (typefaces[Typeface.NORMAL] == null) {
            typefaces[Typeface.NORMAL] = Typeface.createFromAsset(getContext().getAssets(), getFontPathName());
        }
        return typefaces[Typeface.NORMAL];
    }

    protected abstract String getFontPathName();

    /**
     * Returning null, the default here and in the italic and bold-italic getters, makes that style
     * reuse the normal typeface.
     */
    protected String getBoldFontPathName() {
        return null;
    }

    protected String getItalicFontPathName() {
        return null;
    }

    protected String getBoldItalicFontPathName() {
        return null;
    }

    /**
     * After the superclass applies the typeface and style, applyStyle swaps in the cached asset
     * font for the style that results.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
        applyStyle();
    }
}
