package app.search.navigation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppTheme

object SearchResultComposables {
    @JvmField
    val spacerItem: t2.b_2 = t2.b_2(473973706, SpacerItem, false)

    /**
     * Spacer sized to the theme's list footer size. spacerItem holds one shared instance of it.
     */
    object SpacerItem : Function3<t1.x_2, Composer, Int, Unit> {
        override fun invoke(itemScope: t1.x_2, composer: Composer, changed: Int) {
            // Skips only when the composer allows it and the changed bits under 0x51 equal 16.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                r1.j2_2.a(
                    androidx.compose.foundation.layout.i_2.d(Modifier, AppTheme.dimensions.sizes.listFooter),
                    composer
                )
            }
        }
    }
}
