package app.network.converter

import okhttp3.ResponseBody as h0_2

internal class ResponseBodyCloser : Converter<h0_2?, Void?> {
    override fun convert(input: h0_2?): Void? {
        // A null input is skipped, and the result is always null.
        input?.close()
        return null
    }
}
