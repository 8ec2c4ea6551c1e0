// Stand-in for the hub SDK's com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute (not
// served): runs SDK calls that may time out or throw; the app only implements its callback type.
package com.transsion.hubsdk.common.bp;

public class TranTimeOutOrExceptionExecute {
    public interface TimeOutAndExceptionRunnable {
        Object run();
    }
}
