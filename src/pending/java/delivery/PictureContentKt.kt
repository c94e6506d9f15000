/*
 * Bundles several unrelated one-argument functions behind one Function1, and the constructor's
 * classId picks which branch invoke runs. The caller must pass an argument of the type that branch
 * casts to. Four branches take a screen state and return a changed state: a delivery state with a
 * new Close event, a description state with its AI state set to Idle, a QnA state with loading
 * cleared, and a product type state with a Close event. Two branches fill a Koin module with
 * definitions: one with application-wide singletons, and one with the listing form's APIs,
 * mappers, data sources, repositories, interactors and view models, most keyed to the
 * LanbeRelActivity scope. The remaining branch passes a fade-in and a fade-out spec to a helper
 * and returns its result; no state is kept between calls beyond classId.
 */
package delivery

import app.recommendations.AiInteractor
import lanberel.AiState
import analytics.ListingAnalytics
import app.selling.analytics.ListingAnalyticsImpl
import app.selling.analytics.ListingFlowTracker
import analytics.ListingFlowTrackerImpl
import androidx.datastore.preferences.protobuf.m0_2
import androidx.datastore.preferences.protobuf.u0_2
import app.articles.ArticleCardMapper
import articles.ArticleViewModel
import app.articles.PreferenceArticleCardMapper
import app.attribute.AttributeInteractor
import attributedomain.AttributeRepository
import attribute.AttributeDataSource
import attribute.AttributeLocalDataSourceImpl
import attributemodule.AttributeViewModelDefinition
import attribute.presentation.AttributeUiMapper
import attributeui.AttributeUiMapperImpl
import attribute.presentation.AttributeViewModel
import boost.data.BoostApi
import boost.data.BoostDataMapper
import boost.data.BoostDataMapperImpl
import boost.data.BoostLocalDataSource
import boost.data.BoostLocalDataSourceImpl
import boost.data.BoostRemoteDataSource
import boost.BoostInteractor
import boostdomain.BoostRepository
import boostui.BoostUiMapper
import boostui.BoostUiMapperImpl
import boostui.BoostViewModel
import category.CategoryInteractor
import ch.ricardo.lanberel.base.LanbeRelActivity
import ch.ricardo.lanberel.steps.attribute.data.AttributeApi
import ch.ricardo.lanberel.steps.attribute.data.AttributeMapper
import ch.ricardo.lanberel.steps.attribute.data.AttributeRemoteDataSourceImpl
import ch.ricardo.lanberel.steps.attribute.data.AttributeRemoteSource
import ch.ricardo.lanberel.steps.attribute.data.DefaultAttributeMapper
import app.base.compose.Consumable
import commondi.AttributeRepositoryDefinition
import commondi.BoostRemoteDefinition
import commondi.BoostRepositoryDefinition
import commondi.BoostViewModelDefinition
import commondi.DeliveryViewModelDefinition
import commondi.FeeLocalDefinition
import commondi.FeeRemoteDefinition
import commondi.FeeRepositoryDefinition
import commondi.FormDataSourceDefinition
import commondi.PictureRepositoryScopeDefinition
import commondi.SaveMapperDefinition
import commondi.TaskScopeDefinition
import concurrency.TaskScope
import lanberel.condition.ConditionInteractor
import conditionui.ConditionMapper
import conditionui.ConditionMapperImpl
import condition.ConditionViewModel
import coredi.JsonSerializerDefinition
import coredi.PictureApiDefinition
import coredi.PictureFileStoreDefinition
import coredi.ProductTypeServiceDefinition
import delivery.DeliveryApi
import delivery.DeliveryRepositoryImpl
import delivery.DeliveryResponseMapper
import delivery.ResponseMapper
import delivery2.DeliveryInteractor
import delivery2.DeliveryRepository
import description.form.DescriptionViewModel
import description.form.DescriptionViewState
import app.listing4.ListingExitEvent
import fee.data.FeeDataMapper
import fee.data.FeeDataMapperImpl
import fee.data.FeeLocalDataSource
import fee.data.FeeRemoteDataSource
import fee.data.FeeService
import lanberel.fee.FeeInteractor
import lanberel.fee.FeeRepository
import fees.DefaultFeeTextFormatter
import fees.FeeTextFormatter
import app.file.Base64FileEncoder
import app.file.FileEncoder
import calsario.LanbeRelDataSource
import calsario.LanbeRelSaveMapper
import calsario.UriParser
import calsario.UriParserImpl
import formdi.AiInteractorDefinition
import formdi.ArticleViewModelDefinition
import formdi.AttributeApiDefinition
import formdi.BoostApiDefinition
import formdi.BoostInteractorDefinition
import formdi.CategoryInteractorDefinition
import formdi.ConditionInteractorDefinition
import formdi.ConditionViewModelDefinition
import formdi.DeliveryApiDefinition
import formdi.DeliveryInteractorDefinition
import formdi.FeeInteractorDefinition
import formdi.FeeServiceDefinition
import formdi.ListingApiDefinition
import formdi.ListingEditorDefinition
import formdi.ListingStoreDefinition
import formdi.PictureInteractorDefinition
import formdi.PriceInteractorDefinition
import formdi.ProductTypeInteractorDefinition
import formdi.ScheduleInteractorDefinition
import formdi.SellingServiceDefinition
import formdi.ShippingInteractorDefinition
import formdi.TimingViewModelDefinition
import androidx.compose.animation.fadeIn
import condition2.ListingApi
import listingdata.ListingDraftStore
import listingdata.ListingDraftStoreImpl
import condition2.LanbeRelRepositoryImpl
import listingdata.ListingMapper
import listingdata.ListingMapperImpl
import app.di.feature.AnalyticsDefinitions
import listingdi.ArticleCardMapperDefinition
import listingdi.AttributeLocalDefinition
import listingdi.AttributeMapperDefinition
import listingdi.AttributeRemoteDefinition
import listingdi.AttributeUiMapperDefinition
import listingdi.BoostLocalDefinition
import listingdi.BoostMapperDefinition
import listingdi.BoostUiMapperDefinition
import listingdi.ConditionMapperDefinition
import listingdi.DeliveryMapperDefinition
import listingdi.DeliveryRepositoryDefinition
import listingdi.DraftStoreDefinition
import listingdi.FeeFormatterDefinition
import listingdi.FeeMapperDefinition
import listingdi.FileEncoderDefinition
import listingdi.FlowTrackerDefinition
import listingdi.GroupModelMapperDefinition
import listingdi.ListingMapperDefinition
import listingdi.ListingRepositoryDefinition
import listingdi.PictureRepositoryDefinition
import listingdi.ProductTypeCacheDefinition
import listingdi.ProductTypeMapperDefinition
import listingdi.ProductTypeRemoteDefinition
import listingdi.ProductTypeRepositoryDefinition
import listingdi.ProductTypeUiMapperDefinition
import listingdi.SummaryItemDefinition
import listingdi.TimingConfigDefinition
import listingdi.UriParserDefinition
import listingdi.ValidatorDefinition
import app.listing3.ListingEditor
import listingdomain.LanbeRelRepository
import app.di.ServiceLocator
import media.mediaModule
import app.pictures.PictureRepositoryImpl
import app.pictures.PictureUploadApi
import app.pictures2.PictureFileStore
import app.pictures2.PictureInteractor
import app.pictures2.PictureRepository
import app.articles.ui.PictureViewModel
import pricing.PriceInteractor
import price.PriceViewModel
import listing.productType.ProductTypeCache
import listing.productType.ProductTypeCacheImpl
import producttypedata.ProductTypeMapper
import producttypedata.ProductTypeMapperImpl
import listing.productType.ProductTypeRemoteDataSource
import listing.productType.ProductTypeRemoteDataSourceImpl
import listing.productType.ProductTypeRepositoryImpl
import listing.productType.ProductTypeService
import galleza.ProductTypeInteractor
import galleza.ProductTypeRepository
import producttypeui.ProductTypeUiMapper
import producttypeui.ProductTypeUiMapperImpl
import productType.ProductTypeViewModel
import productType.ProductTypeViewState
import qna.presentation.QnAViewState
import registration.ScopeDsl
import schedule.ScheduleInteractor
import selling.SellingService
import serialization.JsonSerializer
import servicemodule.ModuleDefinitions
import servicemodule.ServiceDefinitions
import shipping.ShippingInteractor
import listing2.ListingStore
import app.lanberel.ui.SummaryItemFactory
import summary.SummaryItemFactoryImpl
import app.lanberel.ui.SummaryViewModel
import summarymodule.SummaryViewModelDefinition
import app.listing.DefaultTimingConfigFactory
import app.listing.TimingConfigFactory
import app.listing.TimingViewModel
import steps.title.domain.TitleInteractor
import titledi.AttributeInteractorDefinition
import titledi.TitleInteractorDefinition
import titlemodule.TitleViewModelDefinition
import lanberel.title.TitleViewModel
import uimodule.PictureViewModelDefinition
import uimodule.ProductTypeViewModelDefinition
import validation.AmountValidator
import validation.InputValidator
import kotlin.reflect.KClass
import org.koin.dsl.bind
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut

