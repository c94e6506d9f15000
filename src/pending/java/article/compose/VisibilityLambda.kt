/*
 * Content of the success banner's AnimatedVisibility. It shows a SuccessBanner titled from
 * bidInfo's string resource, and nothing when bidInfo is null.
 */
package article.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.SuccessBanner

class VisibilityLambda(
    private val bidInfo: SuccessMessageModel?
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The animation scope and changed flags are unused. There is no skip check, so this body
     * composes on every invocation.
     */
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val bidInfo = bidInfo
        if (bidInfo != null) {
            val success = bidInfo.title
            SuccessBanner(null,
                stringResource(success, composer, 0), null, null, false, null, composer, 0, 61)
        }
    }
}
