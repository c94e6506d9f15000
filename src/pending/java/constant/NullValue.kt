/*
 * A null constant whose only possible value is null, typed as Nothing?.
 */
package constant

import gb.cache.d0_2
import wc0.h0_2

class NullValue(
    value: Nothing? // java.lang.Void
) : ConstantValue<Nothing?>(value) {
    override fun resolveType(module: d0_2): h0_2 = module.k().n().O0_2(true)

}
