/*
 * Builds one of six objects for Koin, chosen by the index fixed at construction. Each call
 * resolves arguments from the scope, and only the SettingsViewModel branch reads the parameters.
 */
package app.di8

import android.app.Activity
import appliedfilter.DefaultFilterRepository
import app.common2.LanguageManagerImpl
import app.featureflags.RemoteFeatureFlags
import app.listing.TimingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import money.ApostropheMoneyFormatter
import app.preference.widgets.SettingsViewModel

// The index selects which definition body this instance runs.
class ScreenDefinitionFactory(@JvmField val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? =
        with(scope) {
            // Any index other than 0 to 4 returns the ApostropheMoneyFormatter object itself, so
            // every such call yields the same instance.
            when (index) {
                0 -> LanguageManagerImpl(get(), get())
                1 -> {
                    // Requires an Activity as the first parameter, which is forwarded when
                    // resolving the last SettingsViewModel argument.
                    val (activity: Activity) = parameters
                    SettingsViewModel(get(named("main")), get(), get(), get(), get(parameters = { parametersOf(activity) }))
                }
                2 -> TimingViewModel(get(named("main")), get(), get(), get(), get(), get())
                3 -> DefaultFilterRepository(get())
                4 -> RemoteFeatureFlags(get(), get(), get())
                else -> ApostropheMoneyFormatter
            }
        }
}
