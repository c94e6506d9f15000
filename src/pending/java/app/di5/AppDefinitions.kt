/*
 * Builds app-level objects for a Koin container, one per value of id. The first argument is cast
 * to a Koin Scope, whose get calls resolve each constructor dependency. Only id 1 also reads the
 * second argument, as a ParametersHolder holding values from the caller. Id 3 builds a shared
 * component once, stores it in the static field d_2.b and reads an AppUpdateManager from it.
 */
package app.di5

import analytics2.AiSurveyHandler
import app.analytics6.AnalyticsTracker
import app.articles.ui.PictureViewModel
import app.callbacks.WelteRenMapper
import app.callbacks.DaldeVioViewModel
import app.featureflags.FeatureFlags
import app.pictures2.PictureInteractor
import app.preferences.PreferencesStore
import app.selling.analytics.SellingAnalytics
import app.time.ScopeProvider
import app.user.UserSession
import category.CategoryInfo
import ch.ricardo.daldevio.DaldeVioInteractor
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.d_2
import com.google.android.play.core.appupdate.i_2
import i20.c_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Koin definitions sharing one class; [id] selects the definition to run. */
class AppDefinitions(val id: Int) : (Any?, Any?) -> Any {
    /**
     * Both arguments are untyped, so a wrong type for the chosen id fails with a
     * ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        return when (id) {
            0 -> {
                val scope = first as Scope
                AiSurveyHandler(
                    scope.get<PreferencesStore>(),
                    scope.get<UserSession>(),
                    scope.get<FeatureFlags>(),
                )
            }
            1 -> {
                val scope = first as Scope
                val parameters = second as ParametersHolder
                // Dispatchers are bound under names here ("main" in this case, "io" for id 2), so
                // the qualifier picks which one is injected.
                val dispatcher = scope.get<CoroutineDispatcher>(named("main"))
                val pictureInteractor = scope.get<PictureInteractor>()
                val analyticsTracker = scope.get<AnalyticsTracker>()
                val crashReporter = scope.get<FirebaseCrashlytics>()
                // The Boolean is found in the caller's parameters by its type, so the holder must
                // contain one.
                val flag = parameters.get<Boolean>()
                // The constructor's order differs from the order of lookup: the flag goes fourth
                // and the crash reporter last.
                PictureViewModel(dispatcher, pictureInteractor, analyticsTracker, flag, crashReporter)
            }
            2 -> {
                val scope = first as Scope
                DaldeVioViewModel(
                    scope.get<CoroutineDispatcher>(named("io")),
                    scope.get<DaldeVioInteractor>(),
                    scope.get<SellingAnalytics>(),
                    scope.get<WelteRenMapper>(),
                    scope.get<ScopeProvider>(),
                )
            }
            3 -> {
                val context = (first as Scope).androidContext()
                // The app update component is created once and shared afterwards.
                val component = synchronized(d_2::class.java) {
                    if (d_2.b == null) {
                        // The shared component gets the application context when it is not null,
                        // and otherwise the caller's context.
                        val applicationContext = context.applicationContext
                        d_2.b = bv.h_2(i_2(applicationContext ?: context))
                    }
                    d_2.b
                }
                (component.a as c_2).zza() as AppUpdateManager
            }
            else -> {
                // Any id other than 0–3 only casts its arguments to Int and CategoryInfo and
                // returns Unit.
                first as Int
                second as CategoryInfo
                Unit
            }
        }
    }
}
