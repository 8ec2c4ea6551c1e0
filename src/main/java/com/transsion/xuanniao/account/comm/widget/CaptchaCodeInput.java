/*
 * Inflates its own layout, keeps the text field and the captcha picture, and passes taps on the
 * picture to the listener. The picture can be set from a bitmap or a resource. Text is read and
 * written straight through the field.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.transsion.xuanniao.account.R;

/** Image captcha: the picture the server sent and the field for its text; a tap on the picture asks for a new one. */
public class CaptchaCodeInput extends FrameLayout {
    public EditText edit;
    public ImageView image;
    public CaptchaListener captchaListener;

    public interface CaptchaListener {
        void onCaptchaResend();
    }

    public CaptchaCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xn_captcha_code_input, this, true);
        edit = findViewById(R.id.captchaEdit);
        image = findViewById(R.id.captchaImage);
        image.setOnClickListener(v -> {
            // With no listener set, a tap on the picture does nothing.
            if (captchaListener != null) {
                captchaListener.onCaptchaResend();
            }
        });
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.captchaListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public EditText getEdit() {
        return edit;
    }

    public String getText() {
        // Returns the raw text with no trimming; an empty field gives "".
        return edit.getText().toString();
    }

    public void setText(String v) {
        edit.setText(v);
    }
}
