/*
 * Screen for composing a dynamic post: the user writes text, picks up to nine images from the
 * gallery or camera, and may add a mood, tags, a place and a public or private setting before
 * everything goes to DynamicPublisher. Images live in selectedMedia, where a trailing null stands
 * for the add tile in the grid. Places live in poiList, where slot 0 holds the user's chosen place
 * or null and later slots hold nearby search results. Location comes from a recent cached fix or a
 * LocationClient, and each fix starts a POI search that refills poiList. Mood, tag, place and
 * preview screens are started for a result and merged back in onActivityResult, and storage and
 * location permissions go through PublishPermissions and the annotated handlers.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.lujun.androidtagview.TagView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.DynamicMoodModel;
import com.belvinex.shejiao.model.DynamicTagModel;
import com.belvinex.shejiao.model.LocationModel;
import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.net.DynamicTagRecommendRequest;
import com.belvinex.shejiao.net.MoodListRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dialog.ChoiceDialogBuilder;

import adapter.PoiAdapter;
import adapter.PictureAdapter;

import databinding.PublishDynamicBinding;

import app.ui.ConfirmDialogs;

import publish.DynamicPublisher;

import app.core.AccountManager;
import core.LocationReporter;
import app.core.LoginManager;
import app.core.RemoteConfig;

import picture.PictureSelectorHelper;

import location.poi.AmapPoiSearcher;
import location.poi.PoiSearchTask;
import location.poi.PoiCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import app.permission.PublishPermissions;

import location.LocationCallback;
import location.LocationClient;
import location.LocationProvider;

import app.util.ImageLoader;
import app.prefs.PrefsHelper;

import com.google.gson.Gson;

/**
 * 发布动态
 */
