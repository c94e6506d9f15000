/*
 * Models the two trade sides as subclasses carrying a text label, each with a ready-made companion
 * instance exposed as a field to Java.
 */
package app.di9

internal abstract class TradeSide(@JvmField val label: String) {
    class Buying(label: String) : TradeSide(label) {
        companion object {
            @JvmField
            val BUYING = Buying("buying")
        }
    }
    class Selling(label: String) : TradeSide(label) {
        companion object {
            @JvmField
            val SELLING = Selling("selling")
        }
    }
}
