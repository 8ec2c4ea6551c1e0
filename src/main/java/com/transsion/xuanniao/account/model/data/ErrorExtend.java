package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Extra error details: the server time (ms) for a request refused for its timestamp. */
public class ErrorExtend implements Serializable {
    public long currentTime;
}
