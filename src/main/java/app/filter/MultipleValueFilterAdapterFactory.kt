/*
 * Supplies Moshi adapters for MultipleValueFilter parameterized with RangeAttribute or String. It
 * matches the requested type by equality with a freshly built parameterized type and passes the
 * type argument on to MultipleValueFilterJsonAdapter. Any other type, including a raw
 * MultipleValueFilter or other type arguments, gets null, so Moshi moves on to its next factory.
 */
package app.filter

import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.MultipleValueFilterJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import recommendation.models.RangeAttribute
import java.lang.reflect.Type

class MultipleValueFilterAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? =
        when (type) {
            Types.newParameterizedType(MultipleValueFilter::class.java, RangeAttribute::class.java) ->
                MultipleValueFilterJsonAdapter<RangeAttribute>(moshi, arrayOf<Type>(RangeAttribute::class.java))
            Types.newParameterizedType(MultipleValueFilter::class.java, String::class.java) ->
                MultipleValueFilterJsonAdapter<String>(moshi, arrayOf<Type>(String::class.java))
            else -> null
        }
}
