package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvinex.shejiao.activity.base.BaseActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import app.databinding.PhotoViewPagerDeleteBinding;
import app.util.ImageLoader;

/**
 * 已选图片预览（position 当前位置，picture_urls 图片列表）
 */
public class PhotoViewPagerDeleteActivity extends BaseActivity {
    public PhotoViewPagerDeleteBinding binding;
    public ArrayList<LocalMedia> pictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhotoViewPagerDeleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pictures = getIntent().getParcelableArrayListExtra("picture_urls");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        binding.viewPager.setAdapter(new PhotoPagerAdapter());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        binding.viewPager.setCurrentItem(position);
        updateTitle(binding.viewPager.getCurrentItem());
    }

    public final void updateTitle(int position) {
        binding.toolbarTitle.setText((position + 1) + "/" + pictures.size());
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            ImageLoader.load(PhotoViewPagerDeleteActivity.this, imageView, pictures.get(position).getPath());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
