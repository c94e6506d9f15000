/*
 * Holds the views of the login layout and finds them in an inflated tree. inflate parses the
 * layout and hands its root to bind, which looks up each of the eight required children by id in a
 * fixed order. It either builds the binding from all of them or throws, naming the first id it
 * could not find. Every field is final and set once by the private constructor, so each instance
 * has passed bind's checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.ricardo.util.ui.views.LoadableTextView;
import ch.ricardo.util.ui.views.input.InputView;

import com.qxl.Client.R;

/**
 * The views of fragment_login that LoginFragment binds.
 */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * The layout's root, cast from the view given to bind and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LoadableTextView confirmEmailMessage;

    @NonNull
    public final InputView username;

    @NonNull
    public final InputView password;

    @NonNull
    public final Button forgotPasswordButton;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final Button registerButton;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * Private, so instances come only from bind (directly or through inflate), which guarantees
     * that every argument is non-null.
     */
    private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
                                 @NonNull LoadableTextView confirmEmailMessage, @NonNull InputView username,
                                 @NonNull InputView password, @NonNull Button forgotPasswordButton,
                                 @NonNull Button loginButton, @NonNull Button registerButton,
                                 @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.confirmEmailMessage = confirmEmailMessage;
        this.username = username;
        this.password = password;
        this.forgotPasswordButton = forgotPasswordButton;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
        // container and the caller must add getRoot() to a hierarchy itself.
        return bind(inflater.inflate(R.layout.fragment_login, null, false));
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds the
        // failing id for the message below. For example, if closeButton is found but
        // confirmEmailMessage is not, id is R.id.confirmEmailMessage at the throw.
        int id = R.id.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.confirmEmailMessage;
            LoadableTextView confirmEmailMessage = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailMessage != null) {
                id = R.id.username;
                InputView username = ViewBindings.findChildViewById(rootView, id);
                if (username != null) {
                    id = R.id.password;
                    InputView password = ViewBindings.findChildViewById(rootView, id);
                    if (password != null) {
                        id = R.id.forgotPasswordButton;
                        Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
                        if (forgotPasswordButton != null) {
                            id = R.id.loginButton;
                            Button loginButton = ViewBindings.findChildViewById(rootView, id);
                            if (loginButton != null) {
                                id = R.id.registerButton;
                                Button registerButton = ViewBindings.findChildViewById(rootView, id);
                                if (registerButton != null) {
                                    id = R.id.loadingView;
                                    ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                                    if (loadingView != null) {
                                        // Reached only once all eight lookups succeeded; the cast
                                        // requires the layout's root to be a LinearLayout,
                                        // otherwise it throws ClassCastException.
                                        return new FragmentLoginBinding((LinearLayout) rootView, closeButton,
                                                confirmEmailMessage, username, password, forgotPasswordButton,
                                                loginButton, registerButton, loadingView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's full "package:type/entry" name, which is more useful in
        // the message than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
