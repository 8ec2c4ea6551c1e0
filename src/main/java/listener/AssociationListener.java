package listener;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.comm.widget.EmailInput;

/** While the e-mail completions show, the form scrolls to keep the e-mail field in view. */
public final class AssociationListener implements EmailInput.AssociationListener {
    public final BindingEmergencyContactActivity activity;

    public AssociationListener(BindingEmergencyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAssociationVisibilityChanged(boolean show) {
        if (show && activity.emailInput != null) {
            activity.emailInput.getParent().requestChildFocus(activity.emailInput, activity.emailInput);
        }
    }
}
