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

/**
 * The feedback survey's definitions: its questions, answers and upload. The worker is held under its
 * class name, where WelreVelFactory looks it up.
 */
val feedbackModule = module {
    single<FeedbackApi> { get<ServiceLocator>().resolve(FeedbackApi::class) }
    single<FeedbackLocalDataSource> { FeedbackLocalDataSourceImpl(get()) }
    single<FeedbackRepository> { FeedbackRepositoryImpl(androidContext(), get(), get(), get()) }
    factory<ListenableWorker>(named(FeedbackWorker::class.java.name)) { (params: WorkerParameters) ->
        FeedbackWorker(androidContext(), params)
    }
}
