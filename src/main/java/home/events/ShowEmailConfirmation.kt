/*
 * Navigation directions to the email confirmation screen, which needs exactly one argument object
 * in the bundle.
 */
package home.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.login.confirmation.EmailConfirmationArgs
import com.qxl.Client.R
import java.io.Serializable

data class ShowEmailConfirmation(
    val emailConfirmationArgs: EmailConfirmationArgs
) : NavDirections {
    /**
     * The action id is read again on every access rather than stored in a field.
     */
    override val actionId: Int
        get() = R.id.showEmailConfirmation

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(EmailConfirmationArgs::class.java)) {
                result.putParcelable("emailConfirmationArgs", emailConfirmationArgs as Parcelable)
            } else {
                // Unlike the optional arguments in the other directions, this one must be put in
                // the bundle. So a class that is neither Parcelable nor Serializable throws when
                // arguments is read, instead of being skipped.
                if (!Serializable::class.java.isAssignableFrom(EmailConfirmationArgs::class.java)) {
                    throw UnsupportedOperationException(
                        EmailConfirmationArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("emailConfirmationArgs", emailConfirmationArgs as Serializable)
            }
            return result
        }
}
