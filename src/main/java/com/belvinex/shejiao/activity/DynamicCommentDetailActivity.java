/*
 * Shows one comment and a paged list of its replies, and lets the user reply, toggle praise, copy,
 * delete or report either the comment or a reply. The comment arrives as an intent extra, and
 * replies keeps a null at index 0 so that adapter position 0 is the comment row and position p is
 * the reply at replies.get(p). Inner request subclasses carry each network result back into the
 * shared fields and views. Praise and delete results are posted on EventBus and handled by this
 * activity's own subscribers, which then update or remove rows. Reporting takes three steps: the
 * menu fetches reasons, a bottom sheet tagged with REPORT_REQUEST_CODE answers with a
 * ReportSelectEvent, and that event submits the report.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.Nullable;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.fragment.ReportBottomSheetDialogFragment;
import com.belvinex.shejiao.model.DeleteDynamicCommentReplyModel;
import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.model.DynamicCommentPraiseModel;
import com.belvinex.shejiao.model.DynamicCommentReplyModel;
import com.belvinex.shejiao.model.DynamicCommentReplyPraiseModel;
import com.belvinex.shejiao.model.ReportModel;
import com.belvinex.shejiao.net.DynamicCommentDeleteRequest;
import com.belvinex.shejiao.net.DynamicCommentPraiseRequest;
import com.belvinex.shejiao.net.DynamicCommentReplyDeleteRequest;
import com.belvinex.shejiao.net.DynamicCommentReplyListRequest;
import com.belvinex.shejiao.net.DynamicCommentReplyPraiseRequest;
import com.belvinex.shejiao.net.ReportDynamicCommentRequest;
import com.belvinex.shejiao.net.ReportRequest;
import com.belvinex.shejiao.net.SendDynamicCommentReplyRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.belvinex.shejiao.ui.widget.LikeButton;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dialog.MenuDialogBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.belvinex.library.chattoolbar.CommentToolBarListener;

import com.belvinex.library.chattoolbar.CommentToolBarModel;

import adapters.CommentReplyAdapter;

import databinding.ActivityDynamicCommentDetailBinding;

import app.ui.ConfirmDialogs;

import events.DeleteCommentEvent;
import events.DynamicPraiseEvent;
import event.AddCommentReplyEvent;
import events.ReportSelectEvent;

import app.core.LoginManager;

import app.dialog.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the screen state that listeners and request callbacks share; every inner callback class
 * except ReportCommentCallback is non-static, so those classes read and write these fields
 * directly.
 */
public class DynamicCommentDetailActivity extends BaseActivity {

    public ActivityDynamicCommentDetailBinding binding;
    public CommentReplyAdapter adapter;
    /**
     * Starts as the intent extra and is replaced by the server's model when the first page of
     * replies comes back non-empty; row 0 always shows this object.
     */
    public DynamicCommentModel comment;
    /**
     * Index 0 is always a null placeholder for the comment row, added in loadComment and again on
     * every first-page reload, so the same position indexes both this list and the adapter's data.
     */
    public List<DynamicCommentReplyModel> replies;
    /**
     * Null means the next send goes to the comment itself with pid 0; it is set by tapping a reply
     * row and cleared when the input bar returns to DEFAULT.
     */
    public DynamicCommentReplyModel replyTarget;
    public final int PAGE_SIZE = 20;
    /**
     * Zero-based page index; onLoadMore increments it before requesting, and a failed load-more
     * decrements it again so the same page is retried.
     */
    public int page = 0;
    /**
     * Only read when reportTargetType is 1, so a stale value is harmless while the comment itself
     * is being reported.
     */
    public DynamicCommentReplyModel selectedReply;
    /**
     * 0 reports the comment, 1 reports selectedReply; it is set before the reason list is fetched
     * and read later when the ReportSelectEvent arrives.
     */
    public int reportTargetType = 0;
    /**
     * Passed to the report bottom sheet and checked in onReportSelectEvent, so selection events
     * carrying any other code are ignored here.
     */
    public final int REPORT_REQUEST_CODE = 1010;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDynamicCommentDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // loadComment builds the adapter and requests page 0, which is why page must still be 0 at
        // this point.
        loadComment();
        setupListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSelectEvent(ReportSelectEvent event) {
        // The third request argument is the reply id, or 0 when the comment itself is the report
        // target.
        if (event.requestCode == REPORT_REQUEST_CODE && event.report != null) {
            if (reportTargetType == 0) {
                new ReportCommentCallback().request(event.report.id, comment.id, 0);
            } else {
                new ReportCommentCallback().request(event.report.id, comment.id, selectedReply.id);
            }
        }
    }

