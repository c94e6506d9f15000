/*
 * A single converter callback that ignores its argument and does nothing.
 */
package app.serialization

internal object NoOpLambda : (ContentConverter) -> Unit {
    override fun invoke(converter: ContentConverter) {
    }
}
