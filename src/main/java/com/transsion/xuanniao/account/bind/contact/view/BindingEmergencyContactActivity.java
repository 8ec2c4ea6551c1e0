/*
 * Edits one emergency contact (name, phone, email) and returns it to the caller as an "emergency"
 * extra. onCreate seeds the presenter formData from an optional incoming Emergency, splitting its
 * stored "code-number" phone into a dialing code and a local number, then wires the input widgets.
 * A shared text watcher enables the bind button, and the click listener revalidates the fields
 * before calling formData.submit(). The presenter reads the fields back through the
 * EmergencyContactView methods, and onSuccess builds the returned contact. formData.view points at
 * this activity until onDestroy clears it.
 */
package com.transsion.xuanniao.account.bind.contact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.ContactPicker;
import com.transsion.xuanniao.account.comm.widget.ContactInput;
import com.transsion.xuanniao.account.comm.widget.EmailInput;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.model.data.EmergencyListRes.Emergency;

import java.io.Serializable;

import analytics.AnalyticsTracker;
import common.ClickListenerBase;
import account.emergency.EmergencyContactPresenter;
import account.emergency.EmergencyContactView;
import account.emergency.EmergencyCountryCallback;
import listener.AssociationListener;
import listener.ContactClickListener;
import listener.PhoneInputListener;
import listener.PickerCallbackListener;
import app.task.TaskRunner;
import app.theme.ThemedBaseActivity;

