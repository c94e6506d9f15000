package loginscreen

import android.os.Bundle
import androidx.navigation.NavArgs
import ch.ricardo.ui.login.LoginArgs

/**
 * The login screen's arguments: args is optional, and a screen opened without them keeps the view model's
 * origin and token.
 */
data class LoginFragmentArgs(val args: LoginArgs? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("args", args) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Sets the class loader before the read so the bundle can rebuild LoginArgs from its stored form.
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val args = if (bundle.containsKey("args")) bundle.getParcelable<LoginArgs>("args") else null
            return LoginFragmentArgs(args)
        }
    }
}
