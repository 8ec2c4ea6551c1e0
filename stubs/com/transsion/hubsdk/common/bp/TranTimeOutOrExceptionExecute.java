// Stand-in for the hub SDK's com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute (not
// served): runs a call that may time out or throw; the stand-in runs it on the caller's thread and
// answers null when it throws.
package com.transsion.hubsdk.common.bp;

public class TranTimeOutOrExceptionExecute {
    public interface TimeOutAndExceptionRunnable {
        Object run();
    }

    public static Object execute(TimeOutAndExceptionRunnable runnable) {
        try {
            return runnable.run();
        } catch (RuntimeException e) {
            TranThubBpManager.a("TranTimeOutOrExceptionExecute", e);
            return null;
        }
    }
}
