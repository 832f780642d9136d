/*
 * Edits the user's answer to one question and submits it. The question and any existing answer
 * come from the "my_problem" and "answer_content" extras, and a counter shows how many of 100
 * characters remain. Save sends the trimmed text with the question id. On a non-empty response,
 * the user's stored answers are replaced and saved locally, an ANSWER event is posted on the
 * EventBus, and the page closes with RESULT_OK.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.MyAnswerModel;
import com.belvinex.shejiao.model.MyProblemModel;
import com.belvinex.shejiao.net.AddMyAnswerRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.List;

import databinding.ActivityEditMyAnswerBinding;

import app.core.LoginManager;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：编辑我的回答界面。</p>
 */
public class EditMyAnswerActivity extends BaseActivity {

    public ActivityEditMyAnswerBinding binding;
    public MyProblemModel problem;
    public String answerContent;
    /**
     * The counter shows this value minus the current text length: 30 characters typed shows 70.
     */
    public final int maxAnswerLength = 100;

    public class AddAnswerRequest extends AddMyAnswerRequest {
        @Override
        public void onPostExecute(List<MyAnswerModel> value) {
            // A null or empty response list leaves the page open with no message.
            if (value != null && value.size() > 0) {
                //更新个人资料信息
                LoginManager.getInstance().getUser().myAnswers = value;
                //保存到本地
                LoginManager.getInstance().saveUserInfo(LoginManager.getInstance().getUser());

                //发送个人资料修改完成的消息
                EventBus.getDefault().post(new EventMessage(EventMessage.Type.ANSWER));

                // The result intent carries no extras; the updated answers are passed on only
                // through the saved user and the posted event.
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
            }
        }

        @Override
        public void onErrorResult(ErrorResult er) {
            //Toast错误提示信息
            ToastUtils.showShort(er.msg);
        }
    }


    /**
     * 加载界面数据
     */
    public final void loadIntentData() {
        //问题的答案内容
        answerContent = getIntent().getStringExtra("answer_content");
        problem = getIntent().getParcelableExtra("my_problem");

        if (problem != null) {
            //设置问题内容
            binding.problemText.setText(problem.content);
        }

        if (!TextUtils.isEmpty(answerContent)) {
            binding.answerInput.setText(answerContent);
            // Moves the cursor to the end of the prefilled text.
            binding.answerInput.setSelection(answerContent.length());
        }

        // The counter is set here directly because the text watcher is only added afterwards, in
        // setupWordCounter, so the prefill does not trigger it.
        if (binding.answerInput.getText() != null) {
            //告诉玩家剩余可输入的字数
            binding.wordCount.setText(String.valueOf(maxAnswerLength - binding.answerInput.getText().toString().length()));
        }
    }

    /**
     * 设计输入框内容，告诉玩家剩余可输入的字数
     */
    public final void setupWordCounter() {
        //输入框文本改变触发
        binding.answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is recomputed from the full text on every change, so pasting or
                // deleting several characters at once still gives the right number.
                if (binding.answerInput.getText() != null) {
                    //告诉玩家剩余可输入的字数
                    binding.wordCount.setText(String.valueOf(maxAnswerLength - binding.answerInput.getText().toString().length()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {

            }
        });
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditMyAnswerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //加载界面数据
        loadIntentData();

        //设计输入框内容，告诉玩家剩余可输入的字数
        setupWordCounter();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {
            // Whitespace-only input trims to empty and gets the input_answer_tips toast instead of
            // a request.
            String details = binding.answerInput.getText() == null ? null : binding.answerInput.getText().toString().trim();
            if (!TextUtils.isEmpty(details)) {
                //向服务器提交答案
                new AddAnswerRequest().request(problem.id, details);
            } else {
                ToastUtils.showShort(R.string.input_answer_tips);
            }
            // Returns true for save whether or not a request was sent, so the menu event is
            // consumed.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
