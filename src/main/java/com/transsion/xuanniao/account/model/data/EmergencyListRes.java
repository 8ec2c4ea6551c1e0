package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;
import java.util.List;

/** The emergency contacts of the account. */
public class EmergencyListRes implements Serializable {
    public List<Emergency> list;

    /** One contact; the phone is stored as "dialingCode-number". */
    public static class Emergency implements Serializable {
        public String id;
        public String userName;
        public String phone;
        public String email;
    }
}
