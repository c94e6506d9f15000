/*
 * Confirms the email for the given token once, when the view model is created. The outcome is
 * exposed through state, which starts as Loading and becomes Success or Error.
 */
package ui.emailconfirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import userdomain.UserDomain

internal class EmailConfirmationViewModel(
    private val userDomain: UserDomain,
    dispatcher: CoroutineDispatcher,
    private val token: String
) : ViewModel() {
    val state = MutableStateFlow<EmailVerificationState>(EmailVerificationState.Loading)

    init {
        // viewModelScope cancels the request when the view model is cleared, and dispatcher sets
        // where confirmEmail runs.
        viewModelScope.launch(dispatcher) {
            when (userDomain.confirmEmail(token)) {
                is Result2.Success -> state.update { EmailVerificationState.Success }
                is Result2.Error -> state.update { EmailVerificationState.Error }
            }
        }
    }
}
