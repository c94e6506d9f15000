/*
 * Groups the root, message text and progress bar of a loadable text layout; it has no inflate or
 * bind, so whoever builds it supplies views already found.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of view_text_loadable, inflated into a LoadableTextView (which looks them up itself).
 */
public final class LoadableTextViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progress;

    /**
     * Public, unlike the other bindings' constructors, because the caller does the lookups and
     * passes the results straight in.
     */
    public LoadableTextViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText,
                                   @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
