/*
 * Screen for creating or editing one address. onCreate wires the contact field to a ContactPicker
 * and prefills name, phone and address from the "address" extra when it is present, splitting a
 * stored "code-number" phone into its country code and local part. save checks the three fields,
 * builds the body and posts it to the update endpoint when an address was passed in, or to the new
 * endpoint otherwise. On success the saved body goes back to the caller. Activity and permission
 * results are routed to the country picker or the ContactPicker.
 */
package com.transsion.xuanniao.account.center.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ScrollView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.comm.widget.ContactInput;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.model.data.AddressesListRes;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.model.data.CountryData;

import app.account.AccountManager;
import app.account.RequestHeader;
import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import app.binding.ContactInputListener;
import app.binding.ContactPageHolder;
import app.binding.CountryPickerListener;
import app.binding.KeyboardHideLayoutListener;
import app.theme.ThemedBaseActivity;
import app.util.AnalyticsUtil;

/**
 * The address editor of the account: contact name (typed or picked from the phone's contacts),
 * phone with its country code, and the address. A new address ("address" extra absent) is added,
 * an existing one updated; saved, it returns RESULT_OK.
 */
public class EditAddressActivity extends ThemedBaseActivity {
    /**
     * Request code for the country picker's result, checked in onActivityResult; it differs from
     * ContactPicker's 1002 and 1003.
     */
    public final int countryRequestCode = 1001;
    /** Whether the contact name field has the focus. */
    public boolean editFocused;
    public ContactInput contactInput;
    public PhoneInput phoneInput;
    public EditText addressEdit;
    public ScrollView scrollView;
    public ContactPicker contactPicker;
    public AddressesListRes.Address address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_edit_address);
        address = (AddressesListRes.Address) getIntent().getSerializableExtra("address");
        contactInput = findViewById(R.id.contactInput);
        phoneInput = findViewById(R.id.phoneInput);
        addressEdit = findViewById(R.id.addressEdit);
        scrollView = findViewById(R.id.scrollView);
        // A picked contact overwrites both the name and the local phone number, while the country
        // code stays as it was.
        contactPicker = new ContactPicker(this, (name, number) -> {
            contactInput.setText(name);
            phoneInput.setText(number);
        });
        contactInput.contactPicker = contactPicker;
        contactInput.findViewById(R.id.logo).setVisibility(android.view.View.VISIBLE);
        contactInput.setClickContact(new ContactInputListener(this));
        contactInput.setEditFocus(new ContactPageHolder(this));
        phoneInput.setInputListener(new CountryPickerListener(this));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHideLayoutListener(this));

        // Default country code from the device's country data, used unless the stored phone
        // carries its own.
        String cc = CountryData.getCountryCode(this, CountryData.makeCountryData(this).countries);
        if (address != null) {
            contactInput.setText(address.fullName);
            String phone = address.phone == null ? "" : address.phone;
            int dash = phone.indexOf('-');
            // The phone is stored as "code-number", so "86-13800000000" gives the code "86" and
            // the number "13800000000". With no dash, indexOf returns -1 and substring(0) keeps
            // the whole string. A leading dash at index 0 keeps the default code and drops only
            // the dash.
            if (dash > 0) {
                cc = phone.substring(0, dash);
            }
            phoneInput.setText(phone.substring(dash + 1));
            addressEdit.setText(address.address);
        }
        phoneInput.setCc("+" + cc);
        findViewById(R.id.saveBtn).setOnClickListener(v -> save());
    }

    public void save() {
        // Any empty field stops the save silently, with no message and no request.
        if (TextUtils.isEmpty(contactInput.getText()) || TextUtils.isEmpty(phoneInput.getText())
                || TextUtils.isEmpty(addressEdit.getText())) {
            return;
        }
        showDialog(getString(R.string.xn_loading));
        AddressesListRes.Address body = new AddressesListRes.Address();
        // Keeps the edited address's id; a new address has none.
        body.id = address != null ? address.id : null;
        body.fullName = contactInput.getText().trim();
        // Rebuilds the "code-number" form that onCreate splits.
        body.phone = phoneInput.getCountryCode() + "-" + phoneInput.getText();
        body.address = addressEdit.getText().toString().trim();
        ApiCallback<BaseData> callback = new ApiCallback<BaseData>(this, BaseData.class) {
            @Override
            public void onResult(String path, Object result) {
                dismissDialog();
                setResult(Activity.RESULT_OK, new Intent().putExtra("address", body));
                finish();
            }

            @Override
            public void onRetry() {
                // A retry rebuilds the body from the current fields rather than resending this
                // one.
                save();
            }
        };
        RequestHeader header = AccountManager.Holder.INSTANCE.createHeader();
        callback.signer = header;
        Object req = CommReq.generateReq(this, header, body);
        NetworkProxy.postAsync(this, AnalyticsUtil.buildUrl(address != null ? "/app/address/update-crypt" : "/app/address/new-crypt"), req, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A country picker result adds a "+" prefix to the code for display and keeps the English
        // name. Any other OK result goes to ContactPicker, which ignores request codes other than
        // its own.
        if (requestCode == countryRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            phoneInput.setCc("+" + data.getStringExtra("key_cc"));
            phoneInput.countryName = data.getStringExtra("key_name_en");
        } else if (resultCode == Activity.RESULT_OK) {
            contactPicker.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets ContactPicker go on to the picker once the contacts permission is granted.
        contactPicker.handlePermissionsResult(requestCode, grantResults);
    }
}
