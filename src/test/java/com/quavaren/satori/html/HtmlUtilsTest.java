/*
 * Runs under a plain Application to test HtmlUtils.fromHtmlWithBreaks. Both br forms and the CRLF
 * after one become single spaces, img tags disappear, the outer spaces are trimmed, so "
 * <p>One<br>two<img…><br />\r\nthree</p> " gives "One two three", and null comes back as null.
 */
package com.quavaren.satori.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlUtilsTest {

    @Test
    public void breaksBecomeSpacesAndImagesAreStripped() {
        assertEquals("One two three",
                HtmlUtils.fromHtmlWithBreaks(" <p>One<br>two<img src=\"x.png\"><br />\r\nthree</p> ").toString());
        assertNull(HtmlUtils.fromHtmlWithBreaks(null));
    }
}
