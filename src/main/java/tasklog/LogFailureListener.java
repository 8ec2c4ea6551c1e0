package tasklog;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed start of the SMS retriever; the code request goes on without it. */
public final class LogFailureListener implements OnFailureListener {
    public final int kind;

    public LogFailureListener(int kind, int ignored) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("com.palm.id.log", "startSmsRetriever onFailure " + e);
    }
}
