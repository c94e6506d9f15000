package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The views of view_error: image, title, description and action button, and the guideline that sets the image's
 * share of the height. ErrorView binds them after inflating the layout into itself.
 */
public final class ErrorViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Guideline imageGuideline;

    @NonNull
    public final TextView title;

    public ErrorViewBinding(@NonNull View rootView,
                            @NonNull MaterialButton actionButton,
                            @NonNull TextView description,
                            @NonNull ImageView image,
                            @NonNull Guideline imageGuideline,
                            @NonNull TextView title) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.description = description;
        this.image = image;
        this.imageGuideline = imageGuideline;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
