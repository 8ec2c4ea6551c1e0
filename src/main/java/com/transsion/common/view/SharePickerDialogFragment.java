package com.transsion.common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.transsion.common.R;

import app.ui.listener.ActionClickListener;
import app.ui.listener.DispatchClickListener;

public final class SharePickerDialogFragment extends sc.a_2 {

    public static final int DEFAULT_MODE;

    public final Bundle extras = new Bundle();

    @Override
    public final Dialog p0(Bundle bundle) {
        View view =
                LayoutInflater.from(h0()).inflate(R.layout.common_share_action_pick, null, false);
        AlertDialog dialog = new AlertDialog.Builder(h0()).setView(view).create();
        // With saved state the inflated dialog is discarded: n0 runs and the superclass dialog is
        // returned.
        if (bundle != null) {
            n0();
            return super.p0(bundle);
        } else {
            Window window = dialog.getWindow();
            // Without a window no listeners are attached and the superclass dialog is used
            // instead.
            if (window == null) {
                return super.p0(bundle);
            }
            view.findViewById(R.id.tv_camera).setOnClickListener(new ActionClickListener(this, 1));
            view.findViewById(R.id.tv_photo).setOnClickListener(new DispatchClickListener(this, 1));
            view.findViewById(R.id.tv_cancel).setOnClickListener(new ViewClickDispatcher(this, 0));
            return dialog;
        }
    }

    static {
        DEFAULT_MODE = 0;
    }
}