/**
 * Several merged one-argument lambdas; [classId] selects which one [invoke] runs.
 */
class PictureContentKt(@JvmField val classId: Int) : Function1<Any?, Any?> {
    /**
     * The when is evaluated on every call, so one instance always runs the same branch. The cast
     * at the top of each branch throws if modifier is null or has another type, for example
     * classId 1 given a QnAViewState. Branches 2 and 3 end in Unit, so those ids return no useful
     * value. Any id outside 0 to 5, including negatives, falls through to the else branch and must
     * receive a ProductTypeViewState.
     */
    override fun invoke(modifier: Any?): Any? = when (classId) {
        // Builds a new DeliveryScreenState through its constructor rather than copy, so only the
        // fields read below are carried over.
        0 -> {
            // Throws before any field is read if the caller paired id 0 with a different state
            // type.
            val state = modifier as DeliveryScreenState
            // The error is passed through unchanged, including when it is null, so this step
            // neither clears nor adds an error.
            val error = state.error
            // Close is referenced with no constructor arguments, so every call wraps the same
            // Close value.
            val defaults = ListingExitEvent.Close
            // A fresh Consumable is made on each call, so states produced by two separate calls
            // never share one wrapper even though both hold Close.
            val event = Consumable(defaults)
            // The pickup option and the selection are passed through as read, so the user's
            // delivery choices survive the event change.
            val pickupOption = state.pickupOption
            val selection = state.selection
            // Arguments go in the constructor's order: error, pickup option, selection, then the
            // event last. Whatever event the old state held is dropped and replaced by the Close
            // event built above.
            DeliveryScreenState(error, pickupOption, selection, event)
        }
        // Branch 1 only touches the AI part of a description screen state.
        1 -> {
            val state = modifier as DescriptionViewState
            // copy changes aiState alone, so every other field keeps its value. A state that is
            // already Idle yields an equal copy.
            state.copy(aiState = AiState.Idle)
        }
        // Branch 2 registers two root-scope singletons, a ServiceLocator and a JsonSerializer, in
        // the same way.
        2 -> {
            // Application-wide singletons
            val module = modifier as org.koin.core.module.Module
            // Same definition class that branch 3 uses for PriceViewModel, but built here with a
            // different argument.
            val locatorDefinition = ServiceDefinitions(0)
            // rootScopeQualifier places both definitions in Koin's root scope, so they resolve
            // without any activity scope being open.
            val qualifier = org.koin.core.registry.ScopeRegistry.rootScopeQualifier
            // Kind.Singleton marks the definitions as built once for the whole Koin application
            // and reused on every later lookup.
            val strategy = org.koin.core.definition.Kind.Singleton
            // An empty secondary-type list means each definition resolves only by its own primary
            // class, ServiceLocator or JsonSerializer, and by no interface.
            val options: List<KClass<*>> = emptyList()
            // BeanDefinition arguments are, in order: scope qualifier, primary type, name (null
            // here, so unnamed), definition, kind and secondary types.
            val locatorBean = org.koin.core.definition.BeanDefinition(qualifier, ServiceLocator::class, null, locatorDefinition, strategy, options)
            // SingleInstanceFactory creates the instance on the first get and returns that same
            // instance afterwards.
            val locatorFactory = org.koin.core.instance.SingleInstanceFactory(locatorBean)
            // module.b receives every factory in this branch whatever the flag below holds; the
            // flag only decides whether module.e also receives it.
            module.b(locatorFactory)
            // The flag is read once into a local and reused for the serializer below, so both
            // singletons get the same treatment.
            val createdAtStart = module.a
            if (createdAtStart) {
                module.e(locatorFactory)
            }
            // ModuleDefinitions is also used in branch 3 for DescriptionViewModel, there with a
            // different argument.
            val serializerDefinition = ModuleDefinitions(0)
            // Reuses the root qualifier, Singleton kind and empty option list from the locator,
            // and the name is again null. The branch 3 JsonSerializer carries a name, so it does
            // not collide with this one.
            val serializerBean = org.koin.core.definition.BeanDefinition(qualifier, JsonSerializer::class, null, serializerDefinition, strategy, options)
            val serializerFactory = org.koin.core.instance.SingleInstanceFactory(serializerBean)
            module.b(serializerFactory)
            if (createdAtStart) {
                module.e(serializerFactory)
            }
            // Branch 2 has no result of its own; Unit is returned.
            Unit
        }
        // Branch 3 runs one long sequence of registrations in a single call. The shared locals
        // declared near its top (qualifier, strategy, options, scopeQualifier, scopedStrategy) are
        // reused by every definition below, so changing one of them changes many registrations at
        // once.
        3 -> {
            // Listing form definitions, most of them bound to the LanbeRelActivity scope
            val module = modifier as org.koin.core.module.Module
            // AnalyticsDefinitions.Factory is a definition class nested in AnalyticsDefinitions;
            // its argument is passed as is.
            val analyticsDefinition = AnalyticsDefinitions.Factory(2)
            // The same root qualifier as branch 2, so the analytics, file encoder and mappers
            // below resolve from any scope.
            val qualifier = org.koin.core.registry.ScopeRegistry.rootScopeQualifier
            // Kind.Factory is shared by the root-level mappers and by the interactors and view
            // models keyed to LanbeRelActivity further down. The kind alone does not decide the
            // scope; the qualifier passed beside it does.
            val strategy = org.koin.core.definition.Kind.Factory
            // One empty list is shared by every BeanDefinition in this branch. Secondary types
            // come only from the bind calls.
            val options: List<KClass<*>> = emptyList()
            // FactoryInstanceFactory calls the definition on every get, so no ListingAnalyticsImpl
            // instance is cached.
            val analyticsFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, ListingAnalyticsImpl::class, null, analyticsDefinition, strategy, options))
            // bind adds ListingAnalytics as a secondary type. A lookup of either ListingAnalytics
            // or ListingAnalyticsImpl then reaches this same definition.
            ScopeDsl.register(module, analyticsFactory, module, analyticsFactory, "<this>").bind(ListingAnalytics::class)

