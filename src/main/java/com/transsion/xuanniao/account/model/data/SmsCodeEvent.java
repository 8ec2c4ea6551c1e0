package com.transsion.xuanniao.account.model.data;

/** An SMS code read from a received message (SMS Retriever), posted on the EventBus. */
public class SmsCodeEvent {
    public final String code;

    public SmsCodeEvent(String code) {
        this.code = code;
    }
}
