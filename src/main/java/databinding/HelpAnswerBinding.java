/*
 * Binds the help_answer layout, a LinearLayout root with an answer text, a feedback button and a
 * title text. inflate produces the views and defers to bind, which finds the three ids in turn.
 * bind stops at the first missing one with an exception carrying that id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import mehdi.sakout.fancybuttons.FancyButton;

/** Holds the views of R.layout.help_answer. */
public final class HelpAnswerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView answerText;

    @NonNull
    public final FancyButton feedbackButton;

    @NonNull
    public final TextView titleText;

    public HelpAnswerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView answerText,
            @NonNull FancyButton feedbackButton,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.answerText = answerText;
        this.feedbackButton = feedbackButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.help_answer, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            // addView runs after inflate, so when attachToParent is true the root is appended
            // after parent's existing children.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpAnswerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the shared error path with id holding the failed id. For
        // example, a missing title_text gives a message ending with title_text's full resource
        // name.
        missingId: {
            id = R.id.answer_text;
            TextView answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) {
                break missingId;
            }

            id = R.id.feedback_button;
            FancyButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The constructor arguments follow the field order answerText, feedbackButton,
            // titleText. answerText and titleText are both TextView, so swapping them would
            // compile but mislabel the views.
            return new HelpAnswerBinding((LinearLayout) rootView, answerText, feedbackButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