    /**
     * 处理点赞/取消点赞事件
     * @param event DynamicPraiseEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPraiseEvent(DynamicPraiseEvent event) {
        // Comment events touch only row 0; reply events search for the matching reply id and
        // update the first match, whose list index is also its adapter position.
        if (event.type == DynamicPraiseEvent.Type.DYNAMIC_COMMENT) {
            if (comment != null) {
                if (comment.id == event.id) {
                    comment.isPraise = event.isPraise;
                    updatePraiseView(0, event.isPraise, event.praiseNum);
                }
            }
        } else if (event.type == DynamicPraiseEvent.Type.DYNAMIC_COMMENT_REPLY) {
            if (replies != null && replies.size() > 0) {
                for (int i = 0; i < replies.size(); i++) {
                    // The null placeholder at index 0 is skipped by the null check, so only real
                    // replies can match.
                    DynamicCommentReplyModel comment = replies.get(i);
                    if (comment != null) {
                        if (comment.id == event.id) {
                            replies.get(i).isPraise = event.isPraise;
                            updatePraiseView(i, event.isPraise, event.praiseNum);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 回复被删除后，从列表中移除
     * @param event DeleteCommentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentEvent(DeleteCommentEvent event) {
        try {
            // Events of any other type, such as COMMENT, are ignored here.
            if (DeleteCommentEvent.Type.COMMENT_REPLY.equals(event.type)) {
                for (int i = 0; i < replies.size(); i++) {
                    DynamicCommentReplyModel reply = replies.get(i);
                    if (reply != null) {
                        if (reply.id == event.replyId) {
                            // removeAt updates the shown list; the row whose id equals the deleted
                            // reply's id is the one removed.
                            adapter.removeAt(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the check avoids a second
        // registration; unregistering happens only in onDestroy, so events still arrive while the
        // activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A down touch outside the input bar, while the keyboard is up or the bar is in any mode other
     * than DEFAULT, only closes the input; returning false keeps that touch from reaching the list
     * underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //点击了评论输入栏外部且键盘或面板未收起，收起
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(event)
                && (KeyboardUtils.isSoftInputVisible(this) || binding.commentToolBar.getModel() != CommentToolBarModel.DEFAULT)) {
            binding.commentToolBar.hideInput();
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        //输入面板展开时先收起
        if (binding.commentToolBar.getModel() != CommentToolBarModel.DEFAULT) {
            binding.commentToolBar.setModel(CommentToolBarModel.DEFAULT);
        } else {//回到上一页
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.commentToolBar.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //尝试隐藏键盘
        if (binding.commentToolBar.getModel() != CommentToolBarModel.DEFAULT) {
            binding.commentToolBar.hideInput();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in onStop, matching the registration in onStart that is
        // guarded against repeats.
        EventBus.getDefault().unregister(this);
        binding.commentToolBar.hideInput();
    }

    /**
     * 判断触摸点是否在评论输入栏之外
     */
    public final boolean isTouchOutside(MotionEvent event) {
        try {
            //获取输入栏在窗口中的位置
            final int[] leftTop = { 0, 0 };
            // Fills leftTop with the bar's x and y relative to the window, and the box is built
            // from that point plus the bar's size.
            binding.commentToolBar.getLocationInWindow(leftTop);
            final int left = leftTop[0], top = leftTop[1];
            final int bottom = top + binding.commentToolBar.getHeight();
            final int right = left + binding.commentToolBar.getWidth();

            // Bounds are strict, so a touch exactly on an edge counts as outside; for example,
            // with top 1800 and height 200, only y from just above 1800 to just below 2000 is
            // inside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the touch is treated as inside, so the input is left open.
            return false;
        }
    }

