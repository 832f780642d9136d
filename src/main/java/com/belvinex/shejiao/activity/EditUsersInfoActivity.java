/*
 * Lets the logged-in user edit their profile. On creation it fills the nickname, job and avatar
 * from LoginManager's user, builds the question list from the disk cache or a SyncManager request,
 * and wires rows that open other screens. The job picked in EditJobsSelActivity comes back through
 * onActivityResult, and the avatar key arrives through the AvatarUpload callback. Both wait in
 * fields until save() sends them with the trimmed nickname in one UsersInfoUpdateRequest. Answers
 * and loved books, movies and music are read from the cached user each time refreshRows runs, and
 * onResume runs it so edits made on those screens show on return.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.JobModel;
import com.belvinex.shejiao.model.MyAnswerModel;
import com.belvinex.shejiao.model.MyProblemModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.UsersInfoUpdateRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.core.LoginManager;
import app.core.SyncManager;
import app.dialog.LoadingDialog;
import app.permission.EditUsersInfoPermissions;
import app.upload.AvatarUpload;
import app.util.ImageLoader;

/**
 * 编辑资料：头像（选图后上传）、昵称、职业（EditJobsSelActivity），点按保存后提交到服务器；
 * 我的回答（EditMyAnswerActivity）和喜欢的书、电影、音乐（SearchAdd*Activity）在各自界面保存。
 */
public class EditUsersInfoActivity extends BaseActivity {
    /**
     * Request code for the job picker; onActivityResult accepts a job only when this code comes
     * back.
     */
    public static final int REQUEST_JOB = 101;

