package handlers;

import android.view.View;

import com.transsion.xuanniao.account.comm.widget.AccountIdInput;

/** The clear-all button of the account id field: empties the field. */
public final class DeleteClickListener implements View.OnClickListener {
    public final AccountIdInput input;

    public DeleteClickListener(AccountIdInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
