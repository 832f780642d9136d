/*
 * Drives the comment list screen and the single-comment reply screen through Robolectric. The
 * tests put comments and replies straight into StubState, then check both the views and the server
 * maps after each user action. Each test signs in, creates a second account with a post and builds
 * the screen from an intent extra. It waits for the first load before tapping anything, because
 * rows only exist once the list is shown. Sends open a loading dialog that outlives the answer, so
 * the @After hook holds the next test back until that dialog is gone.
 */
package com.belvinex.shejiao.activity;

import static com.belvinex.shejiao.activity.PostsTest.confirm;
import static com.belvinex.shejiao.activity.PostsTest.item;
import static com.belvinex.shejiao.activity.PostsTest.post;
import static com.belvinex.shejiao.activity.PostsTest.server;
import static com.belvinex.shejiao.activity.PostsTest.sheetRow;
import static com.belvinex.shejiao.activity.PostsTest.started;
import static com.belvinex.shejiao.activity.PostsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvinex.library.chattoolbar.CommentToolBar;
import com.belvinex.shejiao.AppTestSupport;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.ReportBottomSheetDialogFragment;
import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;
import com.belvinex.shejiao.ui.widget.LikeButton;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.LoadingDialog;

/** A post's comment list and one comment's reply thread, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends AppTestSupport {
    /**
     * Ids for comments made here start at 90001. JUnit builds a new instance for each test, so
     * each test counts from there again.
     */
    private int nextId = 90000;

    /** A comment (commentId 0) or a reply on the server; returns its id. */
    private int comment(int dynamicId, int commentId, int uid, String content) {
        StubState.Comment c = new StubState.Comment();
        c.id = ++nextId;
        c.dynamicId = dynamicId;
        c.commentId = commentId;
        c.uid = uid;
        c.content = content;
        // A commentId of 0 files the object under StubState.comments as a top-level comment. Any
        // other value files it under StubState.replies as a reply to that comment; for example,
        // comment(post, bobs, ...) makes a reply whose commentId is bobs.
        server(() -> (commentId == 0 ? StubState.comments : StubState.replies).put(c.id, c));
        return c.id;
    }

    /** The sends' loading dialog closes (200 ms after the answer) before the next test. */
    @After
    public void loadingDialogClosed() {
        // waitUntil polls until the singleton's dialog reference is cleared, so a dialog from this
        // test's last send cannot still be open when the next test starts.
        waitUntil(() -> LoadingDialog.getInstance().progressDialog == null);
    }

    /** Lets the screen swap its loading rows for the list (300 ms after the first page). */
    private static void showList() {
        // One second of main-looper time covers the 300 ms swap with room to spare. Callers run it
        // only after the first page has arrived, since before that there is nothing to swap in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The text must be set before the click, because the send button acts on whatever the edit
     * text holds at that moment.
     */
    private static void send(CommentToolBar toolBar, String text) {
        toolBar.editText.setText(text);
        toolBar.sendButton.performClick();
    }

    /** Taps row index of the list in the dialog shown last. */
    private static void menuItem(int index) {
        // Only the first ListView found depth-first in the dialog's decor view is used. The item
        // click passes a null view and uses the index as both position and id.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, index, index);
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, including the
     * view itself, or null when none matches. A view that is not a ViewGroup ends the loop at
     * once.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void commentListSendsRepliesLikesCopiesReportsAndDeletes() {
        // The signed-in user's uid, checked later against the server's like marks.
        int me = signIn("13800000001", "pwd123", "Alice").uid;
        int bob = StubServer.addAccount("13800000002", "pwd123", "Bob");
        int post = StubServer.addPost(bob, "Bob的动态", "k1");
        int bobs = comment(post, 0, bob, "Bob的评论");
        Intent intent = new Intent(app, DynamicCommentListActivity.class).putExtra("dynamic", post(post, bob, "Bob", "Bob的动态", "k1"));
        DynamicCommentListActivity list = Robolectric.buildActivity(DynamicCommentListActivity.class, intent).setup().get();
        // The single seeded comment must arrive before any tap; showList then turns it into a
        // clickable row.
        waitUntil(() -> list.commentList.size() == 1);
        showList();

        send(list.binding.commentToolBar, "我的评论");
        waitUntil(() -> list.commentList.size() == 2);
        // The new comment sits at index 0 and pushes the seeded comment to row 1, which the
        // following taps address.
        assertEquals("我的评论", list.commentList.get(0).content);
        // tapping Bob's comment makes the next send a reply to it, and its row counts it
        item(list.binding.recyclerView, 1).performClick();
        send(list.binding.commentToolBar, "回复Bob");
        waitUntil(() -> list.commentList.get(1).replyNum == 1);
        // iterator().next() is enough here, because this reply is the only one on the server at
        // this point.
        assertEquals(bobs, (int) server(() -> StubState.replies.values().iterator().next().commentId));
        item(list.binding.recyclerView, 1).findViewById(R.id.comment_reply_root_lay).performClick();
        // Tapping the reply area starts the thread screen, carrying the tapped comment as the
        // dynamic_comment parcelable.
        assertEquals(bobs, ((DynamicCommentModel) started(list, DynamicCommentDetailActivity.class).getParcelableExtra("dynamic_comment")).id);

        item(list.binding.recyclerView, 1).findViewById(R.id.praise_btn).performClick();
        waitUntil(() -> list.commentList.get(1).isPraise);
        // Likes are kept per target under a key of the form "comment:<id>", holding the uids that
        // liked it.
        assertTrue(server(() -> StubState.marks.get("comment:" + bobs).contains(me)));
        assertEquals("1", ((LikeButton) item(list.binding.recyclerView, 1).findViewById(R.id.praise_btn)).binding.rightText.getText().toString());

        item(list.binding.recyclerView, 1).performLongClick();
        // Menu row 0 on a comment copies its text to the clipboard.
        menuItem(0);
        assertEquals("Bob的评论", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        item(list.binding.recyclerView, 1).performLongClick();
        // On the other account's comment, menu row 1 opens the report sheet, and the sheet's first
        // row files the report.
        menuItem(1);
        sheetRow(list, ReportBottomSheetDialogFragment.class, 0);
        waitUntil(() -> list.getString(R.string.report_success).equals(toast()));
        assertEquals(bobs, server(() -> StubState.reports.get(0).get("commentId")));

        // On the signed-in user's own comment, menu row 1 leads to a confirmation dialog and then
        // deletion. Afterwards only the seeded comment remains, on the list and on the server.
        item(list.binding.recyclerView, 0).performLongClick();
        menuItem(1);
        confirm();
        waitUntil(() -> list.commentList.size() == 1);
        assertEquals(1, (int) server(() -> StubState.comments.size()));
    }

    @Test
    public void replyThreadAnswersRepliesLikesReportsAndDeletes() {
        int me = signIn("13800000001", "pwd123", "Alice").uid;
        int bob = StubServer.addAccount("13800000002", "pwd123", "Bob");
        int post = StubServer.addPost(bob, "Bob的动态", "k1");
        int bobs = comment(post, 0, bob, "Bob的评论");
        // A reply to bobs, so the thread opens with two rows: the comment itself at index 0, then
        // this reply.
        int bobsReply = comment(post, bobs, bob, "Bob的回复");
        DynamicCommentModel model = new DynamicCommentModel();
        model.id = bobs;
        model.users = new UsersModel();
        model.users.uid = bob;
        Intent intent = new Intent(app, DynamicCommentDetailActivity.class).putExtra("dynamic_comment", model);
        DynamicCommentDetailActivity thread = Robolectric.buildActivity(DynamicCommentDetailActivity.class, intent).setup().get();
        // The replies list holds the comment as its first entry, followed by the replies, which is
        // why one reply gives a size of 2.
        waitUntil(() -> thread.replies.size() == 2);
        showList();
        assertEquals("Bob的评论", thread.comment.content);

        // to the comment, then (tapping Bob's reply) to that reply
        send(thread.binding.commentToolBar, "回复评论");
        // A reply to the comment goes in right after the comment row. The seeded reply therefore
        // moves from row 1 to row 2, the row tapped next.
        waitUntil(() -> thread.replies.size() == 3);
        item(thread.binding.recyclerView, 2).performClick();
        send(thread.binding.commentToolBar, "回复Bob的回复");
        // After this second send the order is: comment, newest reply, first reply, seeded reply.
        // That puts the seeded reply at row 3.
        waitUntil(() -> thread.replies.size() == 4);
        // A reply to a reply records the target's id as pid, while a reply to the comment itself
        // has pid 0.
        assertEquals(bobsReply, (int) server(() -> StubState.replies.values().stream().filter(r -> r.content.equals("回复Bob的回复")).findFirst().get().pid));
        assertEquals(0, (int) server(() -> StubState.replies.values().stream().filter(r -> r.content.equals("回复评论")).findFirst().get().pid));

        // like Bob's reply (now row 3): the row shows the server's count
        item(thread.binding.recyclerView, 3).findViewById(R.id.praise_btn).performClick();
        waitUntil(() -> thread.replies.get(3).isPraise);
        assertTrue(server(() -> StubState.marks.get("reply:" + bobsReply).contains(me)));
        assertEquals("1", ((LikeButton) item(thread.binding.recyclerView, 3).findViewById(R.id.praise_btn)).binding.rightText.getText().toString());

        // Item 1 on the other account's reply opens the report sheet, and the filed report names
        // the reply under "replyId".
        item(thread.binding.recyclerView, 3).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        sheetRow(thread, ReportBottomSheetDialogFragment.class, 0);
        waitUntil(() -> thread.getString(R.string.report_success).equals(toast()));
        assertEquals(bobsReply, server(() -> StubState.reports.get(0).get("replyId")));

        // Row 1 is the signed-in user's newest reply. Item 1 there deletes it after confirmation,
        // taking the screen from 4 entries to 3 and the server from 3 replies to 2.
        item(thread.binding.recyclerView, 1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        confirm();
        waitUntil(() -> thread.replies.size() == 3);
        assertEquals(2, (int) server(() -> StubState.replies.size()));

        // a comment with no replies yet shows itself and takes the first one
        DynamicCommentModel quiet = new DynamicCommentModel();
        quiet.id = comment(post, 0, bob, "没有回复的评论");
        quiet.users = model.users;
        DynamicCommentDetailActivity first = Robolectric.buildActivity(DynamicCommentDetailActivity.class,
                new Intent(app, DynamicCommentDetailActivity.class).putExtra("dynamic_comment", quiet)).setup().get();
        // The list swap may land only after several polls, so main-looper time is advanced on each
        // poll until the input bar becomes visible.
        waitUntil(() -> {
            showList();
            return first.binding.commentToolBar.getVisibility() == View.VISIBLE;
        });
        // With no replies yet, the recycler view holds just the comment's own row.
        assertEquals(1, first.binding.recyclerView.getChildCount());
        send(first.binding.commentToolBar, "第一条回复");
        waitUntil(() -> first.replies.size() == 2);
        assertEquals("第一条回复", first.replies.get(1).content);

        // a comment gone from the server still shows with its input bar
        quiet.id = 99999;
        DynamicCommentDetailActivity gone = Robolectric.buildActivity(DynamicCommentDetailActivity.class,
                new Intent(app, DynamicCommentDetailActivity.class).putExtra("dynamic_comment", quiet)).setup().get();
        waitUntil(() -> {
            showList();
            return gone.binding.commentToolBar.getVisibility() == View.VISIBLE;
        });
        assertEquals("评论不存在或已删除", toast());
    }

    // ---- paging ----

    @Test
    public void aFailedLoadMoreEndsAndIsAskedAgain() {
        signIn("13800000001", "pwd123", "Alice");
        int bob = StubServer.addAccount("13800000002", "pwd123", "Bob");
        int post = StubServer.addPost(bob, "Bob的动态", "k1");
        // 25 comments are more than one page, so the first load brings 20 and leaves 5 for
        // load-more.
        for (int i = 0; i < 25; i++) comment(post, 0, bob, "评论" + i);
        Intent intent = new Intent(app, DynamicCommentListActivity.class).putExtra("dynamic", post(post, bob, "Bob", "Bob的动态", "k1"));
        DynamicCommentListActivity list = Robolectric.buildActivity(DynamicCommentListActivity.class, intent).setup().get();
        waitUntil(() -> list.commentList.size() == 20);

        // Taking the post off the server makes the next page request fail. The removed object is
        // kept so it can be put back later.
        StubState.Post gone = server(() -> StubState.posts.remove(post));
        assertTrue(list.binding.refreshLayout.autoLoadMore());
        idleFor(20);
        // A failed page leaves page at 0, the number of the last page loaded, and the layout
        // leaves its loading state.
        waitUntil(() -> list.page == 0 && list.binding.refreshLayout.getState() != RefreshState.Loading);
        // Two seconds of main-looper time pass before the next request; after that, autoLoadMore
        // is expected to start a new load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        server(() -> StubState.posts.put(post, gone));
        assertTrue(list.binding.refreshLayout.autoLoadMore());
        waitUntil(() -> list.commentList.size() == 25);
        // The second page raises page to 1. With only 5 of the 25 comments on it, the layout then
        // refuses another automatic load, so autoLoadMore returns false.
        assertEquals(1, list.page);
        assertFalse(list.binding.refreshLayout.autoLoadMore());
    }
}
