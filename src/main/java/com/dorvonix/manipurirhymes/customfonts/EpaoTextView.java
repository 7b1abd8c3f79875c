/*
 * Text view for XML layouts that reads a font file name from index 0 of the MRTextView styleable
 * and applies the matching typeface from the fonts asset folder. It falls back to EPAOMAYEK.TTF
 * when no name is given.
 */
package com.dorvonix.manipurirhymes.customfonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvonix.manipurirhymes.R;

public class EpaoTextView extends TextView {

    public static final String DEFAULT_FONT = "EPAOMAYEK.TTF";

    public EpaoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public EpaoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EpaoTextView(Context context) {
        super(context);
        // Passing null makes init skip all font work, so the default typeface stays.
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MRTextView);
            // For example, a value of Sample.ttf becomes the asset path fonts/Sample.ttf, and a
            // missing attribute gives fonts/EPAOMAYEK.TTF.
            String fontName = typedArray.getString(0);

            if (fontName == null)
                fontName = DEFAULT_FONT;

            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);

            if (myTypeface == null)
                myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + DEFAULT_FONT);

            setTypeface(myTypeface);
            typedArray.recycle();
        }
    }
}
