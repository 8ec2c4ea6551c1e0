/*
 * Runnable that carries two untyped operands and an integer kind. When run, it performs the action
 * the kind selects: scrolling a country list near its selected entry, passing a value through a
 * collector, chaining a continuation onto a task, delivering a task result to a success listener,
 * or running a Callable into a task state. Callers must pass operands of the types the chosen case
 * casts to, or run fails with ClassCastException.
 */
package login.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_perf.u_2;
import com.google.android.gms.internal.firebase_perf.zzbg;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;

import country.CountryAdapter;
import tasks.ContinuationFunction;
import tasks.SuccessListener;
import tasks.TaskCallback;
import tasks.TaskExecutor;
import tasks.TaskHandle;
import tasks.TaskRunners;
import tasks.TaskState;

import java.util.concurrent.Callable;

/**
 * Runs one of several deferred actions, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 3 select the specific cases; any other value runs the Callable path.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object r, int i, Object t) {
        this.kind = i;
        this.first = r;
        this.second = t;
    }

    /**
     * The argument order differs from the other constructor: here the first parameter becomes
     * second and the second becomes first.
     */
    public DispatchRunnable(Object t, Object r, int i) {
        this.kind = i;
        this.second = t;
        this.first = r;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CountrySelectActivity activity = (CountrySelectActivity) first;
                CountryAdapter adapter = activity.countryAdapter;
                // Stays 0 when no item is selected, so the list then scrolls as if the first entry
                // were chosen.
                int selectPosition = 0;
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).isSelected) {
                        selectPosition = i;
                        break;
                    }
                }
                if (selectPosition >= 0) {
                    final RecyclerView rv = (RecyclerView) second;
                    // Targets 8 rows past the selection, clamped to the last index; selection 3 in
                    // 20 items gives min(11, 19) = 11, and selection 15 gives min(23, 19) = 19.
                    final int position = Math.min(selectPosition + 8, activity.countryAdapter.getItemCount() - 1);
                    rv.scrollToPosition(position);
                }
                return;
            case 1:
                com.google.android.gms.internal.firebase_perf.j_2 collector;
                collector = (com.google.android.gms.internal.firebase_perf.j_2) second;
                u_2 metric;
                // A null value from the collector is discarded instead of being added.
                metric = collector.b((zzbg) this.first);
                if (metric != null) {
                    collector.b.add(metric);
                }
                return;
            case 2:
                TaskHandle continuationResult;
                try {
                    // The handler is applied to the finished task held in second; any exception it
                    // throws is recorded on the callback's target TaskState, and nothing is
                    // chained.
                    continuationResult = ((ContinuationFunction) ((TaskCallback) first).handler).apply((TaskHandle) second);
                } catch (RuntimeExecutionException callable) {
                    // A RuntimeExecutionException wrapping an Exception is unwrapped so that the
                    // target records the underlying cause; one wrapping an Error or nothing is
                    // stored as it is.
                    if (callable.getCause() instanceof Exception) {
                        ((TaskState) ((TaskCallback) first).target).setException((Exception) callable.getCause());
                        return;
                    }
                    ((TaskState) ((TaskCallback) first).target).setException(callable);
                    return;
                } catch (Exception callable) {
                    ((TaskState) ((TaskCallback) first).target).setException(callable);
                    return;
                }
                // A continuation must return a task, so a null return is reported as a failure
                // instead of being chained.
                if (continuationResult == null) {
                    ((TaskCallback) first).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The same callback is registered for success, failure and cancellation of the
                // returned task, and each runs on the direct executor.
                TaskExecutor executor = TaskRunners.DIRECT_EXECUTOR;
                continuationResult.addSuccessListener(executor, (TaskCallback) first);
                continuationResult.addFailureListener(executor, (TaskCallback) first);
                continuationResult.addCancelListener(executor, (TaskCallback) first);
                return;
            case 3:
                // The handler object serves as the lock, so delivery is serialized with other code
                // synchronizing on it. A null target means no listener is attached, and the result
                // is then not read.
                synchronized (((TaskCallback) first).handler) {
                    Object listener = ((TaskCallback) first).target;
                    if (listener != null) {
                        ((SuccessListener) listener).onSuccess(((TaskHandle) second).getResult());
                    }
                }
                return;
            default:
                TaskState taskState = (TaskState) second;
                try {
                    // The Callable's return value, including null, becomes the task result.
                    taskState.setResult(((Callable) ((Object) first)).call());
                    return;
                } catch (Exception exception) {
                    taskState.setException(exception);
                    return;
                } catch (Throwable runnable) {
                    taskState.setException(new RuntimeException(runnable));
                    return;
                }
        }
    }
}
