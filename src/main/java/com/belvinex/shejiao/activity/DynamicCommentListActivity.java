/*
 * Shows the comments of one dynamic passed in the intent under "dynamic", loading them 20 at a
 * time and letting the user comment, reply, praise, copy, report and delete. Network calls are
 * inner subclasses of request classes; their callbacks either change the adapter directly or post
 * EventBus events that the subscriber methods here apply to commentList, so other screens can
 * react to the same events. The page counter, replyTarget and reportedComment are fields shared
 * between clicks, callbacks and subscribers. Reporting runs in order: the menu stores
 * reportedComment, ReportHandler fetches reasons, a bottom sheet opens, and a matching
 * ReportSelectEvent sends the report.
 */
package com.belvinex.shejiao.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.fragment.ReportBottomSheetDialogFragment;
import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.model.DynamicCommentPraiseModel;
import com.belvinex.shejiao.model.DynamicCommentReplyModel;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.ReportModel;
import com.belvinex.shejiao.net.DynamicCommentDeleteRequest;
import com.belvinex.shejiao.net.DynamicCommentListRequest;
import com.belvinex.shejiao.net.DynamicCommentPraiseRequest;
import com.belvinex.shejiao.net.ReportDynamicCommentRequest;
import com.belvinex.shejiao.net.ReportRequest;
import com.belvinex.shejiao.net.SendDynamicCommentReplyRequest;
import com.belvinex.shejiao.net.SendDynamicCommentRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.belvinex.shejiao.ui.widget.LikeButton;

import java.util.ArrayList;
import java.util.List;

import adapter.CommentAdapter;

import databinding.ActivityDynamicCommentListBinding;
import databinding.EmptyViewBinding;

import app.ui.ConfirmDialogs;

import event.AddCommentEvent;
import event.AddCommentReplyEvent;
import events.DeleteCommentEvent;
import events.DynamicPraiseEvent;
import events.ReportSelectEvent;

import com.belvinex.library.chattoolbar.CommentToolBarListener;

import app.dialog.LoadingDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.belvinex.library.chattoolbar.CommentToolBarModel;

import app.core.LoginManager;

/**
 * 动态评论列表界面。
 *
 * 展示动态下的全部评论，支持发表评论、回复、点赞、举报及删除操作。
 */
public class DynamicCommentListActivity extends BaseActivity {

    /**
     * Page size for every list request; a page returning fewer rows than this is treated as the
     * last one and turns off load-more.
     */
    public final int pageSize = 20;
    /**
     * Request code given to the report sheet; onReportSelectEvent ignores any ReportSelectEvent
     * whose requestCode differs, so only reports opened from this screen are sent.
     */
    public final int reportType = 1005;

    public ActivityDynamicCommentListBinding binding;
    public CommentAdapter adapter;

    public DynamicModel dynamic;
    /**
     * Subscribers index this list and pass the same index to adapter methods, so its order must
     * match the adapter's rows.
     */
    public List<DynamicCommentModel> commentList;

