/*
 * Declares the selling area's Koin definitions. App-wide singles cover the sell tab, the listing
 * and picture endpoints, and the shared mappers. Everything the listing form needs lives in a
 * scope tied to LanbeRelActivity. Inside that scope, scoped definitions exist once per activity
 * scope and are shared by all of its step screens. Factories build a new interactor on each
 * request, and view models are kept per owner. Because the scoped repositories, such as the
 * editor, pictures, fees and delivery, live in the scope, every step of one form sees the same
 * draft while a second form starts clean. The draft's JSON reader and writer comes from
 * draftMoshi.
 */
package ch.ricardo.di

import app.di.ServiceLocator
import app.file.Base64FileEncoder
import app.file.FileEncoder
import app.listing3.ListingEditor
import app.pictures.AndroidPictureManager
import app.pictures.PictureRepositoryImpl
import app.pictures.PictureUploadApi
import app.pictures2.PictureFileStore
import app.pictures2.PictureRepository
import app.selling.analytics.ListingFlowAnalytics
import app.selling.analytics.ListingFlowTracker
import calsario.LanbeRelDataSource
import calsario.LanbeRelDataSourceImpl
import calsario.LanbeRelSaveMapper
import calsario.UriParser
import calsario.UriParserImpl
import ch.ricardo.lanberel.save.data.DateAdapter
import ch.ricardo.lanberel.save.data.DeliveryOptionSave
import ch.ricardo.lanberel.save.data.LanbeRelSaveMapperImpl
import ch.ricardo.lanberel.steps.attribute.data.AttributeMapper
import ch.ricardo.lanberel.steps.attribute.data.DefaultAttributeMapper
import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import condition2.ConditionMapper
import condition2.ConditionMapperImpl
import condition2.LanbeRelMapper
import condition2.LanbeRelMapperImpl
import condition2.LanbeRelRepositoryImpl
import condition2.ListingApi
import delivery.DeliveryApi
import delivery.DeliveryRepositoryImpl
import delivery.DeliveryResponseMapper
import delivery.ResponseMapper
import delivery2.DeliveryInteractor
import delivery2.DeliveryInteractorImpl
import delivery2.DeliveryRepository
import fee.data.FeeDataMapperImpl
import fee.data.FeeLocalDataSourceImpl
import fee.data.FeeRemoteDataSourceImpl
import fee.data.FeeRepositoryImpl
import fee.data.FeeService
import galleza.ProductTypeInteractor
import galleza.ProductTypeInteractorImpl
import galleza.ProductTypeRepository
import kotlinx.coroutines.CoroutineScope
import lanberel.condition.ConditionInteractor
import lanberel.fee.FeeInteractor
import lanberel.fee.FeeInteractorImpl
import lanberel.fee.FeeRepository
import lanberel.condition.ConditionInteractorImpl
import listing.productType.ProductTypeCacheImpl
import listing.productType.ProductTypeMapperImpl
import listing.productType.ProductTypeRemoteDataSourceImpl
import listing.productType.ProductTypeRepositoryImpl
import listing.productType.ProductTypeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import moneyadapter.MoneyAdapterFactory
import org.koin.core.KoinApplication
import pricing.PriceInteractor
import selling.SellingService
import selling.SellingServiceImpl
import serviceprovider.NetworkClient
import steps.title.domain.TitleInteractor
import steps.title.domain.TitleInteractorImpl
import pricing.PriceInteractorImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import lanberel.LanbeRelImporter
import lanberel.LanbeRelViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import app.articles.ui.PictureViewModel
import lanberel.title.TitleViewModel
import productType.ProductTypeViewModel
import condition.ConditionViewModel
import price.PriceViewModel
import description.DescriptionInteractor
import description.DescriptionInteractorImpl
import description.form.DescriptionViewModel
import app.delivery.DeliveryViewModel
import fees.DefaultFeeTextFormatter
import app.pictures2.PictureInteractor
import app.attribute.AttributeInteractor
import attribute.AttributeLocalDataSourceImpl
import attribute.AttributeRepositoryImpl
import ch.ricardo.lanberel.steps.attribute.data.AttributeApi
import ch.ricardo.lanberel.steps.attribute.data.AttributeRemoteDataSourceImpl
import app.pictures2.PictureInteractorImpl
import app.selling.analytics.ListingEvent
import app.selling.analytics.ListingStepAnalytics
import ch.ricardo.lanberel.base.LanbeRelActivity
import attribute.presentation.AttributeUiMapper
import attribute.presentation.AttributeViewModel
import boost.BoostInteractor
import boost.BoostInteractorImpl
import boost.BoostSource
import boost.data.BoostApi
import boost.data.BoostDataMapperImpl
import boost.data.BoostLocalDataSourceImpl
import boost.data.BoostRemoteDataSourceImpl
import boost.data.BoostRepositoryImpl
import boost2.BoostMapperImpl
import boost2.BoostViewModel
import summary.SummaryInteractor
import summary.SummaryInteractorImpl
import app.lanberel.ui.SummaryItemFactory
import app.lanberel.ui.SummaryViewModel
import app.articles.PreferenceArticleCardMapper
import app.articles.SuccessViewModel
import app.selling.analytics.ListingAnalytics
import app.selling.analytics.ListingAnalyticsImpl
import listing2.DefaultListingStore

