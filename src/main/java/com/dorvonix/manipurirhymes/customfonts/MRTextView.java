/*
 * Text view that applies a custom typeface from the fonts assets folder when built from XML
 * attributes. The first MRTextView styleable attribute picks the file, and KGCorneroftheSky.ttf is
 * the default.
 */
package com.dorvonix.manipurirhymes.customfonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvonix.manipurirhymes.R;

public class MRTextView extends TextView {

    /**
     * Used both when the attribute is missing and as the second load attempt.
     */
    public static final String DEFAULT_FONT = "KGCorneroftheSky.ttf";

    public MRTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public MRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MRTextView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MRTextView);
            String fontName = typedArray.getString(0);

            if (fontName == null)
                fontName = DEFAULT_FONT;

            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);

            if (myTypeface == null)
                myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + DEFAULT_FONT);

            setTypeface(myTypeface);
            // Recycling returns the TypedArray to a shared pool, so it has to come after every
            // read from it.
            typedArray.recycle();
        }
    }
}
