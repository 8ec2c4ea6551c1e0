/*
 * Inflates the password layout and hands eye-icon taps to DispatchClickListener with this view and
 * kind 4. The field is exposed under two names that point at the same EditText.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.listener.DispatchClickListener;

import com.transsion.xuanniao.account.R;

/** Password field; the eye button shows or hides the text. */
public class PasswordInput extends FrameLayout {
    public EditText editText;
    /** The same field, as the eye click (DispatchClickListener kind 4) names it. */
    public EditText inputView;
    public ImageView eyeIcon;
    public boolean isPlainText;

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xn_password_input, this, true);
        editText = findViewById(R.id.pwdEdit);
        // Both fields refer to one view, so a change made through either one shows in the other.
        inputView = editText;
        eyeIcon = findViewById(R.id.pwdLogo);
        eyeIcon.setOnClickListener(new DispatchClickListener(this, 4));
    }

    public void setPwdLogoVisible(int visibility) {
        // Looks the eye up by id again; it is the same view held in eyeIcon.
        findViewById(R.id.pwdLogo).setVisibility(visibility);
    }

    public EditText getEdit() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }
}
