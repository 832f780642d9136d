/*
 * Lists the help problems of one category and opens a problem's answer when it is tapped.
 * loadProblems reads the category id and title from the intent, creates the empty list and its
 * adapter, then requests the problems. The result callback refills the list through the adapter
 * and swaps the loading view for the content.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.HelpProblemModel;
import com.belvinex.shejiao.net.ProblemsListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.ProblemListAdapter;

import databinding.HelpCategoryProblemBinding;

public class HelpCategoryProblemActivity extends BaseActivity {

    public HelpCategoryProblemBinding binding;
    public ProblemListAdapter problemListAdapter;

    public List<HelpProblemModel> problems;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HelpCategoryProblemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadProblems();
    }

    private void onProblemClick(BaseQuickAdapter itemAdapter, View view, int position) {
        // Passes the model under "problem", the key HelpAnswerActivity reads.
        Intent intent = new Intent(this, HelpAnswerActivity.class);
        intent.putExtra("problem", problems.get(position));
        startActivity(intent);
    }

    public final void setupAdapter() {
        problemListAdapter = new ProblemListAdapter(problems);
        binding.problemRecycler.setAdapter(problemListAdapter);
        problemListAdapter.setOnItemClickListener(this::onProblemClick);
    }

    public final void loadProblems() {
        // A missing id falls back to 0, which is still sent in the request. The title replaces the
        // action bar title only when it is present and non-empty.
        int categoryId = getIntent().getIntExtra("id", 0);
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title) && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        // The list and adapter are created before the request starts, so the callback has an
        // adapter to fill.
        problems = new ArrayList<>();
        setupAdapter();
        new ProblemsLoadRequest().request(categoryId);
    }

    public class ProblemsLoadRequest extends ProblemsListRequest {
        @Override
        public void onPostExecute(java.util.List<HelpProblemModel> helpProblemModels) {
            // A null result or an error leaves the loading view showing; an error only shows the
            // message as a toast.
            if (helpProblemModels != null) {
                problems.clear();
                problemListAdapter.addAll(helpProblemModels);
                binding.loadingView.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }
}
