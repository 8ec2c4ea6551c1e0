// Stand-in for the hub SDK's com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute (not
// served): runs SDK calls that may time out or throw; the app only implements its callback type.
// exceptionRun runs a call, reports a failure to TranThubBpManager under the tag and answers null.
package com.transsion.hubsdk.common.bp;

public class TranTimeOutOrExceptionExecute<T> {
    public interface TimeOutAndExceptionRunnable {
        Object run();
    }

    public interface ExceptionRunnable<T> {
        T run() throws Exception;
    }

    public T exceptionRun(ExceptionRunnable<T> runnable, String tag) {
        try {
            return runnable.run();
        } catch (Exception e) {
            TranThubBpManager.a(tag, e);
            return null;
        }
    }
}
