/*
 * Dispatches one no-argument callback on kind, casting two captured values in each branch. The
 * branches forward a result sheet, start the gallery picker, handle a tap on a home info message,
 * build Koin parameters, copy a phone number, forward a payment method, or resubmit a search's
 * initial selection. Only kind 3 returns something other than Unit.
 */
package detection2

import android.content.Context
import android.net.Uri
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import ch.ricardo.data.models.response.home.InfoMessage
import ch.ricardo.ui.home.HomeFragment
import app.ui.ImagePickerEvent
import app.ui.PickerLauncher
import home.events.InAppBrowserModel
import home.events.InternalLinkModel
import analytics.HomeTrackingEvent
import app.common2.CommonExtension
import app.order.overview.OtherPartySectionModel
import org.koin.core.parameter.parametersOf
import attribute.presentation.SearchValueModel
import app.checkout.ui3.CompletionViewModel

/**
 * No-argument callback shared by several call sites; [kind] selects the behaviour.
 */
class DeferredAction(
    private val kind: Int,
    private val capturedFirst: Any?,
    private val capturedSecond: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val onSorting = capturedFirst as (DetectionScreenState.DetectedObjectInfo) -> Unit
                val resultSheet = capturedSecond as DetectionScreenState.DetectedObjectInfo
                onSorting.invoke(resultSheet)
                return Unit
            }

            1 -> {
                val imagePickerLauncher = capturedSecond as PickerLauncher
                // The event callback is optional; when it is present, it is told about the gallery
                // choice before the launcher starts.
                val onLaunch = capturedFirst as ((ImagePickerEvent) -> Unit)?
                onLaunch?.invoke(ImagePickerEvent.PICKER_GALLERY_CHOSEN)
                imagePickerLauncher.launch()
                return Unit
            }

            2 -> {
                val fragment = capturedFirst as HomeFragment
                val info = capturedSecond as InfoMessage
                val homeViewModel = fragment.getHomeViewModel()
                val url = info.ctaInformation?.url
                val title = info.title
                val version = info.version
                // The message version is stored and the click is tracked before the link is
                // checked, so both happen even when there is no URL or the link fails.
                homeViewModel.preferences.putInt(version, "INFO_MESSAGE_VERSION")
                homeViewModel.tracker.trackInfoMessage(HomeTrackingEvent.InfoMessageClicked, version, title)
                if (url != null) {
                    try {
                        val parsedUrl = Uri.parse(url)
                        val string = parsedUrl.toString()
                        val browserModel = InAppBrowserModel(string)
                        // A parsed value counts as absolute only when it has a scheme; links that
                        // match the host check go to InternalLinkModel, and all others open in the
                        // in-app browser.
                        if (parsedUrl.isAbsolute) {
                            homeViewModel.navigationEvents.a(
                                if (url.contains("shop.example", false)) InternalLinkModel(url, title) else browserModel
                            )
                        } else {
                            // Links without a scheme are retried as https links.
                            val fixedUrl = "https://".plus(url)
                            val fixedUri = Uri.parse(fixedUrl)
                            if (fixedUri.isAbsolute) {
                                if (fixedUrl.contains("shop.example", false)) {
                                    homeViewModel.navigationEvents.a(InternalLinkModel(url, title))
                                } else {
                                    homeViewModel.navigationEvents.a(InAppBrowserModel(fixedUri.toString()))
                                }
                            } else {
                                // Reached when even the prefixed value has no scheme; both
                                // attempted strings are logged, and an IllegalArgumentException is
                                // recorded without being thrown.
                                val crashReporter = homeViewModel.crashReporter()
                                crashReporter.log("on-site communication link failed first for: ".plus(url).plus(" then for: ").plus(fixedUrl))
                                crashReporter.recordException(IllegalArgumentException("On-site communication link failure"))
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from parsing or navigation inside the try is logged with
                        // the URL and recorded instead of propagating to the caller.
                        val crashReporter = homeViewModel.crashReporter()
                        crashReporter.log("On-site communication link failed for URL: ".plus(url))
                        crashReporter.recordException(e)
                    }
                }
                return Unit
            }

            3 -> {
                val articleId = capturedFirst as String
                val parentViewModel = capturedSecond as CompletionViewModel
                // Returns a Koin parameter holder with articleId first and parentViewModel second;
                // Koin parameters are positional, so this order must match the definition that
                // reads them.
                return parametersOf(
                    articleId,
                    parentViewModel
                )
            }

            4 -> {
                val context = capturedFirst as Context
                val model = capturedSecond as OtherPartySectionModel
                // Copies the other party's phone number through CommonExtension, using the
                // captured context.
                CommonExtension.copyToClipboard(
                    context, model.phoneNumber
                )
                return Unit
            }

            5 -> {
                val onPaymentMethodSelected = capturedFirst as (PaymentMethodUiModel) -> Unit
                val paymentMethodModel = capturedSecond as PaymentMethodUiModel
                onPaymentMethodSelected.invoke(paymentMethodModel)
                return Unit
            }

            else -> {
                // Any kind outside 0 to 5 lands here and resubmits the search's initial selected
                // value ids unchanged.
                val onSubmit = capturedFirst as (Set<String>) -> Unit
                val search = capturedSecond as SearchValueModel
                val initialSelectedValueIds = search.initialSelectedValueIds
                onSubmit.invoke(initialSelectedValueIds)
                return Unit
            }
        }
    }
}
