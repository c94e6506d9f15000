/*
 * Builds one object per invoke for a Koin container, choosing it by the index given at
 * construction and pulling dependencies from the Scope. Index 0 returns a plain Moshi, while every
 * index outside 0 to 8 returns a Moshi with money, date, filter and TextModel adapters. Its
 * polymorphic factory reads the "textModel" field, so {"textModel":"plain"} decodes as
 * TextModel.Plain. Indices 7 and 8 hand back objects already held by KoinDependencies or the
 * ServiceLocator instead of constructing them.
 */
package app.di3

import analytics2.AdEventSink
import app.core.KoinDependencies
import customerservice.CustomerServiceViewModel
import app.di.ServiceLocator
import app.error3.ResultWrapper
import app.filter.MultipleValueFilterAdapterFactory
import app.filter.SwitchFilterAdapterFactory
import app.orders.api.OrderApi
import app.qna.data.QnAService
import app.user.DateAdapter
import app.common2.LanguageManager
import attribute.AttributeDataSource
import attribute.AttributeRepositoryImpl
import ch.ricardo.lanberel.steps.attribute.data.AttributeMapper
import ch.ricardo.lanberel.steps.attribute.data.AttributeRemoteSource
import ch.ricardo.shared.ui.model.TextModel
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import description2.DescriptionPresenterFactoryImpl
import errors2.ErrorMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import moneyadapter.MoneyAdapterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import money.ApostropheMoneyFormatter

class MessagingAndFormDefinitions(val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return when (index) {
            // Has none of the custom adapters registered in the default branch.
            0 -> Moshi.Builder().build()
            1 -> ErrorMapper()
            // Returns the default Firebase messaging instance, which needs the default FirebaseApp
            // to be initialized first.
            2 -> FirebaseMessaging.getInstance()
            3 -> CustomerServiceViewModel(
                scope.get<CoroutineDispatcher>(named("main")),
                scope.get<LanguageManager>(),
                scope.get<AdEventSink>()
            )
            4 -> DescriptionPresenterFactoryImpl()
            // The CoroutineScope is looked up under the "lanbeRelScope" qualifier, so that named
            // scope must be registered.
            5 -> AttributeRepositoryImpl(
                scope.get<AttributeRemoteSource>(),
                scope.get<AttributeDataSource>(),
                scope.get<AttributeMapper>(),
                scope.get<CoroutineScope>(named("lanbeRelScope")),
                scope.get<ResultWrapper>()
            )
            // Yields the same object on every resolution instead of a new formatter.
            6 -> ApostropheMoneyFormatter
            // The cast throws ClassCastException if secondService holds some other type.
            7 -> scope.get<KoinDependencies>().secondService as OrderApi
            8 -> scope.get<ServiceLocator>().resolve(QnAService::class) as QnAService
            else -> Moshi.Builder()
                .add(MoneyAdapterFactory())
                .add(DateAdapter())
                .add(
                    PolymorphicJsonAdapterFactory.of(TextModel::class.java, "textModel")
                        .withSubtype(TextModel.WithParams::class.java, "withParams")
                        .withSubtype(TextModel.Plain::class.java, "plain")
                        .withSubtype(TextModel.Plural::class.java, "plural")
                        .withSubtype(TextModel.Empty::class.java, "empty")
                )
                .add(SwitchFilterAdapterFactory())
                .add(MultipleValueFilterAdapterFactory())
                .add(n70.b_2())
                .build()
        }
    }
}