    public ImageView avatarView;
    public EditText nicknameInput;
    public TextView jobItem;
    public TextView booksItem;
    public TextView movieItem;
    public TextView musicItem;
    public RecyclerView answerList;
    public BaseQuickAdapter<MyProblemModel, BaseViewHolder> answerAdapter;
    public List<MyProblemModel> problems = new ArrayList<>();
    /**
     * Job chosen on this screen: it starts as the cached user's job, is replaced by the picker's
     * result, and reaches the cached user only when the save reply arrives.
     */
    public JobModel job;
    // 已上传、待保存的头像 key
    public String avatarKey;
    /**
     * Handles picking and uploading the avatar; its callback stores the uploaded key in avatarKey,
     * and it is released in onDestroy.
     */
    public AvatarUpload avatarUpload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.activity_edit_users_info, null));
        getTitleView().setText(R.string.title_edit_users_info);
        UsersLoginModel user = LoginManager.getInstance().getUser();
        // With no logged-in user there is nothing to edit, so the screen closes before any view is
        // looked up; the null checks in onDestroy and refreshRows cover this early exit.
        if (user == null) {
            finish();
            return;
        }
        avatarView = findViewById(R.id.avatar_view);
        nicknameInput = findViewById(R.id.nickname_input);
        jobItem = findViewById(R.id.job_item);
        booksItem = findViewById(R.id.books_item);
        movieItem = findViewById(R.id.movie_item);
        musicItem = findViewById(R.id.music_item);
        answerList = findViewById(R.id.answer_list);
        nicknameInput.setText(user.nickname);
        job = user.job;
        ImageLoader.load(this, avatarView, user.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);

        avatarView.setOnClickListener(v -> EditUsersInfoPermissions.requestStoragePermissions(this));
        jobItem.setOnClickListener(v -> startActivityForResult(new Intent(this, EditJobsSelActivity.class), REQUEST_JOB));
        booksItem.setOnClickListener(v -> startActivity(new Intent(this, SearchAddBooksActivity.class)));
        movieItem.setOnClickListener(v -> startActivity(new Intent(this, SearchAddMovieActivity.class)));
        musicItem.setOnClickListener(v -> startActivity(new Intent(this, SearchAddMusicActivity.class)));
        // Each row shows a question's text and, below it, the user's saved answer, or the hint
        // when answerOf finds none. The adapter holds the same problems list object, so
        // showProblems only has to refill it.
        answerAdapter = new BaseQuickAdapter<MyProblemModel, BaseViewHolder>(R.layout.item_my_answer, problems) {
            @Override
            protected void convert(BaseViewHolder holder, MyProblemModel item) {
                String answer = answerOf(item);
                holder.setText(R.id.title, item.content);
                holder.setText(R.id.subtitle, answer != null ? answer : getString(R.string.edit_answer_hint));
            }
        };
        // Opens the answer editor for the tapped question; no result is read back here, and the
        // new answer shows when refreshRows runs in onResume.
        answerAdapter.setOnItemClickListener((adapter, view, position) -> openAnswer(problems.get(position)));
        answerList.setAdapter(answerAdapter);
        loadProblems();
        // Created after the views are bound because it is given avatarView; the returned key is
        // only stored and is sent later by save().
        avatarUpload = new AvatarUpload(this, avatarView, key -> avatarKey = key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 回答和喜欢的书影音由各自界面保存到当前用户，回到这里时重新显示
        refreshRows();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // avatarUpload is still null if onCreate left early for a missing user.
        if (avatarUpload != null) {
            avatarUpload.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that actually carries a "job" extra replaces the current job; a
        // cancelled pick keeps the previous one.
        if (requestCode == REQUEST_JOB && resultCode == RESULT_OK && data != null && data.getParcelableExtra("job") != null) {
            job = data.getParcelableExtra("job");
            refreshRows();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the nickname, shows the loading dialog and sends the nickname, pending avatar key and
     * job id in one request; SaveRequest's callbacks close the dialog again.
     */
    public final void save() {
        String nickname = nicknameInput.getText().toString().trim();
        // A nickname of only spaces trims to empty and is rejected before anything is sent.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(R.string.input_nickname_hint);
            return;
        }
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        // With no job chosen, id 0 is sent; avatarKey stays null unless an upload has called back
        // since the screen opened.
        new SaveRequest().request(nickname, avatarKey, job == null ? 0 : job.id);
    }

    /**
     * Rewrites the job and loved-item rows and redraws the answers from the cached user. The job
     * comes from this screen's field, not the user, so an unsaved pick stays visible.
     */
    public final void refreshRows() {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        // jobItem is still null when onCreate left early, so nothing is drawn then.
        if (user == null || jobItem == null) {
            return;
        }
        jobItem.setText(getString(R.string.edit_job_label, job != null ? job.name : getString(R.string.edit_job_not_set)));
        booksItem.setText(getString(R.string.love_books_label, names(user.booksLoves, m -> m.name)));
        movieItem.setText(getString(R.string.love_movie_label, names(user.movieLoves, m -> m.name)));
        musicItem.setText(getString(R.string.love_music_label, names(user.musicLoves, m -> m.name)));
        answerAdapter.notifyDataSetChanged();
    }

    /**
     * Joins each item's name with the "、" separator, e.g. two books named A and B give "A、B"; a
     * null or empty list gives an empty string.
     */
    public static <T> String names(List<T> items, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                names.add(name.apply(item));
            }
        }
        return TextUtils.join("、", names);
    }

    /**
     * Scans the cached user's answers for the first one whose problemId equals the question id and
     * returns its content. It returns null when there is no user, no answers or no match, which
     * the adapter turns into the hint.
     */
    public final String answerOf(MyProblemModel problem) {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        if (user != null && user.myAnswers != null) {
            for (MyAnswerModel answer : user.myAnswers) {
                if (answer.problemId == problem.id) {
                    return answer.content;
                }
            }
        }
        return null;
    }

    /**
     * The editor receives the question and its current answer text, which is null when no answer
     * exists yet.
     */
    public final void openAnswer(MyProblemModel problem) {
        Intent intent = new Intent(this, EditMyAnswerActivity.class);
        intent.putExtra("my_problem", problem);
        intent.putExtra("answer_content", answerOf(problem));
        startActivity(intent);
    }

    /**
     * 问题列表来自 SyncManager 缓存的 allproblem.json，没有缓存时向服务器获取（并写入缓存）
     */
    public final void loadProblems() {
        // A non-empty cached string is parsed straight into the list; an empty or missing one
        // starts the network request instead.
        String json = CacheDiskUtils.getInstance().getString("allproblem.json");
        if (!TextUtils.isEmpty(json)) {
            showProblems(new Gson().fromJson(json, new TypeToken<List<MyProblemModel>>() {
            }.getType()));
        } else {
            // super.onPostExecute runs first so the base request keeps its own handling before the
            // rows are filled.
            new SyncManager.ProblemsCacheRequest() {
                @Override
                public void onPostExecute(List<MyProblemModel> models) {
                    super.onPostExecute(models);
                    showProblems(models);
                }
            }.request();
        }
    }

    /**
     * Refills the list in place because the adapter holds this same object; null leaves it empty.
     */
    public final void showProblems(List<MyProblemModel> models) {
        problems.clear();
        if (models != null) {
            problems.addAll(models);
        }
        answerAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the avatar picker once storage access is granted.
     */
    public void onStoragePermissionGranted() {
        avatarUpload.pick();
    }

    /**
     * Continues the permission request right away without showing an explanation.
     */
    public void showStorageRationale(EditUsersInfoPermissions.EditUsersInfoStorageRequest request) {
        request.proceed();
    }

    public void onStorageNeverAskAgain() {
        ToastUtils.showShort(R.string.storage_permission_denied);
    }

    public void onStoragePermissionDenied() {
        ToastUtils.showShort(R.string.storage_permission_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EditUsersInfoPermissions so it can resolve the request started
        // from the avatar tap.
        EditUsersInfoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Completion handler for save(); the loading dialog is dismissed in both outcomes.
     */
    public class SaveRequest extends UsersInfoUpdateRequest {
        @Override
        public void onPostExecute(UsersLoginModel model) {
            LoadingDialog.getInstance().dismiss();
            UsersLoginModel user = LoginManager.getInstance().getUser();
            // Only nickname, avatar URL and job are copied from the reply into the cached user
            // before it is persisted. A null reply skips the copy but still shows success and
            // closes the screen.
            if (model != null && user != null) {
                user.nickname = model.nickname;
                user.avatarUrl = model.avatarUrl;
                user.job = model.job;
                LoginManager.getInstance().saveUserInfo(user);
            }
            ToastUtils.showShort(R.string.save_users_info_success);
            finish();
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            LoadingDialog.getInstance().dismiss();
            // On error the server message is shown and the screen stays open, so the user can try
            // saving again.
            ToastUtils.showShort(errorResult.msg);
        }
    }
}
