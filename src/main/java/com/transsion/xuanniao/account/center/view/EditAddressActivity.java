package com.transsion.xuanniao.account.center.view;

import app.theme.ThemedBaseActivity;

/** The address editor of the account. */
public class EditAddressActivity extends ThemedBaseActivity {
    /** Whether the contact name field has the focus. */
    public boolean editFocused;
}
