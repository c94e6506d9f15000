/*
 * Provides one Function1 whose behaviour is picked by the integer kind, with target cast to a type
 * that matches that kind. Kind 0 stores an app rating and tracks it, and kind 1 binds an order id
 * into a prepared statement. Kinds 2 and 3 send open-article and open-seller events to their
 * fragments' view models. Any other kind reads one cursor row into a five-argument function. If
 * kind and target do not match, invoke throws ClassCastException.
 */
package home.events

import analytics.AnalyticsCategory
import analytics.AnalyticsEvent
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement
import app.order.db.CancellationQueries
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import ch.ricardo.ui.home.HomeFragment
import savedarticles.OpenArticle
import jalvetor.OpenSeller
import java.time.ZonedDateTime

/**
 * The target must be a HomeFragment for kind 0, a CancellationForOrderIdQuery for kind 1, a
 * SavedArticlesFragment for kind 2 and a JalveTorFragment for kind 3. For any other kind it must
 * be a five-argument function.
 */
class FragmentCallback(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 3 return Unit. Any other kind returns whatever the target function returns.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            // p0 must be a non-null Int here; a null argument throws at this cast.
            val intValue = p0 as Int
            val f = target as HomeFragment
            val viewModel = f.getHomeViewModel()
            // ZonedDateTime.toString gives ISO-8601 text that includes the offset and the zone id.
            val date = ZonedDateTime.now().toString()
            val preferences = viewModel.preferences
            preferences.putString("userAppRatingLastAppearanceDate", date)
            preferences.putInt(intValue, "userAppRatingValue")
            // A value outside 1 to 5 is still stored, but no analytics event is tracked for it.
            when (intValue) {
                1 -> viewModel.tracker.trackEvent(AnalyticsEvent.RatedOneStar, AnalyticsCategory.AppRating)
                2 -> viewModel.tracker.trackEvent(AnalyticsEvent.RatedTwoStars, AnalyticsCategory.AppRating)
                3 -> viewModel.tracker.trackEvent(AnalyticsEvent.RatedThreeStars, AnalyticsCategory.AppRating)
                4 -> viewModel.tracker.trackEvent(AnalyticsEvent.RatedFourStars, AnalyticsCategory.AppRating)
                5 -> viewModel.tracker.trackEvent(AnalyticsEvent.RatedFiveStars, AnalyticsCategory.AppRating)
            }
            // A top rating leads on to the store rating dialog
            if (intValue == 5) {
                preferences.putBoolean("showStoreDialog", true)
                viewModel.updateStoreDialogState()
            }
            Unit
        }
        1 -> {
            val statement = p0 as SqlPreparedStatement
            val f = target as CancellationQueries.CancellationForOrderIdQuery
            // The statement needs a parameter at index 0, and the query's orderId is bound to it
            // as a string.
            statement.bindString(0, f.orderId)
            Unit
        }
        2 -> {
            val articleId = p0 as String
            val f = target as SavedArticlesFragment
            val viewModel = f.getSavedArticlesViewModel()
            viewModel.events.post(OpenArticle(articleId))
            Unit
        }
        3 -> {
            val nickname = p0 as String
            val f = target as JalveTorFragment
            val viewModel = f.getJalveTorViewModel()
            viewModel.events.emit(OpenSeller(nickname))
            Unit
        }
        else -> {
            // Columns 0 to 4 map to the function's arguments in order. Columns 0 to 2 are forced
            // non-null, so a NULL in any of them throws NullPointerException. Columns 3 and 4 may
            // be null.
            val cursor = p0 as SqlCursor
            // Generic parameter types are erased at runtime, so a function with other parameter
            // types passes this cast and fails only when it is called.
            @Suppress("UNCHECKED_CAST")
            val f = target as (String, String, Long, String?, Boolean?) -> Any?
            f(
                cursor.getString(0)!!,
                cursor.getString(1)!!,
                cursor.getLong(2)!!,
                cursor.getString(3),
                cursor.getBoolean(4),
            )
        }
    }
}
