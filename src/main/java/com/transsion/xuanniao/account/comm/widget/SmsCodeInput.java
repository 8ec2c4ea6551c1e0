/*
 * Counts down from an absolute end time, endAt. A main-looper handler re-posts the tick runnable
 * until the time has passed, then resetCountdown restores the button. getCodeEnable remembers the
 * caller's wish, so the button returns to that state when the countdown ends. Every text change
 * that leaves exactly six characters reports completion.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

/**
 * SMS code field with its "get code" button. After a send the button counts 60 s down (the wait
 * before a new code may be asked for); a full code (6 digits) reports completion.
 */
public class SmsCodeInput extends FrameLayout {
    public static final long COUNTDOWN_MILLIS = 60_000L;
    public static final int CODE_LENGTH = 6;

    public EditText edit;
    public TextView getCode;
    /** True while the countdown of the last sent code runs. */
    public boolean waitingForSms;
    public SmsListener smsListener;
    private boolean getCodeEnable = true;
    private long endAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The remaining time is taken from the clock on every tick, so late handler callbacks
            // do not make the display drift.
            long remaining = endAt - System.currentTimeMillis();
            if (remaining <= 0) {
                resetCountdown();
                return;
            }
            // Rounds up: 59 001 ms shows 60 and 1 ms shows 1, so the label never reads 0.
            getCode.setText(getContext().getString(R.string.xn_resend_in, (remaining + 999) / 1000));
            // Traced with 2 500 ms left: show 3 and wait 1 000; with 1 500 ms, show 2 and wait 1
            // 000; with 500 ms, show 1 and wait 500; then remaining is 0 or less and the button is
            // reset.
            handler.postDelayed(this, Math.min(1000L, remaining));
        }
    };

    public interface SmsListener {
        /** The code is complete. */
        void onSmsComplete();

        /** "Get code" was tapped. */
        void onSmsResend();
    }

    public SmsCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xn_sms_code_input, this, true);
        edit = findViewById(R.id.smsEdit);
        getCode = findViewById(R.id.getCode);
        getCode.setOnClickListener(v -> {
            // Taps during the countdown are ignored, even if the button happens to be enabled.
            if (smsListener != null && !waitingForSms) {
                smsListener.onSmsResend();
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the length lands on exactly 6: deleting and retyping the sixth
                // digit fires again, and pasting 7 characters does not fire.
                if (s.length() == CODE_LENGTH && smsListener != null) {
                    smsListener.onSmsComplete();
                }
            }
        });
    }

    public void setSmsCodeListener(SmsListener listener) {
        this.smsListener = listener;
    }

    public void setGetCodeEnable(boolean enable) {
        getCodeEnable = enable;
        // During a countdown the button stays disabled whatever is asked; the stored wish takes
        // effect in resetCountdown.
        getCode.setEnabled(enable && !waitingForSms);
    }

    public void startCountdown() {
        startCountdown(System.currentTimeMillis());
    }

    private void startCountdown(long sentAt) {
        waitingForSms = true;
        endAt = sentAt + COUNTDOWN_MILLIS;
        getCode.setEnabled(false);
        // Drops any pending tick first, so a restart never runs two tick chains at once.
        handler.removeCallbacks(tick);
        tick.run();
    }

    /** Carries on the countdown of a code sent at [sentAt] (0: none was sent). */
    public void restoreCountdown(long sentAt) {
        // Resumes only inside the 60 s window: a code sent 45 s ago continues with 15 s left. A
        // value of 0, or an older send, leaves the button as it is.
        if (sentAt > 0 && System.currentTimeMillis() - sentAt < COUNTDOWN_MILLIS) {
            startCountdown(sentAt);
        }
    }

    public void resetCountdown() {
        // Cancelling the pending tick stops a countdown that is still running.
        handler.removeCallbacks(tick);
        waitingForSms = false;
        getCode.setText(R.string.xn_get_code);
        getCode.setEnabled(getCodeEnable);
    }

    public EditText getEdit() {
        return edit;
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setText(String v) {
        edit.setText(v);
        edit.setSelection(edit.getText().length());
    }
}
