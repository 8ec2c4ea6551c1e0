/*
 * Forwards trace begin and end calls to the binder service obtained under the name "trace", which
 * is looked up once in the constructor. Each public call runs through a new
 * TranTimeOutOrExceptionExecute exceptionRun tagged "trace". Each private helper returns null so
 * it can serve as that runner's value-returning callback.
 */
package com.transsion.hubsdk.core.os;

import android.os.RemoteException;

import com.transsion.hubsdk.TranServiceManager;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.os.ITranTraceManagerAdapter;
import com.transsion.hubsdk.os.ITranTrace;

public class TranThubTraceManager implements ITranTraceManagerAdapter{

    private static final String TAG = TranThubTraceManager.class.getSimpleName();
    /**
     * Stays null when no binder is found, since asInterface returns null for a null binder; both
     * trace calls then skip the remote call and the log.
     */
    private ITranTrace mService;

    public TranThubTraceManager(){
        new TranTimeOutOrExceptionExecute<>().exceptionRun(this::initService,
                "trace");
    }

    private Object initService() throws RemoteException{
        mService = ITranTrace.Stub.asInterface(TranServiceManager.getServiceIBinder(
                "trace"));
        return null;
    }

    private Object traceBeginLocked(final long traceTag, final String sectionName)
            throws RemoteException {
        if (mService != null) {
            mService.traceBegin(traceTag, sectionName);
            TranSdkLog.d(TAG,"traceBegin");
        }
        return null;
    }

    private Object traceEndLocked(final long traceTag) throws RemoteException{
        if (mService != null) {
            mService.traceEnd(traceTag);
            TranSdkLog.d(TAG,"traceEnd");
        }
        return null;
    }

    @Override
    public void traceBegin(final long traceTag, final String sectionName){
        // A fresh runner is built for every call; no runner is shared between calls.
        new TranTimeOutOrExceptionExecute<>().exceptionRun(
                () -> traceBeginLocked(traceTag,sectionName),
                "trace");
    }

    @Override
    public void traceEnd(final long traceTag) {
        new TranTimeOutOrExceptionExecute<>().exceptionRun(
                () -> traceEndLocked(traceTag),
                "trace");
    }
}
