/*
 * Provides an account-id field that classifies its text as a phone number, an e-mail address or a
 * plain account name, and restyles itself to match. After every edit, LengthWatcher passes the
 * size of that edit to applyInputType. applyInputType swaps between the country-code box and the
 * type icon, sets a maximum length, and may open a suggestion popup through showAssociation. The
 * popup is shown only after a 200 ms delay, and only while canShowPopView is true. Losing focus
 * logs an analytics event, closes the popup, and stamps the owning login page with the focus time.
 */
package com.transsion.xuanniao.account.comm.widget;

import app.util.CommonUtils2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.transsion.xuanniao.account.R;

import login.listeners.LoginPageHolder;
import analytics.AnalyticsTracker;
import appcontext.AppContextHolder;
import styling.ListViewStyler;
import common.AccountAssociationAdapter;
import common.AssociationItemClickListener;
import common.ClickListenerBase;

public class AccountInput extends FrameLayout {

    public EditText edit;
    public InputListener inputListener;
    public TextView cc;
    public ImageView logo;
    public EditFocusListener editFocusListener;
    public boolean supportUserName;
    /**
     * Stays false until setCanShowPopView(true) is called, and until then the delayed show in
     * showAssociation never opens the popup.
     */
    public boolean canShowPopView = false;
    public PopupWindow popupWindow;
    public AccountAssociationAdapter adapter;
    /**
     * Wraps the country code in setCc so that its characters keep left-to-right order inside
     * right-to-left text.
     */
    public final BidiFormatter bidiFormatter;

    public AccountInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_account_input, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String hint = a.getString(R.styleable.InputView_hint_resource);
        boolean showLine = a.getBoolean(R.styleable.InputView_show_line, true);
        findViewById(R.id.line).setVisibility(showLine ? VISIBLE : INVISIBLE);
        if (hint != null && !hint.isEmpty()) {
            ((EditText) findViewById(R.id.edit)).setHint(hint);
        }
        a.recycle();

        edit = (EditText) findViewById(R.id.edit);
        accountLeftL = (RelativeLayout) findViewById(R.id.accountLeftL);
        cc = (TextView) findViewById(R.id.cc);
        logo = (ImageView) findViewById(R.id.logo);
        cc.setOnClickListener(new CcClickListener());

