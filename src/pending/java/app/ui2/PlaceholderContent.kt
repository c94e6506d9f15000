/*
 * A four-argument composable body for a Coil SubcomposeAsyncImageScope slot, wrapped by
 * placeholder.
 */
package app.ui2

import androidx.compose.runtime.Composer
import coil.compose.SubcomposeAsyncImageScope

internal object PlaceholderContent : Function4<SubcomposeAsyncImageScope, lr.c_2.b_2.c_3, Composer, Int, Unit> {
    override fun invoke(
        scope: SubcomposeAsyncImageScope,
        it: lr.c_2.b_2.c_3,
        composer: Composer,
        flags: Int,
    ) {
        // Skips only when flags masked with 0x281 equal 128 and the composer is skipping;
        // otherwise it calls c2.a7_2.a.
        if ((flags and 0x281) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            c2.a7_2.a(0.0F, 0, 0, 31, 0L, 0L, null, composer)
        }
    }
}
