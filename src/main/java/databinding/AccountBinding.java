/*
 * Holds the account screen's views for both the signed-in and signed-out states: avatar, name,
 * email, login and logout buttons, settings, version and a Compose banner. Unlike the bindings
 * around it there is no inflate or bind; the caller looks up every view and hands them all to the
 * public constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.avatar.AvatarView;
import com.google.android.material.button.MaterialButton;

/**
 * The account screen's views (fragment_account), as AccountFragment.createBinding builds it.
 */
public final class AccountBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is a separate field from the public root below, although
     * both hold a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView email;
    /**
     * Setting a ConstraintLayout Group's visibility applies it to every view the group references,
     * so the signed-in and signed-out sets can each be shown or hidden as a whole.
     */
    @NonNull
    public final Group loggedInUserDetails;
    @NonNull
    public final Group loggedOutUserDetails;
    @NonNull
    public final MaterialButton login;
    @NonNull
    public final MaterialButton logout;
    @NonNull
    public final TextView publicProfile;
    @NonNull
    public final ScrollView root;
    @NonNull
    public final ImageView settings;
    /**
     * A ComposeView shows nothing until its owner gives it content through setContent.
     */
    @NonNull
    public final ComposeView updateAddressBanner;
    @NonNull
    public final ImageView uploadAvatar;
    @NonNull
    public final TextView username;
    @NonNull
    public final TextView version;

    public AccountBinding(@NonNull ScrollView rootView, @NonNull AvatarView avatar, @NonNull TextView email,
            @NonNull Group loggedInUserDetails, @NonNull Group loggedOutUserDetails, @NonNull MaterialButton login,
            @NonNull MaterialButton logout, @NonNull TextView publicProfile, @NonNull ScrollView root,
            @NonNull ImageView settings, @NonNull ComposeView updateAddressBanner, @NonNull ImageView uploadAvatar,
            @NonNull TextView username, @NonNull TextView version) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.email = email;
        this.loggedInUserDetails = loggedInUserDetails;
        this.loggedOutUserDetails = loggedOutUserDetails;
        this.login = login;
        this.logout = logout;
        this.publicProfile = publicProfile;
        this.root = root;
        this.settings = settings;
        this.updateAddressBanner = updateAddressBanner;
        this.uploadAvatar = uploadAvatar;
        this.username = username;
        this.version = version;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the first constructor argument rather than the root field; the constructor never
        // checks that the two are the same view.
        return rootView;
    }
}
