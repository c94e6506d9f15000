/*
 * Mapping function that yields no status for any input.
 */
package status

object NullStatusLambda : Function1<Any?, StatusUiModel?> {
    override fun invoke(data: Any?): StatusUiModel? {
        return null
    }
}
