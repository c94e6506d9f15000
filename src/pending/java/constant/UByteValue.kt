/*
 * An unsigned byte constant stored as a Byte and rendered like "7.toUByte()".
 */
package constant

import gb.cache.d0_2
import wc0.h0_2

class UByteValue(value: Byte): IntegralValueConstant<Byte>(value) {
    override fun resolveType(module: d0_2): h0_2 {
        val uByteClass = gb0.u_2.a(module, db0.p_2.a_2.R)
        // If the lookup or n() yields null, the NOT_FOUND_UNSIGNED_TYPE result is returned
        // instead.
        return uByteClass?.n() ?:
            yc0.k_2.c(yc0.j_2.NOT_FOUND_UNSIGNED_TYPE, "UByte")
    }

    override fun toString() = "${value}.toUByte()"
}
