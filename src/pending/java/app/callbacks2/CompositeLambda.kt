/*
 * Bundles several unrelated one-argument functions into one class and picks the behaviour by the
 * kind fixed at construction. Each branch casts its input to the type it expects, so a null or
 * wrongly typed input throws. Some branches only check the type and return a constant. Others
 * build a derived value, map an exception to an error instance or negate an integer. Two branches
 * fill a Koin Module with singleton and factory definitions.
 */
package app.callbacks2

import androidx.navigation.NavArgumentBuilder
import app.base.compose.Consumable
import app.di.feature.AnalyticsDefinitions
import app.di.feature.UtilityDefinitions
import app.di.services.ServiceDefinitions.ItemProvider
import app.di.services.ServiceDefinitions.ListingRepositoryFactory
import app.di.services.ServiceDefinitions.ListingUseCaseFactory
import app.di.services.ServiceDefinitions.SearchServiceFactory
import app.di.services.ServiceDefinitions.StoreProvider
import app.di3.MessagingAndFormDefinitions
import app.di8.SystemModule
import app.error3.AppError
import org.koin.core.module.Module
import app.qna.data.QnALocalDataSource
import app.qna.data.QnALocalDataSourceImpl
import app.qna.data.QnARemoteDataSource
import app.qna.data.QnAService
import app.qna.data.QnaRemoteDataSourceImpl
import app.qna.data.QnaRepositoryImpl
import app.qna.data.QuestionAnswerMerger
import app.qna.data.QuestionAnswerMergerImpl
import app.similar.LabeledFilter
import org.koin.core.definition.BeanDefinition
import beans.BeanKind
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.taltator.addapptr.internal.a_2
import dsl.ScopeDsl
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import java.net.ConnectException
import nav.PopOptions
import network.HttpClientFactory
import price.PriceViewState
import qna.QnAInteractor
import qna.QnAInteractorImpl
import qna.QnARepository
import qna.presentation.QnAViewState
import registry.Qualifiers
import scope.ClassRegistrar
import app.tracking.ErrorReporter as Crashlytics

/**
 * Implements Function1 so that one instance can be passed wherever an (Any?) -> Any? is expected.
 */
