package tf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.transsion.xuanniao.account.center.view.ClearDataActivity;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.center.view.UserCenterViewModel;
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;

/**
 * A tap on the account centre's options menu (or on its privacy centre and sign-out rows): closes
 * the menu and opens the privacy center or the sign-out step.
 */
public final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    public final UserCenterActivity activity;

    public OptionItemClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.popupWindow != null) { // not built until the menu is first opened
            activity.popupWindow.dismiss();
        }
        if (position == UserCenterViewModel.OPTION_PRIVACY_CENTER) {
            activity.startActivity(new Intent(activity, PrivacyCenterActivity.class).putExtra("is_oobe", false));
        } else if (position == UserCenterViewModel.OPTION_SIGN_OUT) {
            // The sign-out step: the cloud data to remove is chosen before the account leaves.
            activity.startActivity(new Intent(activity, ClearDataActivity.class));
        }
    }
}
