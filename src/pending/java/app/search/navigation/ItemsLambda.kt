/*
 * A two-argument lambda whose mode is set by the constructor used. In one mode it is a grid span
 * provider that maps an item index to its span; in the other it is a measure function that
 * subcomposes content and measures it. Its fields are untyped and are cast back on each call
 * according to kind.
 */
package app.search.navigation

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal class ItemsLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    /**
     * Set to 0 for span mode and 1 for measure mode; it selects the branch taken in invoke.
     */
    private val kind: Int
    private val content: Any
    private val source: Any

    internal constructor(
        spanProvider: ItemsIndexedLambda,
        list: List<*>
    ) : super(2) {
        this.kind = 0
        this.content = spanProvider
        this.source = list
    }

    internal constructor(
        measurePolicy: r3.i0_2,
        contentLambda: androidx.compose.runtime.internal.ComposableLambda,
    ) : super(2) {
        this.kind = 1
        this.content = contentLambda
        this.source = measurePolicy
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // The index must lie within the list, since it is also used to read the item passed to
            // the span lambda.
            val index = (p2 as Number).toInt()
            (content as (Any?, Any?, Any?) -> Any?).invoke(
                p1 as androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, index, (source as List<*>)[index]
            ) as androidx.compose.foundation.lazy.grid.GridItemSpan
        }
        else -> {
            val measureScope = p1 as r3.n1_2
            val constraints = (p2 as p4.b_2).a
            val scope = r1.p_2(constraints, measureScope)
            // The content is subcomposed once under the Unit slot and measured with the given policy
            val measurables: List<r3.h0_2> = measureScope.D(
                Unit,
                composableLambdaInstance(-1945019079, true, r1.l_2(content as androidx.compose.runtime.internal.ComposableLambda, scope))
            )
            (source as r3.i0_2).g(measureScope, measurables, constraints)
        }
    }
}
