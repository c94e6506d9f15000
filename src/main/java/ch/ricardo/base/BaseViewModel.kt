/*
 * Gives screen models a shared way to run coroutines and turn failures into user-facing output.
 * Work started by launchSafely runs in viewModelScope on the given dispatcher, and any throwable
 * it raises goes to a handler, by default handleException, which may post a localized message on
 * messages. handleError first sends network and server failures to events, where the screen can
 * show a dedicated state instead of text, and passes the rest to handleException. Unexpected
 * failures also go to the injected ErrorReporter.
 */
package ch.ricardo.base

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.ricardo.data.exceptions.InternalServerException
import ch.ricardo.data.exceptions.InvalidApiRequestException
import com.qxl.Client.R
import com.squareup.moshi.JsonDataException
import logging.Logger
import app.base.compose.NetworkUnavailableEvent
import app.base.compose.NoMessageEvent
import app.messages.StringProvider
import app.tracking.ErrorReporter
import messages.UiMessage
import retrofit2.HttpException
import app.core.livedata.SingleEventLiveData as EventLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Generic level for ViewModels.
 */
abstract class BaseViewModel(val scope: CoroutineDispatcher) : ViewModel(), KoinComponent {
    /**
     * Holds the most recent Job from launchSafely or launchSilently; each launch overwrites it, so
     * earlier jobs are no longer kept here.
     */
    var job: Job? = null
    private val errorReporter: ErrorReporter by inject()
    protected val stringProvider: StringProvider by inject()

    val messages = EventLiveData<UiMessage>()
    val events = EventLiveData<Any>()

    fun handleError(throwable: Throwable) {
        Logger.logError(throwable)
        // Sets events.value directly, which LiveData allows only on the main thread, unlike the
        // postValue used for messages.
        when (throwable) {
            is UnknownHostException, is SocketTimeoutException, is ConnectException ->
                events.value = NetworkUnavailableEvent

            is InternalServerException ->
                events.value = NoMessageEvent

            else ->
                handleException(throwable)
        }
    }

    fun handleException(throwable: Throwable) {
        Logger.logError(throwable)

        // Null means nothing is shown: cancellations, HTTP errors, the expired-token key and JSON
        // parsing failures stay silent, though JSON failures are still reported. An
        // InvalidApiRequestException with any key other than the two listed is turned into text by
        // stringProvider.getErrorMessage.
        val message = when {
            throwable is CancellationException -> {
                null
            }

            throwable is HttpException -> {
                null
            }

            throwable is InvalidApiRequestException -> {
                when (throwable.key) {
                    "SecurityExpiredToken" ->
                        null

                    "QuestionsAndAnswersNotAnsweredQuestionsLimitReached" ->
                        stringProvider.getString(R.string.ProductDetails_QuestionsAndAnswers_NotAnswered_Questions_Limit_Reached)

                    else ->
                        stringProvider.getErrorMessage(throwable.key)
                }
            }

            throwable is UnknownHostException || throwable is SocketTimeoutException || throwable is ConnectException -> {
                stringProvider.getString(R.string.NetworkUnavailableError)
            }

            throwable is JsonDataException -> {
                errorReporter.report(throwable)
                null
            }

            else -> {
                errorReporter.report(throwable)
                stringProvider.getString(R.string.GenericError)
            }
        }

        // Blank strings are skipped as well as null, so no empty error is posted.
        if (!message.isNullOrBlank()) {
            messages.postValue(UiMessage.Error(message))
        }
    }

    /**
     * A null onError turns off handling, so failures are only logged; cancellation of the
     * coroutine is caught here too and, with the default handler, yields no message.
     */
    fun launchSafely(
        onError: ((Throwable) -> Unit)? = this::handleException,
        executionBlock: suspend () -> Unit
    ): Job = viewModelScope.launch(scope) {
        try {
            executionBlock()
        } catch (error: Throwable) {
            if (onError != null) {
                onError(error)
            } else {
                Logger.logError(error)
            }
        }
    }.also { job = it }

    // Failures are only logged, no error handler is called.
    fun launchSilently(executionBlock: suspend () -> Unit): Job = launchSafely(null, executionBlock)

    fun showError(@StringRes messageId: Int) {
        messages.postValue(UiMessage.Error(stringProvider.getString(messageId)))
    }

    fun showInfo(@StringRes messageId: Int) {
        messages.postValue(UiMessage.Info(stringProvider.getString(messageId)))
    }

    // Hook for subclasses; does nothing by default.
    open fun onViewReady() {}

    // Runs again what failed when the error view's retry is tapped; does nothing by default.
    open fun retry() {}
}