    // 分页页码（从 0 开始）
    public int page = 0;
    // 当前选中的回复目标（为 null 表示对动态发表评论）
    public DynamicCommentModel replyTarget;
    // 是否请求打开评论输入框
    public boolean openCommentInput = false;
    // 当前正在被举报的评论
    public DynamicCommentModel reportedComment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDynamicCommentListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initData();
        setupListeners();
    }

    // 初始化数据：解析从上一页传入的动态对象，创建空页面并加载第一页评论。
    public final void initData() {
        openCommentInput = getIntent().getBooleanExtra("open_comment_input", false);

        // Without a dynamic no adapter is created and no request is sent.
        dynamic = getIntent().getParcelableExtra("dynamic");
        if (dynamic == null) {
            return;
        }

        setupAdapter();
        // First request uses page 0; later pages come from loadNextPage.
        new CommentListHandler().request(dynamic.id, page, pageSize);
    }

    // 设置数据适配器：初始化评论列表适配器、设置空视图、注册长按/子项点击监听。
    public final void setupAdapter() {
        commentList = new ArrayList<>();
        adapter = new CommentAdapter(commentList);
        adapter.setEmptyView(createEmptyView());
        adapter.setAnimationEnable(true);
        adapter.setAnimationFirstOnly(false);
        adapter.setOnItemLongClickListener(this::onCommentLongClick);
        adapter.setOnItemChildClickListener(this::onCommentChildClick);
        adapter.setOnItemClickListener(this::onCommentClick);
        binding.recyclerView.setAdapter(adapter);
        // The shimmer placeholder stays until CommentListHandler.showContent hides it after a
        // successful response.
        binding.recyclerView.showShimmerAdapter();
    }

    // 创建评论列表的空视图。
    public final View createEmptyView() {
        EmptyViewBinding emptyView = EmptyViewBinding.inflate(getLayoutInflater());
        emptyView.tipsText.setText(R.string.empty_tips_06);
        emptyView.actionView.setVisibility(View.GONE);
        return emptyView.getRoot();
    }

    // 设置事件监听：配置上拉加载更多和评论工具栏的发送/模式切换监听。
    public final void setupListeners() {
        binding.refreshLayout.setOnLoadMoreListener(this::loadNextPage);
        binding.commentToolBar.setCommentToolBarListener(new CommentToolBarListener() {
            @Override
            public void onSend(String commentText) {
                sendComment(commentText);
            }

            @Override
            public void onModelChanged(CommentToolBarModel mode) {
                // Returning the toolbar to DEFAULT clears the reply target, so the next send
                // becomes a top-level comment on the dynamic.
                if (mode == CommentToolBarModel.DEFAULT) {
                    replyTarget = null;
                }
            }
        });
    }

    // 加载下一页评论：页码递增后发起评论列表请求。
    private void loadNextPage(RefreshLayout refreshLayout) {
        // The page is advanced before the request; CommentListHandler.onErrorResult steps it back
        // on failure so the same page is asked for again.
        page++;
        new CommentListHandler().request(dynamic.id, page, pageSize);
    }

    // 评论点击：回复该评论。
    private void onCommentClick(BaseQuickAdapter adapter, View view, int position) {
        // If no item exists at this position replyTarget becomes null and the next send is posted
        // as a comment, not a reply.
        replyTarget = (DynamicCommentModel) adapter.getItemOrNull(position);
        binding.commentToolBar.setModel(CommentToolBarModel.KEYBOARD);
    }

    // 评论长按事件：弹出评论操作菜单（复制/举报/删除）。
    private boolean onCommentLongClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicCommentModel item = (DynamicCommentModel) adapter.getItemOrNull(position);
        showCommentMenu(item);
        return false;
    }

    // 评论子视图点击事件（头像/回复区域/点赞按钮）：跳转用户主页、评论详情或切换点赞。
    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            DynamicCommentModel item = (DynamicCommentModel) adapter.getItemOrNull(position);
            if (item == null) {
                return;
            }

            int viewId = view.getId();
            if (viewId == com.belvinex.shejiao.R.id.avatar) {
                // The avatar opens the own-profile screen only when the comment's uid equals the
                // logged-in user's uid; a null user always goes to UsersHomeActivity.
                if (LoginManager.getInstance().getUser() != null && item.users.uid == LoginManager.getInstance().getUser().uid) {
                    startActivity(new Intent(this, MyHomeActivity.class));
                } else {
                    Intent intent = new Intent(this, UsersHomeActivity.class);
                    intent.putExtra("uid", item.users.uid);
                    startActivity(intent);
                }
            } else if (viewId == com.belvinex.shejiao.R.id.reply_lay || viewId == com.belvinex.shejiao.R.id.comment_reply_root_lay) {
                Intent intent = new Intent(this, DynamicCommentDetailActivity.class);
                intent.putExtra("dynamic_comment", item);
                startActivity(intent);
            } else if (viewId == com.belvinex.shejiao.R.id.praise_btn) {
                // Optimistic update: only the button changes, the model keeps its old values. With
                // praiseNum 5 and isPraise false the button shows 6 and liked; the model is
                // corrected later by the praise event, or the button is restored from the
                // unchanged model on error.
                LikeButton likeButton = (LikeButton) view;
                likeButton.setRightTextNum(item.isPraise
                        ? item.praiseNum - 1
                        : item.praiseNum + 1);
                likeButton.setLiked(!item.isPraise);
                // The handler's constructor disables the button, so repeated taps cannot send a
                // second request before this one answers.
                new CommentPraiseHandler(position, likeButton).request(item.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示评论操作菜单：根据是否为当前用户的评论展示不同的菜单项。
    public final void showCommentMenu(DynamicCommentModel comment) {
        if (comment == null) {
            return;
        }
        try {
            String[] items;
            int menuType;
            // Menu type 0 is the user's own comment (items_01), type 1 anyone else's (items_02);
            // onCommentMenuClick relies on this pairing.
            if (LoginManager.getInstance().getUser() != null && comment.users.uid == LoginManager.getInstance().getUser().uid) {
                items = getResources().getStringArray(R.array.comment_items_01);
                menuType = 0;
            } else {
                items = getResources().getStringArray(R.array.comment_items_02);
                menuType = 1;
            }
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
            dialog.setTitle(R.string.operating);
            // The lambda captures comment and menuType, so the chosen index is interpreted against
            // the list that was actually shown.
            dialog.setItems(items, (d, which) -> onCommentMenuClick(comment, menuType, d, which));
            dialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 评论操作菜单点击：判断点击索引对应的菜单项并执行复制、举报或删除操作。
    private void onCommentMenuClick(DynamicCommentModel comment, int menuType, DialogInterface dialog, int which) {
        // Index 0 copies for both menus; index 1 reports for menu type 1 and deletes for type 0;
        // any higher index only dismisses the dialog.
        if (which == 0) {
            copyToClipboard(comment.content);
        } else if (which == 1 && menuType == 1) {
            // Stored before the request because the report itself is sent later from
            // onReportSelectEvent, which reads this field.
            reportedComment = comment;
            new ReportHandler().request(3);
        } else if (which == 1) {
            confirmDeleteComment(comment.id);
        }
        dialog.dismiss();
    }

    // 将文本复制到系统剪贴板并提示用户成功。
    public final void copyToClipboard(String content) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null) {
                return;
            }
            // Only the plain text of the comment is placed on the clipboard; the clip label is
            // fixed.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", content));
            ToastUtils.showShort(R.string.copy_text_success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示删除评论的确认对话框。
    public final void confirmDeleteComment(int commentId) {
        try {
            ConfirmDialogs.show(this,
                    R.string.tips,
                    R.string.delete_dynamic_comment_dialog_tips,
                    R.string.ok,
                    (dialog, which) -> deleteComment(commentId, dialog, which),
                    R.string.cancel,
                    (dialog, which) -> dialog.dismiss()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 执行删除评论操作：发起删除请求并关闭对话框。
    public static void deleteComment(int commentId, DialogInterface dialog, int which) {
        // Static, so the delete handler holds no activity reference; the result reaches the list
        // only through the DeleteCommentEvent it posts.
        new DeleteCommentHandler().request(commentId);
        dialog.dismiss();
    }

    // 发送评论或回复：根据当前回复目标判断是发评论还是发回复，发送后清空输入框。
    public final void sendComment(String text) {
        try {
            // Null or empty text sends nothing and leaves the input open.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // replyTarget decides the target: null sends a comment on the dynamic, otherwise a
            // reply to that comment's id.
            if (replyTarget == null) {
                new SendCommentHandler().request(dynamic.id, text.trim());
            } else {
                new SendReplyHandler().request(replyTarget.id, text.trim(), 0);
            }
            // The input is hidden as soon as the request is started, before any result arrives.
            binding.commentToolBar.hideInput();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新指定评论的点赞状态和点赞数字。
    public static void applyPraiseState(DynamicCommentListActivity activity, int position, boolean isPraise, int praiseNum) {
        // Static bridge used by CommentPraiseHandler.onErrorResult to reach the instance method.
        activity.updatePraiseState(position, isPraise, praiseNum);
    }

    // 更新适配器中指定位置评论的点赞状态、点赞数和点赞按钮的视觉效果。
    public final void updatePraiseState(int position, boolean isPraise, int praiseNum) {
        try {
            // An out-of-range position throws and is swallowed by the catch, leaving everything
            // unchanged.
            DynamicCommentModel item = adapter.getData().get(position);
            // isPraise is always stored, but praiseNum is stored below only when the row's button
            // view is found, so a row with no bound view keeps its old count in the model.
            item.isPraise = isPraise;
            LikeButton likeButton = (LikeButton) adapter.getViewByPosition(position, com.belvinex.shejiao.R.id.praise_btn);
            if (likeButton != null) {
                likeButton.setLiked(isPraise);
                item.praiseNum = praiseNum;
                likeButton.setRightTextNum(praiseNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示举报原因选择对话框，用户选择后提交举报。
    public static void showReportDialogFor(DynamicCommentListActivity activity, List list) {
        // The raw List from the report request is passed straight to the typed method.
        activity.showReportDialog(list);
    }

    public final void showReportDialog(List<ReportModel> list) {
        // A null or empty reason list opens nothing, so the report flow stops silently.
        if (list != null && list.size() > 0) {
            ReportBottomSheetDialogFragment dialog = ReportBottomSheetDialogFragment.newInstance(list, reportType);
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * 判断触摸位置是否在评论工具栏之外。
     */
    public final boolean isTouchOutsideToolbar(MotionEvent event) {
        try {
            // Position in window coordinates, compared below with the raw event coordinates that
            // the activity receives.
            int[] location = {0, 0};
            binding.commentToolBar.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + binding.commentToolBar.getWidth();
            int bottom = top + binding.commentToolBar.getHeight();
            // Strict comparisons: with top 1800 and height 150, Y 1900 is on the toolbar, while Y
            // 1800 or 1950 exactly counts as outside.
            boolean onToolbar = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !onToolbar;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the touch counts as inside, so it is passed on normally and the input
            // is not closed.
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN outside the toolbar while the keyboard is up or the toolbar is
        // in a non-default mode.
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && isTouchOutsideToolbar(ev)
                && (KeyboardUtils.isSoftInputVisible(this) || binding.commentToolBar.getModel() != CommentToolBarModel.DEFAULT)) {
            binding.commentToolBar.hideInput();
            // Returning false without calling super keeps this tap from reaching the list, so
            // closing the input does not also click a comment.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.commentToolBar.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the input only when the toolbar is not already in DEFAULT mode.
        if (binding.commentToolBar.getModel() != CommentToolBarModel.DEFAULT) {
            binding.commentToolBar.hideInput();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.commentToolBar.hideInput();
        // Pairs with the registration in onStart; after this no events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the check prevents registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread because it touches views and adapter rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPraiseEvent(DynamicPraiseEvent event) {
        if (event.type == DynamicPraiseEvent.Type.DYNAMIC_COMMENT) {
            if (commentList == null || commentList.size() <= 0) {
                return;
            }
            // Stops at the first comment whose id matches; the event's count and state are applied
            // through updatePraiseState.
            for (int i = 0; i < commentList.size(); i++) {
                if (commentList.get(i).id == event.id) {
                    updatePraiseState(i, event.isPraise, event.praiseNum);
                    return;
                }
            }
        } else if (event.type == DynamicPraiseEvent.Type.DYNAMIC_COMMENT_REPLY
                && commentList != null
                && commentList.size() > 0) {
            // Reply praise only flips isPraise on the matching reply; no count changes and no row
            // is redrawn. The break ends the inner loop only, so the remaining comments are still
            // scanned.
            for (int i = 0; i < commentList.size(); i++) {
                DynamicCommentModel item = commentList.get(i);
                if (item.replyList != null && item.replyList.size() > 0) {
                    for (int j = 0; j < item.replyList.size(); j++) {
                        DynamicCommentReplyModel reply = item.replyList.get(j);
                        if (reply.id == event.id) {
                            commentList.get(i).replyList.get(j).isPraise = event.isPraise;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 回复发表后将其插入对应评论的回复列表头部。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentReplyEvent(AddCommentReplyEvent event) {
        // Nothing happens before the first page has loaded or if the event carries no reply.
        if (event.reply == null || commentList == null || commentList.size() <= 0) {
            return;
        }
        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).id == event.reply.dynamicCommentId) {
                if (commentList.get(i).replyList != null) {
                    // New replies go to the head of the list, matching newest-first order.
                    commentList.get(i).replyList.add(0, event.reply);
                } else {
                    List<DynamicCommentReplyModel> list = new ArrayList<>();
                    list.add(event.reply);
                    commentList.get(i).replyList = list;
                }
                // The comment's reply count is taken from the reply model rather than incremented
                // locally.
                commentList.get(i).replyNum = event.reply.replyNum;
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 评论删除后从列表中移除对应项；回复删除后用更新后的评论替换对应项。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentEvent(DeleteCommentEvent event) {
        // The catch also covers a null commentList when no dynamic was given.
        try {
            if (event.type == DeleteCommentEvent.Type.COMMENT) {
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).id == event.id) {
                        // removeAt goes through the adapter so the row is removed and animated,
                        // not just dropped from the data.
                        adapter.removeAt(i);
                        return;
                    }
                }
            } else if (event.type == DeleteCommentEvent.Type.COMMENT_REPLY) {
                // For reply deletion event.id is matched against comment ids, and the whole
                // comment is replaced by event.comment; a null comment leaves the row as is and
                // the loop continues.
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).id == event.id) {
                        DynamicCommentModel updated = event.comment;
                        if (updated != null) {
                            commentList.set(i, updated);
                            adapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSelectEvent(ReportSelectEvent event) {
        // All three checks must pass: matching request code, a comment chosen from the menu, and a
        // selected reason.
        if (event.requestCode == reportType && reportedComment != null && event.report != null) {
            // Sends the chosen reason id and the stored comment id; reportedComment is not cleared
            // afterwards.
            new ReportCommentHandler().request(event.report.id, reportedComment.id, 0);
        }
    }

    /**
     * 处理返回键：评论工具栏不在默认模式时先恢复为默认模式。
     */
    @Override
    public void onBackPressed() {
        CommentToolBarModel mode = binding.commentToolBar.getModel();
        // Back first leaves a non-default toolbar mode, so a second press is needed to close the
        // screen.
        if (mode != CommentToolBarModel.DEFAULT) {
            binding.commentToolBar.setModel(CommentToolBarModel.DEFAULT);
        } else {
            super.onBackPressed();
        }
    }

    // ================= 网络请求 =================

    /**
     * 举报评论的网络请求实现。
     */
    public static class ReportCommentHandler extends ReportDynamicCommentRequest {
        @Override
        public void onPostExecute(Boolean result) {
            // Only a true result shows a confirmation; false or failure shows nothing here except
            // errors in onErrorResult.
            if (result) {
                ToastUtils.showShort(R.string.report_success);
            }
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            ToastUtils.showShort(result.msg);
        }
    }

    /**
     * 举报评论中间请求，获取举报原因列表。
     */
    public class ReportHandler extends ReportRequest {
        @Override
        public void onPostExecute(List<ReportModel> result) {
            // Inner class, so it can hand the reasons to the outer activity through the static
            // helper.
            DynamicCommentListActivity.showReportDialogFor(DynamicCommentListActivity.this, result);
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            ToastUtils.showShort(result.msg);
        }
    }

    /**
     * 删除动态评论的网络请求实现。
     */
    public static class DeleteCommentHandler extends DynamicCommentDeleteRequest {
        @Override
        public void onPostExecute(Integer result) {
            // A null or zero result is treated as no deletion: no toast and no event.
            if (result != null && result != 0) {
                ToastUtils.showShort(R.string.delete_success);
                // Being static, the handler reaches the list only through this event;
                // onDeleteCommentEvent removes the row whose id equals event.id.
                EventBus.getDefault().post(new DeleteCommentEvent(result, 0, 0, null, DeleteCommentEvent.Type.COMMENT));
            }
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            ToastUtils.showShort(result.msg);
        }
    }

    /**
     * 对评论进行点赞（或取消点赞）的网络请求实现。
     */
    public class CommentPraiseHandler extends DynamicCommentPraiseRequest {
        public int position;
        public LikeButton likeButton;

        /**
         * Position and button are captured at click time and reused in both callbacks.
         */
        public CommentPraiseHandler(int position, LikeButton likeButton) {
            this.position = position;
            this.likeButton = likeButton;
            // Disabled before the request is sent and enabled again in either callback.
            likeButton.setEnabled(false);
        }

        @Override
        public void onPostExecute(DynamicCommentPraiseModel result) {
            if (result != null) {
                // The new state goes out as an event instead of being applied directly; this
                // activity's own subscriber then calls updatePraiseState, and any other registered
                // subscriber sees the same change.
                EventBus.getDefault().post(new DynamicPraiseEvent(
                        DynamicPraiseEvent.Type.DYNAMIC_COMMENT,
                        result.commentId,
                        result.isPraise,
                        result.praiseNum,
                        result.toUsersPraiseNum,
                        result.toUid,
                        true));
            }
            // Re-enabled even when the result is null, in which case the button keeps its
            // optimistic look.
            likeButton.setEnabled(true);
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            try {
                ToastUtils.showShort(result.msg);
                likeButton.setEnabled(true);
                // The model was not changed at click time, so restoring from it undoes the
                // optimistic button: a row with 5 praises and isPraise false goes back from 6
                // liked to 5 not liked.
                DynamicCommentModel item = adapter.getData().get(position);
                if (item != null) {
                    DynamicCommentListActivity.applyPraiseState(
                            DynamicCommentListActivity.this, position, item.isPraise, item.praiseNum);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回复评论的网络请求实现。
     */
    public class SendReplyHandler extends SendDynamicCommentReplyRequest {
        @Override
        public void onPostExecute(DynamicCommentReplyModel result) {
            try {
                // The loading dialog closes after a 200 ms delay, whether or not a reply came
                // back.
                LoadingDialog.getInstance().dismissAfter(200L);
                if (result != null) {
                    // The reply is not inserted here; onAddCommentReplyEvent receives this event
                    // and adds it to the matching comment.
                    EventBus.getDefault().post(new AddCommentReplyEvent(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(result.msg);
        }

        @Override
        public Call request(int dynamicCommentId, String content, int originType) {
            // The loading dialog is shown before the request starts, so both callbacks must
            // dismiss it.
            LoadingDialog.getInstance().showMessage(DynamicCommentListActivity.this, R.string.dialog_request_submit);
            return super.request(dynamicCommentId, content, originType);
        }
    }

    /**
     * 发表动态评论的网络请求实现。
     */
    public class SendCommentHandler extends SendDynamicCommentRequest {
        @Override
        public void onPostExecute(DynamicCommentModel result) {
            LoadingDialog.getInstance().dismissAfter(200L);
            if (result != null) {
                // New comments are added at the top directly, and the event lets other screens
                // update too.
                adapter.addData(0, result);
                binding.recyclerView.smoothScrollToPosition(0);
                EventBus.getDefault().post(new AddCommentEvent(result));
            }
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(result.msg);
        }

        @Override
        public Call request(int dynamicId, String content) {
            LoadingDialog.getInstance().showMessage(DynamicCommentListActivity.this, R.string.dialog_request_submit);
            return super.request(dynamicId, content);
        }
    }

    /**
     * 获取动态评论列表的网络请求实现。
     */
    public class CommentListHandler extends DynamicCommentListRequest {
        @Override
        public void onPostExecute(List<DynamicCommentModel> result) {
            // Ends the load-more spinner in every success case, including an empty page.
            binding.refreshLayout.finishLoadMore();
            // With page size 20: 20 rows keep load-more on, 13 rows are added and turn it off, 0
            // rows add nothing and turn it off.
            if (result != null && result.size() > 0) {
                binding.refreshLayout.setEnableLoadMore(true);
                adapter.addData(result);
                if (result.size() < pageSize) {
                    binding.refreshLayout.setEnableLoadMore(false);
                }
            } else {
                binding.refreshLayout.setEnableLoadMore(false);
            }
            // The shimmer is swapped for content on the first page or while the list is empty;
            // later pages skip this.
            if (commentList == null || commentList.size() == 0 || page == 0) {
                binding.recyclerView.postDelayed(this::showContent, 300L);
            }
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            // Only later pages roll back: a failed page 2 returns page to 1, so the next pull asks
            // for page 2 again. A failed first page keeps the shimmer up and the toolbar hidden.
            if (page > 0) {
                page--;
                binding.refreshLayout.finishLoadMore(false);
            }
            ToastUtils.showShort(result.msg);
        }

        /**
         * The comment toolbar is made visible only here, so no input is offered until a successful
         * list response.
         */
        private void showContent() {
            binding.recyclerView.hideShimmerAdapter();
            binding.commentToolBar.setVisibility(View.VISIBLE);
        }
    }
}
