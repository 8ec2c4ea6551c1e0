/*
 * Profile screen that shows the stored account and lets each row open its own editor. Each read
 * goes through account(), which asks AccountManager afresh and falls back to an empty AccountRes,
 * so a missing account shows blank fields instead of failing. The avatar flow runs in steps: a
 * photo permission check, the gallery pick, a crop into a fixed cache file, then an upload through
 * AvatarPresenter. Its callbacks save the new URL and redraw. PersonInfoPresenter also calls
 * showProfile after it saves a field.
 */
package com.transsion.xuanniao.account.center.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.presenter.PersonInfoPresenter;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import app.account.AccountManager;
import app.avatar.AvatarPresenter;
import app.avatar.AvatarView;
import app.person.BirthdayPickDialog;
import app.person.GenderPickDialog;
import app.person.IdentityCheckCallback;
import app.person.NameEditDialog;
import app.person.SignatureEditDialog;
import app.theme.ThemedBaseActivity;

/** The profile of the account: nickname, signature, birthday, gender, account ID; each row edits its value. */
public class PersonInfoActivity extends ThemedBaseActivity implements AvatarView {
    public final PersonInfoPresenter presenter = new PersonInfoPresenter();
    public final AvatarPresenter avatarPresenter = new AvatarPresenter();
    /**
     * Request codes for the two avatar steps, which onActivityResult tells apart.
     */
    public static final int PICK_AVATAR = 3002;
    public static final int CROP_AVATAR = 3003;
    public final PhotoPermissionHelper photoPermission = new PhotoPermissionHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_person_info);
        avatarPresenter.attachView(this);
        findViewById(R.id.nicknameL).setOnClickListener(v -> new NameEditDialog(this).show(account().nickname));
        findViewById(R.id.signatureL).setOnClickListener(v -> new SignatureEditDialog(this).show(account().signature));
        findViewById(R.id.birthdayL).setOnClickListener(v -> new BirthdayPickDialog(this).show(account().birthday));
        // A missing gender reaches the dialog as -1.
        findViewById(R.id.genderL).setOnClickListener(v -> new GenderPickDialog(this).show(account().getGender() == null ? -1 : account().getGender()));
        findViewById(R.id.accountIdL).setOnClickListener(v -> new IdentityCheckCallback(this).start());
        findViewById(R.id.avatarL).setOnClickListener(v -> {
            // When check() returns false, the gallery opens only later, from
            // onRequestPermissionsResult, and only if the permission is granted.
            if (photoPermission.check()) {
                pickAvatar();
            }
        });
        showProfile();
    }

    /** Opens the gallery for a new avatar. */
    public void pickAvatar() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_AVATAR);
    }

    /** The picked picture is cropped (uCrop), the cropped one uploaded as the new avatar. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or a missing intent, ends the flow without an upload.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_AVATAR && data.getData() != null) {
            // The crop writes to avatarFile(), which is the same cache file on every run, so each
            // new crop overwrites the last one.
            startActivityForResult(new Intent(this, UCropActivity.class)
                    .putExtra("com.yalantis.ucrop.sample.InputUri", data.getData())
                    .putExtra("com.yalantis.ucrop.sample.OutputUri", Uri.fromFile(avatarFile())), CROP_AVATAR);
        } else if (requestCode == CROP_AVATAR) {
            showDialog(getString(R.string.xn_loading));
            String userId = account().xuanniaoId;
            // The file name carries the current time in milliseconds, so uploads get different
            // names unless two fall in the same millisecond. An empty user id is sent as null, and
            // a non-numeric one makes Long.valueOf throw.
            avatarPresenter.uploadAvatar(this, "avatar_" + System.currentTimeMillis() + ".jpg",
                    TextUtils.isEmpty(userId) ? null : Long.valueOf(userId));
        }
    }

    @Override
    public File avatarFile() {
        // A fixed name in the app's cache directory; the crop step writes its output here.
        return new File(getCacheDir(), "avatar_crop.jpg");
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void onAvatarUploaded(String avatarUrl) {
        AccountRes account = account();
        // Changes only the avatar URL in the stored account, then redraws from storage.
        account.avatarUrl = avatarUrl;
        AccountManager.Holder.INSTANCE.saveAccount(this, account);
        showProfile();
    }

    @Override
    public void onAvatarUploadFailed() {
        showToast(getString(R.string.xn_net_unavailable));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Photo permission results go to the helper first; a grant then starts the gallery pick
        // that the avatar row's click could not start.
        if (requestCode == PhotoPermissionHelper.REQUEST_CODE) {
            photoPermission.onResult(grantResults);
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                pickAvatar();
            }
        }
    }

    /** The stored profile (an empty one when none is stored). */
    public AccountRes account() {
        AccountRes account = AccountManager.Holder.INSTANCE.getAccount(this);
        // A fresh empty AccountRes is returned when none is stored, so changes to it are lost
        // unless they are saved.
        return account != null ? account : new AccountRes();
    }

    public void showProfile() {
        AccountRes account = account();
        Glide.with(this).load(account.avatarUrl).into((ImageView) findViewById(R.id.avatar));
        ((TextView) findViewById(R.id.nickname)).setText(account.nickname);
        ((TextView) findViewById(R.id.signature)).setText(account.signature);
        ((TextView) findViewById(R.id.birthday)).setText(account.birthday);
        // Only 0, 1 and 2 index the names array below. Null or any other value, such as 3 or -1,
        // shows an empty text instead of throwing.
        Integer gender = account.getGender();
        // The app's gender codes (0 not said, 1 male, 2 female), which the profile shares with Mine.
        int[] names = {R.string.xn_secret, R.string.xn_male, R.string.xn_female};
        ((TextView) findViewById(R.id.gender)).setText(gender != null && gender >= 0 && gender < 3 ? getString(names[gender]) : "");
        ((TextView) findViewById(R.id.accountId)).setText(TextUtils.isEmpty(account.username) ? "" : account.username);
    }
}
