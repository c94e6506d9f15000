/*
 * Runs coroutines on viewModelScope with the given dispatcher and turns failures into errorChannel
 * events or user messages. launchSafely passes caught failures to an optional handler, and
 * launchWithDefaultHandler sets that handler to handleException. handleException builds text with
 * the StringProvider and emits it through showMessage onto messageChannel, which
 * SubscribeToMessagesCoroutine collects for the fragment. ErrorReporter and StringProvider are
 * fetched from Koin only on first use.
 */
package app.base.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors2.InvalidApiRequestException
import app.errors2.NoMessageIoException
import app.features.FeatureToggle
import app.common2.Message
import app.messages.StringProvider
import app.errors2.SilentException
import app.tracking.ErrorReporter
import com.qxl.Client.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

abstract class BaseViewModel(
    public val dispatcher: CoroutineDispatcher,
) : ViewModel(), KoinComponent {
    /**
     * Holds only the latest job started by launchSafely or its wrappers, and each such launch
     * replaces it. Plain launch never sets it.
     */
    var job: Job? = null
        internal set
    /**
     * Resolved once, under a lock, through LazyErrorReporter on the first read.
     */
    val errorReporterLazy: Lazy<ErrorReporter> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyErrorReporter(this))
    val stringProviderLazy: Lazy<StringProvider> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyStringProvider(this))
    /**
     * There is no replay, so a message emitted while nothing collects is dropped, and a new
     * collector sees only later messages.
     */
    val messageChannel: MutableSharedFlow<Message> = MutableSharedFlow(0, 10, BufferOverflow.DROP_OLDEST)
    /**
     * Carries the NetworkUnavailableEvent and NoMessageEvent objects emitted by handleError.
     */
    val errorChannel: MutableSharedFlow<Any> = MutableSharedFlow(0, 10, BufferOverflow.DROP_OLDEST)

    val errorReporter: ErrorReporter
        get() = errorReporterLazy.value

    val stringProvider: StringProvider
        get() = stringProviderLazy.value

    open fun onStart() {
    }

    fun handleError(throwable: Throwable) {
        timber.log.Timber.e(throwable)
        // These three network types skip handleException entirely and only signal errorChannel.
        // handleException has its own branch for them when it is called directly.
        val isNetworkError =
            (throwable is UnknownHostException) || (throwable is SocketTimeoutException) || (throwable is ConnectException)
        if (isNetworkError) {
            errorChannel.tryEmit(NetworkUnavailableEvent)
        } else {
            if (throwable is NoMessageIoException) {
                errorChannel.tryEmit(NoMessageEvent)
            } else {
                handleException(throwable)
            }
        }
    }

    /**
     * Cancellation, retrofit2.HttpException and SecurityExpiredToken never produce a message. Network errors get
     * NetworkUnavailableError. Other failures are reported and get GenericError, except
     * SilentException, which is reported without a message.
     */
    open fun handleException(throwable: Throwable) {
        timber.log.Timber.e(throwable)
        // On the JVM, coroutine cancellation uses this same type, so a cancelled
        // launchWithDefaultHandler block shows nothing and is not reported.
        val isCancellation = throwable is CancellationException
        var message: String? = null
        if (!isCancellation && throwable !is retrofit2.HttpException) {
            if (throwable is InvalidApiRequestException) {
                val code = throwable.key
                if (code != "SecurityExpiredToken") {
                    if (code == "QuestionsAndAnswersNotAnsweredQuestionsLimitReached") {
                        message = stringProvider.getString(R.string.ProductDetails_QuestionsAndAnswers_NotAnswered_Questions_Limit_Reached)
                    } else {
                        message = stringProvider.getErrorMessage(throwable.key)
                    }
                }
            } else if (throwable !is UnknownHostException && throwable !is SocketTimeoutException &&
                throwable !is ConnectException
            ) {
                if (throwable is SilentException) {
                    errorReporter.report(throwable)
                } else {
                    errorReporter.report(throwable)
                    message = stringProvider.getString(R.string.GenericError)
                }
            } else {
                message = stringProvider.getString(R.string.NetworkUnavailableError)
            }
        }
        // A blank getErrorMessage result is never emitted, so nothing is shown for it.
        if (!message.isNullOrBlank()) {
            showMessage(message, true)
        }
    }

    fun launch(block: suspend () -> Unit): Job {
        val coroutineScope = viewModelScope
        // Unlike launchSafely, this adds no catch and does not store the job in job.
        return coroutineScope.launch(dispatcher, block = LaunchCoroutine(block))
    }

    /**
     * The hook of a screen whose action needs a block run later (the product page sends the user to the login
     * there); by default the given block is launched, and a null one does nothing.
     */
    open fun launch(block: (suspend () -> Unit)?) {
        // Here block is smart-cast to non-null, so this call resolves to the Job-returning
        // overload rather than recursing.
        if (block != null) launch(block)
    }

    /**
     * Launches the block with its failure caught and logged, as launchSafelyLogged does, and returns its job.
     */
    fun launchCatching(executionBlock: suspend CoroutineScope.() -> Unit): Job = launchSafely(null, executionBlock)

    fun launchSafelyLogged(executionBlock: suspend CoroutineScope.() -> Unit) {
        launchSafely(null, executionBlock)
    }

    /**
     * With onError null, LaunchSafelyCoroutine only logs the failure. A given handler receives
     * every caught Throwable, cancellation included.
     */
    fun launchSafely(
        onError: ((Throwable) -> Unit)?,
        executionBlock: suspend CoroutineScope.() -> Unit,
    ): Job {
        val coroutineScope = viewModelScope
        val launched = coroutineScope.launch(dispatcher, block = LaunchSafelyCoroutine(executionBlock, onError))
        // Overwrites the previous job reference without cancelling that job.
        job = launched
        return launched
    }

    /**
     * Receives the block of a disabled feature from runIfEnabled. The default drops it without
     * running it.
     */
    open fun onBlocked(block: suspend () -> Unit) {
    }

    suspend fun runIfEnabled(toggle: FeatureToggle, block: suspend () -> Unit) {
        if (toggle.isEnabled()) {
            block()
        } else {
            onBlocked(block)
        }
    }

    fun showStringResource(resId: Int) {
        // Text from a resource is always shown as an error.
        showMessage(stringProvider.getString(resId), true)
    }

    fun showMessage(text: String, isError: Boolean): Boolean {
        // tryEmit never suspends: the flow buffers up to 10 messages, dropping the oldest beyond them.
        return messageChannel.tryEmit(Message(text, isError))
    }

}

/**
 * Routes failures to this view model's handleException, so on a BaseComposeViewModel the loading
 * value is also cleared.
 */
fun BaseViewModel.launchWithDefaultHandler(
    executionBlock: suspend CoroutineScope.() -> Unit,
): Job {
    return launchSafely(HandleExceptionReference(this), executionBlock)
}
