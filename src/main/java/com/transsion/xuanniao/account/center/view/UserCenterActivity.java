/*
 * Shows the signed-in account's centre and keeps itself open only while the account stays signed
 * in. onCreate registers a receiver for AccountBroadcaster.ACTION, and onDestroy removes it. The
 * screen's rows start the detail screens. The privacy and sign-out rows reuse the options menu's
 * click listener. The emergency contact makes a round trip: the row sends the last value to its
 * screen, and onActivityResult stores what comes back.
 */
package com.transsion.xuanniao.account.center.view;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.transsion.common.view.activity.ActionBarClickListener;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.contact.view.ManageEmergencyContactActivity;
import com.transsion.xuanniao.account.bind.phone.view.ManagePhoneActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.EmergencyListRes;

import app.account.AccountManager;
import app.theme.ThemedBaseActivity;
import broadcast.AccountBroadcaster;
import tf.OptionItemClickListener;

/**
 * The account centre: the signed-in account's screen. Its rows open the profile, addresses, phone
 * and emergency contact screens; the privacy centre and sign-out rows go where the options menu does.
 */
public class UserCenterActivity extends ThemedBaseActivity {
    /** The options menu, built on the first tap of the action bar button. */
    public PopupWindow popupWindow;
    public UserCenterViewModel viewModel;
    public static final int REQUEST_EMERGENCY = 1001;
    /** The emergency contact its screen last handed back (nothing here lists the account's contacts). */
    public EmergencyListRes.Emergency emergency;
    /** The account signed out (the sign-out step ends there): the centre closes. */
    private final BroadcastReceiver signedOut = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "is_login" extra reads as false, so a broadcast without it also closes the
            // centre.
            if (!intent.getBooleanExtra("is_login", false)) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new UserCenterViewModel(this);
        setContentView(R.layout.xn_activity_user_center);
        IntentFilter filter = new IntentFilter(AccountBroadcaster.ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and later the export flag is passed; RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out of this receiver.
            registerReceiver(signedOut, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(signedOut, filter);
        }
        findViewById(R.id.personInfoL).setOnClickListener(v -> startActivity(new Intent(this, PersonInfoActivity.class)));
        findViewById(R.id.myAddressL).setOnClickListener(v -> startActivity(new Intent(this, MyAddressActivity.class)));
        findViewById(R.id.phoneNumL).setOnClickListener(v -> {
            // The account may be absent; the extras then carry null rather than failing here.
            AccountRes account = AccountManager.Holder.INSTANCE.getAccount(this);
            startActivity(new Intent(this, ManagePhoneActivity.class)
                    .putExtra("accountId", account != null ? account.username : null)
                    .putExtra("phone", account != null ? account.phone : null));
        });
        // The first time, this sends null; the answer comes back through onActivityResult under
        // REQUEST_EMERGENCY.
        findViewById(R.id.emergencyContactL).setOnClickListener(v -> startActivityForResult(
                new Intent(this, ManageEmergencyContactActivity.class).putExtra("emergency", emergency), REQUEST_EMERGENCY));
        OptionItemClickListener options = new OptionItemClickListener(this);
        // The row passes the option index as the item position, the same index the menu's entries
        // use (0 privacy centre, 1 sign-out, in optionList order).
        findViewById(R.id.privacyCenterL).setOnClickListener(v -> options.onItemClick(null, v, UserCenterViewModel.OPTION_PRIVACY_CENTER, 0));
        findViewById(R.id.logoutL).setOnClickListener(v -> options.onItemClick(null, v, UserCenterViewModel.OPTION_SIGN_OUT, 0));
        // The action bar's "more" button opens the options menu.
        ImageView more = new ImageView(this);
        more.setImageResource(android.R.drawable.ic_menu_more);
        // END gravity in the layout params below puts the button at the trailing edge of the
        // action bar.
        more.setOnClickListener(new ActionBarClickListener(this, 2));
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(more, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; it runs before super so the receiver is gone
        // before the activity is torn down.
        unregisterReceiver(signedOut);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer with data replaces the contact; a cancel keeps the previous one
        // for the next launch.
        if (requestCode == REQUEST_EMERGENCY && resultCode == RESULT_OK && data != null) {
            emergency = (EmergencyListRes.Emergency) data.getSerializableExtra("emergency");
        }
    }
}
