package com.transsion.common.global;

import app.util.o_2;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.f_2;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.internal.d_2;
import kotlinx.coroutines.internal.l_2;
import kotlinx.coroutines.m1_2;
import kotlinx.coroutines.q0_2;
import kotlinx.coroutines.x1_2;

public final class InitTaskRegistry {
    //待执行的任务
    public static final CopyOnWriteArraySet<String> mainTaskNames = new CopyOnWriteArraySet<>();
    //需要等待任务
    public static final CopyOnWriteArraySet<String> pendingTaskNames = new CopyOnWriteArraySet<>();

    //两个任务集合都为空时置为 true
    public static final StateFlowImpl readyState = o_2.h(Boolean.FALSE);

    public static final InitTaskRegistry instance = new InitTaskRegistry();

    public static final d_2 appScope = d0_2.a(q0_2.b);

    /**
     * A task that must be waited for is recorded before launch, so checkAllTasksDone counts it as
     * outstanding until its name is removed.
     */
    public final void addMainJob(final String taskName, boolean needWait, final Runnable runnable) {
        // The set drops duplicates, so two waiting tasks with the same name count once.
        if (needWait) pendingTaskNames.add(taskName);

        m1_2 job = new x1_2(null);
        bi.b_2 dispatcher = q0_2.a;
        CoroutineContext context = job.plus(l_2.a);
        f_2.b(new d_2(context), null, null, new InitTasks$addMainJob$1(runnable,taskName,null), 3);
    }
    /**
     * Sets readyState to true only when both sets are empty and never back to false; both paths
     * return the same value.
     */
    public static final lh.d_2 checkAllTasksDone() {
        if (mainTaskNames.isEmpty() && pendingTaskNames.isEmpty()) {
            readyState.setValue(Boolean.TRUE);
            return lh.d_2.a;
        }
        return lh.d_2.a;
    }
}
