package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.transsion.xuanniao.account.R;

/** Password field; the eye button shows or hides the text. */
public class PasswordInput extends FrameLayout {
    public EditText editText;
    public boolean visible;

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xn_password_input, this, true);
        editText = findViewById(R.id.pwdEdit);
        findViewById(R.id.pwdLogo).setOnClickListener(v -> {
            visible = !visible;
            editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
        });
    }

    public void setPwdLogoVisible(int visibility) {
        findViewById(R.id.pwdLogo).setVisibility(visibility);
    }

    public EditText getEdit() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }
}