class CompositeLambda(val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(input: Any?): Any? = when (kind) {
    // Kinds 0 to 2 only check the input's type and discard the value, returning Unit or an empty
    // string.
    0 -> {
      input as Boolean
      Unit
    }
    1 -> {
      input as LabeledFilter
      Unit
    }
    2 -> {
      input as String
      ""
    }
    3 -> {
      // Registers FirebaseMessaging, FirebaseAnalytics, the error reporter and HttpClientFactory
      // as singletons, all under the root qualifier.
      val option = input as Module
      val rootQualifier = Qualifiers.rootQualifier
      val messagingFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, FirebaseMessaging::class, null, MessagingAndFormDefinitions(2), BeanKind.Singleton, emptyList()))
      option.indexPrimaryType(messagingFactory)
      // Read once and reused for every definition below; when it is true, each singleton is also
      // handed to prepareForCreationAtStart right after it is indexed.
      val createdAtStart = option.createdAtStart
      if (createdAtStart) option.prepareForCreationAtStart(messagingFactory)
      val analyticsFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, FirebaseAnalytics::class, null, AnalyticsDefinitions(1), BeanKind.Singleton, emptyList()))
      option.indexPrimaryType(analyticsFactory)
      if (createdAtStart) option.prepareForCreationAtStart(analyticsFactory)
      val crashlyticsFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, Crashlytics::class, null, UtilityDefinitions(1), BeanKind.Singleton, emptyList()))
      option.indexPrimaryType(crashlyticsFactory)
      if (createdAtStart) option.prepareForCreationAtStart(crashlyticsFactory)
      val httpClientFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, HttpClientFactory::class, null, SystemModule(0), BeanKind.Singleton, emptyList()))
      option.indexPrimaryType(httpClientFactory)
      if (createdAtStart) option.prepareForCreationAtStart(httpClientFactory)
      Unit
    }
    4 -> {
      // Builds a PriceViewState from the given state with a fresh Consumable(Unit); the other
      // arguments are passed as written.
      val state = input as PriceViewState
      PriceViewState.askAuctionFocus(state, Consumable(Unit), null, null, 14)
    }
    5 -> {
      (input as NavArgumentBuilder).b(PopOptions.argumentType)
      Unit
    }
    6 -> {
      // Wires the QnA feature: the service, the local and remote data sources, the merger and the
      // repository as singletons, then the interactor as a factory.
      val option = input as Module
      val rootQualifier = Qualifiers.rootQualifier
      val serviceFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, QnAService::class, null, MessagingAndFormDefinitions(8), BeanKind.Singleton, emptyList()))
      option.indexPrimaryType(serviceFactory)
      val createdAtStart = option.createdAtStart
      if (createdAtStart) option.prepareForCreationAtStart(serviceFactory)
      val singleInstanceFactory = SingleInstanceFactory(BeanDefinition(rootQualifier, QnALocalDataSourceImpl::class, null, StoreProvider(2), BeanKind.Singleton, emptyList()))
      option.indexPrimaryType(singleInstanceFactory)
      if (createdAtStart) option.prepareForCreationAtStart(singleInstanceFactory)
      // Registers the interface type QnALocalDataSource with the result of a_2.b for this
      // definition; the three definitions below follow the same steps for their own interfaces.
      ClassRegistrar.registerClass(a_2.b(option, singleInstanceFactory, "<this>"), QnALocalDataSource::class)
      val singleInstanceFactory2 = SingleInstanceFactory(BeanDefinition(rootQualifier, QnaRemoteDataSourceImpl::class, null, ListingRepositoryFactory(2), BeanKind.Singleton, emptyList()))
      option.indexPrimaryType(singleInstanceFactory2)
      if (createdAtStart) option.prepareForCreationAtStart(singleInstanceFactory2)
      ClassRegistrar.registerClass(a_2.b(option, singleInstanceFactory2, "<this>"), QnARemoteDataSource::class)
      val singleInstanceFactory3 = SingleInstanceFactory(BeanDefinition(rootQualifier, QuestionAnswerMergerImpl::class, null, ItemProvider(2), BeanKind.Singleton, emptyList()))
      option.indexPrimaryType(singleInstanceFactory3)
      if (createdAtStart) option.prepareForCreationAtStart(singleInstanceFactory3)
      ClassRegistrar.registerClass(a_2.b(option, singleInstanceFactory3, "<this>"), QuestionAnswerMerger::class)
      val singleInstanceFactory4 = SingleInstanceFactory(BeanDefinition(rootQualifier, QnaRepositoryImpl::class, null, ListingUseCaseFactory(2), BeanKind.Singleton, emptyList()))
      option.indexPrimaryType(singleInstanceFactory4)
      if (createdAtStart) option.prepareForCreationAtStart(singleInstanceFactory4)
      ClassRegistrar.registerClass(a_2.b(option, singleInstanceFactory4, "<this>"), QnARepository::class)
      // The interactor uses BeanKind.Factory and FactoryInstanceFactory, so it skips the
      // createdAtStart step applied to the singletons above.
      val factoryInstanceFactory = FactoryInstanceFactory(BeanDefinition(rootQualifier, QnAInteractorImpl::class, null, SearchServiceFactory(2), BeanKind.Factory, emptyList()))
      ClassRegistrar.registerClass(ScopeDsl.registerFactory(option, factoryInstanceFactory, option, factoryInstanceFactory, "<this>"), QnAInteractor::class)
      Unit
    }
    // Returns the input itself once the cast confirms it is a QnAViewState.
    7 -> input as QnAViewState
    8 -> {
      // Every ConnectException maps to the shared ConnectionError instance, and the exception's
      // own details are dropped.
      input as ConnectException
      AppError.ServiceError.ConnectionError.instance
    }
    else -> -(input as Int)
  }
}
