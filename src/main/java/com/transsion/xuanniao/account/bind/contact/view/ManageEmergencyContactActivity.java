/*
 * Shows the current emergency contact, or an empty state, and opens
 * BindingEmergencyContactActivity to add or change it. The contact arrives as an "emergency"
 * extra. An edited one comes back through onActivityResult with code 1001, replaces emergency and
 * sets modified. Once modified is set, both back navigation paths return the latest contact to the
 * caller with RESULT_OK. emergency and modified are kept across recreation through the saved-state
 * bundle.
 */
package com.transsion.xuanniao.account.bind.contact.view;

import app.theme.ThemedBaseActivity;
import app.util.AnalyticsUtil;
import common.ClickListenerBase;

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

import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.EmergencyListRes.Emergency;

import java.io.Serializable;

public class ManageEmergencyContactActivity extends ThemedBaseActivity {
    public Emergency emergency;
    public final int requestCode = 1001;
    /**
     * Becomes true once the edit screen returns a contact, and decides whether leaving returns a
     * result.
     */
    public boolean modified = false;
    /**
     * Assigned only when a phone is shown.
     */
    public BidiFormatter bidiFormatter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_manage_emergency_contact);
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("emergency");
        if (serializable instanceof Emergency) {
            emergency = (Emergency) serializable;
        }
        getActionBar().setTitle(getString(R.string.xn_emergency_contact));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        showEmergency(emergency);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK
                && data != null) {
            Serializable serializable = data.getSerializableExtra("emergency");
            if (serializable instanceof Emergency) {
                modified = true;
                emergency = (Emergency) serializable;
                showEmergency(emergency);
            }
        }
    }

    /**
     * Rebuilds the whole screen from the given contact; it is called at creation, after an edit
     * and after a restore. A null contact shows the empty layout.
     */
    public final void showEmergency(Emergency emergency) {
        boolean настроить;
        TextView name = findViewById(R.id.name);
        if (emergency != null) {
            if (!TextUtils.isEmpty(emergency.phone)) {
                bidiFormatter = BidiFormatter.getInstance();
                findViewById(R.id.phoneL).setVisibility(View.VISIBLE);
                TextView tvPhone = findViewById(R.id.phone);
                // The formatted phone is wrapped as left-to-right text, so its digits keep their
                // order in right-to-left locales.
                tvPhone.setText(bidiFormatter.unicodeWrap(AnalyticsUtil.formatPhone(emergency.phone), TextDirectionHeuristics.LTR));
            } else {
                findViewById(R.id.phoneL).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emergency.email)) {
                findViewById(R.id.emailL).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.email)).setText(emergency.email);
            } else {
                findViewById(R.id.emailL).setVisibility(View.GONE);
            }
            name.setText(emergency.userName);
            настроить = true;
        } else {
            настроить = false;
        }

        // When настроить is true, the name, attention and add-label rows are shown and emptyL is
        // hidden; when it is false, the reverse applies.
        findViewById(R.id.nameL).setVisibility(настроить ? View.VISIBLE : View.GONE);
        findViewById(R.id.attentionL).setVisibility(настроить ? View.VISIBLE : View.GONE);
        findViewById(R.id.addLabel).setVisibility(настроить ? View.VISIBLE : View.GONE);
        findViewById(R.id.emptyL).setVisibility(настроить ? View.GONE : View.VISIBLE);

        Button button = findViewById(R.id.bindBtn);
        // Each call installs a fresh listener, replacing the previous one.
        button.setOnClickListener(new ChangeClickListener());
        int defBackground;
        // With no contact the button reads "add" with the primary style; otherwise it reads
        // "change" with the gray style.
        if (emergency == null) {
            button.setText(R.string.xn_add_to_account);
            button.setTextColor(getColorStateList(R.color.os_button_on_color_selector));
            defBackground = R.drawable.os_btn_big;
        }else {
            button.setText(R.string.xn_change);
            button.setTextColor(getColorStateList(R.color.os_platform_basic_color_selector));
            defBackground = R.drawable.os_btn_big_gray;
        }
        button.setBackgroundResource(defBackground);
        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setOverBoundEnabled(false);
    }

    @Override
    public final void onBackPressed() {
        // The result must be set before super.onBackPressed() finishes the activity.
        if (modified) {
            Intent intent = new Intent();
            intent.putExtra("emergency", emergency);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (modified) {
                Intent intent = new Intent();
                intent.putExtra("emergency", emergency);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onSaveInstanceState skips a null contact, so the key can be absent. In that case the
        // view built in onCreate stays.
        if (savedInstanceState.containsKey("emergency")) {
            this.emergency = (Emergency) savedInstanceState.getSerializable("emergency");
            showEmergency(emergency);
        }
        // Defaults to false when the key is missing.
        this.modified = savedInstanceState.getBoolean("isModify");
    }

    @Override
    public final void onResume() {
        super.onResume();
        final View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        layoutParams.height = getNavigationBarOffset();
        placeholder.setLayoutParams(layoutParams);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (emergency != null) {
            outState.putSerializable("emergency", this.emergency);
        }
        outState.putBoolean("isModify", this.modified);
    }

    /**
     * 添加/"Change"按钮点击事件
     */
    public final class ChangeClickListener extends ClickListenerBase {
        @Override
        public final void onClick(View v) {
            if (v.getId() == R.id.bindBtn) {
                Activity ctx = ManageEmergencyContactActivity.this;
                Intent intent = new Intent(ctx, BindingEmergencyContactActivity.class);
                // Passing the current contact lets the edit screen prefill its fields and keep the
                // contact's id. Without it, the edit screen starts empty and returns an empty id.
                if (emergency != null) {
                    intent.putExtra("emergency", emergency);
                }
                // Uses the same requestCode that onActivityResult checks.
                startActivityForResult(intent, requestCode);
            }
        }
    }
}
