/*
 * Discards a response body by closing it, tolerating null, and always returns null.
 */
package app.network.converter

import okhttp3.ResponseBody

internal class ResponseBodyCloser : Converter<ResponseBody?, Void?> {
    override fun convert(input: ResponseBody?): Void? {
        input?.close()
        return null
    }
}
