/*
 * Provides a full-name field with a divider, a start icon and an end icon that can report clicks.
 * On focus changes, ContactFocusListener recolours the divider, tints the start icon, and writes
 * the focus state into the owning contact page. The end icon starts hidden but is already wired to
 * call the ClickContactListener set through setClickContact. A separate contactPicker field, when
 * set, lets pickContact open the phone-contact picker.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.transsion.xuanniao.account.R;

import app.binding.ContactPageHolder;
import common.ClickListenerBase;

public class ContactInput extends FrameLayout {

    public EditText edit;
    public ClickContactListener clickListener;
    public ContactEditFocusListener focusListener;

    public ContactInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_contact_input, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String hint = a.getString(R.styleable.InputView_hint_resource);
        boolean showLine = a.getBoolean(R.styleable.InputView_show_line, true);
        findViewById(R.id.line).setVisibility(showLine ? VISIBLE : INVISIBLE);
        // The hint goes onto fullNameEdit, the same view that is kept in edit below.
        if (hint != null && !hint.isEmpty()) {
            ((EditText) findViewById(R.id.fullNameEdit)).setHint(hint);
        }
        a.recycle();

        edit = (EditText) findViewById(R.id.fullNameEdit);

        edit.setOnFocusChangeListener(new ContactFocusListener());
        // The end icon is hidden at first but gets its click handler now, so it responds as soon
        // as another call makes it visible.
        findViewById(R.id.logo).setVisibility(INVISIBLE);
        findViewById(R.id.logo).setOnClickListener(new LogoClickListener());
    }

    public final class ContactFocusListener implements OnFocusChangeListener {
        @Override public final void onFocusChange(View v, boolean hasFocus) {
            findViewById(R.id.line).setBackgroundColor(
                    getResources().getColor(hasFocus ? R.color.xn_line_s : R.color.xn_line));
            AppCompatImageView l = findViewById(R.id.startLogo);
            Drawable logoDrawable = l.getDrawable();
            // Tints the start icon's drawable to follow focus, using the same focused and normal
            // colours as the divider.
            logoDrawable.setTint(getResources().getColor(hasFocus ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color, null));

            // Any listener given to setEditFocus must be a ContactPageHolder, because it is cast
            // to one to store whether the field has focus.
            ContactEditFocusListener listener = focusListener;
            if (listener != null) {
                ((ContactPageHolder) listener).owner.editFocused = hasFocus;
            }
        }
    }

    public final class LogoClickListener extends ClickListenerBase {
        @Override public final void onSingleClick(View v) {
            ClickContactListener listener = clickListener;
            if (listener != null) {
                listener.onClickContact();
            }
        }
    }

    public interface ClickContactListener {
        void onClickContact();
    }

    public interface ContactEditFocusListener {
    }

    public EditText getEdit() {
        return edit;
    }

    public String getText() {
        return edit.getText().toString();
    }

    /** The phone-contact picker of the screen (none: the field is typed only). */
    public com.transsion.xuanniao.account.center.view.ContactPicker contactPicker;

    /**
     * Call this before pickContact, which needs contactPicker to be set.
     */
    public boolean canPickContact() {
        return contactPicker != null;
    }

    public void pickContact() {
        contactPicker.pick();
    }

    public void setClickContact(ClickContactListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEditFocus(ContactEditFocusListener contactEditFocusListener) {
        this.focusListener = contactEditFocusListener;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setStartLogoVisible(int visible) {
        findViewById(R.id.startLogo).setVisibility(visible);
    }

    public void setText(String v) {
        edit.setText(v);
        Editable etext = edit.getText();
        // Puts the cursor after the new text.
        edit.setSelection(etext.length());
    }
}
