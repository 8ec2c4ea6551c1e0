/*
 * Holds the signed-in account's profile as plain public fields. The class is Serializable, so the
 * whole profile can be passed around as one object.
 */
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
    /**
     * Starts at -1 rather than null, so getGender returns -1 when nothing has assigned a value.
     */
    public Integer gender = -1;
    public String state;
    public boolean haveAddress;
    public boolean existPassword;
    public int usernameModifyRemainTimes;

    public Integer getGender() {
        return gender;
    }
}
