/*
 * Tracks named startup tasks and publishes readiness through readyState. addMainJob can record a
 * name in pendingTaskNames and runs its task on the main dispatcher, while addSubThreadJob runs
 * its task in appScope on IO. Both pass through runJob, which runs the Runnable, removes the name
 * from both sets and then calls checkAllTasksDone. readyState turns true the first time a check
 * finds both sets empty, and nothing here sets it back to false.
 */
package com.transsion.common.global;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class InitTaskRegistry {
    //待执行的任务
    public static final CopyOnWriteArraySet<String> mainTaskNames = new CopyOnWriteArraySet<>();
    //需要等待任务
    public static final CopyOnWriteArraySet<String> pendingTaskNames = new CopyOnWriteArraySet<>();

    //两个任务集合都为空时置为 true
    public static final MutableStateFlow<Boolean> readyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * Shared instance for calling the add methods, which touch only static state.
     */
    public static final InitTaskRegistry instance = new InitTaskRegistry();

    /**
     * This scope gets a plain Job, so a Runnable that throws here fails the scope and cancels
     * anything launched in it later.
     */
    public static final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    /**
     * With needWait true, the name is added before launch, so a check made by another task cannot
     * report ready while this one is still running; for example, addMainJob("a", true, r) makes
     * pending {a}, and the set empties only after r finishes.
     */
    public final void addMainJob(final String taskName, boolean needWait, final Runnable runnable) {
        if (needWait) pendingTaskNames.add(taskName);

        Job job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Each call gets its own Job on the main dispatcher, so one failing task does not cancel
        // another, and the Runnable runs later on the main thread even when this is called from
        // it.
        CoroutineContext context = job.plus(Dispatchers.getMain());
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> runJob(taskName, runnable));
    }

    /** Runs a job off the main thread; nothing waits for it. */
    public final void addSubThreadJob(final String taskName, final Runnable runnable) {
        // No name is recorded, but runJob still removes the name and checks, so finishing this job
        // can also flip readyState.
        BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> runJob(taskName, runnable));
    }

    /** Runs the job, then strikes its name off and checks whether every job is done. */
    private static Unit runJob(String taskName, Runnable runnable) {
        // If the Runnable throws, the removal and the check below are skipped, so its name stays
        // pending and readyState stays false.
        runnable.run();
        mainTaskNames.remove(taskName);
        pendingTaskNames.remove(taskName);
        // The check comes after both removals, so the last task to finish is the one that sets
        // readyState.
        return checkAllTasksDone();
    }
    /**
     * Setting true again is harmless, because a StateFlow ignores a value equal to the current
     * one.
     */
    public static final Unit checkAllTasksDone() {
        if (mainTaskNames.isEmpty() && pendingTaskNames.isEmpty()) {
            readyState.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
