/*
 * Turns a captured target into a value or side effect chosen by kind: 0 reads a pager offset, 2
 * pops the navigation back stack of a fragment, and 1 or any other kind wraps the target as Koin
 * parameters.
 */
package detection2

import android.app.Activity
import androidx.compose.foundation.pager.PagerState
import androidx.navigation.fragment.findNavController
import args.ScreenArgs
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import detectionui.interpolate
import kotlin.Unit
import kotlin.jvm.functions.Function0
import org.koin.core.parameter.parametersOf

internal class ScreenCallback(
    private val target: Any?,
    private val kind: Int
) : Function0<Any?> {
    /**
     * Callers must know which kind they built, since the result type differs per branch and a
     * wrong target type fails the cast.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val pagerState = target as PagerState
                // Maps the page offset onto the range 1.0..0.0
                return interpolate(1.0f, 0.0f, pagerState.currentPageOffsetFraction, InterpolationCurve)
            }

            1 -> {
                val activity = target as Activity
                return parametersOf(activity)
            }
            2 -> {
                val fragment = target as SelviFenFragment
                fragment.findNavController().popBackStack()
                return Unit
            }
            else -> {
                val args = target as ScreenArgs
                return parametersOf(args)
            }
        }
    }
}
