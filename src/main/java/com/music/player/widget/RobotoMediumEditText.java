/*
 * An EditText that keeps the platform's edit text style and then switches to the medium sans-serif
 * face.
 */
package com.music.player.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText in the Roboto Medium face (the platform's sans-serif-medium family). */
public class RobotoMediumEditText extends AppCompatEditText {

    public RobotoMediumEditText(Context context) {
        this(context, null);
    }

    public RobotoMediumEditText(Context context, AttributeSet attrs) {
        // Naming the default style attribute gives the field its usual edit text look before the
        // typeface is replaced.
        super(context, attrs, android.R.attr.editTextStyle);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
