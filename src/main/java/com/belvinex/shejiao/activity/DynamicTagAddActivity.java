/*
 * Lets the user pick up to five topic tags and hands them back to the caller. Candidate tags come
 * from the "tags" intent extra, or from a recommendation request when that extra is absent or
 * empty, and are drawn as colored chips in tagContainer. Typing in searchInput starts a search
 * whose results fill recommendList. Tapping a chip or a search result goes through addTag into
 * selectedTags, which starts from the "tags_sel" extra and is shown by selectedAdapter. The OK
 * menu item returns selectedTags under "tags", while back and home first collapse an active search
 * before leaving.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import co.lujun.androidtagview.TagView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.DynamicTagModel;
import com.belvinex.shejiao.net.DynamicTagRecommendRequest;
import com.belvinex.shejiao.net.DynamicTagSearchRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import slidestate.SlideState;

import slide.SlidePanel;
import slide.SlideItem;
import slide.SlideView;

import slidelistener.SlidePanelListener;

import adapter.SelectedTagAdapter;
import adapter.TagAdapter;

import databinding.ActivityDynamicTagAddBinding;

import okhttp3.Call;

/**
 * <p>描述：添加话题标签界面。</p>
 */
public class DynamicTagAddActivity extends BaseActivity {

    public ActivityDynamicTagAddBinding binding;

    //已选择的标签列表
    public List<DynamicTagModel> selectedTags;
    /**
     * Holds the search results shown in recommendList. tagAdapter wraps this exact list, so it is
     * cleared and refilled in place rather than replaced.
     */
    public List<DynamicTagModel> recommendTags;
    /**
     * Holds the candidate tags drawn as chips in tagContainer. onTagClick indexes it by chip
     * position, so it must stay in the order renderSelectedTags used to build the chips.
     */
    public List<DynamicTagModel> searchResults;


    public SelectedTagAdapter selectedAdapter;
    public TagAdapter tagAdapter;

    //搜索标签接口调用
    public Call searchCall;

