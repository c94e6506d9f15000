package app.filter

import ch.ricardo.ai.view.result.Distance
import ch.ricardo.ai.view.result.SwitchFilter
import ch.ricardo.ai.view.result.SwitchFilterJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

// Supplies the generated adapter only for SwitchFilter<Distance>
class SwitchFilterAdapterFactory : JsonAdapter.Factory {
    /**
     * Moshi asks each factory in turn, so returning null for every other type lets later factories
     * or built-in adapters handle it.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val adapter = SwitchFilterJsonAdapter<Distance>(moshi, arrayOf<Type>(Distance::class.java))
        // Matches only the exact parameterized type, so a raw SwitchFilter or one with another
        // type argument gets null.
        return if (type == Types.newParameterizedType(SwitchFilter::class.java, Distance::class.java)) adapter else null
    }
}
