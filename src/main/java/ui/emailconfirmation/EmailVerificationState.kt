/*
 * Fixed verification states, each pairing a status message with a button state. Loading shows the
 * pending text with a loading login button, Error shows the error text with an enabled close
 * button, and Success shows the success text with an enabled login button.
 */
package ui.emailconfirmation

import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import app.ui2.ButtonState

abstract class EmailVerificationState(
    message: TextModel.WithParams,
    val button: ButtonState,
) {
    /**
     * The constructor takes a text model with params but exposes it only as the wider TextModel
     * type.
     */
    val message: TextModel = message

    data object Loading : EmailVerificationState(
        message = ofStringRes(R.string.EmailVerification_Pending),
        button = ButtonState.Loading(ofStringRes(R.string.Login_Title)),
    )

    data object Error : EmailVerificationState(
        message = ofStringRes(R.string.EmailVerification_ErrorMessage),
        button = ButtonState.Enabled(ofStringRes(R.string.Common_Close)),
    )

    data object Success : EmailVerificationState(
        message = ofStringRes(R.string.EmailVerification_Success),
        button = ButtonState.Enabled(ofStringRes(R.string.Login_Title)),
    )
}