public class BindingEmergencyContactActivity extends ThemedBaseActivity implements EmergencyContactView {
    /**
     * onActivityResult applies a country result only for this code with RESULT_OK; every result,
     * matching or not, is still passed to contactPicker afterwards.
     */
    public final int requestCode = 1001;
    public ContactPicker contactPicker;
    public ContactInput contactInput;
    public PhoneInput phoneInput;
    public EmailInput emailInput;
    public EmergencyContactPresenter formData;
    public RelativeLayout inputLayout;
    public static final int DEFAULT_VALUE = 0;
    public int mode = 0;
    public int retries = 0;
    /**
     * Set by onStop when the email suggestion popup was showing, and cleared by onResume when it
     * shows the popup again.
     */
    public boolean pendingAssociation = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xn_activity_binding_emergency_contact);
        formData = new EmergencyContactPresenter();
        // The presenter reaches the activity through this field, so it must be set before any
        // presenter call.
        formData.view = this;
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("emergency");
        if (serializable instanceof Emergency) {
            Emergency emergency = (Emergency) serializable;
            formData.emergency = emergency;
            // The dialing code is the part of the stored phone before "-"
            String phone = emergency.phone;
            // For "44-7700900123" this gives "44"; an empty phone, or one without "-", gives "".
            formData.countryCode = TextUtils.isEmpty(phone) || !phone.contains("-")
                    ? "" : phone.substring(0, phone.indexOf("-"));
        }

        // Action bar
        getActionBar().setTitle(getString(R.string.xn_add_to_account));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        inputLayout = findViewById(R.id.inputL);
        contactInput = findViewById(R.id.contactInput);
        phoneInput = findViewById(R.id.phoneInput);
        emailInput = findViewById(R.id.emailInput);
        // Runs after countryCode is assigned above, so the phone field starts with the code taken
        // from the incoming contact.
        phoneInput.setCc(formData.getDialingCode());
        contactInput.setStartLogoVisible(View.VISIBLE);
        findViewById(R.id.bindBtn).setOnClickListener(new BindClickListener());
        contactPicker = new ContactPicker(this, new PickerCallbackListener(this));
        phoneInput.setInputListener(new PhoneInputListener(this));
        contactInput.setClickContact(new ContactClickListener(this));
        emailInput.setAssociationListener(new AssociationListener(this));

        // One watcher serves all three fields, so an edit in any of them re-evaluates the bind
        // button.
        InputTextWatcher textWatcher = new InputTextWatcher();
        contactInput.edit.addTextChangedListener(textWatcher);
        phoneInput.edit.addTextChangedListener(textWatcher);
        emailInput.edit.addTextChangedListener(textWatcher);

        Emergency data = formData.emergency;
        contactInput.setText(data != null ? data.userName : "");
        String phoneNumber = "";
        // split("-") keeps only the second segment: "44-7700900123" gives "7700900123", and
        // "1-2-3" gives "2". "44-" splits into a single part, so the number stays "".
        if (data != null && !TextUtils.isEmpty(data.phone) && data.phone.contains("-")) {
            String[] parts = data.phone.split("-");
            if (parts.length > 1) {
                phoneNumber = parts[1];
            }
        }
        phoneInput.setText(phoneNumber);
        emailInput.setText(data != null ? data.email : "");

        final OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setOverBoundEnabled(false);
        AnalyticsTracker.get(this).track(null, "add_emergency_show");
        new TaskRunner();
        TaskRunner.run(formData.getActivity(), new EmergencyCountryCallback(formData, formData.getActivity()));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK
                && data != null) {
            // key_cc becomes the country code and the phone field is refreshed from it;
            // key_name_en is stored as countryName.
            formData.countryCode = data.getStringExtra("key_cc");
            phoneInput.setCc(formData.getDialingCode());
            formData.countryName = data.getStringExtra("key_name_en");
        }
        // Receives only the request code and data, not resultCode.
        contactPicker.handleActivityResult(requestCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the presenter's reference to this finished activity.
        if (formData != null) {
             formData.view = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker only gets the grant results, after the base class has handled the callback.
        contactPicker.handlePermissionsResult(requestCode, grantResults);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Object contact = savedInstanceState.get("contact");
        // Restores the texts saved in onSaveInstanceState; a missing or non-String value is passed
        // as null.
        contactInput.setText(contact instanceof String ? (String) contact : null);
        Object phone = savedInstanceState.get("phone");
        phoneInput.setText(phone instanceof String ? (String) phone : null);
        Object email = savedInstanceState.get("email");
        emailInput.setText(email instanceof String ? (String) email : null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        layoutParams.height = getNavigationBarOffset();
        placeholder.setLayoutParams(layoutParams);
        // The popup is shown again only if onStop hid it and the email field still has text and
        // focus.
        if (emailInput != null && !TextUtils.isEmpty(emailInput.getText())
                && emailInput.getEdit().hasFocus() && pendingAssociation) {
            pendingAssociation = false;
            emailInput.showAssociation();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("contact", contactInput.getText());
        outState.putString("phone", phoneInput.getText());
        outState.putString("email", emailInput.getText());
    }

    @Override
    public final void onStop() {
        super.onStop();
        //关闭popwindow
        if (emailInput != null) {
            PopupWindow popupWindow = emailInput.popupWindow;
            if (popupWindow != null && popupWindow.isShowing()) {
                // Records that the popup was open, so onResume can bring it back after the dismiss
                // below.
                pendingAssociation = true;
                emailInput.dismissPopup();
            }
        }
    }



    @Override
    public final void syncPhoneCountryCode() {
        phoneInput.setCc(formData.getDialingCode());
    }

    @Override
    public final String getContactName() {
        return contactInput.getText();
    }

    @Override
    public final String getPhoneNumber() {
        return phoneInput.getText();
    }

    @Override
    public final String getEmail() {
        // Only the email is trimmed; the name and phone are returned as typed.
        return emailInput.getText().trim();
    }

    @Override
    public final String getFullPhoneNumber() {
        // Joins the code and the typed number with "-", the layout onCreate splits. For example,
        // "44" and "7700900123" give "44-7700900123".
        return formData.getCountryCode() + "-" + phoneInput.getText();
    }

    @Override
    //提交表单成功关闭页面
    public final void onSuccess() {
        Emergency emergency = new Emergency();
        Emergency serverEmergency = formData.emergency;
        // Keeps the id of the contact being edited; a new contact gets "".
        emergency.id = serverEmergency != null ? serverEmergency.id : "";
        emergency.email = getEmail();
        // An empty phone stays "" rather than becoming a bare "code-".
        emergency.phone = TextUtils.isEmpty(phoneInput.getText()) ? "" : getFullPhoneNumber();
        emergency.userName = contactInput.getText();
        Intent intent = new Intent();
        intent.putExtra("emergency", emergency);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final class InputTextWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Enabled when the name is not blank and either the untrimmed phone is 6 to 15 digits
            // or the trimmed email matches the pattern. With name "A", "12345" fails (five digits)
            // and "123456" passes; a valid email alone also enables it.
            findViewById(R.id.bindBtn).setEnabled(
                    contactInput.getText().trim().length() > 0
                            && (phoneInput.getText().matches("^[0-9]{" + 6 + "," + 15 + "}$")
                            || emailInput.getText().trim().matches(
                            "^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$")));
        }
    }

    public final class BindClickListener extends ClickListenerBase {
        @Override
        public final void onClick(View v) {
            if (v.getId() == R.id.bindBtn) {
                AnalyticsTracker.get(BindingEmergencyContactActivity.this).track(null, "add_emergency_add_cl");
                // Empty fields pass this check, and a non-empty field must match its pattern. The
                // phone is checked first, so at most one toast appears. A valid phone with a
                // malformed email still stops on the email toast, and nothing is submitted.
                if (!TextUtils.isEmpty(phoneInput.getText()) && !phoneInput.getText().matches("^[0-9]{6,15}$")) {
                    int resId = R.string.xn_phone_not_exist;
                    Activity ctx = BindingEmergencyContactActivity.this;
                    showToast(ctx.getString(resId));
                } else if (!TextUtils.isEmpty(emailInput.getText()) && !emailInput.getText().trim().matches(
                        "^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$")) {
                    int resId = R.string.xn_email_not_exist;
                    showToast(getString(resId));
                } else {
                    //提交表单
                    formData.submit();
                }
            }
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        // True only when the touch falls outside all three edit fields.
        return !isTouchInView(contactInput.getEdit(), ev)
                && !isTouchInView(phoneInput.getEdit(), ev)
                && !isTouchInView(emailInput.getEdit(), ev);
    }
}
