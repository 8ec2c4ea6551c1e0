package com.transsion.xuanniao.account.center.view;

import com.transsion.xuanniao.account.center.presenter.PersonInfoPresenter;

import app.theme.ThemedBaseActivity;

/** The profile of the account (name, avatar, birthday, account ID ...). */
public class PersonInfoActivity extends ThemedBaseActivity {
    public final PersonInfoPresenter presenter = new PersonInfoPresenter();
}
