/*
 * Runs the login flow held by the fragment's app config against the fragment's activity, and logs
 * and reports a failure. Only a Result2.Error whose error is an AppError is reported; success and
 * other errors are ignored.
 */
package accountActions

import app.common2.Result2
import app.error3.AppError
import auth.session.SessionDomain
import ch.ricardo.ui.account.AccountFragment
import javax.security.auth.login.LoginException

class LoginNavigationCollector (private val fragment: AccountFragment) {
     suspend operator fun invoke(){

            fragment.appConfig.run {

                when (val result = login(fragment.requireActivity())) {
                    is Result2.Error -> {
                        if (result.error is AppError) {
                            // The new exception has a fixed message, so the log and the report
                            // carry nothing from result.error.
                            val exception = LoginException("login failed with error")
                            timber.log.Timber.e(exception)

                            fragment.errorReporter.report(exception)
                        }
                    }
                    else -> {
                    }
                }
            }


    }
}
