/*
 * Background job that reads a JSON-encoded FeedbackRequest from its input data and submits it with
 * the user's token through FeedbackApi. doWork parses on the injected io dispatcher and hands the
 * parsed request to sendFeedback, which chooses success, retry or failure. Parse errors and a
 * missing token fail at once, while submission errors are retried until the run count reaches the
 * limit.
 */
package ch.ricardo.feedback.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.apierror.ErrorHandlerRegistry.wrapApiCall
import ch.ricardo.feedback.data.model.FeedbackRequest
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import feedback.questions.FeedbackApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.tracking.ErrorReporter
import timber.log.Timber
import app.user.UserSession

class FeedbackWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val sdServiceLazy by inject<FeedbackApi>()
    private val repositoryLazy by inject<UserSession>()
    private val errorReporterLazy by inject<ErrorReporter>()
    /**
     * The dispatcher is qualified by name, so the one bound under "io" is injected.
     */
    private val ioScopeLazy by inject<CoroutineDispatcher>(named("io"))

    override suspend fun doWork(): Result {
        return try {
            withContext(ioScopeLazy) {
                val sdFeedback =
                    inputData
                        .getString("feedbackInputData")
                        ?.let {
                            // If the "feedbackInputData" key is missing, or the parser returns
                            // null (for the text "null"), the job returns failure without
                            // reporting anything.
                            Moshi.Builder().build()
                                .adapter<FeedbackRequest>(FeedbackRequest::class.java, Util.NO_ANNOTATIONS)
                                .fromJson(it)
                        } ?: return@withContext Result.failure()
                sendFeedback(sdFeedback)
            }
        } catch (e: JsonDataException) {
            Timber.e(e)
            errorReporterLazy.report(e)
            Result.failure()
        }
    }

    private suspend fun sendFeedback(sdFeedback: FeedbackRequest): Result {
        return try {
            // With no token nothing is sent, and the job fails instead of retrying.
            val token = repositoryLazy.getToken() ?: run {
                Timber.i("No token available, feedback not sent")
                return Result.failure()
            }
            wrapApiCall {
                sdServiceLazy.submitAnswer(token, sdFeedback)
            }
            Result.success()
        } catch (e: Exception) {
            // runAttemptCount starts at 0, so runs with counts 0, 1 and 2 retry. The fourth run
            // (count 3) reports the error and fails.
            if (runAttemptCount < MAX_RESEND_FEEDBACK_ATTEMPTS) {
                Result.retry()
            } else {
                Timber.e(e)
                errorReporterLazy.report(e)
                Result.failure()
            }
        }
    }
}

private const val MAX_RESEND_FEEDBACK_ATTEMPTS = 3
