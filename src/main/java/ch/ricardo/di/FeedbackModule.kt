/*
 * Wires the feedback flow into Koin. The API is taken from the shared ServiceLocator, and the
 * local source, repository, interactor and tracker are lazy singletons that every screen shares.
 * Each question screen gets its own QuestionViewModel, fed with runtime parameters, and each
 * worker run gets a new FeedbackWorker.
 */
package ch.ricardo.di

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ch.ricardo.feedback.data.FeedbackWorker
import feedback.questions.FeedbackApi
import feedback.questions.FeedbackLocalDataSource
import feedback.questions.FeedbackLocalDataSourceImpl
import feedback.questions.FeedbackRepositoryImpl
import feedbackdomain.FeedbackRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.di.ServiceLocator
import app.feedback.FeedbackAnalyticsTracker
import app.feedback.FeedbackTracker
import app.lambda.QuestionViewModel
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import feedback.interactor.FeedbackInteractor
import feedback.interactor.FeedbackInteractorImpl
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * The feedback survey's definitions: its questions, answers and upload, and its question screens (FeedbackActivity). The worker is held under its
 * class name, where WelreVelFactory looks it up.
 */
val feedbackModule = module {
    // The instance comes from ServiceLocator, which networkModule registers as ApiClientProvider,
    // rather than being constructed here.
    single<FeedbackApi> { get<ServiceLocator>().resolve(FeedbackApi::class) }
    single<FeedbackLocalDataSource> { FeedbackLocalDataSourceImpl(get()) }
    single<FeedbackRepository> { FeedbackRepositoryImpl(androidContext(), get(), get(), get()) }
    single<FeedbackInteractor> { FeedbackInteractorImpl(get()) }
    single<FeedbackTracker> { FeedbackAnalyticsTracker(get()) }
    // Parameters are destructured by position, so callers must pass type, questionId and metadata
    // to parametersOf in that order. The first constructor argument is the dependency qualified as
    // "main".
    viewModel { (type: FeedbackType, questionId: String, metadata: FeedbackMetadata) ->
        QuestionViewModel(get(named("main")), type, questionId, metadata, get(), get(), get())
    }
    // A factory, so each run gets a worker bound to its own WorkerParameters, passed as the only
    // parameter.
    factory<ListenableWorker>(named(FeedbackWorker::class.java.name)) { (params: WorkerParameters) ->
        FeedbackWorker(androidContext(), params)
    }
}
