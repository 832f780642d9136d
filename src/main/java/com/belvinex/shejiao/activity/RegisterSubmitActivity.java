package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import app.permission.RegisterPermissions;
import app.util.ImageLoader;
import picture.PictureSelectorHelper;

/**
 * 注册最后一步：头像（点按从相册选择）和昵称
 */
public class RegisterSubmitActivity extends BaseActivity {
    public ImageView avatarView;
    public EditText nicknameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        getTitleView().setText(R.string.title_register);
        avatarView = findViewById(R.id.plain_image);
        avatarView.setImageResource(R.mipmap.default_avatar);
        avatarView.setVisibility(View.VISIBLE);
        nicknameInput = findViewById(R.id.plain_input);
        nicknameInput.setHint(R.string.input_nickname_hint);
        nicknameInput.setVisibility(View.VISIBLE);
        avatarView.setOnClickListener(v -> RegisterPermissions.requestStoragePermissions(this));
    }

    public void onStoragePermissionGranted() {
        PictureSelectorHelper.openGallery(this, null, 1, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && !result.isEmpty()) {
                    ImageLoader.load(RegisterSubmitActivity.this, avatarView, result.get(0).getPath());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void showStorageRationale(RegisterPermissions.RegisterStorageRequest request) {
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
        RegisterPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
