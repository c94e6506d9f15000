/*
 * Pairs four entries with lowercase variant strings. The companion object is empty.
 */
package app.payment

enum class TxVariant(val txVariant: String) {
    ACCEL(txVariant = "accel"),
    PULSE(txVariant = "pulse"),
    STAR(txVariant = "star"),
    NYCE(txVariant = "nyce");

    companion object
}
