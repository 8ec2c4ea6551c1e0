package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** The profile of the signed-in account. */
public class AccountRes implements Serializable {
    public String xuanniaoId;
    public String username;
    public String nickname;
    public String fullName;
    public String avatarUrl;
    public String birthday;
    public String signature;
    public String phone;
    public String phoneCountryCode;
    public String email;
    public int gender;
    public int state;
    public boolean haveAddress;
    public int usernameModifyRemainTimes;

    public int getGender() {
        return gender;
    }
}
