/*
 * Robolectric tests for writing a post, the feed tabs, a post's detail screen, its photo pager and
 * the limits on pictures and tags, run against StubServer. Screens are chained by popping the
 * intent one activity started, building the next activity from it, and handing that activity's
 * result back with receiveResult. PictureSelector.nextResult queues the media the next picker tap
 * returns. Server records in StubState are read and written through server, which holds the
 * StubState.class lock. Checks cover both the views and the stored posts, marks, comments, follows
 * and reports.
 */
package com.belvinex.shejiao.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.library.chattoolbar.CommentToolBarModel;
import com.belvinex.shejiao.AppTestSupport;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.DynamicListFragment;
import com.belvinex.shejiao.fragment.MainNavFragment_01;
import com.belvinex.shejiao.fragment.MainNavFragment_02;
import com.belvinex.shejiao.fragment.ReportBottomSheetDialogFragment;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicPictureModel;
import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;
import com.belvinex.shejiao.ui.widget.LikeButton;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import co.lujun.androidtagview.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import adapter.MainPagerAdapter;
import app.core.AccountManager;

/** Publishing, the feed tabs, a post's detail and its photo pager, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest extends AppTestSupport {

    // ---- helpers shared by the posts, comments and user-page tests ----

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", which tests compare against
        // to prove no toast was shown.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static Intent started(Activity from, Class<?> expected) {
        // Pops the next started intent, so calls must follow the order of starts; with nothing
        // queued the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out; for any other
        // position it returns null and itemView throws, so callers tap visible rows only.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs read while holding the StubState.class lock so server threads cannot change the records
     * mid-call; tests also pass writes such as put and remove through it.
     */
    static <T> T server(Supplier<T> read) {
        synchronized (StubState.class) {
            return read.get();
        }
    }

    /** Taps row index of the bottom sheet of that type the activity shows (tag "dialog"). */
    static void sheetRow(FragmentActivity activity, Class<? extends DialogFragment> type, int index) {
        // Showing a DialogFragment is committed later, so this waits until the fragment tagged
        // "dialog" exists and has the expected type.
        waitUntil(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentByTag("dialog")));
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ((LinearLayout) sheet.getView().findViewById(R.id.sheet_list)).getChildAt(index).performClick();
    }

    static void menuItem(int id) {
        // Calls the popup's item listener directly with the item found by id; an id missing from
        // the menu passes null.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
    }

    static void confirm() {
        // Clicks the positive button of the most recent AlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Builds a DynamicModel in memory only; when a screen talks to the server, id and uid must
     * match a post and account already added there.
     */
    static DynamicModel post(int id, int uid, String nickname, String content, String... pictures) {
        DynamicModel dynamic = new DynamicModel();
        dynamic.id = id;
        dynamic.content = content;
        dynamic.users = new UsersModel();
        dynamic.users.uid = uid;
        dynamic.users.nickname = nickname;
        dynamic.pictures = new ArrayList<>();
        for (String path : pictures) {
            DynamicPictureModel picture = new DynamicPictureModel();
            picture.path = path;
            dynamic.pictures.add(picture);
        }
        return dynamic;
    }

    /**
     * Writes a real 8x8 PNG into the cache directory so the picked media points at a readable
     * file.
     */
    LocalMedia picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        return media;
    }

    // ---- jobs ----

    @Test
    public void publishUploadsPicturesAndCreatesThePost() throws Exception {
        // Clearing the location means no nearby places arrive; the granted permissions keep the
        // screen from asking for them.
        int me = signIn("13800000001", "pwd123", "Alice").uid;
        AccountManager.getInstance().setLocation(null);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        // The form is used only after 3 moods and 5 tags have loaded.
        waitUntil(() -> publish.moodList.size() == 3 && publish.tagList.size() == 5);

        // two pictures from the gallery; the preview deletes the second
        PictureSelector.nextResult(List.of(picture("a.png"), picture("b.png")));
        publish.binding.pickPhotoButton.performClick();
        waitUntil(() -> publish.getSelectedMediaCount() == 2);
        // Row 1 is the second picture, so the preview opens at 2/2.
        item(publish.binding.pictureRecycler, 1).performClick();
        Intent previewIntent = started(publish, PhotoViewPagerDeleteActivity.class);
        PhotoViewPagerDeleteActivity preview = Robolectric.buildActivity(PhotoViewPagerDeleteActivity.class, previewIntent).setup().get();
        assertEquals("2/2", preview.binding.toolbarTitle.getText().toString());
        shadowOf(preview).clickMenuItem(R.id.delete);
        assertEquals("1/1", preview.binding.toolbarTitle.getText().toString());
        preview.finish();
        // The preview's result intent carries the reduced list back, leaving one picture selected.
        shadowOf(publish).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(1, publish.getSelectedMediaCount());

        // mood, tag, place (no nearby results came) and visibility
        publish.binding.moodSelectButton.performClick();
        Intent moodIntent = started(publish, MoodListActivity.class);
        MoodListActivity moods = Robolectric.buildActivity(MoodListActivity.class, moodIntent).setup().get();
        // Row 1 of the mood list is stored as mood id 2, as checked on the created post.
        item(moods.findViewById(R.id.plain_list), 1).performClick();
        shadowOf(publish).receiveResult(moodIntent, Activity.RESULT_OK, shadowOf(moods).getResultIntent());
        assertEquals("平静", publish.binding.moodText.getText().toString());

        // With no tags chosen, tag view 0 is the add tile that opens the tag screen.
        publish.binding.tagLayout.getTagView(0).performClick();
        Intent tagIntent = started(publish, DynamicTagAddActivity.class);
        DynamicTagAddActivity tags = Robolectric.buildActivity(DynamicTagAddActivity.class, tagIntent).setup().get();
        tags.binding.tagContainer.getTagView(1).performClick();
        tags.binding.tagContainer.getTagView(2).performClick();
        shadowOf(tags).clickMenuItem(R.id.ok);
        shadowOf(publish).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        // a chosen tag's cross removes it
        TagView second = publish.binding.tagLayout.getTagView(1);
        // A down event at the right edge (x = width - 1, y = 1) lands on the tag's cross, so the
        // click that follows removes the tag.
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, second.getWidth() - 1, 1, 0));
        second.performClick();
        // One chosen tag is left, followed by the add tile.
        assertEquals(List.of("美食", publish.getString(R.string.add_tag_btn_text)), publish.binding.tagLayout.getTags());

        publish.binding.locationButton.performClick();
        Intent poiIntent = started(publish, SharePoiSelActivity.class);
        PoiModel poi = new PoiModel();
        poi.title = "人民公园";
        poi.snippet = "人民路1号";
        // The place is handed back as a PoiModel under the "poi" extra without building
        // SharePoiSelActivity.
        shadowOf(publish).receiveResult(poiIntent, Activity.RESULT_OK, new Intent().putExtra("poi", poi));

        publish.binding.publicTypeLayout.performClick();
        // Item 1 of the visibility dialog is stored as publicType 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        publish.binding.contentEditText.setText("第一条动态");
        // MainActivity is built before publishing so it already exists to hear of it; pager item 1
        // is the following feed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainNavFragment_01 feed = (MainNavFragment_01) ((MainPagerAdapter) main.viewPager.getAdapter()).getItem(1);
        shadowOf(publish).clickMenuItem(R.id.publish);
        assertTrue(publish.isFinishing());
        // The form closes at once while the state is still 0, so the upload and post creation go
        // on after the screen is gone.
        assertEquals(0, main.publishDynamicState);

        // the main screen hears it published, and the feed shows it
        waitUntil(() -> main.publishDynamicState == 1 && feed.adapter.getData().size() == 1);
        // Only one post exists, so the first stored value is the created one.
        StubState.Post created = server(() -> StubState.posts.values().iterator().next());
        assertEquals(me, created.uid);
        assertEquals("第一条动态", created.content);
        assertEquals(1, created.pictures.size());
        // The picture's key holds an uploaded object on the server.
        assertNotNull(StubServer.getObject(created.pictures.get(0)));
        assertEquals(List.of("美食"), created.tags);
        assertEquals(2, created.moodId);
        assertEquals(1, created.publicType);
        assertEquals("人民公园", created.address);
    }

    @Test
    public void aNewFixReplacesTheNearbyPlaces() {
        signIn("13800000001", "pwd123", "Alice");
        AccountManager.getInstance().setLocation(null);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // A GPS fix given as the last known location lets the form load nearby places on open.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.908722);
        fix.setLongitude(116.397499);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        waitUntil(() -> publish.poiList.size() > 1);
        int places = publish.poiList.size();
        publish.binding.locationButton.performClick();
        started(publish, SharePoiSelActivity.class);
        // The count is compared after opening the place picker and 1500 of idle, so a later fix
        // must replace the list rather than append to it.
        idleFor(1500);
        assertEquals(places, publish.poiList.size());
    }

    @Test
    public void feedTabsListPostsAndAnswerTaps() {
        int me = signIn("13800000001", "pwd123", "Alice").uid;
        int bob = StubServer.addAccount("13800000002", "pwd123", "Bob");
        int mine = StubServer.addPost(me, "我的动态", "k1");
        int bobs = StubServer.addPost(bob, "Bob的动态", "k2");
        // Giving Bob's post an address lets its location view be tapped below.
        server(() -> StubState.posts.get(bobs).address = "人民公园");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPagerAdapter pages = (MainPagerAdapter) main.viewPager.getAdapter();
        MainNavFragment_01 following = (MainNavFragment_01) pages.getItem(1);
        // Everyone's feed is the first page inside pager item 0.
        DynamicListFragment all = (DynamicListFragment) ((MainNavFragment_02) pages.getItem(0)).adapter.getItem(0);
        // Three rows are the two posts plus a recommendation card; the following feed holds only
        // the user's own post.
        waitUntil(() -> all.adapter.getData().size() == 3 && following.adapter.getData().size() == 1);
        // following: only mine (Bob is not followed); everyone's: newest first, a recommendation card second
        assertEquals(mine, following.adapter.getItem(0).id);
        // Row 0 is Bob's post, row 1 the card (multiType 1), row 2 the user's own post, which is
        // why row 2's nickname opens MyHomeActivity and row 1's more opens
        // RecommendFollowActivity.
        assertEquals(bobs, all.adapter.getItem(0).id);
        assertEquals(1, all.adapter.getItem(1).multiType);
        RecyclerView list = all.recyclerView;

        item(list, 0).performClick();
        // Each tap's intent is popped right away, so the next started call sees the next start.
        assertEquals(bobs, ((DynamicModel) started(main, DynamicDetailActivity.class).getParcelableExtra("dynamic")).id);
        item(list, 0).findViewById(R.id.comment_btn).performClick();
        assertTrue(started(main, DynamicDetailActivity.class).getBooleanExtra("open_comment_input", false));
        item(list, 0).findViewById(R.id.avatar).performClick();
        assertEquals(bob, started(main, UsersHomeActivity.class).getIntExtra("uid", 0));
        item(list, 2).findViewById(R.id.nickname).performClick();
        started(main, MyHomeActivity.class);
        item(list, 1).findViewById(R.id.more).performClick();
        started(main, RecommendFollowActivity.class);
        item(list, 0).findViewById(R.id.location).performClick();
        started(main, LocationMapActivity.class);

        // like and collect: the server keeps them and the row shows them
        item(list, 0).findViewById(R.id.praise_btn).performClick();
        item(list, 0).findViewById(R.id.collect_btn).performClick();
        waitUntil(() -> all.adapter.getItem(0).isPraise && all.adapter.getItem(0).isCollect);
        // The server files likes under "dynamic:<id>" and collects under "collect:<id>".
        assertTrue(server(() -> StubState.marks.get("dynamic:" + bobs).contains(me) && StubState.marks.get("collect:" + bobs).contains(me)));
        LikeButton praise = item(list, 0).findViewById(R.id.praise_btn);
        assertTrue(praise.isLiked());
        assertEquals("1", praise.binding.rightText.getText().toString());

        // another's post: private chat and report
        item(list, 0).findViewById(R.id.more).performClick();
        // Delete is hidden in the menu of another user's post.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.delete).isVisible());
        menuItem(R.id.private_chat);
        assertEquals(bob, started(main, ChatActivity.class).getIntExtra("to_account", 0));
        item(list, 0).findViewById(R.id.more).performClick();
        menuItem(R.id.report);
        // Row 1 of the report sheet sends a report that names the post's type and id.
        sheetRow(main, ReportBottomSheetDialogFragment.class, 1);
        waitUntil(() -> main.getString(R.string.report_success).equals(toast()));
        Map<String, Object> report = server(() -> StubState.reports.get(0));
        assertEquals("dynamic", report.get("type"));
        assertEquals(bobs, report.get("dynamicId"));

        // my post: make it private, then delete it from both feeds
        item(list, 2).findViewById(R.id.more).performClick();
        menuItem(R.id.private_setting);
        // Both feeds show the new visibility on the same post.
        waitUntil(() -> all.adapter.getItem(2).publicType == 1 && following.adapter.getItem(0).publicType == 1);
        assertEquals(1, (int) server(() -> StubState.posts.get(mine).publicType));
        item(list, 2).findViewById(R.id.more).performClick();
        // A private post's menu offers public_setting.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.public_setting).isVisible());
        menuItem(R.id.delete);
        confirm();
        // a post shows up on top before the answer: the deleted one still leaves
        all.adapter.addData(0, post(1, bob, "Bob", "新动态"));
        waitUntil(() -> all.adapter.getData().size() == 3 && following.adapter.getData().isEmpty());
        assertEquals(1, all.adapter.getItem(2).multiType);
        assertFalse(server(() -> StubState.posts.containsKey(mine)));
    }

    @Test
    public void detailShowsThePostAndTakesCommentsAndFollows() {
        int me = signIn("13800000001", "pwd123", "Alice").uid;
        int bob = StubServer.addAccount("13800000002", "pwd123", "Bob");
        // Two picture keys, so the detail's picture list has rows 0 and 1.
        int id = StubServer.addPost(bob, "Bob的动态", "k1", "k2");
        Intent intent = new Intent(app, DynamicDetailActivity.class)
                .putExtra("dynamic", post(id, bob, "Bob", "Bob的动态", "k1", "k2")).putExtra("open_comment_input", true);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        assertEquals("Bob的动态", detail.binding.content.getText().toString());
        // The open_comment_input extra opens the comment bar in keyboard mode.
        assertEquals(CommentToolBarModel.KEYBOARD, detail.binding.commentToolLay.getModel());

        detail.binding.commentToolLay.editText.setText("写得好");
        detail.binding.commentToolLay.sendButton.performClick();
        waitUntil(() -> detail.commentAdapter.getData().size() == 1);
        assertEquals("写得好", server(() -> StubState.comments.values().iterator().next().content));
        // A second detail built from the same intent loads the comment from the server, so it was
        // stored.
        DynamicDetailActivity again = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        waitUntil(() -> again.commentAdapter.getData().size() == 1);

        detail.binding.follow.performClick();
        // The follow button's text switches to is_follow once the server has the follow.
        waitUntil(() -> detail.getString(R.string.is_follow).contentEquals(detail.binding.follow.getText()));
        assertTrue(server(() -> StubState.follows.get(me).contains(bob)));

        item(detail.binding.pictureRecyclerView, 1).performClick();
        // Tapping picture row 1 starts the pager at position 1.
        assertEquals(1, started(detail, DynamicPhotoViewPagerPreviewActivity.class).getIntExtra("position", 0));
        item(detail.binding.commentRecyclerView, 0).findViewById(R.id.avatar).performClick();
        // The comment was written by the signed-in user, so its avatar opens MyHomeActivity.
        started(detail, MyHomeActivity.class);
    }

    @Test
    public void photoPagerPagesLikesCollectsAndSavesPictures() {
        int me = signIn("13800000001", "pwd123", "Alice").uid;
        int bob = StubServer.addAccount("13800000002", "pwd123", "Bob");
        int id = StubServer.addPost(bob, "两张照片", "img/a.png", "img/gone.png");
        // Only img/a.png gets bytes on the server; img/gone.png has none, so its download fails.
        server(() -> StubState.objects.put("img/a.png", new byte[]{1, 2, 3}));
        Intent intent = new Intent(app, DynamicPhotoViewPagerPreviewActivity.class)
                .putExtra("dynamic", post(id, bob, "Bob", "两张照片", "img/a.png", "img/gone.png")).putExtra("position", 1);
        DynamicPhotoViewPagerPreviewActivity pager = Robolectric.buildActivity(DynamicPhotoViewPagerPreviewActivity.class, intent).setup().get();
        // Opening at position 1 of two pictures gives the title 2/2; paging to 0 gives 1/2.
        assertEquals("2/2", pager.titleView.getText().toString());
        pager.binding.viewPager.setCurrentItem(0);
        assertEquals("1/2", pager.titleView.getText().toString());

        pager.binding.praiseButton.performClick();
        pager.binding.collectButton.performClick();
        waitUntil(() -> pager.dynamicModel.isPraise && pager.dynamicModel.isCollect);
        assertTrue(server(() -> StubState.marks.get("dynamic:" + id).contains(me) && StubState.marks.get("collect:" + id).contains(me)));
        // The like count reads 1 after the like.
        assertEquals("1", pager.binding.praiseButton.binding.rightText.getText().toString());

        pager.binding.commentButton.performClick();
        assertEquals(id, ((DynamicModel) started(pager, DynamicCommentListActivity.class).getParcelableExtra("dynamic")).id);

        shadowOf(pager).clickMenuItem(R.id.save);
        waitUntil(() -> pager.getString(R.string.save_to_photo_success).equals(toast()));
        // a picture that cannot be downloaded is not reported saved
        ShadowToast.reset();
        pager.binding.viewPager.setCurrentItem(1);
        shadowOf(pager).clickMenuItem(R.id.save);
        idleFor(1000);
        // No toast at all was shown, so toast() yields "null".
        assertEquals("null", toast());

        // with the post gone, unlike and uncollect fail and the buttons fall back to the server's state
        server(() -> StubState.posts.remove(id));
        pager.binding.praiseButton.performClick();
        pager.binding.collectButton.performClick();
        // The wait ends once both buttons are enabled again after their requests finish.
        waitUntil(() -> pager.binding.praiseButton.isEnabled() && pager.binding.collectButton.isEnabled());
        // Both buttons are still liked and the count stays 1, the state the server had before the
        // failed requests.
        assertTrue(pager.binding.praiseButton.isLiked() && pager.binding.collectButton.isLiked());
        assertEquals("1", pager.binding.praiseButton.binding.rightText.getText().toString());
    }

    // ---- rules ----

    @Test
    public void atMostNinePicturesAndFiveTags() throws Exception {
        signIn("13800000001", "pwd123", "Alice");
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        shadowOf(publish).clickMenuItem(R.id.publish);
        // Publishing with no picture chosen shows sel_image_tips.
        assertEquals(publish.getString(R.string.sel_image_tips), toast());
        // a camera photo goes before the add tile
        PictureSelector.nextResult(List.of(picture("camera.png")));
        publish.binding.pickCameraButton.performClick();
        waitUntil(() -> publish.getSelectedMediaCount() == 1);
        // Index 1 of selectedMedia is null, the slot after the one camera picture.
        assertNull(publish.selectedMedia.get(1));
        List<LocalMedia> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) ten.add(picture("p" + i + ".png"));
        PictureSelector.nextResult(ten);
        publish.binding.pickPhotoButton.performClick();
        // 1 + 10 = 11 pictures offered, but only 9 are kept.
        waitUntil(() -> publish.getSelectedMediaCount() == 9);
        // With 9 pictures the adapter has 9 rows, so there is no add tile row.
        assertEquals(9, publish.pictureAdapter.getItemCount());
        ShadowToast.reset();
        publish.binding.pickCameraButton.performClick();
        // A full selection refuses the camera with max_dynamic_img_sel_num.
        assertEquals(publish.getString(R.string.max_dynamic_img_sel_num), toast());

        DynamicTagAddActivity tags = Robolectric.buildActivity(DynamicTagAddActivity.class).setup().get();
        shadowOf(tags).clickMenuItem(R.id.ok);
        // Confirming with no tag chosen shows no_sel_tag_tips.
        assertEquals(tags.getString(R.string.no_sel_tag_tips), toast());
        waitUntil(() -> tags.binding.tagContainer.getTags().size() == 5);
        for (int i = 0; i < 5; i++) tags.binding.tagContainer.getTagView(i).performClick();
        tags.binding.tagContainer.getTagView(0).performClick();
        // All five tags are selected, and a further tap on tag 0 leaves the selection at five.
        assertEquals(5, tags.selectedTags.size());
        tags.binding.searchInput.setText("新话题");
        // Typing a new topic yields one recommended row.
        waitUntil(() -> tags.recommendTags.size() == 1);
        item(tags.binding.recommendList, 0).performClick();
        assertEquals(tags.getString(R.string.max_add_tag_num), toast());
        // Tapping it at the cap shows max_add_tag_num and adds nothing.
        assertEquals(5, tags.selectedTags.size());
        // the cleared search leaves no stale rows behind
        assertEquals(0, tags.binding.recommendList.getChildCount());
    }
}
