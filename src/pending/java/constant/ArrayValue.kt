/*
 * An array constant whose type lambda always returns the h0_2 passed in.
 */
package constant

import wc0.h0_2

class ArrayValue(
    value: List<ConstantValue<*>>,
    val type: h0_2
) : ArrayConstantValue(value, { type }){
}
