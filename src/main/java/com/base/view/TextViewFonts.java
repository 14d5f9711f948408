/*
 * Applies one of a fixed set of asset fonts to a TextView. When the view is built from XML,
 * initView reads an integer attribute and maps it to a Fonts value. loadFont then looks up a
 * string resource holding a file name under the fonts asset folder, builds the Typeface and
 * applies it. Both setFonts overloads take the same loadFont path at runtime. The built Typeface
 * is cached in tf so that setTextStyle can reapply it with a style.
 */
package com.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.base.R;

@SuppressLint("AppCompatCustomView")
public class TextViewFonts extends TextView {
    /**
     * Used whenever no attribute, name or enum picks another font.
     */
    private Fonts fonts = Fonts.SanFrancisco_Medium;
    /**
     * Holds the last Typeface built by loadFont. It stays null until loadFont has run once.
     */
    private Typeface tf;

    /**
     * This constructor never calls initView or loadFont, so no asset font is applied until
     * setFonts is called.
     */
    public TextViewFonts(Context context) {
        super(context);
    }

    public TextViewFonts(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public TextViewFonts(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // If the attribute is absent, getInteger returns the default 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewFonts);
        // The attribute values 1 to 10 follow the enum order: the value is the constant's ordinal
        // plus one. For example, 4 gives Lato_Bold. The values 0, 1 and anything above 10 all give
        // SanFrancisco_Medium.
        int index = typedArray.getInteger(R.styleable.TextViewFonts_fontName, 0);
        // Recycling is safe here because the integer has already been read out of the array.
        typedArray.recycle();
        switch (index) {
            case 1:
                fonts = Fonts.SanFrancisco_Medium;
                break;
            case 2:
                fonts = Fonts.SanFrancisco_Regular;
                break;
            case 3:
                fonts = Fonts.SanFrancisco_Semibold;
                break;
            case 4:
                fonts = Fonts.Lato_Bold;
                break;
            case 5:
                fonts = Fonts.Lato_Regular;
                break;
            case 6:
                fonts = Fonts.Lato_Semibold;
                break;
            case 7:
                fonts = Fonts.HelveticaNeue_Light;
                break;
            case 8:
                fonts = Fonts.HelveticaNeueLTStd_Lt;
                break;
            case 9:
                fonts = Fonts.HelveticaNeueLTStd_Roman;
                break;
            case 10:
                fonts = Fonts.Helveticaneue;
                break;
            default:
                fonts = Fonts.SanFrancisco_Medium;
                break;
        }

        loadFont();
    }

    public void setFonts(Fonts fonts) {
        this.fonts = fonts;
        loadFont();
    }

    /**
     * The string must match an enum constant name exactly, case included, or it falls back to
     * SanFrancisco_Medium. A null argument throws NullPointerException, since Java's switch on a
     * String dereferences it.
     */
    public void setFonts(String fonts) {
        Log.d("DEVLOG: ", "SetFonts: " + fonts);
        switch (fonts) {
            case "SanFrancisco_Medium":
                this.fonts = Fonts.SanFrancisco_Medium;
                break;
            case "SanFrancisco_Regular":
                this.fonts = Fonts.SanFrancisco_Regular;
                break;
            case "SanFrancisco_Semibold":
                this.fonts = Fonts.SanFrancisco_Semibold;
                break;
            case "Lato_Bold":
                this.fonts = Fonts.Lato_Bold;
                break;
            case "Lato_Regular":
                this.fonts = Fonts.Lato_Regular;
                break;
            case "Lato_Semibold":
                this.fonts = Fonts.Lato_Semibold;
                break;
            case "HelveticaNeue_Light":
                this.fonts = Fonts.HelveticaNeue_Light;
                break;
            case "HelveticaNeueLTStd_Lt":
                this.fonts = Fonts.HelveticaNeueLTStd_Lt;
                break;
            case "HelveticaNeueLTStd_Roman":
                this.fonts = Fonts.HelveticaNeueLTStd_Roman;
                break;
            case "Helveticaneue":
                this.fonts = Fonts.Helveticaneue;
                break;
            default:
                this.fonts = Fonts.SanFrancisco_Medium;
                break;
        }
        Log.d("DEVLOG: ", "SetFonts: LOAD: " + this.fonts.toString());
        loadFont();
    }

    /**
     * Each enum constant maps to a string resource of the same name, which must hold the font's
     * file name.
     */
    private void loadFont() {
        int id;
        switch (fonts) {
            case SanFrancisco_Medium:
                id = R.string.SanFrancisco_Medium;
                break;
            case SanFrancisco_Regular:
                id = R.string.SanFrancisco_Regular;
                break;
            case SanFrancisco_Semibold:
                id = R.string.SanFrancisco_Semibold;
                break;
            case Lato_Bold:
                id = R.string.Lato_Bold;
                break;
            case Lato_Regular:
                id = R.string.Lato_Regular;
                break;
            case Lato_Semibold:
                id = R.string.Lato_Semibold;
                break;
            case HelveticaNeue_Light:
                id = R.string.HelveticaNeue_Light;
                break;
            case HelveticaNeueLTStd_Lt:
                id = R.string.HelveticaNeueLTStd_Lt;
                break;
            case HelveticaNeueLTStd_Roman:
                id = R.string.HelveticaNeueLTStd_Roman;
                break;
            case Helveticaneue:
                id = R.string.Helveticaneue;
                break;
            default:
                id = R.string.SanFrancisco_Medium;
                break;
        }

        // the string resource holds the font file name inside assets/fonts
        String fontName = getResources().getString(id);
        // Builds the asset path from the resource value. For a value "x.ttf", the path is
        // "fonts/x.ttf".
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
        setTypeface(tf);
    }

    /**
     * Reuses the cached tf. If loadFont has never run, tf is null, and Android's setTypeface then
     * derives a default typeface from the style.
     */
    public void setTextStyle(int style) {
        setTypeface(tf, style);
    }

    /**
     * The constant order must stay in step with the integer attribute mapping in initView. The
     * constant names must also match the strings accepted by setFonts(String).
     */
    public enum Fonts {
        SanFrancisco_Medium, SanFrancisco_Regular, SanFrancisco_Semibold, Lato_Bold, Lato_Regular
        , Lato_Semibold, HelveticaNeue_Light, HelveticaNeueLTStd_Lt, HelveticaNeueLTStd_Roman, Helveticaneue
    }
}