            // The scope key is derived from the LanbeRelActivity class, so all definitions
            // carrying it can only be resolved from a scope opened for that type.
            val scopeQualifier = org.koin.core.qualifier.TypeQualifier(LanbeRelActivity::class)
            // ScopedInstanceFactory keeps one instance per open scope, built on first use and
            // reused until that scope closes.
            val scopedStrategy = org.koin.core.definition.Kind.Scoped
            // Remote APIs use scopedStrategy under the LanbeRelActivity key, so they share that
            // scope's lifetime instead of the application's.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, PictureUploadApi::class, null, PictureApiDefinition(3), scopedStrategy, options)))
            // Like PictureUploadApi above, each API here is declared under its own class with no
            // secondary types, so a lookup must ask for exactly that class.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ProductTypeService::class, null, ProductTypeServiceDefinition(3), scopedStrategy, options)))
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, AttributeApi::class, null, AttributeApiDefinition(2), scopedStrategy, options)))
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, DeliveryApi::class, null, DeliveryApiDefinition(1), scopedStrategy, options)))
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ListingApi::class, null, ListingApiDefinition(2), scopedStrategy, options)))
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, FeeService::class, null, FeeServiceDefinition(1), scopedStrategy, options)))
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, BoostApi::class, null, BoostApiDefinition(2), scopedStrategy, options)))
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, SellingService::class, null, SellingServiceDefinition(2), scopedStrategy, options)))

            // mediaModule's definitions are not repeated in this branch; the module object itself
            // goes into a collection on module.
            module.f.addAll(arrayOf(mediaModule))

            // The file encoder and the mappers up to the save mapper use the unnamed root
            // qualifier and the Factory strategy. They are not bound to the LanbeRelActivity
            // scope and are built anew on each lookup.
            val fileEncoderFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, Base64FileEncoder::class, null, FileEncoderDefinition(2), strategy, options))
            // The Base64 encoder is reached through the FileEncoder interface added by bind; a new
            // encoder is built on each lookup.
            ScopeDsl.register(module, fileEncoderFactory, module, fileEncoderFactory, "<this>").bind(FileEncoder::class)
            // DeliveryResponseMapper is a root-level factory, so a new instance is built on every
            // lookup in any scope.
            val deliveryMapperFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, DeliveryResponseMapper::class, null, DeliveryMapperDefinition(2), strategy, options))
            // Binding to ResponseMapper lets callers depend on the interface while
            // DeliveryResponseMapper is what gets built.
            ScopeDsl.register(module, deliveryMapperFactory, module, deliveryMapperFactory, "<this>").bind(ResponseMapper::class)
            // ListingDraftStoreImpl is a Factory definition in the root scope, not scoped, so two
            // lookups give two separate store objects.
            val draftStoreFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, ListingDraftStoreImpl::class, null, DraftStoreDefinition(2), strategy, options))
            // ListingDraftStore is the secondary type added by bind, next to the primary
            // ListingDraftStoreImpl.
            ScopeDsl.register(module, draftStoreFactory, module, draftStoreFactory, "<this>").bind(ListingDraftStore::class)
            val attributeMapperFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, DefaultAttributeMapper::class, null, AttributeMapperDefinition(2), strategy, options))
            // module.b gets the factory before it is wrapped, and the KoinDefinition below wraps
            // this very factory object.
            module.b(attributeMapperFactory)
            // This mapper goes through org.koin.core.definition.KoinDefinition instead of ScopeDsl.register, but it is still
            // paired with its interface, AttributeMapper, just like the others.
            val module_ = org.koin.core.definition.KoinDefinition(module, attributeMapperFactory)
            // Because the wrapper holds the same factory, bind adds AttributeMapper to the
            // definition already given to module.b instead of making a second one.
            module_.bind(AttributeMapper::class)
            // AttributeUiMapperImpl is built fresh on each lookup and is reachable through
            // AttributeUiMapper after the bind.
            val attributeUiMapperFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, AttributeUiMapperImpl::class, null, AttributeUiMapperDefinition(2), strategy, options))
            // Same register-then-bind pattern as the analytics entry at the top of this branch.
            ScopeDsl.register(module, attributeUiMapperFactory, module, attributeUiMapperFactory, "<this>").bind(AttributeUiMapper::class)
            // ListingMapperImpl follows the same root Factory pattern and is exposed as
            // ListingMapper.
            val listingMapperFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, ListingMapperImpl::class, null, ListingMapperDefinition(2), strategy, options))
            // After this bind a lookup of ListingMapper or ListingMapperImpl returns a new
            // instance each time.
            ScopeDsl.register(module, listingMapperFactory, module, listingMapperFactory, "<this>").bind(ListingMapper::class)
            // ProductTypeMapperImpl is built by ProductTypeMapperDefinition and bound to
            // ProductTypeMapper.
            val productTypeMapperFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, ProductTypeMapperImpl::class, null, ProductTypeMapperDefinition(2), strategy, options))
            ScopeDsl.register(module, productTypeMapperFactory, module, productTypeMapperFactory, "<this>").bind(ProductTypeMapper::class)
            // BoostDataMapperImpl is a root-level factory, exposed through BoostDataMapper after
            // the bind.
            val boostMapperFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, BoostDataMapperImpl::class, null, BoostMapperDefinition(2), strategy, options))
            ScopeDsl.register(module, boostMapperFactory, module, boostMapperFactory, "<this>").bind(BoostDataMapper::class)
            // UriParserImpl is registered as a root-level factory and exposed through UriParser.
            val uriParserFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, UriParserImpl::class, null, UriParserDefinition(2), strategy, options))
            ScopeDsl.register(module, uriParserFactory, module, uriParserFactory, "<this>").bind(UriParser::class)
            // FeeDataMapperImpl is registered as a root-level factory and exposed through
            // FeeDataMapper.
            val feeMapperFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, FeeDataMapperImpl::class, null, FeeMapperDefinition(2), strategy, options))
            ScopeDsl.register(module, feeMapperFactory, module, feeMapperFactory, "<this>").bind(FeeDataMapper::class)
            val saveMapperFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, LanbeRelSaveMapper::class, null, SaveMapperDefinition(3), strategy, options))
            // LanbeRelSaveMapper is passed to module.b without being paired with any interface
            // class.
            module.b(saveMapperFactory)
            // named builds a string qualifier. A lookup must pass this same name to reach the
            // serializer defined next.
            val listingSaveQualifier = org.koin.core.qualifier.named("listing-save")
            // This JsonSerializer is a per-lookup factory under the "listing-save" name. An
            // unnamed JsonSerializer lookup reaches the branch 2 singleton instead, since the name
            // is part of the key.
            val serializerFactory = org.koin.core.instance.FactoryInstanceFactory(
                org.koin.core.definition.BeanDefinition(qualifier, JsonSerializer::class, listingSaveQualifier, JsonSerializerDefinition(2), strategy, options))
            // No bind follows, so this definition answers only to JsonSerializer together with the
            // "listing-save" name.
            module.b(serializerFactory)

            // Scoped implementations below are each paired with their interface class, like the
            // factory-bound mappers above but tied to the LanbeRelActivity scope.
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, AttributeRemoteDataSourceImpl::class, null, AttributeRemoteDefinition(2), scopedStrategy, options), module), "<this>")).bind(AttributeRemoteSource::class)
            // FeeRemoteDataSource is declared under the type itself, as are the other definitions
            // in this branch that skip bind. The definition object builds the instance, and
            // lookups use that same type.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, FeeRemoteDataSource::class, null, FeeRemoteDefinition(4), scopedStrategy, options)))
            // FeeLocalDataSource is declared under its own type, with one instance per
            // LanbeRelActivity scope.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, FeeLocalDataSource::class, null, FeeLocalDefinition(3), scopedStrategy, options)))
            // LanbeRelDataSource is declared directly under its own class and scopedStrategy,
            // with no interface pairing.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, LanbeRelDataSource::class, null, FormDataSourceDefinition(5), scopedStrategy, options)))
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, AttributeLocalDataSourceImpl::class, null, AttributeLocalDefinition(2), scopedStrategy, options), module), "<this>")).bind(AttributeDataSource::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, LanbeRelRepositoryImpl::class, null, ListingRepositoryDefinition(2), scopedStrategy, options), module), "<this>")).bind(LanbeRelRepository::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, DeliveryRepositoryImpl::class, null, DeliveryRepositoryDefinition(2), scopedStrategy, options), module), "<this>")).bind(DeliveryRepository::class)
            // The BeanDefinition has PictureRepositoryImpl as its primary type and an empty
            // secondary-type list, and no bind follows, unlike the neighbouring scoped entries.
            // The result of this call is not kept.
            m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, PictureRepositoryImpl::class, null, PictureRepositoryDefinition(2), scopedStrategy, options), module), "<this>")
            // PictureRepository has its own scoped definition, separate from the
            // PictureRepositoryImpl entry above, so a lookup by the interface runs
            // PictureRepositoryScopeDefinition.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, PictureRepository::class, null, PictureRepositoryScopeDefinition(5), scopedStrategy, options)))
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, ProductTypeCacheImpl::class, null, ProductTypeCacheDefinition(2), scopedStrategy, options), module), "<this>")).bind(ProductTypeCache::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, ProductTypeRemoteDataSourceImpl::class, null, ProductTypeRemoteDefinition(2), scopedStrategy, options), module), "<this>")).bind(ProductTypeRemoteDataSource::class)
            // BoostRemoteDataSource is declared under its own type, with one instance per
            // LanbeRelActivity scope.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, BoostRemoteDataSource::class, null, BoostRemoteDefinition(4), scopedStrategy, options)))
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, BoostLocalDataSourceImpl::class, null, BoostLocalDefinition(2), scopedStrategy, options), module), "<this>")).bind(BoostLocalDataSource::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, ProductTypeRepositoryImpl::class, null, ProductTypeRepositoryDefinition(2), scopedStrategy, options), module), "<this>")).bind(ProductTypeRepository::class)
            // BoostRepository, FeeRepository and AttributeRepository are each declared under the
            // repository type itself, with no Impl class named in this branch.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, BoostRepository::class, null, BoostRepositoryDefinition(5), scopedStrategy, options)))
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, FeeRepository::class, null, FeeRepositoryDefinition(4), scopedStrategy, options)))
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, AttributeRepository::class, null, AttributeRepositoryDefinition(5), scopedStrategy, options)))
            // PictureFileStore is scoped like the repositories, so every lookup within one
            // LanbeRelActivity scope shares one file store.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, PictureFileStore::class, null, PictureFileStoreDefinition(3), scopedStrategy, options)))

            // These interactors use the LanbeRelActivity scope key but the Factory strategy,
            // not scopedStrategy. Unlike the data sources and repositories above, each lookup
            // builds a new instance.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ListingEditor::class, null, ListingEditorDefinition(2), strategy, options)))
            // TitleInteractorDefinition comes from the titledi package, as does
            // AttributeInteractorDefinition at the end of this group.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, TitleInteractor::class, null, TitleInteractorDefinition(4), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, PictureInteractor::class, null, PictureInteractorDefinition(2), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, PriceInteractor::class, null, PriceInteractorDefinition(1), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, FeeInteractor::class, null, FeeInteractorDefinition(1), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, CategoryInteractor::class, null, CategoryInteractorDefinition(1), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ConditionInteractor::class, null, ConditionInteractorDefinition(2), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ProductTypeInteractor::class, null, ProductTypeInteractorDefinition(2), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, DeliveryInteractor::class, null, DeliveryInteractorDefinition(2), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, BoostInteractor::class, null, BoostInteractorDefinition(2), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ShippingInteractor::class, null, ShippingInteractorDefinition(2), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ScheduleInteractor::class, null, ScheduleInteractorDefinition(2), strategy, options)))
            // ListingStore is keyed to the LanbeRelActivity scope, unlike ListingDraftStore above,
            // which sits in the root scope. Both build a new instance on each lookup.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ListingStore::class, null, ListingStoreDefinition(1), strategy, options)))
            // AttributeInteractor closes the interactor group, registered with the same scope key
            // and Factory kind as the others.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, AttributeInteractor::class, null, AttributeInteractorDefinition(3), strategy, options)))

            // The tracker, UI mappers, formatter, summary factory, timing factory and validator
            // are scoped, so each LanbeRelActivity scope holds one instance of each.
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, ListingFlowTrackerImpl::class, null, FlowTrackerDefinition(2), scopedStrategy, options), module), "<this>")).bind(ListingFlowTracker::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, ConditionMapperImpl::class, null, ConditionMapperDefinition(2), scopedStrategy, options), module), "<this>")).bind(ConditionMapper::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, PreferenceArticleCardMapper::class, null, ArticleCardMapperDefinition(2), scopedStrategy, options), module), "<this>")).bind(ArticleCardMapper::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, GroupModelMapperImpl::class, null, GroupModelMapperDefinition(2), scopedStrategy, options), module), "<this>")).bind(GroupModelMapper::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, BoostUiMapperImpl::class, null, BoostUiMapperDefinition(2), scopedStrategy, options), module), "<this>")).bind(BoostUiMapper::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, ProductTypeUiMapperImpl::class, null, ProductTypeUiMapperDefinition(2), scopedStrategy, options), module), "<this>")).bind(ProductTypeUiMapper::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, DefaultFeeTextFormatter::class, null, FeeFormatterDefinition(2), scopedStrategy, options), module), "<this>")).bind(FeeTextFormatter::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, SummaryItemFactoryImpl::class, null, SummaryItemDefinition(2), scopedStrategy, options), module), "<this>")).bind(SummaryItemFactory::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, DefaultTimingConfigFactory::class, null, TimingConfigDefinition(2), scopedStrategy, options), module), "<this>")).bind(TimingConfigFactory::class)
            (m0_2.b(module, u0_2.b(org.koin.core.definition.BeanDefinition(scopeQualifier, AmountValidator::class, null, ValidatorDefinition(2), scopedStrategy, options), module), "<this>")).bind(InputValidator::class)

            // The AI interactor and all view models use the Factory strategy under the
            // LanbeRelActivity key, so each lookup builds a new instance.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, AiInteractor::class, null, AiInteractorDefinition(2), strategy, options)))
            // Each view model here is declared under its concrete class with no bind, so a lookup
            // must name that class from inside a LanbeRelActivity scope.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, TitleViewModel::class, null, TitleViewModelDefinition(4), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, PictureViewModel::class, null, PictureViewModelDefinition(1), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ProductTypeViewModel::class, null, ProductTypeViewModelDefinition(2), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, AttributeViewModel::class, null, AttributeViewModelDefinition(4), strategy, options)))
            // ServiceDefinitions is the same class that builds the branch 2 ServiceLocator,
            // created here with a different argument.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, PriceViewModel::class, null, ServiceDefinitions(4), strategy, options)))
            // ModuleDefinitions is the same class that builds the branch 2 JsonSerializer, created
            // here with a different argument.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, DescriptionViewModel::class, null, ModuleDefinitions(4), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ConditionViewModel::class, null, ConditionViewModelDefinition(1), strategy, options)))
            // DeliveryViewModel is not imported, so it is resolved from this file's package,
            // delivery, like DeliveryScreenState in branch 0 and GroupModelMapper above.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, DeliveryViewModel::class, null, DeliveryViewModelDefinition(4), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, BoostViewModel::class, null, BoostViewModelDefinition(3), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, SummaryViewModel::class, null, SummaryViewModelDefinition(3), strategy, options)))
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, TimingViewModel::class, null, TimingViewModelDefinition(2), strategy, options)))
            // ArticleViewModel is the last view model; like the others it is a new instance on
            // each lookup.
            module.b(org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, ArticleViewModel::class, null, ArticleViewModelDefinition(2), strategy, options)))

            // This string qualifier is the definition's name and is separate from scopeQualifier,
            // the type qualifier that keys the LanbeRelActivity scope.
            val lanbeRelScopeQualifier = org.koin.core.qualifier.named("lanbeRelScope")
            // The TaskScope is named "lanbeRelScope" and scoped to LanbeRelActivity. A
            // lookup must pass both the TaskScope class and that name.
            module.b(org.koin.core.instance.ScopedInstanceFactory(org.koin.core.definition.BeanDefinition(scopeQualifier, TaskScope::class, lanbeRelScopeQualifier, TaskScopeDefinition(3), scopedStrategy, options)))
            // scopeQualifier is the same TypeQualifier object used by every definition keyed to
            // LanbeRelActivity above, and it is added once, after all of them.
            module.e.add(scopeQualifier)
            // Like branch 2, this branch returns Unit.
            Unit
        }
        // tween takes a duration and then a delay, in milliseconds. The fade-out runs from 0 to 90
        // ms; the fade-in waits 90 ms and then runs 220 ms, ending at 310 ms. The two fades
        // therefore follow each other without overlapping.
        4 -> {
            // The scope is only cast and not read further. The cast makes this branch throw when
            // given any other argument.
            modifier as androidx.compose.animation.AnimatedContentTransitionScope<*>
            // Fade in after a short delay while the old content fades out
            i1.o_2.d(fadeIn(animationSpec = tween(220, 90)), fadeOut(animationSpec = tween(90)))
        }
        // Branch 5 only changes the loading flag of a QnA screen state.
        5 -> {
            val state = modifier as QnAViewState
            // Sets isLoading to false whatever its earlier value was; every other field is kept by
            // copy.
            state.copy(isLoading = false)
        }
        else -> {
            // Every classId not matched above ends here, so this cast is the check that the caller
            // paired the id with a ProductTypeViewState.
            val state = modifier as ProductTypeViewState
            // As in branch 0, a new Consumable wrapping Close is built per call. Here copy is
            // used, so every other field of the product type state is kept unchanged.
            state.copy(event = Consumable(ListingExitEvent.Close))
        }
    }
}
