/*
 * Runs one of three deferred actions chosen by kind, casting target to the type that kind expects,
 * so whoever builds it must pair the two correctly. Kind 0 takes an ApiCallback and logs the
 * account out locally. It clears stored account data, resets date state and broadcasts a null
 * login state. Then, if this app's process is in the foreground, it reopens the user center from
 * the callback's activity. ApiCallback posts kind 0 to the main handler, so this branch runs on
 * the main thread; kind 1 and every other kind call into Firebase objects.
 */
package app.account.net;

import app.format.DateCompareUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.perf.internal.RemoteConfigManager;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

import java.util.List;

import cleanup.AccountCleaner;
import broadcast.AccountBroadcaster;

public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 falls to default, which casts target to RemoteConfigManager;
        // a target of another type throws ClassCastException there.
        switch (kind){
            case 0:
                ApiCallback apiCallback = (ApiCallback)target;
                AccountCleaner.clear(apiCallback.context);
                DateCompareUtil.reset();
                AccountBroadcaster.sendLoginState(apiCallback.context, null);
                Log.d("com.palm.id.log", " postLogin -----> 1");
                // "activity" is the system service name for ActivityManager;
                // getRunningAppProcesses may return null, which the loop below guards against.
                ActivityManager am = (ActivityManager) apiCallback.context.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                boolean isRunning = false;
                if (list != null) for (ActivityManager.RunningAppProcessInfo info : list) {
                    for (int i = 0; i < info.pkgList.length; i++) {
                        String name = info.pkgList[i];
                        // Importance values are lower for more visible processes, so "<=
                        // IMPORTANCE_FOREGROUND" means this package is in a foreground process;
                        // the break leaves only the inner loop, but the flag stays true.
                        if (apiCallback.context.getPackageName().equals(name)
                                && info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            isRunning = true;
                            break;
                        }
                    }
                }
                if (isRunning) {
                    // activityRef is null when the callback was built from a non-Activity context,
                    // and the soft reference may already be cleared; either way no screen is
                    // opened.
                    Activity activity = apiCallback.activityRef != null ? (Activity) apiCallback.activityRef.get() : null;
                    if (activity != null && !activity.isDestroyed()) {
                        Log.d("com.palm.id.log", " postLogin -----> 2");
                        Intent intent = new Intent(activity, UserCenterActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
                        // UserCenterActivity in the task instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                }
                break;

            case 1:
                FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId)target;
                if(firebaseInstanceId.h.a()) {
                    firebaseInstanceId.k();
                }
                break;

            default:
                ((RemoteConfigManager)target).zzbs();
                break;
        }
    }
}
