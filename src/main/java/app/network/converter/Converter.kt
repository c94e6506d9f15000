/*
 * Generic one-method conversion contract, with contravariant input and covariant output.
 */
package app.network.converter

interface Converter<in In, out Out> {
    fun convert(input: In): Out
}
