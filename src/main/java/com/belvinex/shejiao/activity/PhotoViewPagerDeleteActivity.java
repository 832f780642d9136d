package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import app.databinding.PhotoViewPagerDeleteBinding;
import app.util.ImageLoader;

/**
 * 已选图片预览（position 当前位置，picture_urls 图片列表）：菜单删除当前图片，返回时以 picture_urls 带回剩下的图片
 */
public class PhotoViewPagerDeleteActivity extends BaseActivity {
    public PhotoViewPagerDeleteBinding binding;
    public ArrayList<LocalMedia> pictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhotoViewPagerDeleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_delete_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete && !pictures.isEmpty()) {
            pictures.remove(binding.viewPager.getCurrentItem());
            if (pictures.isEmpty()) {
                finish();
            } else {
                binding.viewPager.getAdapter().notifyDataSetChanged();
                updateTitle(binding.viewPager.getCurrentItem());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("picture_urls", pictures));
        super.finish();
    }

    public final void updateTitle(int position) {
        binding.toolbarTitle.setText((position + 1) + "/" + pictures.size());
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        // 删除后所有页重建
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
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
