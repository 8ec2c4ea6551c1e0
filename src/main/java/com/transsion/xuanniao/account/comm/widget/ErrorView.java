/*
 * A text view whose colour is set to red when it is built; setErrorText only changes the text and
 * leaves visibility to the caller.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The red error line under an input. */
public class ErrorView extends AppCompatTextView {
    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.RED);
    }

    public void setErrorText(String text) {
        setText(text);
    }
}
