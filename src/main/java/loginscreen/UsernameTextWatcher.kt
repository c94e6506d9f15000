package loginscreen

import android.text.Editable
import android.text.TextWatcher
import ch.ricardo.ui.login.LoginFragment

/**
 * Hands every change of the username field to the login view model, which shows or clears the empty-name
 * error.
 */
class UsernameTextWatcher(private val fragment: LoginFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.getViewModel().onUsernameChanged(s?.toString().orEmpty())
    }
}
