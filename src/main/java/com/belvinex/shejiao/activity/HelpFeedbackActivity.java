/*
 * Builds the help home page: help categories and common problems loaded in one request, plus entry
 * points to search, new feedback and MyFeedbackActivity. loadHelpHome creates both lists and
 * adapters before starting HelpHomeLoadRequest. Its success callback clears and refills both lists
 * through their adapters and reveals the content. Tapping a category or a problem opens the
 * matching detail screen with the extras that screen reads.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.HelpCategoryModel;
import com.belvinex.shejiao.model.HelpHomeModel;
import com.belvinex.shejiao.model.HelpProblemModel;
import com.belvinex.shejiao.net.HelpHomeRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.CategoryAdapter;
import adapter.HelpProblemAdapter;

import databinding.HelpFeedbackBinding;

public class HelpFeedbackActivity extends BaseActivity {

    public HelpFeedbackBinding binding;
    public CategoryAdapter categoryAdapter;
    public HelpProblemAdapter problemAdapter;

    public List<HelpCategoryModel> categories;
    public List<HelpProblemModel> problems;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HelpFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadHelpHome();
        setupListeners();
    }

    private void onFeedbackButtonClick(View view) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    private void onCategoryClick(BaseQuickAdapter itemAdapter, View view, int position) {
        // Sends id and title, the keys HelpCategoryProblemActivity reads for its request and its
        // action bar title.
        HelpCategoryModel category = categories.get(position);
        Intent intent = new Intent(this, HelpCategoryProblemActivity.class);
        intent.putExtra("id", category.id);
        intent.putExtra("title", category.name);
        startActivity(intent);
    }

    private void onSearchClick(View view) {
        Intent intent = new Intent(this, HelpSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_feedback_menu, menu);
        return true;
    }

    private void onProblemClick(BaseQuickAdapter itemAdapter, View view, int position) {
        // The problem is passed as a Parcelable under "problem" for HelpAnswerActivity.
        Intent intent = new Intent(this, HelpAnswerActivity.class);
        intent.putExtra("problem", problems.get(position));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The my_feedback item opens MyFeedbackActivity; other items fall through to the base
        // class.
        if (item.getItemId() == R.id.my_feedback) {
            startActivity(new Intent(this, MyFeedbackActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setupCategoryAdapter() {
        categoryAdapter = new CategoryAdapter(categories);
        binding.categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(this::onCategoryClick);
    }

    public final void setupProblemAdapter() {
        problemAdapter = new HelpProblemAdapter(problems);
        binding.problemRecycler.setAdapter(problemAdapter);
        problemAdapter.setOnItemClickListener(this::onProblemClick);
    }

    public final void loadHelpHome() {
        // Both lists and adapters must exist before the request starts, because the callback adds
        // into the adapters without checking them.
        categories = new ArrayList<>();
        problems = new ArrayList<>();
        setupProblemAdapter();
        setupCategoryAdapter();
        new HelpHomeLoadRequest().request();
    }

    public final void setupListeners() {
        // Both buttons only start other screens and leave this screen's state unchanged.
        binding.searchButton.setOnClickListener(this::onSearchClick);
        binding.feedbackButton.setOnClickListener(this::onFeedbackButtonClick);
    }

    public class HelpHomeLoadRequest extends HelpHomeRequest {
        @Override
        public void onPostExecute(HelpHomeModel helpHomeModel) {
            // Only a non-null model clears and refills the lists. A null model or an error keeps
            // the loading view up, and an error also shows the server message as a toast. Each
            // list is cleared before addAll, so a repeated load does not duplicate rows.
            if (helpHomeModel != null) {
                categories.clear();
                categoryAdapter.addAll(helpHomeModel.helpCategorys);
                problems.clear();
                problemAdapter.addAll(helpHomeModel.helpProblems);
                binding.loadingView.setVisibility(View.GONE);
                binding.contentView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }
}
