/*
 * Takes a one-time snapshot, at construction, of system memory info and of the current process
 * name, and keeps it with the runtime, context and activity manager in public fields for other
 * code to read. The process name comes from the running-process entry whose pid matches this
 * process. If no entry matches, or the system returns no list, the package name is used instead.
 */
package perf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Iterator;
import java.util.List;

public final class AppProcessInfo {
    public final Runtime runtime = Runtime.getRuntime();
    public final String processName;
    public final Context context;
    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo;

    public AppProcessInfo(Context context) {
        this.context = context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        this.activityManager = activityManager;
        this.memoryInfo = new ActivityManager.MemoryInfo();
        // The memory info is filled only here, so later reads give the values from construction
        // time, not live figures.
        activityManager.getMemoryInfo(this.memoryInfo);
        int myPid = Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = this.activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            while (true) {
                if (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo next = it.next();
                    // The first entry with a matching pid wins and ends the loop.
                    if (next.pid == myPid) {
                        this.processName = next.processName;
                        break;
                    }
                } else {
                    // The list ran out without a pid match, so the package name is used, the same
                    // as when the list is null.
                    this.processName = this.context.getPackageName();
                    break;
                }
            }
        } else {
            this.processName = this.context.getPackageName();
        }
    }
}
