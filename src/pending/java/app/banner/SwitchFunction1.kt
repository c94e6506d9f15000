/*
 * Three callbacks share this class. Kind 0 stores an acknowledged flag, kind 1 forwards a wizard
 * step and launches tracking, and any other kind emits category chip rows into a lazy list. The
 * fields invoke and launchInScope are cast to different types in each branch.
 */
package app.banner

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.base.compose.launchInScope
import app.compose.ChipKey
import app.feed.CategoryChips
import app.lanberel.ui.SummaryViewModel
import app.lanberel.ui.TrackEditStepLambda
import app.lanberel.ui.WizardStep
import savedarticles.CategoryChipsEnd
import savedarticles.ChipRowContent
import savedarticles.SavedArticlesAdapter

class SwitchFunction1(
    val kind: Int,
    val invoke: Any?,
    val launchInScope: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val acknowledged = p0 as Boolean
                val isAcknowledged = launchInScope as MutableState<Boolean>
                // The stored callback fires only on true and runs before the flag is written;
                // false just clears the flag.
                if (acknowledged) {
                    (invoke as Function0<*>).invoke()
                }

                isAcknowledged.value = acknowledged
            }

            1 -> {
                val step = p0 as WizardStep
                val viewModel = launchInScope as SummaryViewModel
                (invoke as Function1<Any?, Any?>).invoke(step.step)
                viewModel.launchInScope(
                    TrackEditStepLambda(viewModel)
                )
            }

            else -> {
                val lazyListScope = p0 as LazyListScope
                val categories = (invoke as CategoryChips).categories
                val adapter = launchInScope as SavedArticlesAdapter

                // Emits one item per category, then a trailing end item. No keys are given, so
                // items are identified by position.
                lazyListScope.items(
                    count = categories.size,
                    key = null,
                    contentType = ChipKey(categories, 1),
                    itemContent = { index -> ChipRowContent(categories, adapter, index) },
                )

                lazyListScope.item { CategoryChipsEnd() }
            }
        }
    }
}
