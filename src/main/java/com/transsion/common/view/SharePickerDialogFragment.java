/*
 * Dialog fragment offering two share choices plus cancel. A choice dismisses the dialog and posts
 * its index to the parent fragment manager under the result key "clickIndex".
 */
package com.transsion.common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.transsion.common.R;


public final class SharePickerDialogFragment extends CommonDialogFragment {

    public static final int DEFAULT_MODE;

    /**
     * Reused for every result; each click overwrites its single "clickIndex" entry.
     */
    public final Bundle resultBundle = new Bundle();

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View view =
                LayoutInflater.from(requireContext()).inflate(R.layout.common_share_action_pick, null, false);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(view).create();
        // A saved-state bundle means the fragment was recreated, so it dismisses itself and falls
        // back to the superclass dialog.
        if (bundle != null) {
            dismiss();
            return super.onCreateDialog(bundle);
        } else {
            Window window = dialog.getWindow();
            if (window == null) {
                return super.onCreateDialog(bundle);
            }
            // Camera posts index 0 and photo posts index 1; cancel only dismisses, so no result is
            // sent.
            view.findViewById(R.id.tv_camera).setOnClickListener(v -> { dismiss(); resultBundle.putInt("clickIndex", 0); getParentFragmentManager().setFragmentResult("clickIndex", resultBundle); });
            view.findViewById(R.id.tv_photo).setOnClickListener(v -> { dismiss(); resultBundle.putInt("clickIndex", 1); getParentFragmentManager().setFragmentResult("clickIndex", resultBundle); });
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
            return dialog;
        }
    }

    static {
        DEFAULT_MODE = 0;
    }
}
