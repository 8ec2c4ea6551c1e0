/*
 * Handles the server reply to an update-emergency-contact request sent by
 * EmergencyContactPresenter.submit. On success it closes the loading dialog and tells the view. A
 * retry re-runs submit, which rebuilds the request from the current form and sends an update again
 * as long as the presenter still holds the edited contact's id. Both steps are skipped once the
 * view is detached.
 */
package account.emergency;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import app.account.net.ApiCallback;

public final class UpdateEmergencyCallback extends ApiCallback<BaseData> {
	public final EmergencyContactPresenter presenter;

	public UpdateEmergencyCallback(EmergencyContactPresenter presenter, BindingEmergencyContactActivity activity) {
		super(activity, BaseData.class);
		this.presenter = presenter;
	}

	@Override
	public final void onRetry() {
		EmergencyContactPresenter emergencyContactPresenter = this.presenter;
		if (emergencyContactPresenter.isViewAttached()) {
			emergencyContactPresenter.submit();
		}
	}

	@Override
	public final void onResult(String message, Object response) {
		EmergencyContactPresenter emergencyContactPresenter = this.presenter;
		if (emergencyContactPresenter.isViewAttached()) {
			emergencyContactPresenter.getActivity().dismissDialog();
			emergencyContactPresenter.view.onSuccess();
		}
	}
}