/**
 * The selling area's definitions: the sell tab's view model (tips, profile and IBAN checks), the listing flow's
 * tracker, and the listing form's data: its pictures (files, uploads), the draft's store and save file, and the
 * repository that publishes it.
 */
val sellingModule = module {
    // The "main" qualifier selects which definition of the last parameter's type is injected.
    viewModel { CyteLorViewModel(get(), get(), get(), get(named("main"))) }
    single<ListingFlowTracker> { ListingFlowAnalytics(get()) }

    // Endpoint interfaces are resolved through the ServiceLocator once and then shared as singles.
    single<ListingApi> { get<ServiceLocator>().resolve(ListingApi::class) }
    single<PictureUploadApi> { get<ServiceLocator>().resolve(PictureUploadApi::class) }
    single<FileEncoder> { Base64FileEncoder() }
    single<UriParser> { UriParserImpl() }
    // This single is shared with the form's draft data source and repository, which resolve it by
    // type.
    single<LanbeRelSaveMapper> { LanbeRelSaveMapperImpl(get(), get()) }
    single<ConditionMapper> { ConditionMapperImpl() }
    single<LanbeRelMapper> { LanbeRelMapperImpl(get()) }
    single<AttributeMapper> { DefaultAttributeMapper() }
    // A KoinApplication must itself be registered as a definition; the NetworkClient is then
    // resolved from that application's container.
    single<SellingService> { SellingServiceImpl(get<KoinApplication>().koin.get<NetworkClient>()) }
    single<ProductTypeService> { get<ServiceLocator>().resolve(ProductTypeService::class) }
    single<DeliveryApi> { get<ServiceLocator>().resolve(DeliveryApi::class) }
    single<ResponseMapper> { DeliveryResponseMapper() }
    // Shared with the fee remote data source inside each form's scope.
    single<FeeService> { get<ServiceLocator>().resolve(FeeService::class) }
    // The listing web form (LanbeRelFragment).
    viewModel { app.lanberel.WebViewController(get(named("main")), get(), get(), get(), get()) }
    // Each form (a LanbeRelActivity) has its own listing, pictures, draft file, attributes, fees, delivery and boost
    // data, its steps' interactors and view models, and its own coroutine scope, which it cancels when it is destroyed.
    scope<LanbeRelActivity> { listingForm() }
}

/**
 * Runs within the LanbeRelActivity scope, so these definitions resolve only from that scope, or
 * from a scope linked to it, and not from the root container.
 */
