/*
 * Turns HTML strings into styled text with image spans removed and outer whitespace trimmed.
 */
package com.quavaren.satori.html;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

public final class HtmlUtils {

    public static Spannable stripImages(Spanned html) {
        SpannableStringBuilder buffer = new SpannableStringBuilder(html);
        ImageSpan[] images = html.getSpans(0, html.length(), ImageSpan.class);
        for (int i = images.length - 1; i >= 0; --i) {
            // Span offsets are read from the original html, while the deletions are made in the
            // copy.
            buffer.delete(html.getSpanStart(images[i]), html.getSpanEnd(images[i]));
        }
        return buffer;
    }

    public static Spanned fromHtmlTrimmed(String html) {
        if (html == null) {
            return null;
        }

        Spanned text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The older overload is used below N, where the mode constant does not exist.
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(html);
        }

        text = stripImages(text);

        int length = text.length();
        int start = -1;
        // Trace for "  ab ": start stops at 2 and length stops at 3, so subSequence(2, 4) gives
        // "ab". An all-whitespace or empty input ends with start equal to length + 1, which gives
        // an empty result.
        while (++start < length && Character.isWhitespace(text.charAt(start))) {
        }
        while (--length >= start && Character.isWhitespace(text.charAt(length))) {
        }
        return (Spanned)text.subSequence(start, length + 1);
    }

    public static Spanned fromHtmlWithBreaks(String html) {
        // Each <br>, <br/> or <br /> tag and a directly following optional CR and LF become one
        // space, so "a<br/>\nb" yields "a b".
        return html == null ? null : fromHtmlTrimmed(html.replaceAll("<br ?/?>\\r?\\n?", " "));
    }
}