    /**
     * 第一次加载评论
     */
    public final void loadComment() {
        try {
            Intent intent = getIntent();
            // With no extra, or an id of 0 or less, nothing else runs: no adapter is created and
            // no request is made, leaving the list empty.
            comment = intent.getParcelableExtra("dynamic_comment");
            replies = new ArrayList<>();
            if (comment != null && comment.id > 0) {
                // 位置 0 留给评论本身，没有回复时也显示评论
                replies.add(null);
                setupAdapter();
                // First request always asks for page 0, since page has not been changed yet.
                new CommentReplyListCallback().request(comment.id, page, PAGE_SIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置适配器
     */
    public final void setupAdapter() {
        try {
            // The adapter gets the replies list and the comment; row 0 is drawn from the comment
            // because its list entry is null.
            adapter = new CommentReplyAdapter(replies, comment);
            adapter.setAnimationEnable(true);
            adapter.setAnimationFirstOnly(false);
            binding.recyclerView.setAdapter(adapter);
            // A tap on a row, and both kinds of long press, are routed to this activity's
            // handlers; child taps are split by view id in onItemChildClick.
            adapter.setOnItemClickListener(this::onCommentClick);
            adapter.setOnItemChildClickListener(this::onItemChildClick);
            adapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
            adapter.setOnItemLongClickListener(this::onItemLongClick);
            // The shimmer placeholder stays until CommentReplyListCallback calls showList after
            // the first page or after its failure.
            binding.recyclerView.showShimmerAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听器
     */
    public final void setupListeners() {
        // Each load-more gesture asks for the next page through onLoadMore.
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        binding.commentToolBar.setCommentToolBarListener(new CommentToolBarListener() {
            @Override
            public void onSend(String commentText) {
                sendReply(commentText);
            }

            @Override
            public void onModelChanged(CommentToolBarModel model) {
                if (model == CommentToolBarModel.DEFAULT) {
                    // Collapsing the input drops the reply target, so a later send without tapping
                    // a reply answers the comment.
                    replyTarget = null;
                }
            }
        });
    }

    /**
     * 关闭对话框
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        // Used as the cancel button handler in confirmDelete; it only closes the dialog.
        dialog.dismiss();
    }

    /**
     * 评论点击事件
     * @param adapter 列表适配器
     * @param view View
     * @param position int
     */
    public final void onCommentClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            // Tapping the comment row resets the target and hint. Tapping a reply row makes that
            // reply the target, so the next send answers it.
            if (position == 0) {
                replyTarget = null;
                binding.commentToolBar.setEditTextHint(R.string.comment_input_hint);
            } else {
                // For a reply row the input hint is left as it is; only row 0 resets it.
                replyTarget = replies.get(position);
            }
            // Opening the keyboard moves the bar out of DEFAULT, so replyTarget is not cleared
            // until the input is closed again.
            binding.commentToolBar.setModel(CommentToolBarModel.KEYBOARD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 子 Item 的点击事件
     */
    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            // Three child views are handled: the avatar opens a profile, the content acts like a
            // row tap, and the praise button toggles praise.
            int id = view.getId();
            if (id == R.id.avatar) {
                int uid;
                if (position == 0) {
                    // Row 0 takes the comment's author; any other row takes the author of the
                    // reply at that position.
                    uid = comment.users.uid;
                } else {
                    DynamicCommentReplyModel comment = this.adapter.getData().get(position);
                    uid = comment.users.uid;
                }
                // The signed-in user's own avatar opens MyHomeActivity; any other avatar, or any
                // avatar when nobody is signed in, opens UsersHomeActivity with the uid extra.
                if (LoginManager.getInstance().getUser() != null && uid == LoginManager.getInstance().getUser().uid) {
                    startActivity(new Intent(this, MyHomeActivity.class));
                } else {
                    Intent intent = new Intent(this, UsersHomeActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
            } else if (id == R.id.content) {
                onCommentClick(adapter, view, position);
            } else if (id == R.id.praise_btn) {
                LikeButton button = (LikeButton) view;
                DynamicCommentReplyModel reply;
                boolean isPraise;
                int praiseNum;
                // The button is flipped before the request returns, but the model fields are not
                // touched yet; for example, a liked row with 5 praises shows unliked with 4, while
                // the model still says liked with 5.
                if (position == 0) {
                    isPraise = comment.isPraise;
                    praiseNum = isPraise ? (comment.praiseNum - 1) : (comment.praiseNum + 1);
                    button.setLiked(!isPraise);
                    // The callback's constructor disables the button, so no second tap can start
                    // another request until a result arrives.
                    new CommentPraiseCallback(position, button).request(comment.id);
                } else {
                    reply = this.adapter.getData().get(position);
                    isPraise = reply.isPraise;
                    praiseNum = isPraise ? (reply.praiseNum - 1) : (reply.praiseNum + 1);
                    button.setLiked(!isPraise);
                    new ReplyPraiseCallback(position, button).request(reply.id);
                }
                // praiseNum is the count shown for the new state: one less when un-praising, one
                // more when praising.
                button.setRightTextNum(praiseNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长按弹出菜单
     */
    private boolean onItemChildLongClick(BaseQuickAdapter<?, ?> itemAdapter, View view, int position) {
        // Returns false, reporting the long press as not consumed to the adapter.
        showItemMenu(position);
        return false;
    }

    /**
     * 条目长按弹出菜单
     */
    private boolean onItemLongClick(BaseQuickAdapter<?, ?> itemAdapter, View view, int position) {
        showItemMenu(position);
        return false;
    }

    /**
     * 加载更多回调
     */
    private void onLoadMore(RefreshLayout refreshEvent) {
        // Incremented before the request; CommentReplyListCallback.onErrorResult decrements it
        // when a load-more fails, so the same page is asked for again.
        page++;
        new CommentReplyListCallback().request(
                comment.id, page, PAGE_SIZE);
    }

    /**
     * 弹出评论操作数据
     */
    public final void showItemMenu(int position) {
        try {
            DynamicCommentReplyModel reply = null;
            // Position 0 leaves reply null, which later marks the comment as the target.
            if (position > 0) {
                reply = replies.get(position);
            }
            final String[] items;
            final int menuType;
            // The owner menu with menuType 0 is used when the signed-in user wrote the tapped row;
            // anyone else, including a signed-out user, gets the other menu with menuType 1.
            if (LoginManager.getInstance().getUser() != null
                    && ((position == 0 && comment.users.uid == LoginManager.getInstance().getUser().uid)
                    || (reply != null && reply.users.uid == LoginManager.getInstance().getUser().uid))) {
                items = getResources().getStringArray(R.array.comment_items_01);
                menuType = 0;
            } else {
                items = getResources().getStringArray(R.array.comment_items_02);
                menuType = 1;
            }
            final DynamicCommentReplyModel selectReply = reply;
            MenuDialogBuilder builder = new MenuDialogBuilder(this);
            builder.setTitle(R.string.operating);
            // The lambda captures position, the reply and the menu type, so the choice acts on the
            // row that was long-pressed even if fields change meanwhile.
            builder.showItems(items, (dialog, which) -> onOperationSelected(position, selectReply, menuType, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOperationSelected(int position, DynamicCommentReplyModel reply, int menuType, DialogInterface dialog, int which) {
        // Item 0 copies the text in both menus; any other item deletes for the owner menu and
        // reports for the other menu.
        if (which == 0) {
            if (position == 0 && comment != null) {
                copyToClipboard(comment.content);
            } else if (reply != null) {
                copyToClipboard(reply.content);
            }
        } else {
            if (menuType == 0 && position == 0) {
                // Type 0 deletes the whole comment; type 1 deletes a single reply.
                confirmDelete(0, comment.id);
            } else if (menuType == 0) {
                confirmDelete(1, reply.id);
            } else if (menuType == 1) {
                if (position == 0) {
                    reportTargetType = 0;
                    // Both report branches fetch the same reason list; only reportTargetType and
                    // selectedReply tell the later event which target was chosen.
                    new ReportListCallback().request(3);
                } else if (reply != null) {
                    reportTargetType = 1;
                    selectedReply = reply;
                    new ReportListCallback().request(3);
                }
            }
        }
        // The menu is dismissed whatever was chosen.
        dialog.dismiss();
    }

    /**
     * 拷贝评论文本
     */
    public final void copyToClipboard(String text) {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                // The toast appears only when the clipboard service was available and the clip was
                // set.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
                ToastUtils.showShort(R.string.copy_text_success);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除评论/回复
     */
    public final void confirmDelete(final int type, final int id) {
        try {
            // OK runs onDeleteConfirm with the captured type and id; Cancel only dismisses.
            ConfirmDialogs.show(this, R.string.tips, R.string.delete_dynamic_comment_dialog_tips,
                    R.string.ok, (dialog, which) -> onDeleteConfirm(type, id, dialog, which),
                    R.string.cancel, DynamicCommentDetailActivity::dismissDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDeleteConfirm(int type, int id, DialogInterface dialogInterface, int which) {
        if (type == 0) {
            // For type 0 the comment's own id is used, which is the same id onOperationSelected
            // passed in.
            new DeleteCommentCallback().request(comment.id);
        } else if (type == 1) {
            new DeleteReplyCallback().request(id);
        }
        dialogInterface.dismiss();
    }

    /**
     * 发送评论回复
     * @param content String
     */
    public final void sendReply(String content) {
        try {
            // Whitespace-only text sends nothing and leaves the input open.
            if (!TextUtils.isEmpty(content.trim())) {
                if (replyTarget == null) {
                    // pid 0 means the reply goes to the comment itself. Otherwise it answers
                    // replyTarget. Emptiness is checked on the trimmed text, which is what is
                    // sent.
                    new SendReplyCallback().request(comment.id, content.trim(), 0);
                } else {
                    new SendReplyCallback().request(comment.id, content.trim(), replyTarget.id);
                }
                // The input is hidden as soon as the request is queued, before the server answers.
                binding.commentToolBar.hideInput();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击点赞按钮回调，更新数量
     */
    public class CommentPraiseCallback extends DynamicCommentPraiseRequest {

        /**
         * Adapter position of the praised row; for this class it is always 0, the comment row.
         */
        public int position;
        public final LikeButton button;

        public CommentPraiseCallback(int position, LikeButton button) {
            this.position = position;
            this.button = button;
            // Disabled until onPostExecute or onErrorResult re-enables it, blocking repeat taps
            // during the request.
            this.button.setEnabled(false);
        }

        @Override
        public void onPostExecute(DynamicCommentPraiseModel dynamicCommentPraiseModel) {
            try {
                if (dynamicCommentPraiseModel != null) {
                    // Only isPraise is written here; the count is written when this activity's own
                    // subscriber receives the event posted below and calls updatePraiseView.
                    comment.isPraise = dynamicCommentPraiseModel.isPraise;
                    DynamicPraiseEvent event = new DynamicPraiseEvent(DynamicPraiseEvent.Type.DYNAMIC_COMMENT,
                            dynamicCommentPraiseModel.commentId,
                            dynamicCommentPraiseModel.isPraise,
                            dynamicCommentPraiseModel.praiseNum,
                            dynamicCommentPraiseModel.toUsersPraiseNum,
                            dynamicCommentPraiseModel.toUid, true);
                    EventBus.getDefault().post(event);
                }
                // Re-enabled even when the result is null, so the button never stays disabled
                // after a response.
                button.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            try {
                ToastUtils.showShort(errorResult.msg);
                button.setEnabled(true);
                // The comment model still holds the values from before the tap, so this reverts
                // the optimistic flip; for example, liked with 5 shown as unliked with 4 goes back
                // to liked with 5.
                setPraiseState(DynamicCommentDetailActivity.this,
                        position, comment.isPraise, comment.praiseNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击点赞按钮回调
     */
    public class ReplyPraiseCallback extends DynamicCommentReplyPraiseRequest {

        /**
         * Adapter position captured at tap time; it is used again to look up the reply when the
         * result comes back.
         */
        public int position;
        public final LikeButton button;

        public ReplyPraiseCallback(int position, LikeButton button) {
            this.position = position;
            this.button = button;
            this.button.setEnabled(false);
        }

        @Override
        public void onPostExecute(DynamicCommentReplyPraiseModel dynamicCommentReplyPraiseModel) {
            if (dynamicCommentReplyPraiseModel != null) {
                // The reply is looked up again by the tap-time position, so the row should not
                // have moved while the request was running.
                DynamicCommentReplyModel comment = adapter.getData().get(position);
                comment.isPraise = dynamicCommentReplyPraiseModel.isPraise;
                // The event carries the model's commentId as its id, which onDynamicPraiseEvent
                // compares with reply ids to find the row to update.
                DynamicPraiseEvent event = new DynamicPraiseEvent(DynamicPraiseEvent.Type.DYNAMIC_COMMENT_REPLY,
                        dynamicCommentReplyPraiseModel.commentId,
                        dynamicCommentReplyPraiseModel.isPraise,
                        dynamicCommentReplyPraiseModel.praiseNum,
                        dynamicCommentReplyPraiseModel.toUsersPraiseNum,
                        dynamicCommentReplyPraiseModel.toUid, true);
                EventBus.getDefault().post(event);
            }
            button.setEnabled(true);
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            try {
                ToastUtils.showShort(errorResult.msg);
                button.setEnabled(true);
                // As with the comment, the reply model still holds its pre-tap state, so passing
                // its values restores the button.
                DynamicCommentReplyModel comment = adapter.getData().get(position);
                if (comment != null) {
                    setPraiseState(DynamicCommentDetailActivity.this,
                            position, comment.isPraise, comment.praiseNum);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拉取评论回复列表
     */
    public class CommentReplyListCallback extends DynamicCommentReplyListRequest {

        @Override
        public void onPostExecute(DynamicCommentModel dynamicCommentModel) {
            try {
                // Ends the load-more indicator first, for both a full and an empty response.
                binding.refreshLayout.finishLoadMore();
                if (dynamicCommentModel != null && dynamicCommentModel.replyList != null
                        && dynamicCommentModel.replyList.size() > 0) {
                    // On the first page the server's comment replaces the intent one, and the list
                    // is rebuilt around a fresh placeholder at index 0.
                    if (getPage(DynamicCommentDetailActivity.this) == 0) {
                        comment = dynamicCommentModel;
                        replies.clear();
                        // 位置 0 留给评论本身
                        replies.add(null);
                    }
                    replies.addAll(dynamicCommentModel.replyList);
                    // addAll has already copied the elements into replies, so clearing the
                    // comment's own list leaves the shown rows intact.
                    comment.replyList.clear();
                    adapter.notifyDataSetChanged();
                    // The placeholder is excluded from the count; with replyNum 45 and pages of
                    // 20, the size minus one reaches 20, then 40, then 45, and load-more is turned
                    // off after the third page.
                    if (replies.size() - 1 >= comment.replyNum) {
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // A null or empty page also ends paging.
                    binding.refreshLayout.setEnableLoadMore(false);
                }
                if (replies == null || replies.size() == 0 || getPage(DynamicCommentDetailActivity.this) == 0) {
                    // Only the first page reveals the list and the input bar, after 300 ms; later
                    // pages leave the shimmer and the bar as they are.
                    binding.recyclerView.postDelayed(this::showList, 300);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showList() {
            binding.recyclerView.hideShimmerAdapter();
            binding.commentToolBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
            // A failed load-more (page above 0) is marked as failed, and the page is asked again.
            // A failed first page still shows the comment and the input bar.
            if (getPage(DynamicCommentDetailActivity.this) > 0) {
                page--;
                binding.refreshLayout.finishLoadMore(false);
            } else {
                showList();
            }
        }
    }

    /**
     * 发表评论
     */
    public class SendReplyCallback extends SendDynamicCommentReplyRequest {

        @Override
        public void onPostExecute(DynamicCommentReplyModel model) {
            try {
                // The loading dialog shown by request is closed 200 ms later on success, or at
                // once on error.
                LoadingDialog.getInstance().dismissAfter(200L);
                if (model != null && replies != null) {
                    // The new reply is inserted at position 1, right under the comment row, so the
                    // newest reply is shown first.
                    adapter.addData(1, model);
                    EventBus.getDefault().post(new AddCommentReplyEvent(model));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(errorResult.msg);
        }

        @Override
        public Call request(int commentId, String detail, int pid) {
            // Overriding request means every send shows the loading dialog before the call is
            // made.
            LoadingDialog.getInstance().showMessage(DynamicCommentDetailActivity.this, R.string.dialog_request_submit);
            return super.request(commentId, detail, pid);
        }
    }

    /**
     * 获取举报接口返回数据
     */
    public class ReportListCallback extends ReportRequest {

        @Override
        public void onPostExecute(List<ReportModel> reportModels) {
            // Goes through the static helper to showReportDialog, which does nothing for a null or
            // empty list.
            showReportList(DynamicCommentDetailActivity.this, reportModels);
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

    /**
     * 提交举报回调
     */
    public static class ReportCommentCallback extends ReportDynamicCommentRequest {

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // A success toast is shown only for a true result; a false result shows nothing.
            if (aBoolean) {
                ToastUtils.showShort(R.string.report_success);
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

    /**
     * 删除评论
     */
    public class DeleteCommentCallback extends DynamicCommentDeleteRequest {

        @Override
        public void onPostExecute(Integer integer) {
            // A null or 0 result is treated as not deleted, so the screen stays open.
            if (integer != null && integer != 0) {
                ToastUtils.showShort(R.string.delete_success);
                // The returned value is sent as the comment id with type COMMENT; this activity's
                // own subscriber ignores that type and simply closes, since row 0 no longer
                // exists.
                EventBus.getDefault().post(new DeleteCommentEvent(integer, 0, 0, null, DeleteCommentEvent.Type.COMMENT));
                DynamicCommentDetailActivity.this.finish();
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

    /**
     * 删除回复
     */
    public class DeleteReplyCallback extends DynamicCommentReplyDeleteRequest {

        @Override
        public void onPostExecute(DeleteDynamicCommentReplyModel deleteDynamicCommentReplyModel) {
            if (deleteDynamicCommentReplyModel != null) {
                ToastUtils.showShort(R.string.delete_success);
                // The row is not removed here: onDeleteCommentEvent receives this COMMENT_REPLY
                // event and removes the matching row, while the server's new reply count and
                // comment travel in the event but are not read by this activity.
                EventBus.getDefault().post(new DeleteCommentEvent(comment.id, deleteDynamicCommentReplyModel.id,
                        deleteDynamicCommentReplyModel.dynamicComment.replyNum, deleteDynamicCommentReplyModel.dynamicComment,
                        DeleteCommentEvent.Type.COMMENT_REPLY));
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

    /**
     * 静态方法设置点赞与否及模型数据更新
     *
     * @param activity   DynamicCommentDetailActivity
     * @param position   int
     * @param isPraise   boolean
     * @param praiseNum int
     */
    public static void setPraiseState(DynamicCommentDetailActivity activity,
                                      int position, boolean isPraise, int praiseNum) {
        // Forwards to updatePraiseView, which writes the model only when the row's button is
        // found.
        activity.updatePraiseView(position, isPraise, praiseNum);
    }

    /**
     * 静态方法显示举报列表
     * @param activity DynamicCommentDetailActivity
     * @param reportModels List<ReportModel>
     */
    public static void showReportList(DynamicCommentDetailActivity activity, List<ReportModel> reportModels) {
        // Forwards the reason list to showReportDialog.
        activity.showReportDialog(reportModels);
    }

    /**
     * 发送评论回复
     */
    public static void sendReplyText(DynamicCommentDetailActivity activity, String text) {
        // Forwards to sendReply, which trims the text and ignores blank input.
        activity.sendReply(text);
    }

    /**
     * 获取页码
     */
    public static int getPage(DynamicCommentDetailActivity activity) {
        // Callbacks read the current page through this, so they see it after onLoadMore has
        // already incremented it.
        return activity.page;
    }

    /**
     * 设置点赞与否及模型数据更新
     */
    public final void updatePraiseView(int position, boolean isPraise, int praiseNum) {
        try {
            // getViewByPosition finds the button only for a row that is currently bound; otherwise
            // nothing, not even the model, is changed.
            LikeButton likeButton = (LikeButton) adapter.getViewByPosition(position, R.id.praise_btn);
            if (likeButton != null) {
                likeButton.setLiked(isPraise);
                // Row 0 updates the comment; any other position updates the reply at the same
                // index, since the placeholder keeps indexes aligned.
                if (position == 0) {
                    comment.isPraise = isPraise;
                    comment.praiseNum = praiseNum;
                } else {
                    replies.get(position).isPraise = isPraise;
                    replies.get(position).praiseNum = praiseNum;
                }
                likeButton.setRightTextNum(praiseNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示举报列表
     */
    public final void showReportDialog(List<ReportModel> reportModels) {
        if (reportModels != null && reportModels.size() > 0) {
            // The bottom sheet is tagged with REPORT_REQUEST_CODE, which the ReportSelectEvent it
            // produces must carry to be handled in onReportSelectEvent.
            ReportBottomSheetDialogFragment.newInstance(reportModels, REPORT_REQUEST_CODE)
                    .show(getSupportFragmentManager(), "dialog");
        }
    }

}
