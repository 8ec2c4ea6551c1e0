/*
 * Dialog key listener that returns true for the Back key, which consumes the press so the dialog
 * stays open. Every other key returns false and keeps its normal handling.
 */
package com.transsion.module.mine.view.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
