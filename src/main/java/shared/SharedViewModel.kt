package shared

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import navigation.LoginRoute

/**
 * Shared by the screens of one activity: the login screen posts here where it leaves to (a route after a
 * login, or null when it just closes), and the host that shows it closes with that outcome.
 */
class SharedViewModel : ViewModel() {
    val loginRoute = MutableLiveData<LoginRoute?>()
}
