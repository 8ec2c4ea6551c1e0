package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Extra error details: the server time (ms) for a request refused for its timestamp, a lockout end. */
public class ErrorExtend implements Serializable {
    public long currentTime;
    /** End (ms) of a lockout after too many wrong passwords. */
    public long endTime;

    public long getEndTime() {
        return endTime;
    }
}
