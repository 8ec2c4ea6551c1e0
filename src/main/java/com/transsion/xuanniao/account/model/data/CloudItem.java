package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** A kind of data the cloud keeps for the account (1 contacts, 2 block list, 3 WLAN); resId names it. */
public class CloudItem implements Serializable {
    public int resId;
    public int category;
    /** Ticked for removal. */
    public boolean select;
}