private fun ScopeDSL.listingForm() {
    // The SupervisorJob keeps one failed child coroutine from cancelling the others, for example a
    // failed picture upload. The "lanbeRelScope" name is how the picture and attribute
    // repositories receive this scope.
    scoped<CoroutineScope>(named("lanbeRelScope")) { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    // Reads and writes picture files on the "io" dispatcher.
    scoped<PictureFileStore> { AndroidPictureManager(androidContext(), get(named("io")), get(), get()) }
    scoped<PictureRepository> {
        // Receives the form's coroutine scope and a state flow that starts as an empty list, so a
        // new form always begins with no pictures.
        PictureRepositoryImpl(get(), get(), get(), get(named("lanbeRelScope")), get(), get(), MutableStateFlow(emptyList()))
    }
    // Each form scope builds its own Moshi instance for reading and writing the draft file.
    scoped<LanbeRelDataSource> { LanbeRelDataSourceImpl(get(), get(), get(), get(), draftMoshi(), androidContext()) }
    // Because this is scoped, every step view model in one form edits the same listing through
    // this ListingEditor.
    scoped<ListingEditor> { LanbeRelRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
    // A factory, so each request gets a new interactor over the form's scoped collaborators.
    factory<PriceInteractor> { PriceInteractorImpl(get()) }
    factory<TitleInteractor> { TitleInteractorImpl(get(), get(), get()) }
    factory<ConditionInteractor> { ConditionInteractorImpl(get()) }
    scoped<ProductTypeRepository> {
        // The cache is created with the repository, so product types fetched in one form are not
        // reused by the next.
        ProductTypeRepositoryImpl(ProductTypeCacheImpl(), ProductTypeRemoteDataSourceImpl(get(), get(), get()), ProductTypeMapperImpl(), get())
    }
    factory<ProductTypeInteractor> { ProductTypeInteractorImpl(get(), get(), get()) }
    scoped<DeliveryRepository> { DeliveryRepositoryImpl(get(), get(), get(), get(), get()) }
    factory<DeliveryInteractor> { DeliveryInteractorImpl(get(), get()) }
    // Fee data is held in a local source that lives only as long as the form's scope.
    scoped<FeeRepository> { FeeRepositoryImpl(FeeRemoteDataSourceImpl(get(), FeeDataMapperImpl(), get(), get()), FeeLocalDataSourceImpl()) }
    factory<FeeInteractor> { FeeInteractorImpl(get(), get()) }
    scoped<AttributeInteractor> {
        // The attribute API is resolved once, when the form's attribute repository is first
        // requested.
        val api = get<ServiceLocator>().resolve(AttributeApi::class)
        // The repository is bound as AttributeInteractor and runs its work in the form's
        // "lanbeRelScope".
        AttributeRepositoryImpl(AttributeRemoteDataSourceImpl(get(), get(), api), AttributeLocalDataSourceImpl(), get(), get(named("lanbeRelScope")), get())
    }
    // getOrNull() makes the parameter optional: when the caller passes none of that type, the view
    // model receives null.
    viewModel { params -> LanbeRelViewModel(get(), get(named("main")), params.getOrNull(), LanbeRelImporter(get(), get())) }
    factory<PictureInteractor> { PictureInteractorImpl(get(), get(), get()) }
    // params[0] and params[1] are read by position, so the caller must pass them in the
    // constructor's order. Each step gets its own ListingStepAnalytics, built with that screen's
    // viewed event and its screen name.
    viewModel { params ->
        TitleViewModel(get(named("main")), get(), get(), ListingStepAnalytics(get(), ListingEvent.TitleScreenViewed, "title"), params[0], params[1], get())
    }
    viewModel { params ->
        ProductTypeViewModel(get(), ListingStepAnalytics(get(), ListingEvent.ProductTypeScreenViewed, "product-type"), params.get(), productType.ProductTypeMapperImpl(), get(named("main")), get())
    }
    viewModel { params ->
        ConditionViewModel(get(named("main")), get(), condition.ConditionMapperImpl(), ListingStepAnalytics(get(), ListingEvent.ConditionScreenViewed, "condition"), params.get(), get())
    }
    viewModel { params ->
        PriceViewModel(get(named("main")), get(), get(), ListingStepAnalytics(get(), ListingEvent.PriceScreenViewed, "price"), params.get(), DefaultFeeTextFormatter(), get())
    }
    viewModel { params ->
        DeliveryViewModel(get(named("main")), get(), delivery.GroupModelMapperImpl(), ListingStepAnalytics(get(), ListingEvent.DeliveryScreenViewed, "delivery"), params.get(), get())
    }
    // Six collaborators, all resolved by type from the form scope or the root container.
    factory<DescriptionInteractor> { DescriptionInteractorImpl(get(), get(), get(), get(), get(), get()) }
    viewModel { params ->
        DescriptionViewModel(get(named("main")), get(), get(), ListingStepAnalytics(get(), ListingEvent.DescriptionScreenViewed, "description"), params[0], params[1], get())
    }
    scoped<BoostSource> {
        // The boost API is resolved when the form first requests its boost source; the local
        // source keeps boost data for this form only.
        val api = get<ServiceLocator>().resolve(BoostApi::class)
        BoostRepositoryImpl(BoostRemoteDataSourceImpl(BoostDataMapperImpl(get()), get(), get(), get(), api), BoostLocalDataSourceImpl(get()))
    }
    factory<BoostInteractor> { BoostInteractorImpl(get(), get(), get()) }
    viewModel { params ->
        BoostViewModel(get(named("main")), params.get(), ListingStepAnalytics(get(), ListingEvent.BoostScreenViewed, "boost"), get(), get(), BoostMapperImpl())
    }
    factory<SummaryInteractor> { SummaryInteractorImpl(get(), get(), get(), get(), get()) }
    viewModel {
        // Takes no parameters; the summary rows come from an item factory with its own fee
        // formatter.
        SummaryViewModel(get(named("main")), get(), SummaryItemFactory(DefaultFeeTextFormatter()), ListingStepAnalytics(get(), ListingEvent.SummaryScreenViewed, "summary"), get())
    }
    factory<ListingAnalytics> { ListingAnalyticsImpl(get(), get(), get(), get(), get()) }
    viewModel {
        // The listing store and article card mapper are built anew for each success view model.
        SuccessViewModel(get(named("main")), DefaultListingStore(get()), PreferenceArticleCardMapper(get()), get(), get(), get())
    }
    viewModel { params ->
        AttributeViewModel(get(), get(), get(), get(), AttributeUiMapper(androidContext()), ListingStepAnalytics(get(), ListingEvent.AttributeScreenViewed, "attributes"), params.get(), get(), get(named("main")))
    }
    viewModel { params ->
        PictureViewModel(get(named("main")), get(), ListingStepAnalytics(get(), ListingEvent.PictureScreenViewed, "picture"), params.get(), get())
    }
}

/**
 * The draft file's JSON (as app/di/feature's DataDefinitions builds it): money and dates first, then the delivery
 * option by its "type" (letter, parcel, pickup).
 */
private fun draftMoshi(): Moshi = Moshi.Builder()
    .add(MoneyAdapterFactory())
    .add(DateAdapter())
    .add(
        PolymorphicJsonAdapterFactory.of(DeliveryOptionSave::class.java, "type")
            .withSubtype(DeliveryOptionSave.Letter::class.java, "letter")
            .withSubtype(DeliveryOptionSave.Parcel::class.java, "parcel")
            .withSubtype(DeliveryOptionSave.Pickup::class.java, "pickup")
    )
    .build()
