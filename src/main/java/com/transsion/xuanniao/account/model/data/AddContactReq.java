/*
 * Carries the name, phone and e-mail of a new contact as public fields.
 */
package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Body of /app/contact/new. */
public class AddContactReq implements Serializable {
    public String userName;
    public String phone;
    public String email;
}
