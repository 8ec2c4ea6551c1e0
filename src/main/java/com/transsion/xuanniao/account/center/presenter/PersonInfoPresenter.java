package com.transsion.xuanniao.account.center.presenter;

/** The profile screen's presenter. */
public class PersonInfoPresenter {
    /** Set once the password check before changing the account ID has passed. */
    public boolean identityVerified;

    /** The identity check passed: the change of the account ID may go on. */
    public void proceed() {
        identityVerified = true;
    }
}
