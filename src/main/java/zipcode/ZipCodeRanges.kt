package zipcode

/**
 * The postal codes the location filter takes (written from its call, `ZipCodeRanges.ranges.any { it.contains(zip) }`):
 * the four-digit postal codes of Switzerland and Liechtenstein, where the app's articles are.
 */
object ZipCodeRanges {
    val ranges: List<IntRange> = listOf(1000..9999)
}
