/*
 * Drives the emergency-contact form. submit builds an add or update request from the view's
 * fields, shows a loading dialog and posts it, and AddEmergencyCallback or UpdateEmergencyCallback
 * handles the reply. The emergency field picks the request: a missing entry or an empty id means a
 * new contact. EmergencyCountryCallback fills the country field. getCountryCode derives the code
 * from it once and caches it, and getDialingCode adds a "+" in front. The view must be attached
 * while these run, since getActivity casts the view's context.
 */
package account.emergency;

import app.format.LoginNavigator;

import app.theme.ThemedBaseActivity;
import app.util.AnalyticsUtil;
import app.util.CommonUtils2;

import android.app.Activity;
import android.text.TextUtils;

import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;

import text.AppLogger;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.comm.mvpbase.BasePresenter;
import com.transsion.xuanniao.account.model.data.AddContactReq;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.model.data.EmergencyListRes;
import com.transsion.xuanniao.account.model.data.UpdateContactReq;

public final class EmergencyContactPresenter extends BasePresenter<EmergencyContactView> {
    /**
     * Cached code; once it is non-empty, getCountryCode returns it without reading country again.
     */
    public String countryCode;
    public String countryName;
    /**
     * Contact being edited; if it is null or has an empty id, submit sends an add request instead
     * of an update.
     */
    public EmergencyListRes.Emergency emergency;
    public CountryData country;
    public final CommonUtils2 loader = new CommonUtils2();

    /**
     * Casts the view's context, so it works only while the view is attached and its context is a
     * BindingEmergencyContactActivity.
     */
    public final BindingEmergencyContactActivity getActivity() {
        return (BindingEmergencyContactActivity) this.view.getContext();
    }

    public final void submit() {
        LoginNavigator navigator;
        ThemedBaseActivity activity;
        Object requestBody;
        ApiCallback<BaseData> resultCallback;
        String apiPath;

        boolean isNewContact;
        EmergencyListRes.Emergency emergencyItem = this.emergency;
        // Example: emergency null gives "", which is empty, so it adds; emergency with id "7"
        // updates, and request.id becomes "7".
        isNewContact = TextUtils.isEmpty(emergencyItem != null ? emergencyItem.id : "");
        navigator = LoginNavigator.Holder.INSTANCE;

        BindingEmergencyContactActivity current;
        if (isNewContact) {
            this.getActivity().showDialog(this.getActivity().getString(R.string.xn_loading));
            AddContactReq request = new AddContactReq();
            requestBody = request;
            request.userName = this.view.getContactName();
            request.email = this.view.getEmail();
            // "^ true" negates the check, so phone is set only when the typed number is non-empty,
            // and the request then carries getFullPhoneNumber rather than the raw input.
            if (TextUtils.isEmpty(this.view.getPhoneNumber()) ^ true) {
                request.phone = this.view.getFullPhoneNumber();
            }

            activity = this.getActivity();
            current = this.getActivity();
            resultCallback = new AddEmergencyCallback(this, current);
            apiPath = "/app/contact/new";
        } else {
            this.getActivity().showDialog(this.getActivity().getString(R.string.xn_loading));
            UpdateContactReq request = new UpdateContactReq();
            requestBody = request;
            request.userName = this.view.getContactName();
            request.email = this.view.getEmail();
            if (TextUtils.isEmpty(this.view.getPhoneNumber()) ^ true) {
                request.phone = this.view.getFullPhoneNumber();
            }

            EmergencyListRes.Emergency existing = this.emergency;
            // The update request carries the id of the contact being edited, matching the id used
            // to choose this branch.
            request.id = existing != null ? existing.id : "";
            activity = this.getActivity();
            current = this.getActivity();
            resultCallback = new UpdateEmergencyCallback(this, current);
            apiPath = "/app/contact/update";
        }

        ThemedBaseActivity loginActivity = activity;
        ApiCallback<BaseData> callback = resultCallback;

        // With no network the request is never sent: the loading dialog shown above is dismissed
        // and the navigator shows a network error instead.
        boolean canNavigate = LoginNavigator.isNetworkAvailable(loginActivity);
        if (canNavigate) {
            NetworkProxy.postAsync(loginActivity, AnalyticsUtil.buildUrl(apiPath), requestBody, callback);
        } else {
            if (loginActivity instanceof ThemedBaseActivity) {
                loginActivity.dismissDialog();
            }
            if (!(loginActivity instanceof Activity)) {
                return;
            }
            navigator.showNetworkError(loginActivity);
        }
    }

    public final String getCountryCode() {
        // A cached code wins; otherwise the code is resolved from the loaded country data.
        if (!TextUtils.isEmpty(this.countryCode)) {
            return this.countryCode;
        } else {
            CountryData countryData = this.country;
            // Until EmergencyCountryCallback has delivered a list, this returns "" and caches
            // nothing, so a later call can still resolve the code.
            if (countryData == null || countryData.countries == null) return "";

            String code = CountryData.getCountryCode(this.view.getContext(), this.country.countries);
            this.countryCode = code;
            return code;
        }
    }

    public final String getDialingCode() {
        String code = this.getCountryCode();
        // Example: code "86" gives "+86"; an empty code gives "" rather than a bare "+".
        return TextUtils.isEmpty(code) ? "" : AppLogger.create("+").append(code).toString();
    }
}
