/*
 * Holds the root LinearLayout of activity_edit_my_answer and its three child views answer_input,
 * problem_text and word_count. Either inflate overload inflates the layout and hands it to bind,
 * which finds the three children by id and builds the binding, or throws when one is absent. The
 * caller then reads the final fields, which are never reassigned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.shejiao.R;

/**
 * Binding for activity_edit_my_answer: the question, the answer field and the characters left.
 */
public final class ActivityEditMyAnswerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText answerInput;

    @NonNull
    public final TextView problemText;

    @NonNull
    public final TextView wordCount;

    /**
     * Assigns without checks; a binding built by bind has every field non-null.
     */
    public ActivityEditMyAnswerBinding(@NonNull LinearLayout rootView,
            @NonNull EditText answerInput, @NonNull TextView problemText,
            @NonNull TextView wordCount) {
        this.rootView = rootView;
        this.answerInput = answerInput;
        this.problemText = problemText;
        this.wordCount = wordCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditMyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditMyAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_edit_my_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditMyAnswerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        // Lookups run in the order answer_input, problem_text, word_count; if the last two are
        // both missing, the message names problem_text.
        missingId: {
            id = R.id.answer_input;
            EditText answerInput = ViewBindings.findChildViewById(rootView, id);
            if (answerInput == null) {
                break missingId;
            }

            id = R.id.problem_text;
            TextView problemText = ViewBindings.findChildViewById(rootView, id);
            if (problemText == null) {
                break missingId;
            }

            id = R.id.word_count;
            TextView wordCount = ViewBindings.findChildViewById(rootView, id);
            if (wordCount == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException only after all three children were
            // found.
            return new ActivityEditMyAnswerBinding((LinearLayout) rootView, answerInput,
                    problemText, wordCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
