/*
 * Inflates the phone layout and reads two styled attributes: the hint and whether the underline is
 * shown. It recolours the underline as focus changes and passes taps on the dialing code to the
 * country listener through ClickListenerBase.onSingleClick. The code is kept only as the text of
 * ccView and read back from there.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import common.ClickListenerBase;

/** Phone number field with the dialing code in front; tapping the code opens the country picker. */
public class PhoneInput extends FrameLayout {
    public EditText edit;
    public TextView ccView;
    public String countryName;
    public CountryClickListener countryClickListener;

    public PhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xn_phone_input, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String hint = a.getString(R.styleable.InputView_hint_resource);
        boolean showLine = a.getBoolean(R.styleable.InputView_show_line, true);
        // The TypedArray is recycled as soon as both values are read; it must not be used after
        // this.
        a.recycle();
        edit = findViewById(R.id.phoneEdit);
        ccView = findViewById(R.id.cc);
        // show_line defaults to true; false makes the line INVISIBLE, so it still takes its space.
        findViewById(R.id.line).setVisibility(showLine ? VISIBLE : INVISIBLE);
        // An absent or empty hint keeps the hint set in the layout.
        if (hint != null && !hint.isEmpty()) {
            edit.setHint(hint);
        }
        // Focus gained colours the line xn_line_s; focus lost sets it back to xn_line.
        edit.setOnFocusChangeListener((v, hasFocus) -> findViewById(R.id.line).setBackgroundColor(
                getResources().getColor(hasFocus ? R.color.xn_line_s : R.color.xn_line, null)));
        ccView.setOnClickListener(new ClickListenerBase() {
            @Override
            public void onSingleClick(View v) {
                if (countryClickListener != null) {
                    countryClickListener.onCountryClick();
                }
            }
        });
    }

    /** Opens the country picker. */
    public interface CountryClickListener {
        void onCountryClick();
    }

    public void setInputListener(CountryClickListener listener) {
        this.countryClickListener = listener;
    }

    /** Shows the dialing code ("+234"). */
    public void setCc(String cc) {
        ccView.setText(cc);
    }

    /** The dialing code shown, without "+". */
    public String getCountryCode() {
        String cc = ccView.getText().toString();
        // "+234" gives "234"; text without a leading "+" comes back as is, and an empty view gives
        // "".
        return cc.startsWith("+") ? cc.substring(1) : cc;
    }

    public EditText getEdit() {
        return edit;
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setText(String v) {
        edit.setText(v);
        Editable text = edit.getText();
        // Moves the cursor to the end of the new text, so "8012" leaves it at position 4.
        edit.setSelection(text.length());
    }
}
