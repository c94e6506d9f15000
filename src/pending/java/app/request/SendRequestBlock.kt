/*
 * A banner counterpart of SendHeadersBlock: invoke builds an AdRequest2 from the banner
 * configuration, adds screen width and height from settings, copies the result into a new
 * AccountViewModel, merges any headers, and then builds a RequestCall.
 */
package app.request

import ads.config.BannerConfiguration
import ads.config.BannerSize2
import ads.network.RequestCall
import ads.network.RequestCallback
import ads.request.AdRequest2
import app.callbacks.CompletionAdapter

class SendRequestBlock(
  val config: BannerConfiguration,
  val settings: BannerSize2,
  val headers: Map<String, String>,
  val client: ItemPriceInfo
) : () -> Unit {

  override fun invoke() {
    AdRequest2(
      adLocation = config.adLocation,
      adFormat   = config.adFormat,
    ).apply { sessionId = config.sessionId }
    .apply {
      // The size is set before toParameters runs in the next step.
      screenWidth  = settings.width
      screenHeight = settings.height
    }.let { adRequest ->
      AccountViewModel().also {
        // Parameters must be assigned before the headers are merged into them.
        it.parameters = adRequest.toParameters()
        if (headers.isNotEmpty()) {
          it.parameters.putAll(headers)
        }
      }
    }.let { request ->
      val completion = CompletionAdapter(mapping = client)
      // The client supplies both the executor and, through CompletionAdapter, the completion
      // mapping.
      RequestCall(
        adRequest    = request.parameters,
        asyncRequest = RequestCallback(client.executor, completion, request),
      )
    }
  }
}
