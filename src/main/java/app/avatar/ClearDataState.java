package app.avatar;

import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CloudItem;

import java.util.ArrayList;

import app.theme.ThemedBaseActivity;

/** What the clear-data step keeps: its screen, why it opened, the cloud items, the account. */
public final class ClearDataState {
    public ThemedBaseActivity activity;
    public boolean loginTimeout;
    public ArrayList<CloudItem> items;
    public AccountRes accountRes;
}
