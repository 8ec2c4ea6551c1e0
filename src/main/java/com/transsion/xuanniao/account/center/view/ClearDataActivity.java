/*
 * Lists the kinds of cloud-synced data the user can remove before signing out. On the next button
 * it queries sync state, removes the selected kinds from the cloud, logs out and closes the
 * screen. onCreate builds a ClearDataState shared with the callback, fills its item list from a
 * sync-state cursor and loads the account. onClick sends analytics and starts the sync query,
 * whose callback re-enters onActivityResult with request 2001 to run the removal. Request 2002
 * records that the account now has a password.
 */
package com.transsion.xuanniao.account.center.view;

import app.account.AccountManager;
import app.account.sdk.PalmAccountManager;
import analytics.AnalyticsTracker;
import app.binding.CloudItemAdapter;
import clear.ClearDataCallback;
import clear.ItemClickListener;
import app.ads.id.CloudSyncStateQuery;
import presenter.ClearDataPresenter;
import app.avatar.ClearDataState;
import app.avatar.ContextProvider;
import sync.SyncManager;
import app.theme.ThemedBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.transsion.common.view.activity.ActivityClickListener;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CloudItem;

import java.util.ArrayList;

public class ClearDataActivity extends ThemedBaseActivity implements View.OnClickListener, ContextProvider {
    /**
     * Holds the activity reference, the item list, the account and the login-timeout flag; the
     * presenter's callback reaches the activity through it.
     */
    public ClearDataState state;
    public ClearDataPresenter presenter;
    public CloudItemAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_clear_data);
        state = new ClearDataState();
        state.activity = this;
        // Defaults to false when the extra is absent; when true, onClick sends an extra analytics
        // event.
        state.loginTimeout = getIntent().getBooleanExtra("loginTimeout", false);
        getActionBar().setTitle(getString(R.string.xn_logout_account));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        if (state.items == null) {
            ThemedBaseActivity view = state.activity;
            // state.activity was set to this just above, so the query gets this activity as its
            // context.
            Cursor cursor = CloudSyncStateQuery.querySyncState(view != null ? ((ContextProvider) view).getActivityContext() : null);
            // If the query returns null, items stay null and the adapter receives a null list;
            // onClick guards against that.
            if (cursor != null) {
                ArrayList<CloudItem> items = new ArrayList<CloudItem>();
                state.items = items;
                try {
                while (cursor.moveToNext()) {
                    CloudItem info = new CloudItem();
                    // Both columns are read as strings and parsed, so a non-numeric value throws
                    // NumberFormatException, and the finally block still closes the cursor.
                    info.resId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("string_id")));
                    info.category = Integer.parseInt(cursor.getString(cursor.getColumnIndex("category")));
                    if (3 != info.category) {// WLAN items are not listed here.
                        items.add(info);
                    }
                }
                } finally {
                    cursor.close();
                }
            }
        }
        adapter = new CloudItemAdapter(this, state.items);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        findViewById(R.id.next).setOnClickListener(new ActivityClickListener(this, 6));
        if (state.accountRes == null) {
            ThemedBaseActivity view = state.activity;
            state.accountRes = AccountManager.Holder.INSTANCE.getAccount(view != null ? ((ContextProvider) view).getActivityContext() : null);
        }
        // The presenter holds the same AccountRes object as state, plus a callback wrapping this
        // activity, which onActivityResult uses to reach the activity.
        presenter = new ClearDataPresenter(state.accountRes, new ClearDataCallback(this));
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
        String source = getIntent().getStringExtra("source");
        Bundle bundle = new Bundle();
        // The source parameter is added only when the extra is non-empty; otherwise the event is
        // tracked with an empty bundle.
        if (!TextUtils.isEmpty(source)) {
            bundle.putString("source", source);
        }
        tracker.track(bundle, "delete_data_show");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
            ArrayList<CloudItem> os = adapter.items;
            ArrayList<String> ls = new ArrayList<String>();
            if(os!=null){
                // Only selected items are labelled, so selecting categories 1 and 2 yields
                // ["Contacts","Block"], and any other category is skipped.
                for (int i = 0; i < os.size(); i++) {
                    if (os.get(i).select) {
                        String label;
                        if (os.get(i).category == 1) {
                            label = "Contacts";
                        } else if (os.get(i).category == 2) {
                            label = "Block";
                        } else if (os.get(i).category == 3) {
                            label = "WLAN";
                        } else {
                            continue;
                        }
                        ls.add(label);
                    }
                }
            }
            // With nothing selected, an empty string is sent rather than the JSON text [].
            String string = ls.size() > 0 ? new Gson().toJson(ls) : "";
            tracker.trackWithParam("local_data", string, "logout_next_cl");
            if (state.loginTimeout) {
                AnalyticsTracker.getInstance(this).track(null, "delete_data_next_cl");
            }
            // The loading dialog stays up while the asynchronous sync query runs; the 2001 path
            // replaces its message.
            showDialog(getString(R.string.xn_loading));
            Log.d("com.palm.id.log", "start getSyncState");
            // No sync running: on to the removal and sign-out (the 2001 step).
            SyncManager.getInstance().getSyncState(this, code -> onActivityResult(2001, RESULT_OK, null));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        // Runs on every resume, so the placeholder's height is reset to the navigation-bar offset
        // each time the screen returns.
        layoutParams.height = getNavigationBarOffset();
        placeholder.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen, and the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ClearDataPresenter clearPresenter = this.presenter;
        ClearDataPresenter.Callback callback = clearPresenter.callback;
        // Request 2001 comes from onClick's sync callback, which always passes RESULT_OK and null
        // data.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK && callback != null) {
                ClearDataActivity activity = ((ClearDataCallback) callback).activity;
                // With no items selected the dialog reads as an immediate logout; otherwise it
                // shows the removing message.
                activity.showDialog(activity.getString(activity.adapter.getSelected().length == 0 ? R.string.xn_logout_now : R.string.xn_removing));
                AnalyticsTracker.getInstance(activity).track(null, "remove_data_show");
                Log.d("com.palm.id.log", "clearCloudData start");
                // Removed: the account signs out, and the screen closes.
                SyncManager.getInstance().clearCloudData(activity, activity.adapter.getSelected(), code -> {
                    // Logout uses the application context because the activity is finished right
                    // after.
                    PalmAccountManager.getInstance().logout(activity.getApplicationContext(), false);
                    activity.finish();
                });
            }
        } else if (requestCode == 2002 && resultCode == RESULT_OK) {
            // a password now exists for the account
            clearPresenter.accountRes.existPassword = true;
            if (callback != null) {
                ClearDataState clearState = ((ClearDataCallback) callback).activity.state;
                AccountRes accountRes = clearState.accountRes;
                // The flag is set on the state's account and then saved through AccountManager, so
                // it survives beyond this screen.
                if (accountRes != null) {
                    accountRes.existPassword = true;
                    ThemedBaseActivity view = clearState.activity;
                    AccountManager.Holder.INSTANCE.saveAccount(view != null ? ((ContextProvider) view).getActivityContext() : null, clearState.accountRes);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes later context lookups through state return null instead of
        // a destroyed activity.
        state.activity = null;
    }

    @Override
    public final Context getActivityContext() {
        // Callers that go through ContextProvider get this activity as their Context.
        return this;
    }
}
