/*
 * Builds a single-field text input with a divider line, a clear button and a character counter,
 * all inflated from one layout and wired up in the constructor. Two inner listeners keep the
 * decorations in step with the field. One recolours the divider on focus changes. The other shows
 * the clear button only while there is non-blank text, and rewrites the counter after each edit.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import formatting.StringFormats;
import handlers.DeleteClickListener;

import java.util.Locale;

public class AccountIdInput extends FrameLayout {

    public View deleteButton;
    public TextView countText;
    public EditText edit;


    /**
     * Inflates the layout into this frame before any findViewById call, because every child view
     * looked up below comes from that layout.
     */
    public AccountIdInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_account_id_input, this, true);

        // Reads the optional hint and the divider visibility (shown by default) from the InputView
        // attributes. The TypedArray is recycled once both values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String hint = a.getString(R.styleable.InputView_hint_resource);
        boolean showLine = a.getBoolean(R.styleable.InputView_show_line, true);
        findViewById(R.id.line).setVisibility(showLine ? VISIBLE : INVISIBLE);
        if (hint != null && !hint.isEmpty()) {
            ((EditText) findViewById(R.id.edit)).setHint(hint);
        }
        a.recycle();

        deleteButton = findViewById(R.id.xn_delete_all);
        // The clear button gets its click handler once here. Its visibility is then managed only
        // by TextCountWatcher.
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        countText = findViewById(R.id.num);

        edit = (EditText) findViewById(R.id.edit);
        edit.setOnFocusChangeListener(new LineFocusListener());
        edit.addTextChangedListener(new TextCountWatcher());
    }

    public EditText getEdit() {
        return edit;
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setText(String v) {
        edit.setText(v);
        Editable etext = edit.getText();
        // Moves the cursor to the end of the new text, so typing continues after it rather than at
        // position 0.
        edit.setSelection(etext.length());
    }

    public final class LineFocusListener implements OnFocusChangeListener {
        @Override public final void onFocusChange(View v, boolean hasFocus) {
            findViewById(R.id.line).setBackgroundColor(
                    getResources().getColor(hasFocus ? R.color.xn_line_s : R.color.xn_line));
        }
    }

    public final class TextCountWatcher implements TextWatcher {
        @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * The button's visibility depends on the whole trimmed text, not on this edit's count. For
         * example, "  " hides the button and " a" shows it.
         */
        @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count < 0 || s.toString().trim().length() <= 0) {
                deleteButton.setVisibility(INVISIBLE);
            } else {
                deleteButton.setVisibility(VISIBLE);
            }
        }

        @Override public final void afterTextChanged(Editable s) {
            // The counter always shows the current length over a fixed 50, so "abc" displays "3 /
            // 50", formatted for the default locale.
            int total = AccountIdInput.this.getText().length();
            int left = 50;
            countText.setText(StringFormats.format(Locale.getDefault(), "%d / %d", total, left));
        }
    }
}