@RuntimePermissions
public class PublishDynamicActivity extends BaseActivity {
    /**
     * Upper bound on real images; the placeholder null is not counted. The pick buttons, the
     * result loops and updatePlaceholder all enforce it.
     */
    public static final int MAX_IMAGE_COUNT = 9;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * screen returned.
     */
    public static final int REQUEST_POI_SELECT = 102;
    public static final int REQUEST_MOOD = 103;
    public static final int REQUEST_TAGS = 104;
    public static final int REQUEST_PICTURE_PREVIEW = 106;
    public PublishDynamicBinding binding;
    /**
     * Index into R.array.public_types, chosen in showPublicTypeDialog and sent with the post; 0
     * shows the public icon and 1 the private one.
     */
    public int selectedPublicType = 0;
    /**
     * Picked images in display order, with a null at the end for the add tile while fewer than
     * nine are picked. Use getSelectedMediaItems or getSelectedMediaCount to see only the real
     * images.
     */
    public List<LocalMedia> selectedMedia;
    public PictureAdapter pictureAdapter;
    /**
     * Slot 0 is the place the user picked, or null for none; slots from index 1 hold the latest
     * nearby search results.
     */
    public List<PoiModel> poiList;
    public PoiAdapter poiAdapter;
    public PoiSearchTask poiHelper;
    public List<DynamicMoodModel> moodList;
    public DynamicMoodModel selectedMood;
    public List<DynamicTagModel> tagList;
    public List<DynamicTagModel> selectedTags;
    public LocationClient locationRequest;
    /**
     * Decides whether a storage denial shows the custom settings dialog. It is set back to true
     * before each storage request and cleared when the rationale callback runs.
     */
    public boolean showStorageRationale = true;
    /**
     * 0 opens the gallery and 1 the camera, read by openImagePicker once storage permission is
     * held.
     */
    public int pickMode = 0;
    /**
     * Same role as showStorageRationale, but for location; in this class only onLocationRationale
     * changes it.
     */
    public boolean showLocationRationale = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PublishDynamicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (toolbar != null) {
            setNavigationIconTinted(R.mipmap.icon_action_bar_close_black, Color.parseColor("#646464"), 12);
        }
        // Order matters: initData builds selectedMedia and poiList, each with its placeholder
        // null, before initPoiList and initPoiAdapter hand those same lists to their adapters.
        initRecyclerViews();
        initData();
        initListeners();
        requestLocation();
        initPoiList();
        initPoiAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.publish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The publish item sends the post; the home arrow goes through confirmExit, like the back
        // key.
        if (itemId == R.id.publish) {
            publishDynamic();
            return true;
        } else if (itemId == android.R.id.home) {
            confirmExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back never calls super, so the screen closes only through confirmExit, which asks first when
     * there is a draft.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both background tasks are stopped with the screen; each may still be null if it never
        // started.
        if (locationRequest != null) {
            locationRequest.stop();
        }
        if (poiHelper != null) {
            poiHelper.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to PublishPermissions together with this activity and the grant results.
        PublishPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before any view gets the event. The keyboard is hidden only on ACTION_DOWN outside
        // contentEditText while the focused view is an EditText and the press is also outside
        // inputLayout. The event always goes on to super, so hiding never swallows the touch, and
        // errors are only logged.
        try {
            // 点击输入框以外的区域时收起软键盘
            if (event.getAction() == MotionEvent.ACTION_DOWN && !isTouchInView(binding.contentEditText, event.getX(), event.getY())) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null && shouldHideKeyboard(currentFocus, event)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Edges count as inside: with the view at left 100 and measured width 200, x = 300 is inside.
     * A null view counts as not touched.
     */
    public final boolean isTouchInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = view.getMeasuredWidth() + left;
            int bottom = view.getMeasuredHeight() + top;
            if (y >= top && y <= bottom && x >= left && x <= right) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only an EditText focus can return true. A touch strictly inside inputLayout keeps the
     * keyboard, because edges are excluded here, unlike isTouchInView. Any other point hides it.
     * Bounds come from getLocationInWindow and the laid-out size.
     */
    public final boolean shouldHideKeyboard(View view, MotionEvent event) {
        try {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                binding.inputLayout.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = binding.inputLayout.getHeight() + top;
                int right = left + binding.inputLayout.getWidth();
                if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void initRecyclerViews() {
        // Images show four per row in a grid that does not scroll by itself inside the page;
        // places show in one horizontal row.
        binding.pictureRecycler.setHasFixedSize(true);
        binding.pictureRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.pictureRecycler.setNestedScrollingEnabled(false);

        binding.poiRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.poiRecycler.setLayoutManager(llm);
    }

    @SuppressLint("SetTextI18n")
    public final void initData() {
        // One try covers every step, so an exception in any step skips all later steps, including
        // the mood and tag requests.
        try {
            moodList = new ArrayList<>();
            // poiList starts with only the null added below as slot 0, meaning no place is chosen;
            // search results are always placed after it.
            poiList = new ArrayList<>();
            selectedTags = new ArrayList<>();
            tagList = new ArrayList<>();

            // 默认选择地址list新增一个空值
            poiList.add(null);


            // With just this null, the grid first shows only the add tile.
            selectedMedia = new ArrayList<>();
            //添加占位空item
            selectedMedia.add(null);
            //设置头像和昵称
            String avatarUrl = LoginManager.getInstance().getUser().avatarUrl;
            ImageLoader.load(this, binding.avatarView, avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            binding.nicknameView.setText(LoginManager.getInstance().getUser().nickname);


            // Restores a mood that refreshMoodView saved on an earlier visit; a missing or empty
            // value leaves selectedMood null, so the mood row stays hidden.
            String moodJson = PrefsHelper.getString(this, "dynamic_mood");
            if (!TextUtils.isEmpty(moodJson)) {
                moodJson = new String(EncodeUtils.base64Decode(moodJson), StandardCharsets.UTF_8);
                selectedMood = new Gson().fromJson(moodJson, DynamicMoodModel.class);
            }
            refreshMoodView();
            // The mood list and recommended tags are fetched here, but they are used only later,
            // when the user opens the mood or tag screens.
            new MoodListLoader().request();
            new DynamicTagRecommendLoader().request();
            // selectedTags is still empty at this point, so the tag row shows only the add button.
            refreshTagView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 添加占位用
     */
    public void updatePlaceholder() {
        // Keeps a single trailing null and no more than MAX_IMAGE_COUNT entries. With 9 images
        // plus a null (size 10), the null is dropped. With 8 images and no null (size 8), a null
        // is appended. A size of exactly 9 is left as it is, so 9 images show no add tile and 8
        // images plus the null keep theirs.
        if (selectedMedia.size() > MAX_IMAGE_COUNT) {
            selectedMedia.remove(null);
        } else if (selectedMedia.size() < MAX_IMAGE_COUNT && !selectedMedia.contains(null)) {
            selectedMedia.add(null);
        }
    }

    public final void confirmExit() {
        try {
            // Typed text or at least one real image counts as a draft to confirm; a mood, tags or
            // a place alone do not.
            if ((binding.contentEditText.getText() != null && !TextUtils.isEmpty(binding.contentEditText.getText().toString()))
                    || getSelectedMediaCount() > 0) {
                KeyboardUtils.hideSoftInput(this);
                // Continue editing only closes the dialog; give up closes it and finishes the
                // screen.
                ConfirmDialogs.show(this, R.string.tips, R.string.back_tips_05, R.string.continue_edit, (dialog, which) -> dismissDialog(dialog, which),
                        R.string.giveup, this::onGiveUpClicked);
            } else {
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onGiveUpClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }


    public final void requestLocation() {
        try {
            // Without location permission nothing happens here; the location button or the empty
            // place slot asks for it later.
            if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return;
            }
            // 获取上次定位的数据，如果没有或者超过15分钟则重新定位一次。
            LocationModel lastLocation = AccountManager.getInstance().getLocation();
            // 15 * 60 * 1000 = 900000 ms. A saved fix from 10 minutes ago (600000 ms) with nonzero
            // coordinates is reused for the POI search. A fix from 20 minutes ago, or with
            // latitude or longitude exactly 0, starts a new LocationClient.
            if (lastLocation != null && lastLocation.latitude != 0 && lastLocation.longitude != 0 && System.currentTimeMillis() - lastLocation.time < 15 * 60 * 1000) {
                applyLocation(lastLocation);
            } else {
                startLocationUpdate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initPoiList() {
        // The grid adapter is built on selectedMedia itself, so later edits to that list appear
        // after notifyDataSetChanged.
        pictureAdapter = new PictureAdapter(selectedMedia);
        pictureAdapter.setOnItemLongClickListener(PublishDynamicActivity::onPictureItemLongClick);
        binding.pictureRecycler.setAdapter(pictureAdapter);
        //图片项点击
        pictureAdapter.setOnItemClickListener(this::onPictureItemClick);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListeners() {
        // 触摸输入框时阻止父布局拦截事件
        binding.contentEditText.setOnTouchListener(PublishDynamicActivity::disallowParentIntercept);
        // Tapping the shown mood row reopens the mood list, the same as moodSelectButton.
        binding.moodContainer.setOnClickListener(this::onMoodClick);
        binding.tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int i) {
                // Tag positions match selectedTags indices because refreshTagView lists the
                // selected tags first, in order, and the add button last with its cross disabled.
                binding.tagLayout.removeTag(i);
                getSelectedTagList(PublishDynamicActivity.this).remove(i);
            }

            @Override
            public void onTagClick(int position, String text) {
                // Only the last tag, the add button, opens the tag picker with the recommended
                // list and the current selection; the answer returns under REQUEST_TAGS.
                if (position == binding.tagLayout.getTags().size() - 1) {
                    Intent intent = new Intent(PublishDynamicActivity.this, DynamicTagAddActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("tags", (ArrayList<? extends Parcelable>) getTagList(PublishDynamicActivity.this));
                    bundle.putParcelableArrayList("tags_sel", (ArrayList<? extends Parcelable>) getSelectedTagList(PublishDynamicActivity.this));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_TAGS);
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }
        });
        binding.publicTypeLayout.setOnClickListener(this::onPublicTypeClick);
        binding.pickPhotoButton.setOnClickListener(this::onPickPhotoClick);
        binding.pickCameraButton.setOnClickListener(this::onPickCameraClick);
        binding.locationButton.setOnClickListener(this::onLocationClick);
        binding.moodSelectButton.setOnClickListener(this::onMoodSelectClick);
    }

    private void onMoodClick(View view) {
        openMoodList();
    }

    private void onPublicTypeClick(View view) {
        showPublicTypeDialog();
    }

    private void onPickPhotoClick(View view) {
        // Both pick buttons check the same limit, which excludes the add-tile null. They set
        // pickMode and re-arm the rationale flag before the storage request, so openImagePicker
        // opens the right picker.
        if (getSelectedMediaCount() >= MAX_IMAGE_COUNT) {
            ToastUtils.showShort(R.string.max_dynamic_img_sel_num);
        } else {
            pickMode = 0;
            showStorageRationale = true;
            PublishPermissions.requestStoragePermission(this);
        }
    }

    private void onPickCameraClick(View view) {
        if (getSelectedMediaCount() >= MAX_IMAGE_COUNT) {
            ToastUtils.showShort(R.string.max_dynamic_img_sel_num);
        } else {
            showStorageRationale = true;
            pickMode = 1;
            PublishPermissions.requestStoragePermission(this);
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openImagePicker() {
        if (pickMode == 0) {
            PictureSelectorHelper.openGallery(this, getSelectedMediaItems(),  new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    try {
                        // The gallery returns the full selection, so the old list, add tile
                        // included, is cleared first. Files missing on disk are skipped and
                        // anything past nine is dropped; of 11 returned with one missing, the
                        // first nine that exist are kept.
                        getSelectedMediaList(PublishDynamicActivity.this).clear();
                        if (result != null && result.size() > 0) {
                            for (LocalMedia media : result) {
                                if (FileUtils.isFileExists(media.getPath())) {
                                    if (getSelectedMediaCount() < MAX_IMAGE_COUNT) {
                                        getSelectedMediaList(PublishDynamicActivity.this).add(media);
                                    }
                                }
                            }
                        }
                        // updatePlaceholder restores the add tile when fewer than nine images
                        // remain.
                        updatePlaceholder();
                        getPictureAdapter(PublishDynamicActivity.this).notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            PictureSelectorHelper.openCamera(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    // The add tile is taken out first, so updatePlaceholder puts it back last.
                    getSelectedMediaList(PublishDynamicActivity.this).remove(null);
                    // With 8 images and the null, the null is removed, one photo brings the count
                    // to 9, and updatePlaceholder then adds no add tile.
                    if (result != null && result.size() > 0) {
                        for (LocalMedia media : result) {
                            if (FileUtils.isFileExists(media.getPath())) {
                                if (getSelectedMediaCount() < MAX_IMAGE_COUNT) {
                                    getSelectedMediaList(PublishDynamicActivity.this).add(media);
                                }
                            }
                        }
                    }
                    updatePlaceholder();
                    getPictureAdapter(PublishDynamicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        // The custom settings dialog appears only if no rationale step ran during this request;
        // after onStorageRationale has proceeded, a denial stays silent.
        if (showStorageRationale) {
            showPermissionRationaleDialog(R.string.permission_request_rationale3);
        }
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNeverAskAgain() {

    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageRationale(PermissionRequest request) {
        // The request resumes at once without any explanation. Clearing the flag stops
        // onStoragePermissionDenied from also showing the settings dialog.
        request.proceed();
        showStorageRationale = false;
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationRationale(PermissionRequest request) {
        // Same pattern as the storage rationale: proceed at once and suppress the custom dialog on
        // a following denial.
        request.proceed();
        showLocationRationale = false;
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionGranted() {
        // Opens the place picker and also asks for a fresh fix, so the search results are
        // refreshed even when a cached fix was used in onCreate.
        openPoiSelector();
        //获取当前地址
        startLocationUpdate();
        // LocationReporter.report runs when AccountManager has no location or its stored type is
        // 1.
        if (AccountManager.getInstance().getLocation() == null || AccountManager.getInstance().getLocation().type == 1) {
            LocationReporter.getInstance().report();
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionDenied() {
        // Like the storage case, the dialog shows only when no rationale step preceded the denial.
        if (showLocationRationale) {
            showPermissionRationaleDialog(R.string.permission_request_rationale4);
        }
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationNeverAskAgain() {

    }

    public final void openPoiSelector() {
        Intent intent = new Intent(this, SharePoiSelActivity.class);
        Bundle bundle = new Bundle();
        // The picker gets poiList with its null slot 0; a pick returns under REQUEST_POI_SELECT
        // and goes into slot 0.
        bundle.putParcelableArrayList("pois", (ArrayList<? extends Parcelable>) poiList);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_POI_SELECT);
    }

    public final void openMoodList() {
        Intent intent = new Intent(this, MoodListActivity.class);
        Bundle bundle = new Bundle();
        // moodList is filled in place by MoodListLoader, so the picker gets whatever has arrived
        // by now, possibly an empty list.
        bundle.putParcelableArrayList("moods", (ArrayList<? extends Parcelable>) moodList);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_MOOD);
    }

    private void onLocationClick(View view) {
        // Permission is requested on every tap; when it is held, onLocationPermissionGranted opens
        // the place picker.
        PublishPermissions.requestLocationPermission(this);
    }

    private void onMoodSelectClick(View view) {
        openMoodList();
    }

    public void showPublicTypeDialog() {
        ChoiceDialogBuilder builder = new ChoiceDialogBuilder(this);
        final String[] items = getResources().getStringArray(R.array.public_types);
        // The dialog opens on the current index. Choosing 0 or 1 also swaps the icon; any later
        // entry in public_types changes only the text.
        builder.setSingleChoiceItems(items, selectedPublicType, (dialog, which) -> {
            selectedPublicType = which;
            binding.publicTypeText.setText(items[which]);
            if (which == 0) {
                binding.publicTypeIcon.setImageResource(R.mipmap.feed_public_icon);
            } else if (which == 1) {
                binding.publicTypeIcon.setImageResource(R.mipmap.feed_private_icon);
            }
            dialog.dismiss();
        });
        builder.show();
    }

    public List<LocalMedia> getSelectedMediaItems() {
        try {
            // Returns a copy without the placeholder, so callers can change it freely.
            // remove(null) drops only the first null, which matches the single null
            // updatePlaceholder keeps. On an exception the method returns null.
            List<LocalMedia> selectedMediaItems = new ArrayList<>(selectedMedia);
            selectedMediaItems.remove(null);
            return selectedMediaItems;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public int getSelectedMediaCount() {
        // Counts real images only: three images plus the add tile give 3.
        return getSelectedMediaItems().size();
    }

    public final void startLocationUpdate() {
        // Only one client is kept; the previous one is stopped before a new one replaces it.
        if (locationRequest != null) {
            locationRequest.stop();
        }
        locationRequest = new LocationClient(new LocationProvider(), new LocationCallback() {
            @Override
            public void onLocationChanged(LocationModel location) {
                // Each fix is saved in AccountManager, which requestLocation checks against the
                // 15-minute window next time, and then starts a new POI search. Permission loss
                // and errors are only logged.
                AccountManager.getInstance().setLocation(location);
                applyLocation(location);
            }

            @Override
            public void onPermissionDenied() {
                Log.d("test", "没有权限");
            }

            @Override
            public void onError(String errMessage) {
                Log.d("test", errMessage);
            }
        });
        locationRequest.start();
    }

    public final void applyLocation(LocationModel location) {
        // Searches near the fix with an empty keyword and the place type from RemoteConfig.
        AmapPoiSearcher.PoiSearchOptions options = new AmapPoiSearcher.PoiSearchOptions();
        options.setKeyword("");
        options.setType(RemoteConfig.getInstance().getConfig().getPoiCode01());
        options.setLatitude(location.latitude);
        options.setLongitude(location.longitude);
        // Any earlier search is stopped before the new task is created, so poiHelper holds only
        // the newest one.
        if (poiHelper != null) {
            poiHelper.stop();
        }
        poiHelper = new PoiSearchTask(options, new AmapPoiSearcher(), new PoiCallback() {
            @Override
            public void onSearchSucceeded(List<PoiModel> pois) {
                // [X, a, b] with results [c, d, e] becomes [X, c, d, e], keeping the user's choice
                // in slot 0. A null or empty result, or a failed search, leaves the list
                // unchanged.
                if (pois != null && pois.size() > 0) {
                    //第一个item是置顶的，之前的结果换成本次的
                    getPoiList(PublishDynamicActivity.this).subList(1, getPoiList(PublishDynamicActivity.this).size()).clear();
                    getPoiList(PublishDynamicActivity.this).addAll(pois);
                    getPoiAdapter(PublishDynamicActivity.this).notifyDataSetChanged();
                }
            }

            @Override
            public void onSearchFailed(String message) {

            }
        });
        poiHelper.start();
    }

    public final void initPoiAdapter() {
        // The adapter shares poiList, so changes from taps and from the search callback appear
        // after notifyDataSetChanged.
        poiAdapter = new PoiAdapter(poiList);
        poiAdapter.setAnimationEnable(true);
        poiAdapter.setOnItemClickListener(this::onPoiItemClick);
        binding.poiRecycler.setAdapter(poiAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every branch needs RESULT_OK, so a cancelled screen changes nothing; any exception,
            // for instance from null data, is logged and ignored.
            if (resultCode == RESULT_OK && requestCode == REQUEST_POI_SELECT) {
                PoiModel result = data.getParcelableExtra("poi");
                // A place with an empty title is ignored and slot 0 keeps its old value.
                if (result != null && !TextUtils.isEmpty(result.title)) {
                    poiList.set(0, result);
                    poiAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_MOOD) {
                DynamicMoodModel result = data.getParcelableExtra("mood");
                if (result != null) {
                    selectedMood = result;
                    refreshMoodView();
                }
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_TAGS) {
                // The returned list replaces the selection outright and may be null, in which case
                // refreshTagView draws only the add button.
                selectedTags = data.getParcelableArrayListExtra("tags");
                refreshTagView();
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_PICTURE_PREVIEW) {
                // The preview returns the images left after deletions. A missing list counts as
                // all deleted, which leaves only the add tile.
                ArrayList<LocalMedia> pictures = data.getParcelableArrayListExtra("picture_urls");
                if (pictures == null) {
                    pictures = new ArrayList<>();
                }
                selectedMedia.clear();
                selectedMedia.addAll(pictures);
                updatePlaceholder();
                pictureAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshMoodView() {
        // The row shows only when the mood has both icon and text; otherwise nothing is written,
        // so any stored value stays as it was.
        if (selectedMood == null || TextUtils.isEmpty(selectedMood.icon) || TextUtils.isEmpty(selectedMood.mood)) {
            binding.moodContainer.setVisibility(View.GONE);
        } else {
            binding.moodContainer.setVisibility(View.VISIBLE);
            binding.moodText.setText(selectedMood.mood);
            ImageLoader.load(this, binding.moodIcon, selectedMood.icon);
            // The mood is saved only when it has both icon and text, as Base64 of its JSON.
            // initData reads it back with the matching decode, so the two calls must stay paired.
            PrefsHelper.putString(this, "dynamic_mood", EncodeUtils.base64Encode2String(new Gson().toJson(selectedMood).getBytes()));
        }
    }


    /**
     * Fills moodList in place and keeps the same object, which openMoodList sends; a null or empty
     * answer keeps the old contents.
     */
    public class MoodListLoader extends MoodListRequest {
        @Override
        public void onPostExecute(List<DynamicMoodModel> moods) {
            if (moods != null && moods.size() > 0) {
                getMoodList(PublishDynamicActivity.this).clear();
                getMoodList(PublishDynamicActivity.this).addAll(moods);
            }
        }
    }

    /**
     * Swaps in a new tagList reference that later openings of the tag picker pass on; a null or
     * empty answer keeps the old list.
     */
    public class DynamicTagRecommendLoader extends DynamicTagRecommendRequest {
        @Override
        public void onPostExecute(List<DynamicTagModel> tags) {
            if (tags != null && tags.size() > 0) {
                // 获取推荐数据
                tagList = tags;
            }
        }
    }


    @SuppressLint("SetTextI18n")
    public final void refreshTagView() {
        try {
            // Rebuilds the whole row each time. Each selected tag gets a colour picked at random
            // from R.array.tag_colors, so colours can change on every refresh.
            binding.tagLayout.removeAllTags();
            // 颜色随机
            String[] colors = getResources().getStringArray(R.array.tag_colors);
            List<int[]> tagColorSet = new ArrayList<>();
            List<String> tags = new ArrayList<>();

            if (selectedTags != null && selectedTags.size() > 0) {
                for (DynamicTagModel tag : selectedTags) {
                    String randomColor = colors[(int) (Math.random() * colors.length)];
                    int color = Color.parseColor(randomColor);
                    // Four colours in the same order as the add button's array below (normal,
                    // pressed, text, border); tags use one colour for all of them except white
                    // text.
                    int[] itemColor = new int[]{color, color, Color.WHITE, color};
                    tagColorSet.add(itemColor);
                    tags.add(tag.name);
                }
            }

            tags.add(getString(R.string.add_tag_btn_text));
            //最后添加一个添加标签按钮
            int btnStroke = getResources().getColor(R.color.colorAccent);
            //背景
            int btnNormal = getResources().getColor(R.color.colorAccent);
            //字体颜色
            int btnText = Color.WHITE;
            int btnPress = getResources().getColor(R.color.colorAccent);
            int[] itemColor = new int[]{btnNormal, btnPress, btnText, btnStroke};
            tagColorSet.add(itemColor);
            binding.tagLayout.setTags(tags, tagColorSet);

            // The add button is the last view. It is styled again here and loses its cross, which
            // keeps cross-click indices matching selectedTags.
            TagView tagView = binding.tagLayout.getTagView(tags.size() - 1);
            tagView.setTagBackgroundColor(getResources().getColor(R.color.colorAccent));
            tagView.setTagTextColor(Color.WHITE);
            tagView.setTagBorderColor(getResources().getColor(R.color.colorAccent));
            tagView.setEnableCross(false);
            tagView.setRippleDuration(300);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 动态权限被禁止或取消时显示自定义说明
     */
    public void showPermissionRationaleDialog(int description) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so the user has to press one of its two buttons.
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_12, null);
            FancyButton button1 = contentView.findViewById(R.id.button1);
            FancyButton button2 = contentView.findViewById(R.id.button2);
            button2.setText(getString(R.string.go_to_open));
            TextView titleText = contentView.findViewById(R.id.content);
            // The description string is formatted with the app name as its argument.
            titleText.setText(getString(description, getString(R.string.app_name)));
            builder.setCancelable(false);
            builder.setView(contentView);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();

            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
            }

            dialog.show();

            button1.setOnClickListener(v -> dismissPermissionDialog(dialog, v));

            button2.setOnClickListener(v -> onSettingsClick(dialog, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissPermissionDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 打开系统应用管理设置
     */
    private void onSettingsClick(AlertDialog dialog, View v) {
        dialog.dismiss();
        // Opens the system list of managed applications, not this app's own details page.
        startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }

    /**
     * Static accessors that the nested loaders and anonymous callbacks use to reach this
     * activity's fields.
     */
    public static List<PoiModel> getPoiList(PublishDynamicActivity publishDynamicActivity) {
        return publishDynamicActivity.poiList;
    }

    public static PoiAdapter getPoiAdapter(PublishDynamicActivity publishDynamicActivity) {
        return publishDynamicActivity.poiAdapter;
    }

    public static List<DynamicMoodModel> getMoodList(PublishDynamicActivity publishDynamicActivity) {
        return publishDynamicActivity.moodList;
    }

    public static List<DynamicTagModel> getTagList(PublishDynamicActivity publishDynamicActivity) {
        return publishDynamicActivity.tagList;
    }

    public static List<DynamicTagModel> setTagList(PublishDynamicActivity publishDynamicActivity, List<DynamicTagModel> tags) {
        return publishDynamicActivity.tagList = tags;
    }

    public static List<DynamicTagModel> getSelectedTagList(PublishDynamicActivity publishDynamicActivity) {
        return publishDynamicActivity.selectedTags;
    }


    public void publishDynamic() {
        try {
            // A post needs at least one image; text alone shows a toast instead.
            if (getSelectedMediaCount() > 0) {
                String content = binding.contentEditText.getText() != null ? binding.contentEditText.getText().toString() : "";
                // When no mood is chosen, id 0 is sent.
                int moodId = selectedMood == null ? 0 : selectedMood.id;

                int poiSelect = 0;
                PoiModel poi = null;
                // A chosen place in slot 0 (non-empty title) is sent with poiSelect 1, even with no
                // search results. Otherwise the first search result at index 1 is sent with
                // poiSelect 0. With neither, poi stays null.
                if (poiList != null && poiList.size() > 0) {
                    poi = poiList.get(0);
                    if (poi != null && !TextUtils.isEmpty(poi.title)) {
                        poiSelect = 1;
                    } else {
                        poi = poiList.size() > 1 ? poiList.get(1) : null;
                    }
                }

                DynamicPublisher.getInstance()
                        .publish(getSelectedMediaItems(), content, moodId, poi, poiSelect, selectedPublicType, selectedTags);

                // After the post is handed off, every open activity except MainActivity is
                // finished, this one included.
                for (Activity activity : ActivityUtils.getActivityList()) {
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                }
            } else {
                ToastUtils.showShort(R.string.sel_image_tips);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean disallowParentIntercept(View v, MotionEvent event) {
        // The parent is told not to intercept on each touch, so it cannot take a drag inside the
        // text box; the hold is released on ACTION_UP. Returning false lets the EditText handle
        // the touch as usual.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onPoiItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a filled slot 0 clears the chosen place, and tapping it empty asks for location
        // permission, which leads to the place picker. Tapping a search result copies it into slot
        // 0, and it also stays at its own index.
        if (position == 0) {
            if (poiList.get(position) != null) {
                poiList.set(0, null);
            } else {
                PublishPermissions.requestLocationPermission(this);
            }
        } else {
            poiList.set(0, poiList.get(position));
        }
        poiAdapter.notifyDataSetChanged();
    }

    public static void deliverLocation(PublishDynamicActivity publishDynamicActivity, LocationModel location) {
        // Passes a fix straight to applyLocation to start a POI search.
        publishDynamicActivity.applyLocation(location);
    }

    public static List<LocalMedia> getSelectedMediaList(PublishDynamicActivity publishDynamicActivity) {
        return publishDynamicActivity.selectedMedia;
    }

    public static PictureAdapter getPictureAdapter(PublishDynamicActivity publishDynamicActivity) {
        return publishDynamicActivity.pictureAdapter;
    }

    private void onPictureItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The placeholder is kept last, so a real image's position is also its index in the
            // list from getSelectedMediaItems that the preview gets. Tapping the add tile acts
            // like the gallery button but skips the nine-image check, since the tile shows only
            // with fewer than nine images.
            LocalMedia media = selectedMedia.get(position);
            if (media == null) {
                showStorageRationale = true;
                pickMode = 0;
                PublishPermissions.requestStoragePermission(this);
            } else {
                Intent intent = new Intent(this, PhotoViewPagerDeleteActivity.class);
                intent.putExtra("position", position);
                intent.putParcelableArrayListExtra("picture_urls", (ArrayList<? extends Parcelable>) getSelectedMediaItems());
                startActivityForResult(intent, REQUEST_PICTURE_PREVIEW);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false so long presses are not consumed.
     */
    public static boolean onPictureItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

}
