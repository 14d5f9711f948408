/*
 * Text input view that draws its text with a typeface loaded from the app's assets. A Fonts value
 * selects a string resource holding the asset file name, and loadFont builds the Typeface from
 * assets/fonts/, applies it and caches it in tf for later style changes. The choice can come from
 * the XML fontName attribute at inflation, from an enum, or from a name string.
 */
package com.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.base.R;

@SuppressLint("AppCompatCustomView")
public class EditTextFonts extends EditText {

    /**
     * Last typeface built by loadFont. It stays null until a font is loaded, which for the
     * one-argument constructor means until setFonts is called.
     */
    private Typeface tf;

    /**
     * The initializer only stores the choice; loading happens in initView or setFonts.
     */
    private Fonts fonts = Fonts.SanFrancisco_Medium;

    /**
     * Skips initView, so no asset typeface is applied until setFonts is called.
     */
    public EditTextFonts(Context context) {
        super(context);
    }

    public EditTextFonts(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EditTextFonts(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The TypedArray is recycled right after its integer is read and before loadFont runs, so
        // it goes back to the pool even if loading the font later fails.
        TypedArray atts = context.obtainStyledAttributes(attrs, R.styleable.TextViewFonts);

        int fontType = atts.getInteger(R.styleable.TextViewFonts_fontName, 0);
        atts.recycle();

        // Attribute values 1 to 10 map to the constants in declaration order, so for example
        // fontName 4 selects the fourth constant. 0 (attribute absent) or any other value falls
        // back to the first constant. The mapping is written out explicitly, so reordering the
        // enum leaves the XML values unchanged.
        switch (fontType) {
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
     * Matches the exact, case-sensitive constant names, and unknown names fall back to the first
     * constant. A null argument throws NullPointerException from the string switch.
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

    private void loadFont() {
        int fontFile;
        // Each constant maps to a string resource whose value is the asset file name; the default
        // branch runs only for a constant that has no case here.
        switch (fonts) {
            case SanFrancisco_Medium:
                fontFile = R.string.SanFrancisco_Medium;
                break;
            case SanFrancisco_Regular:
                fontFile = R.string.SanFrancisco_Regular;
                break;
            case SanFrancisco_Semibold:
                fontFile = R.string.SanFrancisco_Semibold;
                break;
            case Lato_Bold:
                fontFile = R.string.Lato_Bold;
                break;
            case Lato_Regular:
                fontFile = R.string.Lato_Regular;
                break;
            case Lato_Semibold:
                fontFile = R.string.Lato_Semibold;
                break;
            case HelveticaNeue_Light:
                fontFile = R.string.HelveticaNeue_Light;
                break;
            case HelveticaNeueLTStd_Lt:
                fontFile = R.string.HelveticaNeueLTStd_Lt;
                break;
            case HelveticaNeueLTStd_Roman:
                fontFile = R.string.HelveticaNeueLTStd_Roman;
                break;
            case Helveticaneue:
                fontFile = R.string.Helveticaneue;
                break;
            default:
                fontFile = R.string.SanFrancisco_Medium;
                break;
        }
        String fontName = getResources().getString(fontFile);
        // The path is fonts/ plus the resource value, so a resource holding a.ttf loads
        // assets/fonts/a.ttf. A new Typeface is created from assets on every call.
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
        setTypeface(tf);

    }

    /**
     * Applies a style such as Typeface.BOLD to the cached typeface; if tf is still null, TextView
     * uses the default typeface for that style.
     */
    public void setTextStyle(int type) {
        setTypeface(tf, type);
    }

    /**
     * The constant names double as the strings accepted by setFonts(String), so renaming a
     * constant also requires updating that switch.
     */
    public enum Fonts {
        SanFrancisco_Medium,
        SanFrancisco_Regular,
        SanFrancisco_Semibold,
        Lato_Bold,
        Lato_Regular,
        Lato_Semibold,
        HelveticaNeue_Light,
        HelveticaNeueLTStd_Lt,
        HelveticaNeueLTStd_Roman,
        Helveticaneue
    }
}
