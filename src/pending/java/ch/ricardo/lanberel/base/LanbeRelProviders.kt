package ch.ricardo.lanberel.base

import formui.KoinScopeLocals
import app.listing2.KoinScopeProvider
import androidx.compose.runtime.Composer
import l2.x_2
import locale.LanguageHolder
import locale.LanguageLocals

/**
 * Supplies the activity's Koin scope and language to everything under LanbeRelRoot.
 */
class LanbeRelProviders(
    private val activity: LanbeRelActivity,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0xb) != 2 || !composer.i()) {
            // This is the same LanguageManager instance that wrapped the base context in
            // attachBaseContext, so composables and resources share one language.
            x_2.b(
                arrayOf(
                    KoinScopeLocals.LocalKoinScope.b(
                        KoinScopeProvider(
                            activity.scope,
                        ),
                    ),
                    LanguageLocals.LocalLanguage.b(
                        LanguageHolder(
                            activity.contextWrapper,
                        ),
                    ),
                ),
                t2.d_2.b(composer, -137043101, LanbeRelRoot(activity)),
                composer,
                56,
            )
        } else {
            composer.D()
        }
    }
}
