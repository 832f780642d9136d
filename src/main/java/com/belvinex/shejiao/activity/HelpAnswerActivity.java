/*
 * Displays one help problem's title and answer, taken from the "problem" Parcelable extra, and
 * offers a button that opens the feedback screen.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.HelpProblemModel;

import databinding.HelpAnswerBinding;

public class HelpAnswerActivity extends BaseActivity {

    public HelpAnswerBinding binding;

    public HelpProblemModel problem;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HelpAnswerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        showProblem();
        setupListeners();
    }

    private void onFeedbackClick(View view) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    public final void showProblem() {
        // If the extra is missing, problem stays null and the texts keep their layout defaults.
        // The calling screens put a HelpProblemModel under this same key.
        problem = getIntent().getParcelableExtra("problem");
        if (problem != null) {
            binding.titleText.setText(problem.title);
            binding.answerText.setText(problem.answer);
        }
    }

    public final void setupListeners() {
        binding.feedbackButton.setOnClickListener(this::onFeedbackClick);
    }
}
