/*
 * Collects a nickname and an optional avatar, uploads the avatar to object storage when one was
 * picked, then sends the registration with the uploaded URL (or an empty string) and the session
 * id from the intent. The activity is an UploadManager listener from onCreate to onDestroy. Upload
 * callbacks are matched against avatarKey, so only this screen's own upload moves the flow on.
 * Picking an avatar goes through RegisterPermissions: a grant opens the picker, which stores the
 * path and previews it. A registration result is handed to LoginManager, and request or upload
 * failures dismiss the loading dialog and show a toast.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.shejiao.net.RegisterRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.core.LoginManager;
import app.dialog.LoadingDialog;
import app.oss.UploadTask;
import app.oss.UploadResult;
import app.permission.RegisterPermissions;
import app.proxy.ProxyError;
import app.proxy.ProxyException;
import app.upload.UploadListener;
import app.upload.UploadManager;
import app.util.ImageLoader;
import picture.PictureSelectorHelper;

/**
 * 注册最后一步：头像（点按从相册选择，可不选）和昵称；session_id 是验证码登录给新账号的会话
 */
public class RegisterSubmitActivity extends BaseActivity implements UploadListener {
    public ImageView avatarView;
    public EditText nicknameInput;
    /**
     * Set from the "session_id" extra, which SmsCaptchaSubmitActivity fills from the login model;
     * it is sent unchanged with the registration.
     */
    public String sessionId;
    /**
     * Stays null until the picker returns; null means the registration is sent without an avatar.
     */
    public String avatarPath;
    /**
     * Object key of the upload in flight. It is null until the first submit with an avatar, so no
     * upload callback matches before then.
     */
    public String avatarKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        getTitleView().setText(R.string.title_register);
        sessionId = getIntent().getStringExtra("session_id");
        avatarView = findViewById(R.id.plain_image);
        avatarView.setImageResource(R.mipmap.default_avatar);
        avatarView.setVisibility(View.VISIBLE);
        nicknameInput = findViewById(R.id.plain_input);
        nicknameInput.setHint(R.string.input_nickname_hint);
        nicknameInput.setVisibility(View.VISIBLE);
        Button submitButton = findViewById(R.id.plain_button);
        submitButton.setText(R.string.finish_text);
        submitButton.setVisibility(View.VISIBLE);
        // A tap only starts the permission request; the picker itself opens in
        // onStoragePermissionGranted.
        avatarView.setOnClickListener(v -> RegisterPermissions.requestStoragePermissions(this));
        submitButton.setOnClickListener(this::onSubmitClick);
        // UploadManager is a shared instance, so the listener added here is removed again in
        // onDestroy to stop callbacks into a destroyed screen.
        UploadManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().removeListener(this);
    }

    private void onSubmitClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        // Whitespace-only input is rejected because the text is trimmed; the same trimmed text is
        // what submitRegister sends.
        if (nicknameInput.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort(R.string.input_nickname_hint);
            return;
        }
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        // No avatar chosen: the upload is skipped and the request goes out with an empty avatar
        // URL.
        if (avatarPath == null) {
            submitRegister("");
            return;
        }
        // Each submit gets a new time-based key, so a late result from an earlier attempt no
        // longer equals avatarKey and is ignored.
        avatarKey = "shejiao_v2/avatar/" + System.currentTimeMillis() + ".jpg";
        new OSSFileUploadRequest().request("belvinex", avatarKey, avatarPath);
    }

    @Override
    public void onOssUploadSucceeded(UploadTask task, UploadResult result) {
        // Uploads started by other screens share the manager and are filtered out by the key
        // comparison.
        if (task.getObjectKey().equals(avatarKey)) submitRegister(result.url);
    }

    @Override
    public void onOssUploadFailed(UploadTask task, ProxyException clientError, ProxyError serviceError) {
        if (task.getObjectKey().equals(avatarKey)) {
            // Dismissing the dialog lets the user tap again, which starts a fresh upload under a
            // new key.
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(R.string.avatar_upload_failed);
        }
    }

    /**
     * Reads the nickname when it is called, so on the upload path the text sent is the one present
     * when the upload finishes.
     */
    public final void submitRegister(String avatarUrl) {
        new RegisterRequest() {
            @Override
            public void onPostExecute(UsersLoginModel model) {
                LoadingDialog.getInstance().dismiss();
                // The result goes straight to LoginManager; this screen does not finish itself
                // here.
                LoginManager.getInstance().handleLoginResult(RegisterSubmitActivity.this, model);
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                LoadingDialog.getInstance().dismiss();
                ToastUtils.showShort(error.msg);
            }
        }.request(sessionId, nicknameInput.getText().toString().trim(), avatarUrl);
    }

    public void onStoragePermissionGranted() {
        PictureSelectorHelper.pickOne(this, media -> {
            avatarPath = media.getPath();
            ImageLoader.load(this, avatarView, avatarPath);
        });
    }

    public void showStorageRationale(RegisterPermissions.RegisterStorageRequest request) {
        // No rationale is shown: the request continues at once.
        request.proceed();
    }

    public void onStorageNeverAskAgain() {
        ToastUtils.showShort(R.string.storage_permission_denied);
    }

    public void onStoragePermissionDenied() {
        ToastUtils.showShort(R.string.storage_permission_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets RegisterPermissions turn the system result into one of the storage callbacks above.
        RegisterPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
