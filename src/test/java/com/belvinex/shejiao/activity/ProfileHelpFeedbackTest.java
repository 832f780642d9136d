/*
 * Drives the profile editing, favourites, help centre and feedback screens under Robolectric, each
 * test signing in with its own phone number and checking both the screens and the accounts and
 * feedbacks held by StubServer and StubState. Pictures reach the picker flows through
 * PictureSelector.nextResult, which each test queues before the click that opens the picker.
 * Screens that one activity starts are built from the intent its shadow recorded, so a flow
 * crosses activities by reading getNextStartedActivity or getNextStartedActivityForResult and
 * building the next screen with it. The picture and media helpers are static so UserPagesTest can
 * reuse them.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.AppTestSupport;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.FeedbackModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.FeedbackRequest;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.core.LoginManager;
import app.core.SyncManager;
import app.dialog.LoadingDialog;

/** Profile editing, favourites, help centre and feedback, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHelpFeedbackTest extends AppTestSupport {
    /**
     * Granted before every test and denied by the refusal test; the same array is passed to
     * onRequestPermissionsResult, so each result lines up with the permission at the same index.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void grantStorage() {
        // Granting storage up front lets the picker flows run without stopping at a permission
        // request; only the refusal test takes the grant back.
        shadowOf(app).grantPermissions(STORAGE);
        // Clears any queued picker result, so a picture queued in one test cannot be handed to a
        // later one.
        PictureSelector.clearResults();
    }

    @Test
    public void meTabOpensHelpAndFeedback() {
        signIn("13800000000", "pwd123", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_navigation_04).performClick();
        idleFor(200);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The empty while loop above drains every activity started by switching tabs, so the next
        // started activity read here is only the one the help item starts.
        main.findViewById(R.id.help_feedback_item).performClick();
        assertEquals(HelpFeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editProfileSavesAvatarNicknameAndJob() throws Exception {
        int uid = signIn("13800000001", "pwd123", "小明").uid;
        new SyncManager.JobsCacheRequest().request();
        // Waits until the jobs request has written jobs.json to the disk cache before the edit
        // screen and its job picker are built.
        waitUntil(() -> !TextUtils.isEmpty(CacheDiskUtils.getInstance().getString("jobs.json")));
        ActivityController<EditUsersInfoActivity> controller = Robolectric.buildActivity(EditUsersInfoActivity.class).setup();
        EditUsersInfoActivity activity = controller.get();

        File avatar = picture("avatar.png", 40, 40);
        // The result is queued before the click, because the avatar click is what consumes it.
        PictureSelector.nextResult(List.of(media(avatar)));
        activity.avatarView.performClick();
        waitUntil(() -> activity.avatarKey != null);
        // avatarKey is set only once the upload is done, and the bytes StubServer stored under
        // that key must match the file byte for byte.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), StubServer.getObject(activity.avatarKey));

        activity.jobItem.performClick();
        // The job item starts a picker for a result; its intent is taken from the shadow and used
        // to build that picker.
        Intent pickJob = shadowOf(activity).getNextStartedActivityForResult().intent;
        EditJobsSelActivity jobs = Robolectric.buildActivity(EditJobsSelActivity.class, pickJob).setup().get();
        // The second category, then its first detail row, is the job the assertions below expect:
        // shown as 教师 and saved with id 201.
        item(jobs.binding.itemList, 1).performClick();
        item(jobs.binding.itemDetailList, 0).performClick();
        // Hands the picker's result code and intent back to the edit screen, as the framework
        // would when the picker finishes.
        shadowOf(activity).receiveResult(pickJob, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        assertEquals("职业：教师", activity.jobItem.getText().toString());

        // The surrounding spaces are there to check that the server receives the trimmed nickname
        // 小红.
        activity.nicknameInput.setText(" 小红 ");
        shadowOf(activity).clickMenuItem(R.id.save);
        // Saving finishes the screen, so isFinishing marks the point where the server and
        // LoginManager can be checked.
        waitUntil(activity::isFinishing);
        StubState.Account account = StubServer.account(uid);
        assertEquals("小红", account.nickname);
        assertEquals(activity.avatarKey, account.avatarUrl);
        assertEquals(201, account.job.get("id").getAsInt());
        // Besides the server account, the signed-in user cached by LoginManager must carry the new
        // nickname and job name.
        UsersLoginModel user = LoginManager.getInstance().getUser();
        assertEquals("小红", user.nickname);
        assertEquals("教师", user.job.name);
    }

    @Test
    public void answerMyProblem() {
        int uid = signIn("13800000002", "pwd123", "小明").uid;
        ActivityController<EditUsersInfoActivity> controller = Robolectric.buildActivity(EditUsersInfoActivity.class).setup();
        EditUsersInfoActivity activity = controller.get();
        // The answer list is clicked only after all three problems have loaded, because unbound
        // rows have no view holder.
        waitUntil(() -> activity.problems.size() == 3);
        item(activity.answerList, 1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        EditMyAnswerActivity answer = Robolectric.buildActivity(EditMyAnswerActivity.class, open).setup().get();
        assertEquals("最近让你开心的一件事？", answer.binding.problemText.getText().toString());
        answer.binding.answerInput.setText("收到了朋友的信");
        shadowOf(answer).clickMenuItem(R.id.save);
        waitUntil(answer::isFinishing);
        // The account had no answers before, so the one saved here is the first entry of its
        // answers.
        assertEquals("收到了朋友的信", StubServer.account(uid).answers.get(0).get("content").getAsString());

        // Pausing and resuming the edit screen is what the test relies on to show the new answer
        // in row 1's subtitle.
        controller.pause().resume();
        assertEquals("收到了朋友的信", ((TextView) item(activity.answerList, 1).findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void favouriteBooksMoviesAndMusic() throws Exception {
        int uid = signIn("13800000003", "pwd123", "小明").uid;
        // Each row holds the screen class, its key in the account's loves map, the favourite list
        // id, the result list id and the search query.
        Object[][] screens = {{SearchAddBooksActivity.class, "books", R.id.love_books_list, R.id.search_results, "三体"},
                {SearchAddMovieActivity.class, "movie", R.id.love_list, R.id.result_list, "流浪"},
                {SearchAddMusicActivity.class, "music", R.id.love_list, R.id.search_results, "海阔"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            // computeIfAbsent makes sure the list exists even for a fresh account; the waits below
            // read this same list object.
            List<JsonObject> loves = StubServer.account(uid).loves.computeIfAbsent((String) screen[1], k -> new ArrayList<>());
            RecyclerView results = activity.findViewById((int) screen[3]);
            ((SearchView) activity.getClass().getField("searchView").get(activity)).setQuery((String) screen[4], false);
            List<?> found = (List<?>) activity.getClass().getField("searchResults").get(activity);
            // Waits for both the data and the bound first row, since item would fail on a row that
            // has no view holder yet.
            waitUntil(() -> found.size() == 1 && results.findViewHolderForAdapterPosition(0) != null);
            item(results, 0).performClick();
            waitUntil(() -> loves.size() == 1);
            // Each query's single result is expected to carry id 3.
            assertEquals(3, loves.get(0).get("id").getAsInt());
            RecyclerView loveList = activity.findViewById((int) screen[2]);
            waitUntil(() -> loveList.findViewHolderForAdapterPosition(0) != null);
            idleFor(300); // the list is refreshed by each answer; a replaced row no longer has a position
            // A long press on the favourite asks for confirmation; the dialog's positive button
            // removes it on the server.
            item(loveList, 0).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(loves::isEmpty);
        }
        UsersLoginModel user = LoginManager.getInstance().getUser();
        // After all three removals, the signed-in user's book, movie and music favourites are all
        // empty.
        assertTrue(user.booksLoves.isEmpty() && user.movieLoves.isEmpty() && user.musicLoves.isEmpty());

        // a failed search leaves the result list's loading row
        StubServer.stop();
        // With the server stopped, only the movie and music screens are checked.
        for (Object[] screen : new Object[][]{screens[1], screens[2]}) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            RecyclerView results = activity.findViewById((int) screen[3]);
            RecyclerView.Adapter<?> content = results.getAdapter();
            ((SearchView) activity.getClass().getField("searchView").get(activity)).setQuery((String) screen[4], false);
            // Setting a query swaps in another adapter for the loading state.
            assertNotSame(content, results.getAdapter());
            // When the search fails, the original adapter is put back.
            waitUntil(() -> results.getAdapter() == content);
        }
    }

    @Test
    public void helpCentreCategoriesProblemsAndAnswers() {
        signIn("13800000004", "pwd123", "小明");
        HelpFeedbackActivity help = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        // The home screen loads three categories and two featured problems.
        waitUntil(() -> help.categories.size() == 3);
        assertEquals(2, help.problems.size());
        item(help.binding.categoryRecycler, 0).performClick();
        Intent category = shadowOf(help).getNextStartedActivity();
        // The first category's name travels to the category screen as the title extra.
        assertEquals("账号问题", category.getStringExtra("title"));
        HelpCategoryProblemActivity problems = Robolectric.buildActivity(HelpCategoryProblemActivity.class, category).setup().get();
        waitUntil(() -> problems.problems.size() == 2);
        // The second problem of the first category is the one whose title and answer are checked
        // below.
        item(problems.binding.problemRecycler, 1).performClick();
        HelpAnswerActivity answer = Robolectric.buildActivity(HelpAnswerActivity.class, shadowOf(problems).getNextStartedActivity()).setup().get();
        assertEquals("如何注销账号？", answer.binding.titleText.getText().toString());
        assertEquals("进入 设置 - 账号与安全 - 注销账号，输入密码确认。", answer.binding.answerText.getText().toString());
        // From an answer the user can go straight on to write feedback.
        answer.binding.feedbackButton.performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(answer).getNextStartedActivity().getComponent().getClassName());

        help.binding.searchButton.performClick();
        HelpSearchActivity search = Robolectric.buildActivity(HelpSearchActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        // Typing alone triggers the search; no submit is needed.
        search.searchInput.setText("会员");
        waitUntil(() -> search.problems.size() == 1);
        item(search.findViewById(R.id.plain_list), 0).performClick();
        HelpAnswerActivity found = Robolectric.buildActivity(HelpAnswerActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("会员有哪些特权？", found.binding.titleText.getText().toString());
        search.searchInput.setText("退款");
        // A query with no match empties the list and shows the empty text.
        waitUntil(() -> search.problems.isEmpty());
        assertEquals("没有找到相关结果", search.emptyText.getText().toString());

        shadowOf(help).clickMenuItem(R.id.my_feedback);
        assertEquals(MyFeedbackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendFeedbackWithPicture() throws Exception {
        signIn("13800000005", "pwd123", "小明");
        File picture = picture("a.png", 30, 20);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Categories must be loaded before the chooser is opened, or it has nothing to list.
        waitUntil(() -> !activity.categoryList.isEmpty());
        activity.binding.categoryItem.performClick();
        // Choosing item 1, the second category, is why categoryId 2 is expected in the sent
        // feedback.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        activity.binding.contentInput.setText("页面打不开了，请看截图");
        PictureSelector.nextResult(List.of(media(picture)));
        // Row 0 is the add slot; after one picture is picked the count is 2, that picture plus the
        // add slot.
        item(activity.binding.pictureRecycler, 0).performClick();
        waitUntil(() -> activity.binding.pictureRecycler.getAdapter().getItemCount() == 2);
        activity.binding.submitButton.performClick();
        waitUntil(activity::isFinishing);

        // This account sends only this feedback, so the first entry of the feedbacks map is the
        // one this submit sent.
        JsonObject sent = StubState.feedbacks.values().iterator().next().model;
        assertEquals(2, sent.get("categoryId").getAsInt());
        JsonObject sentPicture = sent.getAsJsonArray("pictures").get(0).getAsJsonObject();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), StubServer.getObject(sentPicture.get("path").getAsString()));
        // The picture was drawn 30 by 20, so the sent width is 30.
        assertEquals(30, sentPicture.get("width").getAsInt());
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("提交成功，感谢你的反馈", ((TextView) success.findViewById(R.id.plain_text)).getText().toString());
    }

    @Test
    public void myFeedbackThreadWithTextAndPicture() throws Exception {
        int uid = signIn("13800000006", "pwd123", "小明").uid;
        FeedbackModel feedback = new FeedbackModel();
        feedback.categoryId = 1;
        feedback.content = "登录后一直闪退";
        // The feedback is sent straight through FeedbackRequest, without its screen, so that the
        // thread has something to open.
        new FeedbackRequest().request(feedback);
        waitUntil(() -> !StubState.feedbacks.isEmpty());
        MyFeedbackActivity mine = Robolectric.buildActivity(MyFeedbackActivity.class).setup().get();
        waitUntil(() -> mine.feedbacks.size() == 1);
        item(mine.findViewById(R.id.plain_list), 0).performClick();
        FeedbackMessageActivity thread = Robolectric.buildActivity(FeedbackMessageActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The thread screen loads its feedback on its own, so the content is checked only once it
        // is set.
        waitUntil(() -> thread.feedback != null);
        assertEquals("登录后一直闪退", thread.binding.contentText.getText().toString());

        thread.binding.inputEdit.setText("还是不行");
        thread.binding.sendButton.performClick();
        waitUntil(() -> thread.messages.size() == 1);
        File picture = picture("b.png", 16, 12);
        PictureSelector.nextResult(List.of(media(picture)));
        thread.binding.pickImageButton.performClick();
        waitUntil(() -> thread.messages.size() == 2);
        // Message 1 is the picture sent second; the text message before it is message 0.
        JsonObject sent = StubState.feedbacks.values().iterator().next().model.getAsJsonArray("messages").get(1).getAsJsonObject();
        // msgType 1 marks the picture message, and imgW is the 16-pixel width of b.png.
        assertEquals(1, sent.get("msgType").getAsInt());
        assertEquals(16, sent.get("imgW").getAsInt());
        assertEquals(uid, sent.get("usersId").getAsInt());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), StubServer.getObject(sent.get("fileUrl").getAsString()));
    }

    @Test
    public void feedbackContentLengthPictureLimitAndMissingCategories() throws Exception {
        signIn("13800000007", "pwd123", "小明");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitUntil(() -> !activity.categoryList.isEmpty());
        activity.binding.contentInput.setText("   ");
        // Content made only of spaces keeps submit disabled.
        assertFalse(activity.binding.submitButton.isEnabled());
        activity.binding.contentInput.setText("太慢了");
        activity.binding.submitButton.performClick();
        // Three characters enable submit but fail the six-character minimum, so only a toast
        // appears and nothing is sent.
        assertEquals("反馈内容不能少于6个字", ShadowToast.getTextOfLatestToast());

        List<LocalMedia> four = new ArrayList<>();
        // Four pictures are offered, one more than the screen keeps.
        for (int i = 0; i < 4; i++) four.add(media(picture("p" + i + ".png", 8, 8)));
        PictureSelector.nextResult(four);
        item(activity.binding.pictureRecycler, 0).performClick();
        waitUntil(() -> activity.getPictureCount() == 3);
        // Once three pictures are held, the null add-slot entry is gone from pictureList, so the
        // adapter shows just the three pictures.
        assertFalse(activity.pictureList.contains(null));
        assertEquals(3, activity.binding.pictureRecycler.getAdapter().getItemCount());
        // None of the attempts above reached the server.
        assertTrue(StubState.feedbacks.isEmpty());

        StubServer.stop();
        FeedbackActivity offline = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With the server stopped, the category load fails with a network toast.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("网络"));
        offline.binding.contentInput.setText("分类没有加载出来");
        offline.binding.submitButton.performClick();
        // Submitting with no categories must still close the loading dialog rather than leave it
        // showing.
        waitUntil(() -> LoadingDialog.getInstance().progressDialog == null);
    }

    @Test
    public void answerCounterAndEmptyAnswer() {
        signIn("13800000008", "pwd123", "小明");
        com.belvinex.shejiao.model.MyProblemModel problem = new com.belvinex.shejiao.model.MyProblemModel();
        problem.id = 1;
        problem.content = "你理想的周末是怎样的？";
        // The problem and an existing answer are passed as extras, as the edit screen receives
        // them when opened from a row.
        Intent intent = new Intent(app, EditMyAnswerActivity.class).putExtra("my_problem", problem).putExtra("answer_content", "睡懒觉");
        EditMyAnswerActivity answer = Robolectric.buildActivity(EditMyAnswerActivity.class, intent).setup().get();
        // The counter shows the characters left: the prefilled 睡懒觉 is 3 characters, so 100 − 3 =
        // 97.
        assertEquals("97", answer.binding.wordCount.getText().toString());
        answer.binding.answerInput.setText("睡懒觉然后去公园");
        // 睡懒觉然后去公园 is 8 characters, so 100 − 8 = 92.
        assertEquals("92", answer.binding.wordCount.getText().toString());
        answer.binding.answerInput.setText("  ");
        shadowOf(answer).clickMenuItem(R.id.save);
        idleFor(200);
        assertEquals(answer.getString(R.string.input_answer_tips), ShadowToast.getTextOfLatestToast());
        // Saving an answer made only of spaces shows the tip toast and leaves the screen open.
        assertFalse(answer.isFinishing());
    }

    @Test
    public void feedbackThreadStorageRefusalsShowSettingsDialog() {
        signIn("13800000009", "pwd123", "小明");
        // Clearing feedbacks means the thread opened below, with no intent, has no feedback to
        // load.
        StubState.feedbacks.clear();
        shadowOf(app).denyPermissions(STORAGE);
        FeedbackMessageActivity thread = Robolectric.buildActivity(FeedbackMessageActivity.class).setup().get();
        thread.binding.pickImageButton.performClick();
        // With storage denied, the pick button asks for permissions under request code 6.
        assertEquals(6, shadowOf(thread).getLastRequestedPermission().requestCode);
        for (String p : STORAGE) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        // Both permissions come back denied (-1 is PERMISSION_DENIED), with the rationale flag set
        // above for each.
        thread.onRequestPermissionsResult(6, STORAGE, new int[]{-1, -1});
        assertSettingsDialog();

        // Resetting the shadow dialogs makes sure the next assertion sees a newly shown dialog,
        // not the first one.
        ShadowDialog.reset();
        thread.binding.pickImageButton.performClick();
        assertSettingsDialog();
    }

    /**
     * Passes only if the latest dialog is a showing AlertDialog whose content mentions storage and
     * camera permissions.
     */
    static void assertSettingsDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content);
        assertTrue(content.getText().toString().contains("存储和相机权限"));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, which is why
     * callers wait for the row first.
     */
    static View item(View list, int position) {
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Writes a blank w by h ARGB PNG into the app's cache directory, replacing any file of the
     * same name, so its bytes can be compared with what StubServer stores.
     */
    static File picture(String name, int w, int h) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Only the path is set, and that path is all the picker result carries to the screens here.
     */
    static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        return media;
    }
}
