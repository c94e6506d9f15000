/*
 * Typed navigation arguments for the email confirmation screen, rebuilt from a Bundle by
 * fromBundle, which checks the key and the value's type before wrapping it.
 */
package ui.emailconfirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.login.confirmation.EmailConfirmationArgs
import java.io.Serializable

data class EmailConfirmationFragmentArgs (
    val emailConfirmationArgs: EmailConfirmationArgs,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailConfirmationFragmentArgs {
            // The bundle's class loader is set before any read, so that the stored args object is
            // unparceled with a loader that can see this module's classes.
            bundle.classLoader = EmailConfirmationFragmentArgs::class.java.classLoader
            // A missing key fails with IllegalArgumentException because the argument has no
            // default value.
            if (!bundle.containsKey("emailConfirmationArgs"))
                throw IllegalArgumentException("Required argument \"emailConfirmationArgs\" is missing and does not have an android:defaultValue")

            // Rejects an args type that is neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(EmailConfirmationArgs::class.java) &&
                !Serializable::class.java.isAssignableFrom(EmailConfirmationArgs::class.java)
            )
                throw UnsupportedOperationException("${EmailConfirmationArgs::class.java.name} must implement Parcelable or Serializable or must be an Enum.")

            // A key that holds null also fails, since the property is non-null. A value of some
            // other type fails the cast with ClassCastException.
            @Suppress("DEPRECATION")
            return EmailConfirmationFragmentArgs(
                emailConfirmationArgs = bundle.get("emailConfirmationArgs") as EmailConfirmationArgs?
                    ?: throw IllegalArgumentException(
                        "Argument \"emailConfirmationArgs\" is marked as non-null but was passed a null value."
                    )
            )
        }
    }
}
