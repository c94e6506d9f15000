/*
 * Decodes an HTTP response into the reified type T, building type info from typeOf so generic
 * arguments are kept. A non-success status is instead decoded as an ErrorModel and thrown inside
 * an ApiError, so callers see failures as exceptions.
 */
package pricing2

import errors2.ApiError
import errors2.ErrorModel
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun <reified T : Any> HttpResponse.perform(): T {
    val type = typeOf<T>()
    val typeInfo = typeInfoImpl(type.javaType, T::class, type)

    // A successful status is read as the expected body, anything else as an error model
    return if (this.status.isSuccess()) {
        this.call.body(typeInfo) as T
    } else {
        val errorType = typeOf<ErrorModel>()
        val data = this.call.body(typeInfoImpl(errorType.javaType, ErrorModel::class, errorType)) as ErrorModel

        throw ApiError(data)
    }
}
