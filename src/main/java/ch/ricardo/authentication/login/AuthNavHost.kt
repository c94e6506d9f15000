package ch.ricardo.authentication.login

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import com.qxl.Client.R
import androidx.lifecycle.Observer
import ch.ricardo.ui.login.LoginFragment
import navigation.LoginRoute
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.SharedViewModel

/**
 * The login activity's content: the login screen (with the activity's intent extras as its arguments), and
 * the activity closed with the screen's outcome: RESULT_OK after a login, RESULT_CANCELED when the user
 * leaves.
 */
@Composable
fun AuthNavHost(activity: AppCompatActivity) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            FragmentContainerView(context).apply {
                // The activity's root, where the base fragment shows its snackbars (BaseFragment.showMessage).
                id = R.id.root
                if (activity.supportFragmentManager.findFragmentByTag(LOGIN_TAG) == null) {
                    val fragment = LoginFragment().apply { arguments = activity.intent.extras ?: Bundle() }
                    activity.supportFragmentManager.beginTransaction().add(id, fragment, LOGIN_TAG).commit()
                }
            }
        },
    )
    DisposableEffect(activity) {
        val shared = activity.getViewModel<SharedViewModel>()
        val observer = Observer<LoginRoute?> { route ->
            activity.setResult(if (route != null) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            activity.finish()
        }
        shared.loginRoute.observe(activity, observer)
        onDispose { shared.loginRoute.removeObserver(observer) }
    }
}

private const val LOGIN_TAG = "login"
