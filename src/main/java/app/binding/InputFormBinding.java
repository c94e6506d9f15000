/*
 * Binds an already inflated form rooted in a ConstraintLayout: bind looks up an input view, two
 * text views and a floating submit button by id, and wraps a nested header view in a
 * QuestionReplyBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ch.ricardo.util.ui.views.input.InputView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class InputFormBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final QuestionReplyBinding header;

    @NonNull
    public final InputView inputView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final FloatingActionButton submitButton;

    public InputFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull QuestionReplyBinding header, @NonNull InputView inputView,
            @NonNull TextView titleText, @NonNull TextView descriptionText,
            @NonNull FloatingActionButton submitButton) {
        this.rootView = rootView;
        this.header = header;
        this.inputView = inputView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds the views of the layout whose root is given (found by their ids). */
    @NonNull
    public static InputFormBinding bind(@NonNull View view) {
        // Throws ClassCastException if the given view is not a ConstraintLayout.
        ConstraintLayout rootView = (ConstraintLayout) view;
        // The view found under questionReplyHeader goes to the QuestionReplyBinding constructor
        // rather than being stored itself. The other results go straight to the constructor in
        // parameter order, with questionInput as inputView, questionTitle as titleText,
        // questionDescription as descriptionText and sendQuestion as submitButton.
        return new InputFormBinding(rootView, new QuestionReplyBinding(rootView.findViewById(com.qxl.Client.R.id.questionReplyHeader)),
                rootView.findViewById(com.qxl.Client.R.id.questionInput),
                rootView.findViewById(com.qxl.Client.R.id.questionTitle),
                rootView.findViewById(com.qxl.Client.R.id.questionDescription),
                rootView.findViewById(com.qxl.Client.R.id.sendQuestion));
    }
}
