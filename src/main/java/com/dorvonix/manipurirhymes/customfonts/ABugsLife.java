/*
 * Text view that, when inflated from XML, loads its typeface from the app's fonts asset folder.
 * The font file is named by the first attribute of the MRTextView styleable, or COOPBL.TTF when
 * that attribute is absent.
 */
package com.dorvonix.manipurirhymes.customfonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvonix.manipurirhymes.R;

public class ABugsLife extends TextView {

    public static final String DEFAULT_FONT = "COOPBL.TTF";

    public ABugsLife(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ABugsLife(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ABugsLife(Context context) {
        super(context);
        init(null);
    }

    /**
     * Only acts when attributes are given, so a view built in code with just a Context keeps the
     * standard typeface. The TypedArray is recycled once the name has been read.
     */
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
            typedArray.recycle();
        }
    }
}