        edit.setOnFocusChangeListener(new FocusChangeListener());
        edit.addTextChangedListener(new LengthWatcher());
        bidiFormatter = BidiFormatter.getInstance();
    }

    public RelativeLayout accountLeftL;
    /**
     * Text length captured in beforeTextChanged, so afterTextChanged can work out how many
     * characters the edit added or removed.
     */
    public int lastLength;

    /**
     * A one-shot flag: when set, the next showAssociation call clears it and does nothing else.
     */
    public boolean skipNextAssociation;


    /**
     * Counts as a phone number only with at least three characters, all ASCII digits. "12" is not
     * a phone number, while "123" is, and so is "0123".
     */
    public static boolean isPhoneNumber(String loginId) {
        String reg = "[0-9]+";
        return !TextUtils.isEmpty(loginId) && loginId.length() >= 3 && loginId.matches(reg);
    }


    public final class FocusChangeListener implements OnFocusChangeListener {
        @Override public final void onFocusChange(View v, boolean hasFocus) {
            {
                findViewById(R.id.line).setBackgroundColor(
                        getResources().getColor(hasFocus ? R.color.xn_line_s : R.color.xn_line));
                findViewById(R.id.line1).setBackgroundColor(
                        getResources().getColor(hasFocus ? R.color.xn_line_s : R.color.xn_line));
                if (!hasFocus) {
                    if (!supportUserName && !TextUtils.isEmpty(getText())) {
                        String loginType = isPhoneNumber(getText()) ? "Phone" : "Mail";
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance(getContext());
                        int length = getText().length();
                        Bundle bundle = new Bundle();
                        bundle.putString("login_type", loginType);
                        bundle.putInt("length", length);
                        tracker.logEvent(bundle, "account_fill_cl");
                    }
                    dismissPopup();
                }
                setLogoColor(hasFocus);
            }
            // Any listener given to setEditFocus must be a LoginPageHolder, because it is cast to
            // one here to record when focus last changed.
            EditFocusListener listener = editFocusListener;
            if (listener != null) {
                ((LoginPageHolder) listener).owner.state.lastFocusTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Phone text gets the country-code box and a 15-character limit. E-mail text gets the e-mail
     * icon and a 100-character limit. Anything else gets the account icon and a 50-character
     * limit. Phone is checked first, so "123" is a phone number even though it is also all digits.
     */
    public final void applyInputType(int count) {
        if (isPhoneNumber(getText())) {
            logo.setVisibility(GONE);
            accountLeftL.setVisibility(VISIBLE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
        } else {
            if (isEmailAddress ( getText() )) {
                logo.setVisibility(VISIBLE);
                accountLeftL.setVisibility(GONE);
                logo.setImageResource(R.drawable.xn_icon_email);
                // count is the size of the last edit. The popup is offered for single-character
                // typing and for deletions (count 1, 0 or negative), but not for a paste such as
                // +5.
                if (count <= 1) {
                    showAssociation();
                }
                edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
            } else {
                logo.setVisibility(VISIBLE);
                accountLeftL.setVisibility(GONE);
                logo.setImageResource(R.drawable.xn_icon_account);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
            }
            // Only the icon branches re-tint the icon here. The phone branch hides the icon and
            // leaves its tint alone.
            setLogoColor(true);
        }
    }


    public final class CcClickListener extends ClickListenerBase {
        @Override public final void onSingleClick(View v) {
            if (v.getId() == R.id.cc) {
                InputListener inputListener = AccountInput.this.inputListener;
                if (inputListener != null) {
                    inputListener.onCcClick();
                }
            }
        }
    }
    public interface EditFocusListener {
    }

    public void setLogoColor(boolean hasFocus) {
        AppCompatImageView l = findViewById(R.id.logo);
        Drawable logoDrawable = l.getDrawable();
        // Tints the icon's current drawable in place and switches the country-code text between
        // the full and 40%-tint styles.
        logoDrawable.setTint(getResources().getColor(hasFocus ? R.color.xn_input_logo_color_s : R.color.xn_input_logo_color, null));
        cc.setTextAppearance(hasFocus ? R.style.font_black_14 : R.style.font_black_14_t40);
    }

    /**
     * With user names supported, only text containing "@" counts as e-mail, so "bob" is an
     * account. Without them, "bob" and "12" both return true here. applyInputType still treats
     * "12" as an account, because an all-digit string fails the digit check below.
     */
    public final boolean isEmailAddress(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            if (supportUserName) {
                return text.contains("@");
            } else {
                // Without user-name support, any id that is not all digits counts as an e-mail
                return !text.matches("[0-9]+");
            }
        }
    }

    public final class LengthWatcher implements TextWatcher {
        @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastLength = getText().length();
        }

        @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public final void afterTextChanged(Editable s) {
            // For example, typing one letter after "ab" gives 3 − 2 = 1, and a backspace gives −1.
            int length = s.length();
            int count = length - lastLength;
            applyInputType(count);
        }
    }

    public interface InputListener {
        void onCcClick();
    }

    public  String getCc() {
        return cc.getText().toString();
    }

    public EditText getEdit() {
        return edit;
    }

    public String getText() {
        return edit.getText().toString();
    }

    /**
     * Returns 3 for a phone number, 2 for e-mail and 1 for anything else, using the same order of
     * checks as applyInputType.
     */
    public int getType() {
        if (isPhoneNumber(getText())) {
            return 3;
        } else if (isEmailAddress ( getText() )) {
            return 2;
        } else {
            return 1;
        }
    }

    public void setCanShowPopView(boolean canShowPopView) {
        this.canShowPopView = canShowPopView;
    }

    public void setCc(String v) {
        // Country codes of 2 to 5 trimmed characters get their own left and right padding in dp,
        // narrower for longer codes. Any other length keeps the padding it already had.
        cc.setText(bidiFormatter.unicodeWrap(v, TextDirectionHeuristics.LTR));
        if (!TextUtils.isEmpty(v) && !TextUtils.isEmpty(v.trim())) {
            int len = v.trim().length();
            switch (len) {
                case 2:
                    cc.setPadding(CommonUtils2.dipToPx(16f), 0, CommonUtils2.dipToPx(10f), 0);
                    break;
                case 3:
                    cc.setPadding(CommonUtils2.dipToPx(10f),0, CommonUtils2.dipToPx(8f), 0);
                    break;
                case 4:
                    cc.setPadding(CommonUtils2.dipToPx(6f),0, CommonUtils2.dipToPx(5f), 0);
                    break;
                case 5:
                    cc.setPadding(CommonUtils2.dipToPx(2f),0, CommonUtils2.dipToPx(1f), 0);
                    break;
                default:
                    break;
            }
        }
    }

    public void setEditFocus(EditFocusListener editFocusListener) {
        this.editFocusListener = editFocusListener;
    }

    public void setHint(String v) {
        edit.setHint(v);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setSupportUserName(boolean v) {
        this.supportUserName = v;
        // Re-classifies the current text under the new setting. Passing 2 as the edit size stays
        // above the count <= 1 threshold, so this call never opens the suggestion popup.
        applyInputType(2);
    }

    public void setText(String v) {
        // The limit is set before the text, because a limit left over from a shorter type would
        // cut the new value. For example, a 15-character phone limit would cut a 40-character
        // e-mail. The text watcher then runs applyInputType on the new text.
        if (isEmailAddress(v)) {
            edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
        } else if (isPhoneNumber(v)) {
            edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
        } else {
            edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        }
        edit.setText(v);
        Editable etext = edit.getText();
        edit.setSelection(etext.length());
    }

    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void showAssociation() {
        // Consumes the skip flag and returns before any popup work.
        if (skipNextAssociation) {
            skipNextAssociation = false;
            return;
        }
        // A popup that is not showing is rebuilt with a fresh list and adapter, so the adapter
        // always belongs to the current popup when hasMatches is called below.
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
            // The popup is the screen width less 32 dp. When AppContextHolder has no context, -1
            // is used as the width before the 32 dp is subtracted.
            popupWindow.setWidth(screenWidth - CommonUtils2.dipToPx(32f));
            popupWindow.setContentView(contentView);
            //set association data and item click
            ListView listView = (ListView) contentView.findViewById(R.id.listView);
            adapter = new AccountAssociationAdapter(getContext());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AssociationItemClickListener(this, 1));

            ListViewStyler.applyStyle(listView);
        }

        // A popup that is already showing closes when nothing matches. A hidden popup is scheduled
        // to open only when something matches.
        boolean hasMatches = adapter.hasMatches(getText());
        if (popupWindow.isShowing()) {
            if (!hasMatches) {
                dismissPopup();
            }
        } else {
            if (hasMatches) {
                findViewById(R.id.line).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checked again when the delay ends, because the text or the
                            // canShowPopView flag may have changed. Any exception from showing is
                            // printed rather than thrown.
                            if (canShowPopView && !TextUtils.isEmpty(getText()) && adapter.hasMatches(getText())) {
                                popupWindow.showAsDropDown(findViewById(R.id.line), 0, CommonUtils2.dipToPx(0), Gravity.START);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 200);
            }

        }
    }
}
