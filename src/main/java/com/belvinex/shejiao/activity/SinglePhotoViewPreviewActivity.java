/*
 * Shows the picture at the intent's "url" extra full screen on a black status bar with light icons
 * turned off, and closes when the picture is tapped.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.Nullable;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvinex.shejiao.activity.base.BaseActivity;

import databinding.ActivitySinglePhotoViewPreviewBinding;

import utils.StatusBarHelper;
import app.util.ImageLoader;

public class SinglePhotoViewPreviewActivity extends BaseActivity {

    public ActivitySinglePhotoViewPreviewBinding binding;

    private void onBackClicked(View view) {
        finish();
    }

    /*
     * 加载图片
     */
    public final void loadImage() {
        //获取地址
        String picUrl = getIntent().getStringExtra("url");
        // The image view is reset before each load, and it also serves as the close button.
        binding.imageView.reset();
        ImageLoader.load(this, binding.imageView, picUrl);
        binding.imageView.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(getWindow(), false);
        setStatusBarColor(Color.BLACK);

        binding = ActivitySinglePhotoViewPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadImage();
    }

    public void setStatusBarColor(int color) {

        Window window = getWindow();

        // Translucent status is cleared and system-bar background drawing is turned on; without
        // both flags, setStatusBarColor would not show the given colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(color);

    }
}
