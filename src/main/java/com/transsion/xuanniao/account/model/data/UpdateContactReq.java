package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Body of /app/contact/update: the contact's id and its new fields. */
public class UpdateContactReq implements Serializable {
    public String id;
    public String userName;
    public String phone;
    public String email;
}
