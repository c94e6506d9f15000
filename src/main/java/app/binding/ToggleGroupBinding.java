/*
 * Holds five ToggleButtons together with an icon, a title and two MaterialButtons under one root
 * view. Through these fields code can read or set each toggle's checked state and attach listeners
 * to the apply and reset buttons. The constructor stores each view as passed, and getRoot returns
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Toggle buttons with an icon, a title and two buttons.
 */
public final class ToggleGroupBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView iconView;

    /**
     * toggleOne to toggleFive are separate fields rather than a collection, so code that acts on
     * all the toggles must touch each one. Adding a toggle means adding a new field, a new
     * parameter and a new assignment.
     */
    @NonNull
    public final ToggleButton toggleOne;

    @NonNull
    public final ToggleButton toggleTwo;

    @NonNull
    public final ToggleButton toggleThree;

    @NonNull
    public final ToggleButton toggleFour;

    @NonNull
    public final ToggleButton toggleFive;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final MaterialButton applyButton;

    @NonNull
    public final MaterialButton resetButton;

    /**
     * The five ToggleButton arguments are interchangeable to the compiler, and so are the two
     * MaterialButton ones. A misordered call compiles and changes which toggle or button a field
     * refers to.
     */
    public ToggleGroupBinding(@NonNull View rootView,
                              @NonNull ImageView iconView,
                              @NonNull ToggleButton toggleOne,
                              @NonNull ToggleButton toggleTwo,
                              @NonNull ToggleButton toggleThree,
                              @NonNull ToggleButton toggleFour,
                              @NonNull ToggleButton toggleFive,
                              @NonNull TextView titleView,
                              @NonNull MaterialButton applyButton,
                              @NonNull MaterialButton resetButton) {
        this.root = rootView;
        this.iconView = iconView;
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        this.toggleThree = toggleThree;
        this.toggleFour = toggleFour;
        this.toggleFive = toggleFive;
        this.titleView = titleView;
        this.applyButton = applyButton;
        this.resetButton = resetButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
