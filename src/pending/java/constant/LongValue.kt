/*
 * A Long constant rendered as source text, so 5 becomes "5.toLong()".
 */
package constant

import gb.cache.d0_2
import wc0.h0_2

class LongValue(value: Long): IntegralValueConstant<Long>(value) {
    override fun resolveType(module: d0_2): h0_2 = module.k().s(db0.m_2.LONG)
    override fun toString() = "${value}.toLong()"
}
