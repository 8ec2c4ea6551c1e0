/*
 * Dialog click listener whose onClick ignores the dialog and the button index and does nothing.
 */
package com.transsion.module.mine.view.fragment;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
