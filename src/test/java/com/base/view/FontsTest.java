/*
 * Robolectric tests with native graphics that tell font faces apart by how wide a fixed sample
 * string measures. widthIn loads a file from assets/fonts named by a string resource, and
 * assertFace requires the view's paint to measure the sample within 0.01 of that width. The tests
 * walk all ten files by fontName attribute, by enum and by name, check that unknown values fall
 * back to the first file, and check FontCache.
 */
package com.base.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.R;
import com.base.utils.FontCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * TextViewFonts and EditTextFonts take their face from assets/fonts, by attribute or by call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontsTest {
    private static final String SAMPLE = "Pattern wallpaper 0123";
    private static final int[] FILES = {R.string.SanFrancisco_Medium, R.string.SanFrancisco_Regular,
            R.string.SanFrancisco_Semibold, R.string.Lato_Bold, R.string.Lato_Regular, R.string.Lato_Semibold,
            R.string.HelveticaNeue_Light, R.string.HelveticaNeueLTStd_Lt, R.string.HelveticaNeueLTStd_Roman,
            R.string.Helveticaneue};
    private final Context context = RuntimeEnvironment.getApplication();

    /** How wide the sample is in the font file the string resource names: each file differs. */
    private float widthIn(int file, TextView view) {
        // Copies the view's paint so that size and other settings match and only the face differs.
        Paint paint = new Paint(view.getPaint());
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(file)));
        return paint.measureText(SAMPLE);
    }

    private void assertFace(int file, TextView view) {
        assertEquals(widthIn(file, view), view.getPaint().measureText(SAMPLE), 0.01);
    }

    private AttributeSet fontName(int value) {
        // fontName counts from 1, so FILES index i is attribute value i + 1.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, String.valueOf(value)).build();
    }

    @Test
    public void eachFontByAttributeAndByCall() {
        for (int i = 0; i < FILES.length; i++) {
            assertFace(FILES[i], new TextViewFonts(context, fontName(i + 1)));
            assertFace(FILES[i], new EditTextFonts(context, fontName(i + 1)));

            TextViewFonts text = new TextViewFonts(context);
            text.setFonts(TextViewFonts.Fonts.values()[i]);
            assertFace(FILES[i], text);
            // Switching to another face first shows the name call really changes it.
            text.setFonts(TextViewFonts.Fonts.SanFrancisco_Medium);
            text.setFonts(TextViewFonts.Fonts.values()[i].name());
            assertFace(FILES[i], text);

            EditTextFonts edit = new EditTextFonts(context);
            edit.setFonts(EditTextFonts.Fonts.values()[i].name());
            assertFace(FILES[i], edit);
        }
        TextView plain = new TextView(context);
        // If two files measured alike, assertFace could not tell them apart; this checks the first
        // two differ.
        assertNotEquals(widthIn(FILES[0], plain), widthIn(FILES[1], plain), 0.01);
    }

    @Test
    public void anUnknownNameOrNumberFallsBackToTheDefault() {
        TextViewFonts text = new TextViewFonts(context, fontName(4));
        // fontName(4) names Lato_Bold, yet an unknown name resets to the first file, not to the
        // attribute's face.
        text.setFonts("Comic");
        assertFace(R.string.SanFrancisco_Medium, text);
        // 11 is past the ten files, and an empty attribute set has no value; both give the first
        // file.
        assertFace(R.string.SanFrancisco_Medium, new TextViewFonts(context, fontName(11)));
        assertFace(R.string.SanFrancisco_Medium, new EditTextFonts(context, Robolectric.buildAttributeSet().build()));
        EditTextFonts edit = new EditTextFonts(context, fontName(5));
        // The lower-case name is not accepted and also gives the first file.
        edit.setFonts("lato_bold");
        assertFace(R.string.SanFrancisco_Medium, edit);
    }

    @Test
    public void fontCacheLoadsEachFaceOnceAndGivesNullForAMissingFile() {
        Typeface face = FontCache.getTypeface("fonts/" + context.getString(R.string.Lato_Bold), context);
        assertNotNull(face);
        // The second call returns the same Typeface object, taken from the cache.
        assertSame(face, FontCache.getTypeface("fonts/" + context.getString(R.string.Lato_Bold), context));
        assertNull(FontCache.getTypeface("fonts/missing.ttf", context));
    }
}
