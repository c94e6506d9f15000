package shared

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the screens of one activity: the login screen posts here whether the user logged in (true) or
 * left the screen (false), and the host that shows it closes with that outcome.
 */
class SharedViewModel : ViewModel() {
    val loginCompleted = MutableLiveData<Boolean>()
}
