/*
 * Holds typed references to eight child views of the activity_dynamic_tag_add layout, plus its
 * root. Both inflate overloads end in bind, which looks each child up by id in a fixed order and
 * either passes all of them to the constructor or throws naming the first id it could not find.
 * Every field is final and set only in the constructor, so a binding keeps pointing at the same
 * views; callers create it once, read the fields, and use getRoot as the view to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.lujun.androidtagview.TagContainerLayout;
import com.belvinex.shejiao.R;
import slide.SlideView;

/**
 * Binding for activity_dynamic_tag_add: the search box, the search results over the slide panel, the
 * selected tags and the recommended tag cloud.
 */
public final class ActivityDynamicTagAddBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout focusButton;

    @NonNull
    public final RecyclerView recommendList;

    @NonNull
    public final Button searchButton;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final LinearLayout selectedContainer;

    @NonNull
    public final RecyclerView selectedList;

    @NonNull
    public final SlideView slideLayout;

    @NonNull
    public final TagContainerLayout tagContainer;

    public ActivityDynamicTagAddBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout focusButton, @NonNull RecyclerView recommendList,
            @NonNull Button searchButton, @NonNull EditText searchInput,
            @NonNull LinearLayout selectedContainer, @NonNull RecyclerView selectedList,
            @NonNull SlideView slideLayout, @NonNull TagContainerLayout tagContainer) {
        this.rootView = rootView;
        this.focusButton = focusButton;
        this.recommendList = recommendList;
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.selectedContainer = selectedContainer;
        this.selectedList = selectedList;
        this.slideLayout = slideLayout;
        this.tagContainer = tagContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDynamicTagAddBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDynamicTagAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_dynamic_tag_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, root is already inside parent if bind throws here.
        return bind(root);
    }

    @NonNull
    public static ActivityDynamicTagAddBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // id is set before each search, so after a break it names the view that was missing: with
        // search_input and tag_container both absent, the message gives search_input, because it
        // is tried first.
        missingId: {
            id = R.id.focus_button;
            // The result type is generic, so a view with this id but of another class throws
            // ClassCastException at this assignment instead of counting as missing.
            LinearLayout focusButton = ViewBindings.findChildViewById(rootView, id);
            if (focusButton == null) {
                break missingId;
            }

            id = R.id.recommend_list;
            RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
            if (recommendList == null) {
                break missingId;
            }

            id = R.id.search_button;
            Button searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.selected_container;
            LinearLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectedContainer == null) {
                break missingId;
            }

            id = R.id.selected_list;
            RecyclerView selectedList = ViewBindings.findChildViewById(rootView, id);
            if (selectedList == null) {
                break missingId;
            }

            id = R.id.slide_layout;
            SlideView slideLayout = ViewBindings.findChildViewById(rootView, id);
            if (slideLayout == null) {
                break missingId;
            }

            id = R.id.tag_container;
            TagContainerLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }

            // Reached only when all eight children are found; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new ActivityDynamicTagAddBinding((LinearLayout) rootView, focusButton,
                    recommendList, searchButton, searchInput, selectedContainer, selectedList,
                    slideLayout, tagContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
