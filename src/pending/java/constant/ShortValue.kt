/*
 * A Short constant rendered as source text, so for example 3 becomes "3.toShort()".
 */
package constant

import gb.cache.d0_2
import wc0.h0_2

class ShortValue(value: Short): IntegralValueConstant<Short>(value) {
    override fun resolveType(module: d0_2): h0_2 = module.k().s(db0.m_2.SHORT)
    override fun toString() = "${value}.toShort()"
}
