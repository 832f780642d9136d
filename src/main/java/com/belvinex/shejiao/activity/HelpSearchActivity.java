/*
 * Searches help questions as the user types. Each text change cancels the previous request and
 * starts a new one, whose results replace the shared problems list that the adapter draws. An
 * empty query clears the list without a request, and tapping a row opens HelpAnswerActivity for
 * that question.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.HelpProblemModel;
import com.belvinex.shejiao.net.HelpSearchRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import adapter.HelpProblemAdapter;
import okhttp3.Call;

/**
 * 帮助中心：按标题搜索问题，点按打开答案
 */
public class HelpSearchActivity extends BaseActivity {
    public EditText searchInput;
    public TextView emptyText;
    public List<HelpProblemModel> problems = new ArrayList<>();
    public HelpProblemAdapter problemAdapter;
    /**
     * Request in flight, kept so the next keystroke can cancel it before starting another.
     */
    public Call searchCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        getTitleView().setText(R.string.title_help_search);
        emptyText = findViewById(R.id.plain_text);
        searchInput = findViewById(R.id.plain_input);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.setHint(R.string.help_search_problem);
        RecyclerView problemList = findViewById(R.id.plain_list);
        problemList.setVisibility(View.VISIBLE);
        problemAdapter = new HelpProblemAdapter(problems);
        problemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, HelpAnswerActivity.class);
            intent.putExtra("problem", problems.get(position));
            startActivity(intent);
        });
        problemList.setAdapter(problemAdapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is searched after every change, so input of only spaces counts
                // as empty.
                search(s.toString().trim());
            }
        });
    }

    public final void search(String keyword) {
        // 只显示最新一次输入的结果
        if (searchCall != null) {
            searchCall.cancel();
        }
        // For empty input the list is cleared and the empty-result text removed afterwards, since
        // showResults with no items would otherwise show the no-results message.
        if (TextUtils.isEmpty(keyword)) {
            showResults(new ArrayList<>());
            emptyText.setText(null);
            return;
        }
        searchCall = new SearchRequest().request(keyword);
    }

    /**
     * Refills the list the adapter holds and shows the no-results text only when nothing came
     * back; a null result counts as no results.
     */
    public final void showResults(List<HelpProblemModel> results) {
        problems.clear();
        if (results != null) {
            problems.addAll(results);
        }
        problemAdapter.notifyDataSetChanged();
        emptyText.setText(problems.isEmpty() ? getString(R.string.empty_search_result) : null);
    }

    public class SearchRequest extends HelpSearchRequest {
        @Override
        public void onPostExecute(List<HelpProblemModel> results) {
            showResults(results);
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            // Errors only show a toast, and the previous results stay on screen.
            ToastUtils.showShort(errorResult.msg);
        }
    }
}
