/*
 * Shows job categories in one list and the jobs of the chosen category in another, then returns
 * the tapped job to the caller under "job". The categories are parsed with Gson from a JSON string
 * cached on disk under "jobs.json". The first category's jobs are shown until another category is
 * tapped. One jobs list is shared with jobAdapter and refilled in place on each category click, so
 * the adapter only needs a notify.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.JobCategoryModel;
import com.belvinex.shejiao.model.JobModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import adapter.CategoryAdapter;
import adapter.JobAdapter;

import app.databinding.ActivityEditJobsSelBinding;

/**
 * <p>描述：选择职业界面。</p>
 */
public class EditJobsSelActivity extends BaseActivity {

    public ActivityEditJobsSelBinding binding;
    public CategoryAdapter categoryAdapter;
    public JobAdapter jobAdapter;
    public List<JobCategoryModel> categories;
    public List<JobModel> jobs;

    /**
     * 加载职位数据
     */
    public final void loadJobData() {
        try {
            // The list is created before setupJobList fills it. If the cache is empty or the parse
            // yields no categories, neither list view gets an adapter.
            jobs = new ArrayList<>();
            String json = CacheDiskUtils.getInstance().getString("jobs.json");
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the generic List<JobCategoryModel> type,
                // so Gson builds typed elements.
                Type objectType = new TypeToken<List<JobCategoryModel>>() {
                }.getType();

                categories = new Gson().fromJson(json, objectType);
            }

            //加载数据
            if (categories != null && categories.size() > 0) {
                //初始化分类列表视图
                setupCategoryList();
                //初始化职位列表视图
                setupJobList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化职位视图
     */
    public final void setupJobList() {
        try {
            jobs.clear();
            jobs.addAll(categories.get(0).jobs);
            jobAdapter = new JobAdapter(jobs);
            jobAdapter.setOnItemClickListener(this::onJobClick);
            binding.itemDetailList.setAdapter(jobAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化职位分类视图
     */
    public final void setupCategoryList() {
        try {
            categoryAdapter = new CategoryAdapter(categories);
            categoryAdapter.setOnItemClickListener(this::onCategoryClick);
            binding.itemList.setAdapter(categoryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 职位项点击触发
     */
    private void onJobClick(BaseQuickAdapter adapter, View v, int position) {
        //关闭当前界面，并把选择的职位返回
        Intent i = new Intent();
        // The position indexes the shared jobs list, which holds the jobs of the category tapped
        // last.
        i.putExtra("job", jobs.get(position));
        setResult(RESULT_OK, i);
        finish();
    }


    /**
     * 职位分类项点击触发
     */
    private void onCategoryClick(BaseQuickAdapter adapter, View v, int position) {
        categoryAdapter.setSelectedPosition(position);
        // Clearing and refilling keeps the same list instance jobAdapter was built on; assigning a
        // new list would leave the adapter showing the old one.
        jobs.clear();
        jobs.addAll(categories.get(position).jobs);
        jobAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditJobsSelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //加载职业数据
        loadJobData();
    }
}
