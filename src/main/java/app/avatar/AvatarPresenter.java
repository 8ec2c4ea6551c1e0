package app.avatar;

import android.os.Handler;
import android.os.Looper;

import com.transsion.xuanniao.account.comm.mvpbase.BasePresenter;

import java.io.IOException;

import app.task.TaskRunner;
import app.theme.ThemedBaseActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Changes the avatar: asks for an upload URL, PUTs the file there, then tells the view. */
public class AvatarPresenter extends BasePresenter<AvatarView> {
    public ThemedBaseActivity currentActivity;
    /** Where the new avatar is seen, from the server's reply. */
    public String avatarUrl;

    public void uploadAvatar(ThemedBaseActivity activity, String avatarKey, Long userId) {
        currentActivity = activity;
        TaskRunner.uploadAvatar(activity, avatarKey, userId, new AvatarUploadCallback(this, activity, avatarKey, userId));
    }

    /** Outcome of the PUT of the file, reported on the main thread. */
    public final class UploadCallback implements Callback {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void onResponse(Call call, Response response) {
            final boolean ok = response.isSuccessful();
            response.close();
            main.post(() -> {
                if (!isViewAttached()) {
                    return;
                }
                view.hideLoading();
                if (ok) {
                    view.onAvatarUploaded(avatarUrl);
                } else {
                    view.onAvatarUploadFailed();
                }
            });
        }

        @Override
        public void onFailure(Call call, IOException e) {
            main.post(() -> {
                if (isViewAttached()) {
                    view.hideLoading();
                    view.onAvatarUploadFailed();
                }
            });
        }
    }
}
