package app.filter

import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.MultipleValueFilterJsonAdapter
import k70.g0_2
import k70.k0_2
import k70.t_2
import recommendation.models.RangeAttribute
import java.lang.reflect.Type

class MultipleValueFilterAdapterFactory : t_2.a_2 {
    /**
     * Only MultipleValueFilter typed with RangeAttribute or String gets an adapter. Any other type
     * returns null, so other factories get the chance to handle it.
     */
    override fun a(
        type: Type,
        annotations: Set<Annotation>,
        moshi: g0_2,
    ): t_2<*>? =
        when (type) {
            k0_2.d(MultipleValueFilter::class.java, RangeAttribute::class.java) ->
                MultipleValueFilterJsonAdapter<RangeAttribute>(moshi, arrayOf<Type>(RangeAttribute::class.java))
            k0_2.d(MultipleValueFilter::class.java, String::class.java) ->
                MultipleValueFilterJsonAdapter<String>(moshi, arrayOf<Type>(String::class.java))
            else -> null
        }
}
