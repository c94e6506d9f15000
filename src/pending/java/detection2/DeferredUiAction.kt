package detection2

import ch.ricardo.ui.lanbeRel.LanbeRelFragment
import app.similar.LabeledFilter
import filters.applyFilter
import kotlin.Unit
import kotlin.jvm.functions.Function0

/**
 * For kind 0, first is the DetectionViewModel and second the LabeledFilter. For any other kind,
 * first is a nullable URL and second the LanbeRelFragment.
 */
class DeferredUiAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = first as DetectionViewModel
                val filter = second as LabeledFilter
                applyFilter(viewModel.filters, filter)
            }
            else -> {
                val fragment = second as LanbeRelFragment
                val url = first as String?
                // Loads the given page, or reloads the current one when none is given
                if (url != null) {
                    // Nothing happens when webView is null.
                    fragment.webView?.loadUrl(url, fragment.authHeaders)
                } else {
                    fragment.webView?.reload()
                }
            }
        }
    }
}
