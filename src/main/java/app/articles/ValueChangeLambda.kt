/*
 * String callback picked by kind: 0 forwards the value to a two-argument callback with false as
 * the second argument; other kinds forward it unchanged.
 */
package app.articles

private class ValueChangeLambda(
    private val target: Function<*>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> (target as (String, Boolean) -> Unit).invoke(value, false)
            else -> {
                val onValueChange = target as (String) -> Unit
                onValueChange.invoke(value)
            }
        }
    }
}
