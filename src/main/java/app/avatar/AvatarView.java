package app.avatar;

import java.io.File;

/** The screen that changes the avatar. */
public interface AvatarView {
    /** The picture chosen (already cropped and compressed). */
    File avatarFile();

    void hideLoading();

    /** The file is stored: the avatar now shows at the URL. */
    void onAvatarUploaded(String avatarUrl);

    void onAvatarUploadFailed();
}
