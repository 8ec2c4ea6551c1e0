package com.transsion.xuanniao.account.comm.mvpbase;

import com.transsion.xuanniao.account.model.data.ErrorExtend;

import java.io.Serializable;

/** The plain reply of the account server: a code (0 = success), a message, and error details. */
public class BaseData implements Serializable {
    public int code;
    public String message;
    public ErrorExtend errorExtend;
}
