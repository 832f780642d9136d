/*
 * Shows the pictures of one post full screen in a swipeable pager, with a page counter in the
 * title, the post text and buttons to like, collect and comment. onCreate calls initData, which
 * reads the post and the start page from the intent and sets up the adapter, then bindListeners,
 * which wires the page counter and the buttons. A like or collect click flips its button at once
 * and starts PraiseTask or CollectTask. Each task keeps its button disabled until the reply, then
 * writes the server state into dynamicModel and posts an EventBus event, or restores the button
 * from dynamicModel on error. The save menu item downloads the current picture, copies it into the
 * system gallery and deletes the downloaded file.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.bm.library.PhotoView;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.DynamicCollectModel;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicPictureModel;
import com.belvinex.shejiao.model.DynamicPraiseModel;
import com.belvinex.shejiao.net.DownloadFileRequest;
import com.belvinex.shejiao.net.DynamicCollectRequest;
import com.belvinex.shejiao.net.DynamicPraiseRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.viewpager.widget.PagerAdapter;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import app.databinding.PhotoViewPagerPreviewBinding;

import event.DynamicCollectEvent;
import events.DynamicPraiseEvent;

import org.greenrobot.eventbus.EventBus;

import app.util.ImageLoader;
import util.AppDirs;
import util.WindowUtil;

public class DynamicPhotoViewPagerPreviewActivity extends BaseActivity {

    // Tags of downloads started from this screen that are still pending
    public List<String> savedPaths;
    /**
     * Post being shown, read from the intent extra "dynamic"; the tasks overwrite its praise and
     * collect fields with server replies, so it always holds the last confirmed state used for
     * reverts and counts.
     */
    public DynamicModel dynamicModel;
    public PhotoViewPagerPreviewBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false lets the pager draw behind the system bars instead of being padded below
        // them.
        WindowUtil.setFitsSystemWindows(getWindow(), false);

        binding = PhotoViewPagerPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // toolbar and titleView come from BaseActivity and are null-checked before use here.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.icon_action_bar_back_white);
        }

        initData();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_preview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is still called for every item, so the base class keeps handling other items such
        // as the navigation icon.
        if (item.getItemId() == R.id.save) {
            savePhotoToGallery();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void savePhotoToGallery() {
        try {
            // The size check against the pager's current index guards get() when the list is
            // shorter than expected.
            if (dynamicModel != null && dynamicModel.pictures != null && dynamicModel.pictures.size() > binding.viewPager.getCurrentItem()) {
                DynamicPictureModel dynamicPictureModel = dynamicModel.pictures.get(binding.viewPager.getCurrentItem());
                if (dynamicPictureModel != null && !TextUtils.isEmpty(dynamicPictureModel.path)) {
                    // The MD5 hex of the remote path is the download tag, so the same picture
                    // always gets the same tag no matter how often it is saved.
                    String url = EncryptUtils.encryptMD5ToString(dynamicPictureModel.path);

                    // Each save gets its own name from the current milliseconds, for example
                    // 1700000000000.jpg, so the existence check below passes unless two saves
                    // share a millisecond.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File fileDir = new File(AppDirs.getSubDir("/belvinex/download_img"), fileName);
                    if (!FileUtils.isFileExists(fileDir)) {
                        // The tag is registered before the request starts, so taskEnd can
                        // recognise the download. Saving the same picture twice adds the tag
                        // twice, and each completed download removes one copy.
                        savedPaths.add(url);

                        // Only taskEnd has a body; every other download callback is an empty
                        // override kept to satisfy the DownloadListener interface.
                        new DownloadFileRequest().request(dynamicPictureModel.path, fileDir, url, new DownloadListener() {
                            @Override
                            public void taskStart(@NonNull DownloadTask task) {

                            }

                            @Override
                            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

                            }

                            @Override
                            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                            }

                            @Override
                            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

                            }

                            @Override
                            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

                            }

                            @Override
                            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

                            }

                            @Override
                            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                            }

                            @Override
                            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

                            }

                            @Override
                            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

                            }

                            @Override
                            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

                            }

                            @Override
                            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                // Only a completed download of a matching tag is reported saved.
                                try {
                                    // If a download fails or is cancelled, its tag stays in
                                    // savedPaths and nothing is shown to the user.
                                    if (savedPaths.contains(String.valueOf(task.getTag()))) {
                                        if (cause == EndCause.COMPLETED && task.getFile() != null) {
                                            ToastUtils.showShort(R.string.save_to_photo_success);
                                            savedPaths.remove(String.valueOf(task.getTag()));
                                            // The file is copied into the gallery with the tag as
                                            // its title, and the downloaded file is then deleted.
                                            // Because of this order, the gallery keeps its own
                                            // copy while the download directory ends up empty.
                                            MediaStore.Images.Media.insertImage(getContentResolver(), task.getFile().getPath(), String.valueOf(task.getTag()), "description");
                                            FileUtils.delete(task.getFile().getPath());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initData() {
        try {
            // The list is created first, so it exists even when the activity finishes just below.
            savedPaths = new ArrayList<>();

            dynamicModel = getIntent().getParcelableExtra("dynamic");
            // Defaults to the first page when the caller gives no position.
            int position = getIntent().getIntExtra("position", 0);
            // A missing post or an empty picture list leaves nothing to show, so the screen closes
            // at once.
            if (dynamicModel == null || dynamicModel.pictures == null || dynamicModel.pictures.size() <= 0) {
                finish();
                return;
            }

            binding.praiseButton.setLiked(dynamicModel.isPraise);
            binding.praiseButton.setRightTextNum(dynamicModel.praiseNum);
            binding.collectButton.setLiked(dynamicModel.isCollect);

            if (titleView != null) {
                // The stored index is zero-based, so the title shows one more: position 0 of 4
                // pictures gives the format the values 1 and 4.
                titleView.setText(String.format(getString(R.string.photo_view_page_num), position + 1, dynamicModel.pictures.size()));
            }

            PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter();
            // The adapter must be set before setCurrentItem, because the pager ignores a page
            // index when it has no adapter.
            binding.viewPager.setAdapter(photoPagerAdapter);
            binding.viewPager.setCurrentItem(position);

            // The caption area is hidden when the post has no text, so it takes up no space.
            if (!TextUtils.isEmpty(dynamicModel.content)) {
                binding.content.setText(dynamicModel.content);
                binding.content.setVisibility(View.VISIBLE);
            } else {
                binding.content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindListeners() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (titleView != null) {
                    // The counter is rebuilt on every page change with the same format as in
                    // initData.
                    titleView.setText(String.format(getString(R.string.photo_view_page_num), position + 1, dynamicModel.pictures.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.commentButton.setOnClickListener(this::onCommentClick);
        binding.praiseButton.setOnClickListener(this::onPraiseClick);
        binding.collectButton.setOnClickListener(this::onCollectClick);
    }

    private void onCommentClick(View v) {
        Intent intent = new Intent(this, DynamicCommentListActivity.class);
        intent.putExtra("dynamic", dynamicModel);
        startActivity(intent);
    }

    private void onPraiseClick(View v) {
        // The new count comes from the confirmed value in dynamicModel, not from the number on
        // screen. With praiseNum 10, an unliked button shows 11 and a liked one shows 9. isLiked
        // is read before it is flipped on the next lines.
        int praiseNum = binding.praiseButton.isLiked() ? dynamicModel.praiseNum - 1 : dynamicModel.praiseNum + 1;
        binding.praiseButton.setRightTextNum(praiseNum);
        binding.praiseButton.setLiked(!binding.praiseButton.isLiked());

        // The optimistic change above is kept or undone by PraiseTask once the server replies.
        new PraiseTask().request(dynamicModel.id);
    }

    private void onCollectClick(View v) {
        // Flipped at once, like a praise click, and settled by CollectTask.
        binding.collectButton.setLiked(!binding.collectButton.isLiked());

        new CollectTask().request(dynamicModel.id);
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Number of upcoming getItemPosition calls that will report their page as removed.
         */
        public int refreshCount = 0;

        // After a data change, report every page as gone so the pager rebuilds them
        @Override
        public int getItemPosition(@NonNull Object object) {
            // With 3 pictures, notifyDataSetChanged sets the counter to 3. The next three calls
            // return POSITION_NONE, which makes the pager destroy and recreate those pages, and
            // later calls fall back to the default answer.
            if (refreshCount > 0) {
                refreshCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return dynamicModel.pictures == null ? 0 : dynamicModel.pictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so a plain identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without attaching it, then added explicitly below with
            // full-size layout parameters.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_photo_view, container, false);
            try {
                DynamicPictureModel dynamicPictureModel = dynamicModel.pictures.get(position);
                PhotoView photoView = view.findViewById(R.id.iv_photo);
                // Zoom and pan gestures on this PhotoView only work after enable().
                photoView.enable();

                ImageLoader.load(container.getContext(), photoView, dynamicPictureModel.path);

                // A tap on the photo shows or hides the toolbar and bottom bar.
                photoView.setOnClickListener(this::toggleSystemUi);

                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Records how many pages must be reported gone before the pager asks getItemPosition
            // about them.
            refreshCount = getCount();
            super.notifyDataSetChanged();
        }

        private void toggleSystemUi(View v) {
            // The toolbar's visibility alone decides the direction, and the bottom layout always
            // follows it. Each animation starts before the visibility change so the view animates
            // as it leaves or enters.
            if (toolbar.getVisibility() == View.VISIBLE) {
                /*隐藏*/
                toolbar.startAnimation(AnimationUtils.loadAnimation(DynamicPhotoViewPagerPreviewActivity.this, R.anim.translate_up_in_02));
                toolbar.setVisibility(View.GONE);
                // A black status bar while the bars are hidden matches the photo background;
                // showing the bars again restores the themed colour.
                setStatusBarColor(Color.BLACK);

                binding.bottomLayout.startAnimation(AnimationUtils.loadAnimation(DynamicPhotoViewPagerPreviewActivity.this, R.anim.translate_up_in_01));
                binding.bottomLayout.setVisibility(View.GONE);
            } else {
                /*显示*/
                toolbar.startAnimation(AnimationUtils.loadAnimation(DynamicPhotoViewPagerPreviewActivity.this, R.anim.translate_down_out_02));
                toolbar.setVisibility(View.VISIBLE);
                setStatusBarColor(getResources().getColor(R.color.photoview_colorPrimary));

                binding.bottomLayout.startAnimation(AnimationUtils.loadAnimation(DynamicPhotoViewPagerPreviewActivity.this, R.anim.translate_down_out_01));
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setStatusBarColor(int color) {
        try {
            Window window = getWindow();
            // A window colour only shows when the status bar is not translucent and the window
            // draws system bar backgrounds, so both flags are set first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PraiseTask extends DynamicPraiseRequest {

        public PraiseTask() {
            // Disabling the button in the constructor blocks further clicks until one of the
            // callbacks enables it again.
            binding.praiseButton.setEnabled(false);
        }

        @Override
        public void onPostExecute(DynamicPraiseModel praiseModel) {
            try {
                if (praiseModel != null) {
                    // Server values replace the model fields, so later clicks and error reverts
                    // start from them.
                    dynamicModel.isPraise = praiseModel.isPraise;
                    dynamicModel.praiseNum = praiseModel.praiseNum;

                    // The button is set only when it differs from the server state, which avoids
                    // redrawing an already matching button.
                    if (binding.praiseButton.isLiked() != praiseModel.isPraise) {
                        binding.praiseButton.setLiked(praiseModel.isPraise);
                    }
                    binding.praiseButton.setRightTextNum(praiseModel.praiseNum);

                    // The trailing true and the target user fields are passed through from the
                    // reply unchanged for other listeners.
                    EventBus.getDefault().post(new DynamicPraiseEvent(
                            DynamicPraiseEvent.Type.DYNAMIC, praiseModel.dynamicId,
                            praiseModel.isPraise, praiseModel.praiseNum,
                            praiseModel.toUsersPraiseNum, praiseModel.toUid, true));
                }

                binding.praiseButton.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            ToastUtils.showShort(result.msg);

            binding.praiseButton.setEnabled(true);
            // On failure, the like state and count are reverted to the last server-confirmed
            // values kept in the model.
            binding.praiseButton.setLiked(dynamicModel.isPraise);
            binding.praiseButton.setRightTextNum(dynamicModel.praiseNum);
        }
    }

    public class CollectTask extends DynamicCollectRequest {

        public CollectTask() {
            binding.collectButton.setEnabled(false);
        }

        @Override
        public void onPostExecute(DynamicCollectModel collectModel) {
            try {
                // Unlike the praise reply, the button is enabled before the reply is checked, so
                // it is usable again even for a null reply.
                binding.collectButton.setEnabled(true);

                if (collectModel != null) {
                    dynamicModel.isCollect = collectModel.isCollect;

                    if (binding.collectButton.isLiked() != collectModel.isCollect) {
                        binding.collectButton.setLiked(collectModel.isCollect);
                    }

                    // The whole reply is forwarded as the event so other screens can update their
                    // copy of this post.
                    EventBus.getDefault().post(new DynamicCollectEvent(collectModel));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            ToastUtils.showShort(result.msg);

            binding.collectButton.setEnabled(true);
            // Restores the last confirmed collect state, undoing the change made on click.
            binding.collectButton.setLiked(dynamicModel.isCollect);
        }
    }

}
