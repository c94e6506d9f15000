package pricing2

import errors2.ApiError
import errors2.ErrorModel
import i90.a0_2
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The reified T keeps its full generic type, so the body is decoded with its type arguments.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun <reified T : Any> f90.c_2.perform(): T {
    val type = typeOf<T>()
    val typeInfo = s90.b_2.a(type.javaType, T::class, type)

    // A successful status is read as the expected body, anything else as an error model
    return if (a0_2.a(this.h())) {
        this.b().a(typeInfo) as T
    } else {
        // Error bodies are always decoded as ErrorModel, whatever T is.
        val errorType = typeOf<ErrorModel>()
        val data = this.b().a(s90.b_2.a(errorType.javaType, ErrorModel::class, errorType)) as ErrorModel

        throw ApiError(data)
    }
}
