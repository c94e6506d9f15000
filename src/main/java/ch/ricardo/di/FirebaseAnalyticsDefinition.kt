/*
 * Supplies Firebase Analytics to the Koin graph by fetching Firebase's instance for the Android
 * context held by Koin; the definition parameters are ignored.
 */
package ch.ricardo.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object FirebaseAnalyticsDefinition : Function2<Scope, DefinitionParameters, FirebaseAnalytics> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = FirebaseAnalytics.getInstance(scope.androidContext())
}
