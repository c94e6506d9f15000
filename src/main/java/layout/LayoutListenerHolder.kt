package layout

import android.view.View
import android.view.ViewTreeObserver

/** A global layout listener on a view, reporting the view's height; the search screen detaches it with its view. */
class LayoutListenerHolder(
    var view: View?,
    var onHeightChanged: ((Int) -> Unit)?,
) {
    val listener = ViewTreeObserver.OnGlobalLayoutListener { view?.let { v -> onHeightChanged?.invoke(v.height) } }
}
