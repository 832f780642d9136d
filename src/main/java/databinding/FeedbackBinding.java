/*
 * Gives typed access to the six views of the feedback layout under a LinearLayout root: a category
 * item, two text inputs, their container, a picture list and a submit button. inflate turns the
 * layout into views, optionally adds them to a parent, and then calls bind; bind can also take a
 * root built by other means. bind checks the ids in a fixed order and throws on the first one it
 * cannot find, so callers either get all six views or an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.itemview.ItemView;
import com.belvinex.shejiao.R;
import mehdi.sakout.fancybuttons.FancyButton;

/** Holds the views of R.layout.feedback. */
public final class FeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ItemView categoryItem;

    @NonNull
    public final EditText contactInput;

    @NonNull
    public final EditText contentInput;

    @NonNull
    public final LinearLayout inputContainer;

    @NonNull
    public final RecyclerView pictureRecycler;

    @NonNull
    public final FancyButton submitButton;

    public FeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull ItemView categoryItem,
            @NonNull EditText contactInput,
            @NonNull EditText contentInput,
            @NonNull LinearLayout inputContainer,
            @NonNull RecyclerView pictureRecycler,
            @NonNull FancyButton submitButton) {
        this.rootView = rootView;
        this.categoryItem = categoryItem;
        this.contactInput = contactInput;
        this.contentInput = contentInput;
        this.inputContainer = inputContainer;
        this.pictureRecycler = pictureRecycler;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is created with no parent and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every lookup failure jump to one shared error path. The return
        // inside the block is reached only when all six views were found.
        missingId: {
            id = R.id.category_item;
            ItemView categoryItem = ViewBindings.findChildViewById(rootView, id);
            if (categoryItem == null) {
                break missingId;
            }

            id = R.id.contact_input;
            EditText contactInput = ViewBindings.findChildViewById(rootView, id);
            if (contactInput == null) {
                break missingId;
            }

            id = R.id.content_input;
            EditText contentInput = ViewBindings.findChildViewById(rootView, id);
            if (contentInput == null) {
                break missingId;
            }

            id = R.id.input_container;
            LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.picture_recycler;
            RecyclerView pictureRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pictureRecycler == null) {
                break missingId;
            }

            id = R.id.submit_button;
            FancyButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The constructor arguments follow the order of the lookups above. Swapping the two
            // EditText arguments would still compile and would silently exchange contactInput and
            // contentInput.
            return new FeedbackBinding((LinearLayout) rootView, categoryItem, contactInput, contentInput, inputContainer, pictureRecycler, submitButton);
        }
        // With submit_button missing, for example, id still holds R.id.submit_button from the last
        // assignment, so the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
