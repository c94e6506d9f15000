/*
 * Binds an already inflated layout rooted in a ConstraintLayout that shows a Compose host, several
 * text views, an inner ConstraintLayout, a divider and an icon. bind casts the root and fills each
 * field from a child looked up by id; the constructor only stores what it gets.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView footerText;

    public ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView,
            @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView subtitleText, @NonNull View divider, @NonNull ImageView iconImage,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.iconImage = iconImage;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds the views of the layout whose root is given (found by their ids). */
    @NonNull
    public static ItemDetailBinding bind(@NonNull View view) {
        // The cast throws ClassCastException for any root other than a ConstraintLayout.
        ConstraintLayout rootView = (ConstraintLayout) view;
        // Field names do not follow the ids, so argument order is the only link: countdownCompose
        // becomes composeView, endDate titleText, remainingTimeContainer contentLayout,
        // timeCountdown subtitleText, timeSeparator divider, timeIcon iconImage and timeExtension
        // footerText. Each result is cast to its parameter type.
        return new ItemDetailBinding(rootView, rootView.findViewById(com.qxl.Client.R.id.countdownCompose),
                rootView.findViewById(com.qxl.Client.R.id.endDate),
                rootView.findViewById(com.qxl.Client.R.id.remainingTimeContainer),
                rootView.findViewById(com.qxl.Client.R.id.timeCountdown),
                rootView.findViewById(com.qxl.Client.R.id.timeSeparator),
                rootView.findViewById(com.qxl.Client.R.id.timeIcon),
                rootView.findViewById(com.qxl.Client.R.id.timeExtension));
    }
}
