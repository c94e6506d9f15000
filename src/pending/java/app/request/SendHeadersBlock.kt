/*
 * A callable block that turns a fullscreen configuration and extra headers into a parameter map
 * and builds a RequestCall from it. invoke builds an AdRequest2, copies its parameters into a new
 * AccountViewModel, merges the headers, and then wires the client into the callback.
 */
package app.request

import ads.config.FullscreenConfiguration
import ads.network.RequestCall
import ads.network.RequestCallback
import ads.request.AdRequest2
import app.callbacks.CompletionAdapter

class SendHeadersBlock(
  val config: FullscreenConfiguration,
  val headers: Map<String, String>,
  val client: FullscreenLoader
) : () -> Unit {

  override fun invoke() {
    AdRequest2(
      adLocation = config.adLocation,
      adFormat   = config.adFormat,
    ).apply { sessionId = config.sessionId }
    .let { adRequest ->
      AccountViewModel().also {
        it.parameters = adRequest.toParameters()
        if (headers.isNotEmpty()) {
          // Headers are added after the request's own parameters, so a header with the same key
          // replaces that parameter.
          it.parameters.putAll(headers)
        }
      }
    }.let { request ->
      val completion = CompletionAdapter(mapping = client)
      RequestCall(
        adRequest    = request.parameters,
        asyncRequest = RequestCallback(client.executor, completion, request),
      )
    }
  }
}
