/*
 * Inflates a question or answer row and binds its image, title, text and creation information
 * under a ConstraintLayout root. inflate never attaches the row to parent; it looks up the four
 * children with ViewBindings.findChildViewById, which returns null for a missing id instead of
 * throwing, and passes the results to the constructor as they are. Because the constructor is
 * public, a caller that already holds the views can build the binding without inflating.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qxl.Client.R;

/** An open question's or answer's row (item_open_question_answer), as OpenQuestionsAdapter binds it. */
public final class OpenQuestionItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView questionAnswer;
    @NonNull
    public final TextView creationInformation;

    public OpenQuestionItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull TextView title,
                                   @NonNull TextView questionAnswer, @NonNull TextView creationInformation) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.questionAnswer = questionAnswer;
        this.creationInformation = creationInformation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static OpenQuestionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_open_question_answer, parent, false);
        // The cast requires a ConstraintLayout at the layout's root.
        return new OpenQuestionItemBinding((ConstraintLayout) root,
            ViewBindings.findChildViewById(root, R.id.image),
            ViewBindings.findChildViewById(root, R.id.title),
            ViewBindings.findChildViewById(root, R.id.questionAnswer),
            ViewBindings.findChildViewById(root, R.id.creationInformation));
    }
}
