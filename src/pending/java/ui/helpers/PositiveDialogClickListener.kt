package ui.helpers

import android.content.DialogInterface
import ch.ricardo.ui.MainActivity

class PositiveDialogClickListener(
    private val param: Any,
    private val behaviour: Int,
) : DialogInterface.OnClickListener {

    /**
     * For 0 the param must be a () -> Unit, otherwise a MainActivity.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // 0 runs the given callback, any other value starts the update flow of the given activity
        when (behaviour) {
            // Casting to a function type only checks the arity at runtime.
            0 -> (param as () -> Unit).invoke()
            else -> with(param as MainActivity) {
                // Nothing happens when appUpdateManager is null.
                appUpdateManager?.let { appUpdateManager ->
                    appUpdateManagerProvider.value.b(
                        appUpdateManager,
                        this,
                        2
                    )
                }
            }
        }
    }
}
