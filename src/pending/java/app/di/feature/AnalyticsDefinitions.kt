/*
 * Serves both Koin factory bodies and a key function for list items through one untyped
 * two-argument function, selected by a fixed case index. The Koin branches cast the first argument
 * to Scope and, where needed, the second to ParametersHolder. The last branch ignores the first
 * argument and treats the second as a SelectionItem.
 */
package app.di.feature

import app.core.KoinDependencies
import app.di.ServiceLocator
import app.pictures.PictureUploadApi
import app.singleselect.SingleSelectOptionViewModel
import app.tracking.events.FilterAnalytics
import ch.ricardo.ui.filters.option.single.SingleSelectOptionArgs
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import nextaction.NextActionRouter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import payment.PaymentService
import qa.error.QaErrorMapper
import selection.SelectionItem

/**
 * Koin definitions and a list item key function; [caseIndex] selects the behaviour,
 * which is why the arguments are untyped here.
 */
class AnalyticsDefinitions(private val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        // The arguments are untyped, so pairing an index with the wrong kind of argument only
        // shows up as a ClassCastException at call time.
        return when (caseIndex) {
            0 -> {
                QaErrorMapper()
            }
            1 -> {
                FirebaseAnalytics.getInstance((first as Scope).androidContext())
            }
            2 -> {
                val scope = first as Scope
                // Callers must supply SingleSelectOptionArgs at parameter position 0.
                val args = (second as ParametersHolder)
                    .elementAt<SingleSelectOptionArgs>(0, SingleSelectOptionArgs::class)
                SingleSelectOptionViewModel(
                    scope.get<CoroutineDispatcher>(named("main")),
                    scope.get<FilterAnalytics>(),
                    args
                )
            }
            // Branches 3 and 5 take their object from the ServiceLocator instead of building it
            // here.
            3 -> {
                (first as Scope).get<ServiceLocator>().resolve<PictureUploadApi>(PictureUploadApi::class)
            }
            4 -> {
                NextActionRouter(first as Scope)
            }
            5 -> {
                (first as Scope).get<ServiceLocator>().resolve<PaymentService>(PaymentService::class)
            }
            6 -> {
                (first as Scope).get<KoinDependencies>()
                KoinDependencies.userService
            }
            else -> {
                val item = second as SelectionItem
                // For example, an item whose option id is "red" gets the key "red". Items that
                // share an option id share a key.
                item.option.id
            }
        }
    }
}
