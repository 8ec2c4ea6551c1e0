package com.transsion.xuanniao.account.model.data;

import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

/** The decrypted reply of a "-crypt" path that carries no data of its own. */
public class BaseEncryptRes extends BaseData {
}