    //添加标签到已选择的列表
    public void addTag(DynamicTagModel model) {
        // A tag whose name matches one already selected is skipped. The list is capped at five:
        // with five selected, a sixth shows the max_add_tag_num toast instead. Any exception, such
        // as a null name on an already selected tag, is printed and the tag is not added.
        try {
            boolean isExist = false;
            for (DynamicTagModel sel : selectedTags) {
                if (sel.name.equals(model.name)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                if (selectedTags.size() < 5) {
                    selectedTags.add(model);
                    // The adapter was built on selectedTags itself, so a notify is enough to
                    // redraw the row list.
                    selectedAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(R.string.max_add_tag_num);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //清除搜索输入框的状态
    public final void clearSearchInput() {
        // Setting the text to null fires afterTextChanged, whose empty branch also clears
        // recommendTags and refreshes tagAdapter. Focusability is switched off so the field cannot
        // take focus by touch until focusSearchInput turns it back on.
        try {
            KeyboardUtils.hideSoftInput(DynamicTagAddActivity.this);
            binding.recommendList.setVisibility(View.GONE);
            binding.searchInput.setText(null);
            binding.searchInput.clearFocus();
            binding.searchInput.setFocusableInTouchMode(false);
            binding.searchInput.setFocusable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拉起键盘
    public final void focusSearchInput() {
        try {
            // Focusability is restored before requestFocus because clearSearchInput leaves the
            // field non-focusable, and a non-focusable view cannot take focus.
            binding.searchInput.setFocusable(true);
            binding.searchInput.setFocusableInTouchMode(true);
            binding.searchInput.requestFocus();
            KeyboardUtils.showSoftInput(binding.searchInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //隐藏键盘
    public final void hideKeyboard() {
        // Hides the keyboard only when it is actually up, so slide events with no keyboard showing
        // do nothing.
        if (KeyboardUtils.isSoftInputVisible(DynamicTagAddActivity.this)) {
            KeyboardUtils.hideSoftInput(DynamicTagAddActivity.this);
        }
    }


    //初始化列表RecyclerView
    public final void setupRecyclerViews() {
        try {
            binding.selectedList.setHasFixedSize(true);
            binding.recommendList.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //加载推荐话题列表
    public final void loadTagLists() {
        // Both lists are created here, before the adapters that wrap them. onCreate must therefore
        // run this before setupSelectedList and setupRecommendList.
        recommendTags = new ArrayList<>();
        searchResults = new ArrayList<>();
        List<DynamicTagModel> tags = getIntent().getParcelableArrayListExtra("tags");
        if (tags != null && tags.size() > 0) {
            // Tags passed in by the caller are used as they are, and no recommendation request is
            // sent. Otherwise RecommendRequest fills searchResults later and redraws the chips.
            searchResults = tags;
        } else {
            //向服务器请求推荐话题列表
            new RecommendRequest().request();
        }

        //获取已选择的标签列表
        selectedTags = getIntent().getParcelableArrayListExtra("tags_sel");
        // A missing "tags_sel" extra gives an empty list, so addTag and the OK handler never see
        // null.
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        //软键盘状态改变时触发事件
        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardStateChanged);

        //输入框文本改变触发
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Non-blank text shows recommendList and starts a search. Any earlier call that
                // has been executed and not cancelled is cancelled first, so only the latest
                // query's call is left running.
                if (binding.searchInput.getText() != null && !TextUtils.isEmpty(binding.searchInput.getText().toString())) {
                    binding.recommendList.setVisibility(View.VISIBLE);
                    //搜索话题
                    if (searchCall != null && searchCall.isExecuted() && !searchCall.isCanceled()) {
                        //取消话题搜索
                        searchCall.cancel();
                    }
                    //搜索话题
                    searchCall = new SearchRequest().request(binding.searchInput.getText().toString());
                } else {
                    // Empty text, including the null set by clearSearchInput, hides the list and
                    // empties recommendTags in place.
                    binding.recommendList.setVisibility(View.GONE);
                    //清空搜索结果列表
                    recommendTags.clear();
                    tagAdapter.notifyDataSetChanged();
                }
            }
        });


        //话题标签项点击事件，界面UI判断话题是否需要隐藏
        binding.tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The chip position indexes searchResults directly. This holds because
                // renderSelectedTags adds the chips in that list's order.
                DynamicTagModel item = searchResults.get(position);
                //增加标签到选择列表中
                addTag(item);

                // After a pick, the search state is reset only if search is in use: the field has
                // focus, the keyboard is visible or the result list is showing. The same test
                // guards the delete, back and home handlers.
                if (binding.searchInput.hasFocus() || KeyboardUtils.isSoftInputVisible(DynamicTagAddActivity.this) || binding.recommendList.getVisibility() == View.VISIBLE) {
                    //重置输入框状态
                    clearSearchInput();
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

        });


        // Opening or closing a slide item hides the keyboard. Every other slide callback here is
        // empty.
        binding.slideLayout.addSlideListener(new SlidePanelListener() {
            @Override
            public void onSlideRangeChanged(SlideItem slideItem, int minScrollX, int maxScrollX) {

            }

            @Override
            public void onSlideStateChanged(@NonNull SlidePanel slidePanel, @NonNull SlideState oldState, @NonNull SlideState newState) {

            }

            @Override
            public void onSlideDragStarted(@NonNull SlidePanel slidePanel) {

            }

            @Override
            public void onSlideDragEnded(SlideItem slideItem, int dragX, int dragY) {

            }

            @Override
            public void onSlideSettling(SlideView slideView, int scrollX, int scrollY) {

            }

            @Override
            public void onSlideSettled(@NonNull SlidePanel slidePanel) {

            }

            @Override
            public void onSlideOpened(SlideItem slideItem, boolean openLeft, float relativeScrollOffset, int scrollX, int scrollY, int direction) {
                hideKeyboard();
            }

            @Override
            public void onSlideClosed(SlideView slideView, boolean openLeft, float relativeScrollOffset, int scrollX, int scrollY, int direction) {
                hideKeyboard();
            }

            @Override
            public void onSlideScrolled(SlideView slideView, int scrollX, int scrollY) {

            }

            @Override
            public void onSlideHolding(SlideView slideView, boolean slideRootItem) {

            }

            @Override
            public void onSlideVisibilityChanged(SlideItem slideItem, boolean isVisible) {

            }
        });


        binding.focusButton.setOnClickListener(this::onFocusClick);
        binding.searchButton.setOnClickListener(this::onSearchButtonClick);
        binding.searchInput.setOnClickListener(this::onSearchInputClick);
    }


    //渲染标签到列表中
    public final void renderSelectedTags() {
        // With no candidates, the whole chip area is hidden.
        if (searchResults != null && searchResults.size() > 0) {
            binding.selectedContainer.setVisibility(View.VISIBLE);
            //清除原有标签
            binding.tagContainer.removeAllTags();
            List<String> list = new ArrayList<>();//初始化taglist
            String[] paletteTags = getResources().getStringArray(R.array.tag_colors);
            List<int[]> colorList = new ArrayList<>();//初始化colorList

            for (DynamicTagModel tag : searchResults) {
                // Each chip gets a random palette entry. Math.random() lies in [0, 1), so with 6
                // colors the product lies in [0, 6) and the cast gives an index from 0 to 5.
                int index = (int) (Math.random() * paletteTags.length);
                int color = Color.parseColor(paletteTags[index]);
                // Three of the four color slots take the palette color and one is white. setTags
                // pairs each color array with the name at the same index.
                colorList.add(new int[]{color, color, Color.WHITE, color});
                list.add(tag.name);
            }


            binding.tagContainer.setTags(list, colorList);
        } else {
            binding.selectedContainer.setVisibility(View.GONE);
        }
    }

    //初始化已选择标签列表
    public final void setupSelectedList() {
        // Must run after loadTagLists, because the adapter is built on the selectedTags list that
        // exists at that point.
        selectedAdapter = new SelectedTagAdapter(selectedTags);
        selectedAdapter.setOnItemChildClickListener(this::onDeleteTagClick);
        binding.selectedList.setAdapter(selectedAdapter);
    }

    //初始化话题搜索结果列表
    public final void setupRecommendList() {
        // recommendTags is the adapter's live list, so search callbacks change it in place and
        // then only call notify.
        tagAdapter = new TagAdapter(recommendTags);
        tagAdapter.setFlexible(true);
        tagAdapter.setMultiSelect(false);
        tagAdapter.setOnItemClickListener(this::onRecommendTagClick);
        binding.recommendList.setAdapter(tagAdapter);
    }

    /**
     * 当已选择的标签条项删除时触发
     */
    private void onDeleteTagClick(BaseQuickAdapter adapter, View v, int position) {
        // Only taps on the del_tag child remove a row. Because the adapter was built on
        // selectedTags, removeAt shrinks that list too, which frees a slot under the five-tag cap.
        if (v.getId() == R.id.del_tag) {
            //删除列表里的位置
            selectedAdapter.removeAt(position);
            if (binding.searchInput.hasFocus() || KeyboardUtils.isSoftInputVisible(DynamicTagAddActivity.this) || binding.recommendList.getVisibility() == View.VISIBLE) {
                //重置输入框状态
                clearSearchInput();
            }
        }
    }

    /**
     * 当搜索结果项点击时触发
     */
    private void onRecommendTagClick(BaseQuickAdapter adapter, View v, int position) {
        // The position indexes recommendTags, which may start with the typed query wrapped as a
        // new tag by SearchRequest.
        DynamicTagModel item = recommendTags.get(position);

        addTag(item);
        //重置输入框状态
        clearSearchInput();
    }


    /**
     * 软键盘打开和关闭时触发
     */

    private void onKeyboardStateChanged(int keyboardHeight) {
        //keyboardHeight为键盘的高度。
        //当高度=0说明没有键盘显示，高度>0说明键盘已显示
        if ((keyboardHeight == 0)) {
            // When the keyboard closes and the input is blank (trimmed, so spaces only count as
            // blank), the search state is reset. If text is left, the results stay open so one can
            // still be tapped.
            if (binding.searchInput.getText() != null && TextUtils.isEmpty(binding.searchInput.getText().toString().trim())) {
                //重置输入框状态
                clearSearchInput();
            }
        } else if (keyboardHeight > 0) {
            //获取焦点
            focusSearchInput();
        }
    }

    /**
     * 获取焦点按钮点击时触发
     */
    private void onFocusClick(View view) {
        //获取焦点
        focusSearchInput();
    }

    /**
     * 搜索输入框点击时触发
     */
    private void onSearchInputClick(View view) {
        //获取焦点
        focusSearchInput();
    }


    /**
     * 搜索按钮点击时触发
     */
    private void onSearchButtonClick(View view) {
        //获取焦点
        focusSearchInput();
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDynamicTagAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Order matters: loadTagLists creates the lists that the two setup methods hand to their
        // adapters, and renderSelectedTags runs last to draw any tags passed in.
        setupRecyclerViews();

        //加载话题列表
        loadTagLists();

        //事件绑定
        bindListeners();

        //初始化已选择的列表
        setupSelectedList();

        //初始化话题搜索结果列表
        setupRecommendList();

        //渲染推荐标签
        renderSelectedTags();
    }

    @Override
    public void finish() {
        // The soft keyboard is also hidden and the field reset when the page closes.
        super.finish();
        //重置输入框状态
        clearSearchInput();
    }

    @Override
    public void onBackPressed() {
        // A back press only collapses an active search; the next back press closes the page.
        if (binding.searchInput.hasFocus() || KeyboardUtils.isSoftInputVisible(DynamicTagAddActivity.this) || binding.recommendList.getVisibility() == View.VISIBLE) {
            //重置输入框状态
            clearSearchInput();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ok_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home works like back: an active search is collapsed first, and otherwise the page
            // closes.
            if (binding.searchInput.hasFocus() || KeyboardUtils.isSoftInputVisible(DynamicTagAddActivity.this) || binding.recommendList.getVisibility() == View.VISIBLE) {
                //重置输入框状态
                clearSearchInput();
            } else {
                //关闭该页面
                finish();
            }
            return true;
        } else if (id == R.id.ok) {
            // An empty selection is refused with a toast, and the page stays open.
            if (selectedTags != null && selectedTags.size() > 0) {
                Intent i = new Intent();
                Bundle b = new Bundle();
                // The cast holds because selectedTags always comes from
                // getParcelableArrayListExtra or new ArrayList, and both give an ArrayList.
                ArrayList<DynamicTagModel> selected = (ArrayList<DynamicTagModel>) selectedTags;
                b.putParcelableArrayList("tags", selected);
                i.putExtras(b);
                setResult(RESULT_OK, i);
                //关闭该页面
                finish();
            } else {
                ToastUtils.showShort(R.string.no_sel_tag_tips);
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * <p>描述：推荐话题列表请求接口类。</p>
     */
    public class RecommendRequest extends DynamicTagRecommendRequest {
        @Override
        public void onPostExecute(List<DynamicTagModel> value) {
            // A null or empty recommendation response leaves the current chips unchanged.
            if (value != null && value.size() > 0) {
                searchResults = value;
                //渲染标签到列表中
                renderSelectedTags();
            }
        }
    }

    /**
     * <p>描述：搜索话题列表请求接口类。</p>
     */
    public class SearchRequest extends DynamicTagSearchRequest {
        /**
         * Set by request before the call is sent, so onPostExecute can compare the results with
         * the text that produced them.
         */
        public String query;

        @Override
        public void onPostExecute(List<DynamicTagModel> value) {
            // The typed text is offered first as a new tag unless the top result already has that
            // exact name. For query "cat", results "cats" and "catnap" give "cat", "cats",
            // "catnap". Results starting with "cat" give just the results. No results give only
            // "cat".
            DynamicTagModel item = new DynamicTagModel();
            item.name = query;
            recommendTags.clear();
            if (value != null && value.size() > 0) {
                if (!value.get(0).name.equals(query)) {
                    recommendTags.add(item);
                }
                recommendTags.addAll(value);
            } else {
                recommendTags.add(item);
            }
            tagAdapter.notifyDataSetChanged();
        }

        @Override
        public Call request(String value) {
            query = value;
            return super.request(value);
        }

        @Override
        public void onErrorResult(ErrorResult er) {
            //Toast错误提示信息
            ToastUtils.showShort(er.msg);
        }
    }
}
