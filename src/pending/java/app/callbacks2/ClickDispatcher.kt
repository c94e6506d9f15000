/*
 * Routes a click by kind: 0 runs a no-argument function, 1 notifies a LanguageDialog's view model,
 * any other kind passes the view to a function.
 */
package app.callbacks2

import android.view.View
import ch.ricardo.ui.home.language.LanguageDialog

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> (target as () -> Unit).invoke()
      1 -> (target as LanguageDialog).viewModel.onButtonClicked()
      else -> (target as (View?) -> Unit).invoke(view)
    }
  }
}
