/*
 * Provides an e-mail field that, as the user types, can show a popup of suggestions below its
 * divider. AssociationWatcher measures each edit and, while the field has focus, calls
 * showAssociation for single-character edits and deletions. showAssociation rebuilds the popup
 * whenever it is hidden, then either closes it or schedules it to open after 200 ms, depending on
 * whether the adapter has matches. Any AssociationListener hears true when an opening is scheduled
 * and false whenever the popup is dismissed. Losing focus, or calling setText, closes the popup if
 * it is showing.
 */
package com.transsion.xuanniao.account.comm.widget;

import app.util.CommonUtils2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.transsion.xuanniao.account.R;

import appcontext.AppContextHolder;
import styling.ListViewStyler;
import handlers.EmailItemClickListener;
import common.AccountAssociationAdapter;

public class EmailInput extends FrameLayout  {

    public EditText edit;

    /**
     * Set either here by showAssociation or from outside by setEmailAssociation. showAssociation
     * replaces it with a new popup whenever it is not showing.
     */
    public PopupWindow popupWindow;

    public EmailInput.AssociationListener associationListener;

    /**
     * Text length before the current edit, captured in beforeTextChanged.
     */
    public int lastLength;

    public AccountAssociationAdapter adapter;

    /**
     * When true, the next showAssociation call clears the flag and returns without any popup work.
     */
    public boolean skipNextAssociation;

    public EmailInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_email_input, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String hint = a.getString(R.styleable.InputView_hint_resource);
        boolean showLine = a.getBoolean(R.styleable.InputView_show_line, true);
        findViewById(R.id.line).setVisibility(showLine ? VISIBLE : INVISIBLE);
        if (hint != null && !hint.isEmpty()) {
            ((EditText) findViewById(R.id.edit)).setHint(hint);
        }
        a.recycle();

        edit = (EditText) findViewById(R.id.edit);

        edit.setOnFocusChangeListener(new EmailFocusListener());
        edit.addTextChangedListener(new AssociationWatcher());
    }

    public final class EmailFocusListener implements OnFocusChangeListener {
        @Override public final void onFocusChange(View v, boolean hasFocus) {
            findViewById(R.id.line).setBackgroundColor(
                    getResources().getColor(hasFocus ? R.color.xn_line_s : R.color.xn_line));

            // Closes the suggestion popup when focus moves away. That dismissal also reports false
            // to any AssociationListener.
            if (!hasFocus) {
                dismissPopup();
            }
            AppCompatImageView l = findViewById(R.id.logo);
            Drawable logoDrawable = l.getDrawable();
            logoDrawable.setTint(getResources().getColor(hasFocus ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color, null));
        }
    }

    public final class AssociationWatcher implements TextWatcher {
        @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastLength = getText().length();
        }

        @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public final void afterTextChanged(Editable s) {
            int length = s.length();
            int count = length - lastLength;
            if (count <= 1 && edit.hasFocus()) {
                showAssociation();
            }
        }
    }

    public interface EmailEditFocusListener {
    }

    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface AssociationListener {
        void onAssociationVisibilityChanged(boolean show);
    }

    public final void showAssociation() {
        if (skipNextAssociation) {
            skipNextAssociation = false;
            return;
        }
        if (popupWindow == null || !popupWindow.isShowing()) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.xn_email_association, null);
            popupWindow = new PopupWindow(getContext(), null/*attrs*/, 0, R.style.OsListPopupWindowStyle);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            int screenWidth;
            if (AppContextHolder.getContext() == null) {
                screenWidth = -1;
            } else {
                screenWidth = CommonUtils2.getRealDisplayMetrics().widthPixels;
            }
            popupWindow.setWidth(screenWidth - CommonUtils2.dipToPx(32f));
            popupWindow.setContentView(contentView);
            //set association data and item click
            ListView listView = (ListView) contentView.findViewById(R.id.listView);
            adapter = new AccountAssociationAdapter(getContext());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new EmailItemClickListener(this));
            // Reports false on every dismissal, whether it comes from losing focus, from having no
            // matches, from setText or from the popup itself.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override public void onDismiss() {
                    if (associationListener != null) {
                        associationListener.onAssociationVisibilityChanged(false);
                    }
                }
            });

            ListViewStyler.applyStyle(listView);
        }

        boolean hasMatches = adapter.hasMatches(getText());
        if (popupWindow.isShowing()) {
            if (!hasMatches) {
                dismissPopup();
            }
        } else {
            if (hasMatches) {
                // Reports true as soon as an opening is scheduled, before the delayed checks run.
                // If those checks fail, the popup does not open and no false follows.
                if (associationListener != null) {
                    associationListener.onAssociationVisibilityChanged(true);
                }
                findViewById(R.id.line).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checked again because the text, the matches or the focus may change
                            // during the delay. There is no canShowPopView gate here, and the
                            // drop-down sits 6dp below the divider.
                            if (edit.hasFocus() && !TextUtils.isEmpty(getText()) && adapter.hasMatches(getText())) {
                                popupWindow.showAsDropDown(findViewById(R.id.line), 0, CommonUtils2.dipToPx(6), Gravity.START);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 200);
            }

        }
    }

    public EmailInput.AssociationListener getAssociationListener() {
        return associationListener;
    }

    public EditText getEdit() {
        return edit;
    }

    public PopupWindow getEmailAssociation() {
        return popupWindow;
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setAssociationListener(EmailInput.AssociationListener associationListener) {
        this.associationListener = associationListener;
    }

    public void setEditFocusListener(EmailInput.EmailEditFocusListener emailEditFocusListener) {
    }

    public void setEmailAssociation(PopupWindow emailAssociation) {
        // A popup supplied here is used only while it is showing. A hidden one is replaced by a
        // new popup the next time showAssociation runs.
        this.popupWindow = emailAssociation;
    }

    public void setText(String v) {
        edit.setText(v);
        Editable etext = edit.getText();
        edit.setSelection(etext.length());
        // Closes the popup only if it is already showing when the new text is set.
        dismissPopup();
    }
}
