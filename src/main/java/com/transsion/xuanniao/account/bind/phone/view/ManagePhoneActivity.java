/*
 * Shows the phone number bound to an account, or an empty state with a bind button when no number
 * is known. The button opens BindingPhoneActivity for a result; a RESULT_OK reply carrying a
 * "phone" extra updates the stored account and the display and sets phoneChanged. Leaving by back
 * or by the home arrow returns the number to this screen's caller with RESULT_OK only when
 * phoneChanged is set. Both fields are saved, so a recreated screen keeps them.
 */
package com.transsion.xuanniao.account.bind.phone.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.theme.ThemedBaseActivity;
import app.util.AnalyticsUtil;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.AccountRes;

import analytics.AnalyticsTracker;
import app.account.AccountManager;
import common.ClickListenerBase;

public class ManagePhoneActivity extends ThemedBaseActivity {
    /**
     * Request code used to start BindingPhoneActivity and checked again in onActivityResult.
     */
    public final int requestCode = 1001; // 请求码
    public String accountId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_manage_phone);

        accountId = getIntent().getStringExtra("accountId");

        getActionBar().setTitle(getString(R.string.xn_phone_num));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // A saved phone takes priority over the launch extra. The extra is read only when no
        // non-empty phone was saved, which matches onSaveInstanceState storing only non-empty
        // numbers.
        if (savedInstanceState != null && savedInstanceState.containsKey("phone")) {
            phone = savedInstanceState.getString("phone");
        }
        if (savedInstanceState != null) {
            phoneChanged = savedInstanceState.getBoolean("phoneChanged", false);
        }
        if (TextUtils.isEmpty(phone)) {
            phone = getIntent().getStringExtra("phone");
        }
        updatePhoneDisplay(phone);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks the change, writes the returned number onto the stored account and redraws. Any
        // other result code, or a null data intent, leaves everything as it was.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                phoneChanged = true;
                // 处理返回的值
                phone = data.getStringExtra("phone");
                AccountManager accountManager = AccountManager.AccountManagerHolder.INSTANCE;
                AccountRes account = accountManager.getAccount(this);
                account.phone = phone;
                accountManager.saveAccount(this, account);
                updatePhoneDisplay(phone);
            }
        }
    }

    /**
     * phone is the number shown and returned to the caller. phoneChanged turns true only after a
     * successful bind result and decides whether back or home sets RESULT_OK.
     */
    public String phone;
    public boolean phoneChanged = false;

    @SuppressLint("StringFormatInvalid")
    public void updatePhoneDisplay(String phone) {
        // An empty or null phone shows the empty layout and a primary-styled bind button. A known
        // number shows a gray change button along with the title, the number and the tips.
        findViewById(R.id.emptyL).setVisibility(TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);

        Button bindBtn = findViewById(R.id.bindBtn);
        // The listener is attached again on every call, so the button keeps the latest one.
        bindBtn.setOnClickListener(new ManageBindClickListener());
        int resId;
        if (TextUtils.isEmpty(phone)) {
            bindBtn.setText(R.string.xn_bind_phone);
            bindBtn.setTextColor(getColorStateList(R.color.os_button_on_color_selector));
            resId = R.drawable.os_btn_big;
        } else {
            bindBtn.setText(R.string.xn_change);
            bindBtn.setTextColor(getColorStateList(R.color.os_platform_basic_color_selector));
            resId = R.drawable.os_btn_big_gray;
        }
        bindBtn.setBackgroundResource(resId);

        TextView title = findViewById(R.id.title);
        bidiFormatter = BidiFormatter.getInstance();
        title.setText(getStringSafe(R.string.xn_bound, " "));
        title.setVisibility(!TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);

        TextView phoneTv = findViewById(R.id.phone);
        phoneTv.setVisibility(title.getVisibility());
        // The formatted number is wrapped as left-to-right, so its digits and separators keep that
        // order in right-to-left locales.
        phoneTv.setText(bidiFormatter.unicodeWrap(AnalyticsUtil.formatPhone(phone), TextDirectionHeuristics.LTR));

        findViewById(R.id.tips).setVisibility(title.getVisibility());
        ((TextView) findViewById(R.id.unboundTips)).setText(getStringSafe(R.string.xn_unbind_tips, getString(R.string.xn_phone_middle)));
        ((TextView) findViewById(R.id.tips)).setText(getStringSafe(R.string.xn_bind_tips, getString(R.string.xn_phone_middle)));
        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setOverBoundEnabled(false);
    }

    public BidiFormatter bidiFormatter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The result is set before finish so the caller receives the new number.
            if (phoneChanged) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("phone", phone);
                setResult(Activity.RESULT_OK, resultIntent);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // set placeholder height for navigation bar
        View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        layoutParams.height = getNavigationBarOffset();
        placeholder.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // setResult comes before super.onBackPressed, because the default back handling finishes
        // the activity.
        if (phoneChanged) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("phone", phone);
            setResult(Activity.RESULT_OK, resultIntent);
        }
        super.onBackPressed();
    }

    public final class ManageBindClickListener extends ClickListenerBase {
        @Override
        public final void onSingleClick(View view) {
            if (view.getId() == R.id.bindBtn) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(ManagePhoneActivity.this);
                // bind_status is 1 when a number is already bound (a change) and 0 for a first
                // bind.
                int bindStatus = !TextUtils.isEmpty(phone) ? 1 : 0;
                Bundle bundle = new Bundle();
                bundle.putString("ti_s_type", "phone");
                bundle.putInt("bind_status", bindStatus);
                tracker.logEvent(bundle, "bind_start");
                Intent mIntent = new Intent(ManagePhoneActivity.this, BindingPhoneActivity.class);
                // Passes on the account id from this screen's launch intent; BindingPhoneActivity
                // falls back to the stored account's username when it is empty.
                mIntent.putExtra("accountId", accountId);
                startActivityForResult(mIntent, requestCode);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("phoneChanged", phoneChanged);

        if (!TextUtils.isEmpty(phone)) {
            outState.putString("phone", phone);
        }
    }
}
