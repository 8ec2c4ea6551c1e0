// Stand-in for the hub SDK's adapter interface com.transsion.hubsdk.interfaces.os.ITranTraceManagerAdapter
// (not served): the trace calls an adapter (core.os.TranThubTraceManager) implements.
package com.transsion.hubsdk.interfaces.os;

public interface ITranTraceManagerAdapter {
    void traceBegin(long traceTag, String sectionName);

    void traceEnd(long traceTag);
}
