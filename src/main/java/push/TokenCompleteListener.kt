package push

import ch.ricardo.ui.login.LoginViewModel
import ch.ricardo.ui.login.RegisterFirebaseTokenAction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * After a login: registers the device's push token, once Firebase hands it over, for the signed-in user.
 */
class TokenCompleteListener(private val model: LoginViewModel) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val token = task.result ?: return
            model.launchSafelyLogged { RegisterFirebaseTokenAction(model, token)() }
        }
    }
}
