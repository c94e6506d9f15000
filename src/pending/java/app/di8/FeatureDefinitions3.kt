/*
 * Builds one of seven objects for the dependency container, picked by the fixed `kind`. Kinds 0 to
 * 2 resolve their collaborators from the scope, and kind 3 needs none. Kinds 4 and 5 each read one
 * positional parameter from the caller; kind 5 mixes it with scope lookups. Any `kind` above 5
 * returns a `DisplayState` built from a constant.
 */
package app.di8

import analytics2.AdEventSink
import app.attribute.AttributeInteractor
import boost.BoostSource
import app.common2.LanguageManager
import app.common2.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import app.display.DisplayState
import app.listing3.ListingEditor
import app.pictures2.PictureRepository
import app.search.navigation.SearchResultDomainImpl
import app.shipping.ShippingTextFormatter
import summary.SummaryInteractorImpl
import ch.ricardo.article.qna.presentation.QnAArgs
import checkout.completion.ComponentErrorHolder
import checkout.completion.ComponentErrorListener
import org.koin.core.parameter.ParametersHolder
import lanberel.fee.FeeRepository
import org.koin.core.scope.Scope
import solbeRa.SolbeRaViewModel
import qna.QnAInteractor
import qna.presentation.QnAListFilter
import qna.presentation.QnAViewModel
import search.SearchRepository
import shipping.tracking.TrackingParserImpl

// Dependency definitions; [kind] selects which instance is built.
class FeatureDefinitions3(@JvmField val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (kind) {
        0 -> SearchResultDomainImpl(p1.get<SearchRepository>(SearchRepository::class))
        // Uses the `main` dispatcher, as the `QnAViewModel` below does.
        1 -> SolbeRaViewModel(
            p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
            p1.get<LanguageManager>(LanguageManager::class),
            p1.get<AdEventSink>(AdEventSink::class),
        )
        2 -> SummaryInteractorImpl(
            p1.get<ListingEditor>(ListingEditor::class),
            p1.get<PictureRepository>(PictureRepository::class),
            p1.get<AttributeInteractor>(AttributeInteractor::class),
            p1.get<FeeRepository>(FeeRepository::class),
            p1.get<BoostSource>(BoostSource::class),
        )
        3 -> TrackingParserImpl()
        // The holder wraps whatever listener the caller passes at index 0, so each resolution gets
        // the caller's own listener.
        4 -> {
            val listener = p2.elementAt<ComponentErrorListener>(0, ComponentErrorListener::class)
            ComponentErrorHolder(listener)
        }
        5 -> {
            // Only the args come from the caller; the other five collaborators come from the
            // scope, with the dispatcher qualified `main`.
            val args = p2.elementAt<QnAArgs>(0, QnAArgs::class)
            QnAViewModel(
                args,
                p1.get<ResourceProvider>(ResourceProvider::class),
                p1.get<QnAInteractor>(QnAInteractor::class),
                p1.get<ShippingTextFormatter>(ShippingTextFormatter::class),
                p1.get<QnAListFilter>(QnAListFilter::class),
                p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
            )
        }
        else -> DisplayState(0)
    }
}
