package loginscreen

import android.text.Editable
import android.text.TextWatcher
import ch.ricardo.ui.login.LoginFragment
import ch.ricardo.util.ui.views.input.InputView
import com.qxl.Client.R

/**
 * Clears the password field's error once a password is typed (the view model posts no state for it).
 */
class PasswordTextWatcher(private val fragment: LoginFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (!s.isNullOrBlank()) {
            fragment.view?.findViewById<InputView>(R.id.password)?.setError(null)
        }
    }
}
