/*
 * Ktor client plugin for text charsets: prepare fills a builder, and the constructor derives an
 * Accept-Charset header and a default request charset once. install adds a request interceptor
 * that sets the header if absent and encodes plain-text String bodies, and a response interceptor
 * that decodes String responses.
 */
package app.http.charset

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.charset
import io.ktor.http.content.TextContent
import io.ktor.http.contentType
import io.ktor.http.withCharset
import io.ktor.util.AttributeKey
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.charsets.name
import io.ktor.utils.io.core.readText
import java.nio.charset.Charset

class CharsetPlugin(
    charsets: LinkedHashSet<Charset>,
    charsetQuality: LinkedHashMap<Charset, Float>,
    val responseCharsetFallback: Charset
) {

  val acceptCharsetHeader: String
  val defaultCharset: Charset

  init {
    // Highest quality comes first, and the stable sort keeps insertion order for equal weights.
    val sortedQuality = charsetQuality.toList().sortedByDescending { (_, q) -> q }
    // A charset that has been given a quality appears only in the weighted part.
    val sortedCharsets = charsets.filter { it !in charsetQuality }.sortedWith(CharsetNameComparator())

    // For example, charsets {UTF-8} and quality {ISO-8859-1: 0.5} give "UTF-8,ISO-8859-1;q=0.5".
    acceptCharsetHeader = buildString {
      sortedCharsets.forEach { charset ->
        if (isNotEmpty()) append(",")
        append(charset.name)
      }

      sortedQuality.forEach { (charset, quality) ->
        if (isNotEmpty()) append(",")

        // A quality outside 0..1 throws IllegalStateException when the plugin is prepared.
        check(quality.toDouble() in 0.0..1.0)
        // For example, 0.456f gives round(45.6)=46, so q=0.46.
        val weight = Math.round(100 * quality) / 100.0 // round to 2 digits
        append(charset.name + ";q=$weight")
      }

      // Keeps the header non-empty when nothing was configured.
      if (isEmpty()) {
        append(responseCharsetFallback.name)
      }
    }

    // Uses the first unweighted charset, else the highest-weighted one, else UTF-8.
    defaultCharset = sortedCharsets.firstOrNull() ?: sortedQuality.firstOrNull()?.first ?: Charsets.UTF_8
  }


  class CharsetConfigBuilder {
    val charsets = LinkedHashSet<Charset>()
    val charsetQuality = LinkedHashMap<Charset, Float>()
    val responseCharsetFallback: Charset = Charsets.UTF_8
  }


  companion object CharsetFeature : HttpClientPlugin<CharsetConfigBuilder, CharsetPlugin> {
    override val key: AttributeKey<CharsetPlugin> = AttributeKey("HttpPlainText")

    // install plugin
    override fun install(plugin: CharsetPlugin, scope: HttpClient) {
      scope.requestPipeline.intercept(HttpRequestPipeline.Render) { body ->
        if (context.headers[HttpHeaders.AcceptCharset] == null) {
          // Set only when the request carries no Accept-Charset of its own.
          context.headers[HttpHeaders.AcceptCharset] = plugin.acceptCharsetHeader
        }
        if (body !is String) return@intercept

        val contentType = context.contentType()
        // Other content types pass through unchanged, and a missing type is treated as text/plain.
        if (contentType != null && contentType.contentType != ContentType.Text.Plain.contentType) return@intercept

        // send the text body with the declared charset or the plugin's default
        val charset = contentType?.charset() ?: plugin.defaultCharset
        proceedWith(TextContent(body, (contentType ?: ContentType.Text.Plain).withCharset(charset)))
      }

      val phase = HttpResponsePipeline.Transform
      // Acts only when a String was requested and the body is still an unread byte channel.
      scope.responsePipeline.intercept(phase) { (info, body) ->
        if (info.type != String::class || body !is ByteReadChannel) return@intercept

        // decode with the response's declared charset or the fallback
        val charset = context.response.charset() ?: plugin.responseCharsetFallback
        // Reads the whole remaining body into memory before decoding it.
        val text = body.readRemaining().readText(charset = charset)
        proceedWith(HttpResponseContainer(info, text))
      }
    }

    override fun prepare(block: CharsetConfigBuilder.() -> Unit): CharsetPlugin {
      val inside = CharsetConfigBuilder()
      block(inside)
      return CharsetPlugin(inside.charsets, inside.charsetQuality, inside.responseCharsetFallback)
    }
  }
}
