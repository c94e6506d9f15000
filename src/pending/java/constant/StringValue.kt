/*
 * A String constant whose toString wraps the text in double quotes.
 */
package constant

import gb.cache.d0_2
import wc0.h0_2

class StringValue(value: String): ConstantValue<String>(value) {
    override fun resolveType(module: d0_2): h0_2 = module.k().u()
    override fun toString() = "\"$value\""
}
