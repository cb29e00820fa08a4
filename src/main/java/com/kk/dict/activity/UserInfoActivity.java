/*
 * Profile-editing screen that shows the logged-in user's avatar, nickname, number, gender and
 * bound phone, and lets the user change the avatar, nickname or gender, log out, or open phone
 * binding. Each field edit ends in sendUserFieldUpdate. It posts one key/value pair and, on status
 * 200, writes the value into the user stored by UserManager and sends a local broadcast. An avatar
 * change takes two requests in order: uploadAvatarFile sends the image, and the avatar string the
 * server returns is then passed to sendUserFieldUpdate. Meanwhile AvatarDecodeTask shows the local
 * file. Both requests are bound to the activity's DESTROY event, so their callbacks stop once the
 * screen is destroyed.
 */
package com.kk.dict.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.ActivityUserInfoBinding;
import com.kk.dict.media.PhotoSelectDialog;
import com.kk.dict.media.MediaPicker;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.CommonResp;
import com.kk.dict.net.netbean.UploadPortraitResp;
import com.kk.dict.user.UserInfo;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.ImageLoader3;
import com.kk.dict.utils.NetworkUtils;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.CustomAlertDialog;
import com.kk.dict.view.GenderDialog;
import com.kk.dict.view.NicknameDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：编辑资料界面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private View avatarItem;
    private ImageView avatarImage;
    private View nicknameItem;
    private TextView nicknameText;
    private TextView kkNumberText;
    private View genderItem;
    private TextView genderText;
    private View bindPhoneItem;
    private TextView bindPhoneText;
    private View bindPhoneDivider;
    private View logoutButton;

    /**
     * Set once in onCreate and read only by refreshViews. Later edits update the UserManager copy
     * and set the visible text directly, without re-reading this field.
     */
    private UserInfo currentUser;

    private ActivityUserInfoBinding binding;

    /**
     * Created on the first avatar tap and reused afterwards. onActivityResult forwards results to
     * it only once it exists.
     */
    private PhotoSelectDialog mediaPicker;

    /**
     * These keys serve as both the map key sent to the server and the selector in the success
     * handler of sendUserFieldUpdate. avatarKey also names the multipart form part in
     * uploadAvatarFile.
     */
    private final String avatarKey = "avatar";
    private final String nicknameKey = "nickname";
    private final String genderKey = "gender";
    private final String mediaKey = "media";

    /**
     * Sends a single field as a one-entry map. On status 200 it reloads the stored user, sets the
     * matching field, saves the user back and broadcasts an update action. Nickname and gender
     * share the same action string. Any other status shows the server message only if it is
     * non-empty, and a thrown error shows the network toast.
     */
    private void sendUserFieldUpdate(final String key, final String value) {
        final HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        ApiService apiService = ApiClient.getInstance(this)
                .create(ApiService.class);
        apiService
                .updateUserInfo(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CommonResp>() {

                    @Override
                    public void accept(CommonResp result) throws Exception {
                        // Only 200 counts as success; any other status leaves the stored user
                        // unchanged.
                        if (result.getStatus() == 200) {
                            // 通知修改成功
                            if (key.equals(avatarKey)) {
                                UserInfo userInfo = UserManager.getInstance(
                                        UserInfoActivity.this)
                                        .getCurrentLoginUserInfo();
                                userInfo.setAvatar(value);
                                // 更新信息
                                UserManager.getInstance(UserInfoActivity.this)
                                        .setCurrentLoginUserInfo(userInfo);
                                LocalBroadcastManager
                                        .getInstance(UserInfoActivity.this)
                                        .sendBroadcast(
                                                new Intent(
                                                        "com.kk.dict.dictsw.action_broadcast_update_portarit"));
                            } else if (key.equals(nicknameKey)) {
                                UserInfo userInfo = UserManager.getInstance(
                                        UserInfoActivity.this)
                                        .getCurrentLoginUserInfo();
                                userInfo.setNickname(value);
                                // 更新信息
                                UserManager.getInstance(UserInfoActivity.this)
                                        .setCurrentLoginUserInfo(userInfo);
                                LocalBroadcastManager
                                        .getInstance(UserInfoActivity.this)
                                        .sendBroadcast(
                                                new Intent(
                                                        "com.kk.dict.dictsw.action_broadcast_update_uname"));
                            } else if (key.equals(genderKey)) {
                                UserInfo userInfo = UserManager.getInstance(
                                        UserInfoActivity.this)
                                        .getCurrentLoginUserInfo();
                                // The value arrives as the decimal string built in onClick, e.g.
                                // gender 2 is sent as "2" and parsed back to 2 here, so a
                                // non-numeric value would throw at this point.
                                userInfo.setGender(Integer.parseInt(value));
                                // 更新信息
                                UserManager.getInstance(UserInfoActivity.this)
                                        .setCurrentLoginUserInfo(userInfo);
                                LocalBroadcastManager
                                        .getInstance(UserInfoActivity.this)
                                        .sendBroadcast(
                                                new Intent(
                                                        "com.kk.dict.dictsw.action_broadcast_update_uname"));
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                UiUtils.showShortToast(UserInfoActivity.this,
                                        result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) throws Exception {
                        // 提示网络错误
                        UiUtils.showShortToast(UserInfoActivity.this,
                                R.string.network_disabled);
                    }
                });
    }

    /**
     * A single fixed file under AppGlobals.storagePath, so every pick on Android 10 or later
     * overwrites the previous copy.
     */
    private String buildTempAvatarPath() {
        return AppGlobals.storagePath + "picturetemp/portraitTemp.png";
    }

    /**
     * The network check comes first because every successful pick ends in an upload. When offline,
     * the dialog is not shown at all.
     */
    private void pickAvatarImage() {
        if (!NetworkUtils.isNetworkConnected(UserInfoActivity.this)) {
            // 提示网络连接错误
            UiUtils.showShortToast(UserInfoActivity.this,
                    R.string.tips_not_network_check);
            return;
        }
        if (mediaPicker == null) {
            mediaPicker = new PhotoSelectDialog(this);
        }
        // Listeners are set again on every tap, replacing those from earlier taps on the reused
        // dialog. The photo and album options here only open the permission prompts.
        mediaPicker.setPhotoSelectListener(new PhotoSelectDialog.PhotoSelectListener() {
            @Override
            public void onTakePhoto() {
                showCameraPermissionDialog();
            }

            @Override
            public void onPickAlbum() {
                showImagesPermissionDialog();
            }
        });
        mediaPicker.setListener(new MediaPicker.OnImageSelectedListener() {
            @Override
            public void onImageSelected(Uri result) {
                if (null != result) {
                    String portraitPath;
                    // On Android 10 or later, the Uri content is copied through the
                    // ContentResolver into the temp file, so both the decoder and the upload
                    // receive a plain file path.
                    if (HashUtils.isAndroid10OrLater()) {
                        // 先把图片内容复制到临时文件
                        try {
                            portraitPath = buildTempAvatarPath();
                            HashUtils.copyStream(getContentResolver()
                                    .openInputStream(result), new FileOutputStream(portraitPath));
                            // The preview decode and the upload start together and both read the
                            // same file. The upload does not wait for the preview.
                            new AvatarDecodeTask().execute(portraitPath);
                            uploadAvatarFile(portraitPath);
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // Before Android 10, the Uri path itself is treated as a file path. The
                        // image is used only if that path is non-empty and the file exists.
                        portraitPath = result.getPath();
                        if (!TextUtils.isEmpty(portraitPath)
                                && (new File(portraitPath)).exists()) {
                            // 解码并显示加载图片
                            new AvatarDecodeTask().execute(portraitPath);
                            uploadAvatarFile(portraitPath);
                        }
                    }
                }
            }
        });
        mediaPicker.show();
    }

    /**
     * Explains the need first, then asks EasyPermissions for CAMERA with request code 0 only if
     * the user taps OK. The result returns through onRequestPermissionsResult.
     */
    private void showCameraPermissionDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(UserInfoActivity.this);
        dialog.setMessageRes(R.string.permission_camera_main);
        dialog.setOkTextRes(R.string.ok);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EasyPermissions.requestPermissions(UserInfoActivity.this, getString(R.string.rationale_permissions_camera),
                        0, Manifest.permission.CAMERA);
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow for READ_MEDIA_IMAGES. It uses the same request code 0 as the camera prompt, so
     * the two requests share one code.
     */
    private void showImagesPermissionDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(UserInfoActivity.this);
        dialog.setMessageRes(R.string.permission_camera_images);
        dialog.setOkTextRes(R.string.ok);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EasyPermissions.requestPermissions(UserInfoActivity.this, getString(R.string.rationale_permissions_images),
                        0, Manifest.permission.READ_MEDIA_IMAGES);
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills every view from currentUser. The avatar is loaded by ImageLoader3, with the default
     * head drawable as its placeholder.
     */
    private void refreshViews() {
        // 头像
        ImageLoader3.loadImage(UserInfoActivity.this,
                currentUser.getAvatar(),
                R.drawable.home_mine_default_head_portrait, avatarImage);

        nicknameText.setText(currentUser.getNickname());
        // An empty number keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(currentUser.getKkNumber())) {
            kkNumberText.setText(currentUser.getKkNumber());
        }
        // 性别
        if (currentUser.getGender() == 1) {
            genderText.setText(R.string.sex_male);
        } else if (currentUser.getGender() == 2) {
            genderText.setText(R.string.sex_female);
        } else {
            genderText.setText("");
        }
        // 绑定手机
        String loginType = UserManager.getLoginType(this);
        // The phone row and its divider are shown or hidden together, depending only on the stored
        // login type.
        if ("kk".equals(loginType)) {
            // KK登录不显示绑定手机
            bindPhoneItem.setVisibility(View.GONE);
            bindPhoneDivider.setVisibility(View.GONE);
        } else {
            // 第三方登录
            bindPhoneItem.setVisibility(View.VISIBLE);
            bindPhoneDivider.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(currentUser.getBindPhone())) {
                // A value that already contains "*" is shown as given. Otherwise the first 3
                // characters are kept, indexes 3 to 6 are masked and the rest is kept, e.g.
                // "13812345678" becomes "138****5678". This needs at least 7 characters, since
                // substring(7) throws on a shorter string.
                if (currentUser.getBindPhone().contains("*")) {
                    bindPhoneText.setText(currentUser.getBindPhone());
                } else {
                    String formatPhone = currentUser.getBindPhone().substring(0, 3) + "****"
                            + currentUser.getBindPhone().substring(7);
                    bindPhoneText.setText(formatPhone);
                }
            }
        }
    }

    /**
     * Builds a form body with one part named by avatarKey, carrying the file's own name and the
     * type image/png whatever the image really is. On status 200 the avatar string from the
     * response is passed to sendUserFieldUpdate, which records it in the profile. Otherwise the
     * server message or the network toast is shown.
     */
    private void uploadAvatarFile(final String path) {
        // 以表单方式上传头像文件
        final File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();

        MultipartBody body = builder.setType(MultipartBody.FORM)
                .addFormDataPart(
                        avatarKey,
                        file.getName(),
                        RequestBody.create(
                                MediaType
                                        .parse("image/png"),
                                file))
                .build();
        ApiService apiService = ApiClient
                .getInstance(this).create(
                        ApiService.class);
        apiService
                .uploadPortrait(body)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UploadPortraitResp>() {

                    @Override
                    public void accept(UploadPortraitResp result) throws Exception {
                        if (result.getStatus() == 200) {
                            String avatar = result.getData().getAvatar();
                            sendUserFieldUpdate(avatarKey, avatar);
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                UiUtils.showShortToast(UserInfoActivity.this,
                                        result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable e) throws Exception {
                        // 提示网络错误
                        UiUtils.showShortToast(UserInfoActivity.this,
                                R.string.network_disabled);
                    }
                });
    }

    /**
     * Decodes the picked file off the UI thread, crops it to a circle and shows it in avatarImage
     * on the UI thread. This only previews the image and does not change the stored user.
     */
    private class AvatarDecodeTask extends AsyncTask<String, Void, Bitmap> {
        @SuppressWarnings("deprecation")
        @Override
        protected Bitmap doInBackground(String... params) {
            String path = params[0];
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inScaled false skips density scaling. inSampleSize 4 shrinks each side by 4, e.g. a
            // 2000x1600 image decodes to 500x400, a sixteenth of the pixels.
            opts.inScaled = false;
            opts.inSampleSize = 4;
            Bitmap bitmap = null;
            try {
                // Any exception, including a failed decode, is swallowed and returns null, so no
                // preview is shown.
                bitmap = HashUtils.toCircleBitmap(BitmapFactory.decodeFile(path, opts));
            } catch (Exception e) {
            }
            return bitmap;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Null, recycled or missing targets are skipped, leaving the previous avatar on
            // screen.
            if (result != null && !result.isRecycled()) {
                if (avatarImage != null) {
                    avatarImage.setImageBitmap(result);
                }
            }
        }
    }

    /**
     * Every result, whatever its request code, is forwarded to the picker. Before the first avatar
     * tap there is no picker, so nothing is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mediaPicker != null) {
            mediaPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by comparing the clicked view against the stored view fields.
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(avatarItem)) {
            pickAvatarImage();
        } else if (view.equals(nicknameItem)) {
            final NicknameDialog nicknameDialog = new NicknameDialog(this);
            nicknameDialog.setCallback(new NicknameDialog.Callback() {
                @Override
                public void onNicknameSelected(String nickname) {
                    // Compares against the nickname stored by UserManager. An unchanged name
                    // returns without dismissing the dialog and without any request.
                    if (nickname.equals(UserManager.getInstance(UserInfoActivity.this)
                            .getCurrentLoginUserInfo().getNickname())) {
                        return;
                    }
                    // The label is updated before the request, so it shows the new name even if
                    // the server later rejects it.
                    nicknameText.setText(nickname);
                    sendUserFieldUpdate(nicknameKey, nickname);
                    nicknameDialog.dismiss();
                }
            });
            nicknameDialog.show();
        } else if (view.equals(genderItem)) {
            final GenderDialog genderDialog = new GenderDialog(this);
            genderDialog.setCallback(new GenderDialog.Callback() {
                @Override
                public void onGenderSelected(int gender) {
                    // Same rule as the nickname: an unchanged gender returns and leaves the dialog
                    // open.
                    if (gender == UserManager.getInstance(UserInfoActivity.this)
                            .getCurrentLoginUserInfo().getGender()) {
                        return;
                    }
                    // Values other than 1 and 2 leave the label as it was but are still sent.
                    if (gender == 1) {
                        genderText.setText(R.string.sex_male);
                    } else if (gender == 2) {
                        genderText.setText(R.string.sex_female);
                    }
                    sendUserFieldUpdate(genderKey, "" + gender);
                    genderDialog.dismiss();
                }
            });
            genderDialog.show();
        } else if (view.equals(logoutButton)) {
            // Clears the login first, then broadcasts the logout action so other screens can
            // react, then closes this screen.
            UserManager.getInstance(UserInfoActivity.this).logout();
            LocalBroadcastManager.getInstance(UserInfoActivity.this)
                    .sendBroadcast(new Intent("com.kk.dict.dictsw.action_broadcast_logout"));
            finish();
        } else if (view.equals(bindPhoneItem)) {
            // This screen closes after starting the bind activity, so the next visit re-reads the
            // user in onCreate.
            Intent intent = new Intent(this, ThirdPartyBindPhoneActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding supplies every view reference assigned below.
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        backButton = binding.btnBack;
        avatarItem = binding.userInfoHeadPortarit;
        avatarItem.setOnClickListener(this);
        avatarImage = binding.userInfoPortrait;

        nicknameItem = binding.userInfoNickName;
        nicknameItem.setOnClickListener(this);
        nicknameText = binding.userInfoNickNameText;
        kkNumberText = binding.userInfoNumberText;

        genderItem = binding.userInfoSex;
        genderItem.setOnClickListener(this);
        genderText = binding.userInfoSexText;

        bindPhoneItem = binding.userInfoBindPhone;
        bindPhoneItem.setOnClickListener(this);
        bindPhoneText = binding.userInfoAreaPhoneNumber;
        bindPhoneDivider = binding.bindPhoneCutLine;

        logoutButton = binding.btnLogout;

        backButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // refreshViews calls methods on currentUser, so this screen expects a logged-in user to be
        // stored when it opens.
        currentUser = UserManager.getInstance(this).getCurrentLoginUserInfo();
        refreshViews();
    }

    /**
     * Forwards the result of the camera and image prompts to EasyPermissions so it can dispatch
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }
}
