/*
 * Lists the account's saved addresses and routes every edit through EditAddressActivity. The
 * addresses list holds the server records and the adapter holds one display line per record in the
 * same order, so a row position indexes both. loadAddresses replaces both from the list endpoint.
 * A tap or the add button opens the editor with REQUEST_EDIT, and an OK result from it triggers a
 * reload. A long press offers copy and delete, and their handler receives the pressed address.
 */
package com.transsion.xuanniao.account.center.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AddressesListRes;
import com.transsion.xuanniao.account.model.data.CommReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.account.AccountManager;
import app.account.RequestHeader;
import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import app.binding.AddressItemClickListener;
import app.theme.ThemedBaseActivity;
import app.util.AnalyticsUtil;

/**
 * The account's addresses: a tap edits one, a long press offers copy and delete, the button adds
 * one. The list is read from the server on each start.
 */
public class MyAddressActivity extends ThemedBaseActivity {
    /**
     * Request code shared by the edit and add flows; it is distinct from the editor's own 1001 to
     * 1003.
     */
    public static final int REQUEST_EDIT = 1004;
    /** How the page was opened (0: from the profile). */
    public static int pageType;
    public final List<AddressesListRes.Address> addresses = new ArrayList<>();
    public ListView listView;
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_my_address);
        // The field is static, so the last opened page's value stays readable after this page
        // closes; it is 0 when the extra is absent.
        pageType = getIntent().getIntExtra("pageType", 0);
        listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // Passes the record at the tapped position, so the editor prefills from it and later posts
        // an update rather than a new address.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(
                new Intent(this, EditAddressActivity.class).putExtra("address", addresses.get(position)), REQUEST_EDIT));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            new androidx.appcompat.app.AlertDialog.Builder(this, R.style.dialog_soft_input)
                    .setItems(new CharSequence[]{getString(R.string.xn_copy), getString(R.string.xn_delete)},
                            new AddressItemClickListener(this, addresses.get(position)))
                    .show();
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
        findViewById(R.id.addBtn).setOnClickListener(v ->
                startActivityForResult(new Intent(this, EditAddressActivity.class), REQUEST_EDIT));
        loadAddresses();
    }

    public void loadAddresses() {
        ApiCallback<AddressesListRes> callback = new ApiCallback<AddressesListRes>(this, AddressesListRes.class) {
            @Override
            public void onResult(String path, Object result) {
                // Clears first, so a null result leaves an empty list rather than stale rows.
                addresses.clear();
                if (result != null) {
                    addresses.addAll(((AddressesListRes) result).addresses);
                }
                adapter.clear();
                for (AddressesListRes.Address address : addresses) {
                    // Each row reads the name, two spaces and the formatted phone, then the
                    // address on a second line.
                    adapter.add(address.fullName + "  " + AnalyticsUtil.formatPhone(address.phone) + "\n" + address.address);
                }
            }

            @Override
            public void onRetry() {
                loadAddresses();
            }
        };
        RequestHeader header = AccountManager.Holder.INSTANCE.createHeader();
        callback.signer = header;
        // The list request carries an empty body along with the header.
        Object req = CommReq.generateReq(this, header, new HashMap<String, Object>());
        NetworkProxy.postAsync(this, AnalyticsUtil.buildUrl("/app/address/list-crypt"), req, callback);
    }

    /** Deletes the address on the server, then reloads the list. */
    public void deleteAddress(AddressesListRes.Address address) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", address.id);
        // Unlike the other calls here, the delete body is posted as a plain map, without CommReq
        // wrapping or a header signer.
        NetworkProxy.postAsync(this, AnalyticsUtil.buildUrl("/app/address/delete"), body, new ApiCallback<BaseData>(this, BaseData.class) {
            @Override
            public void onResult(String path, Object result) {
                loadAddresses();
            }

            @Override
            public void onRetry() {
                deleteAddress(address);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor returns no OK result, so the list stays as it is.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            loadAddresses();
        }
    }
}
