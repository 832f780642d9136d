package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import app.core.LoginManager;
import app.permission.EditUsersInfoPermissions;
import app.util.ImageLoader;
import picture.PictureSelectorHelper;

/**
 * 编辑资料：头像（点按从相册选择）和昵称
 */
public class EditUsersInfoActivity extends BaseActivity {
    public ImageView avatarView;
    public TextView nicknameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        getTitleView().setText(R.string.title_edit_users_info);
        avatarView = findViewById(R.id.plain_image);
        avatarView.setVisibility(View.VISIBLE);
        nicknameView = findViewById(R.id.plain_text);
        UsersLoginModel user = LoginManager.getInstance().getUser();
        if (user != null) {
            nicknameView.setText(user.nickname);
            ImageLoader.load(this, avatarView, user.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
        }
        avatarView.setOnClickListener(v -> EditUsersInfoPermissions.requestStoragePermissions(this));
    }

    public void onStoragePermissionGranted() {
        PictureSelectorHelper.openGallery(this, null, 1, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && !result.isEmpty()) {
                    ImageLoader.load(EditUsersInfoActivity.this, avatarView, result.get(0).getPath());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void showStorageRationale(EditUsersInfoPermissions.EditUsersInfoStorageRequest request) {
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
        EditUsersInfoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
