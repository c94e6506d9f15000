/*
 * Supplies the bodies of several Koin definitions through one class. Each instance is built with a
 * fixed case index, and invoke runs only the matching branch to construct one object from
 * dependencies resolved in the given scope. No branch reads the parameters holder, so none of
 * these definitions takes runtime arguments.
 */
package app.di.core

import android.content.Context
import app.buyerorders.api.OrdersApi
import app.common2.LanguageManager
import app.delivery.address.AddressValidator
import app.order.db.DatabaseQueries
import app.preferences.PreferencesStore
import app.savedsearches.SavedSearchesPlaceholder
import app.user.UserSession
import articles.mapper.ArticleMapperImpl
import articles.remote.ArticlesRemoteMediator
import feedback.questions.FeedbackLocalDataSource
import feedback.questions.FeedbackRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definitions; [caseIndex] selects which instance is created. */
class CoreDefinitions(private val caseIndex: Int) : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Any index outside 0 to 3, negative ones included, reaches the ArticleMapperImpl branch
        // instead of failing.
        return when (caseIndex) {
            0 -> {
                AddressValidator()
            }
            1 -> {
                SavedSearchesPlaceholder()
            }
            2 -> {
                // The dependencies are resolved in one order but passed in the constructor's
                // order: session, database, then API.
                val ordersApi = scope.get<OrdersApi>()
                val userSession = scope.get<UserSession>()
                val db = scope.get<DatabaseQueries>()
                ArticlesRemoteMediator(userSession, db, ordersApi)
            }
            3 -> {
                FeedbackRepositoryImpl(
                    scope.get<Context>(),
                    scope.get<PreferencesStore>(),
                    scope.get<FeedbackLocalDataSource>(),
                    scope.get<LanguageManager>()
                )
            }
            else -> {
                ArticleMapperImpl(scope.get<com.google.firebase.crashlytics.FirebaseCrashlytics>())
            }
        }
    }
}
