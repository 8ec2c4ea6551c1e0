/*
 * Handles the server reply to an add-emergency-contact request sent by
 * EmergencyContactPresenter.submit. On failure it keeps the base error handling and records an
 * "add_emergency_result" event with ti_i_result 0 and the response code as the reason. On success
 * it records the same event with result 1, closes the loading dialog and tells the view. A retry
 * re-runs submit, and both success and retry do nothing once the view is detached.
 */
package account.emergency;

import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import analytics.AnalyticsTracker;

import app.account.net.ApiCallback;

public final class AddEmergencyCallback extends ApiCallback<BaseData> {
	public final EmergencyContactPresenter presenter;

	public AddEmergencyCallback(EmergencyContactPresenter presenter, BindingEmergencyContactActivity activity) {
		super(activity, BaseData.class);
		this.presenter = presenter;
	}

	@Override
	public final void showError(BaseData data, String msg) {
		super.showError(data, msg);
		AnalyticsTracker tracker = AnalyticsTracker.getInstance(this.presenter.getActivity());
		// String.valueOf turns the numeric code into text, so a code of 500 is sent as the reason
		// "500".
		String reason = String.valueOf(data.code);

		Bundle bundle = new Bundle();

		bundle.putInt("ti_i_result", 0);
		if (!TextUtils.isEmpty(reason)) {
			bundle.putString("reason", reason);
		}

		tracker.track(bundle, "add_emergency_result");
	}

	@Override
	public final void onRetry() {
		EmergencyContactPresenter emergencyContactPresenter = this.presenter;
		// Retry is dropped when the view has gone, because submit reads every form field through
		// the view.
		if (emergencyContactPresenter.isViewAttached()) {
			emergencyContactPresenter.submit();
		}
	}

	@Override
	public final void onResult(String message, Object response) {
		EmergencyContactPresenter emergencyContactPresenter = this.presenter;
		if (emergencyContactPresenter.isViewAttached()) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance(emergencyContactPresenter.getActivity());

			Bundle bundle = new Bundle();

			bundle.putInt("ti_i_result", 1);
			if (!TextUtils.isEmpty("")) {
				bundle.putString("reason", "");
			}

			tracker.track(bundle, "add_emergency_result");

			// The dialog shown by submit is closed before the view handles success.
			emergencyContactPresenter.getActivity().dismissDialog();
			emergencyContactPresenter.view.onSuccess();
		}
	}
}
