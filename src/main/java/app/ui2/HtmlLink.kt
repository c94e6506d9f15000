/*
 * Holds an anchor-tag string with its start and end positions, and pulls out its href target and
 * link text. Equality, hashing and toString cover all three fields.
 */
package app.ui2

class Link(
    val originalStartIndex: Int,
    val originalEndIndex: Int,
    val link: String
) {
    fun parseLink(): Pair<String, String> {
        // For <a href="x.html">Home</a>, group 1 is x.html and group 2 is Home.
        val match = "href=\"([^\"]*)\".*>(.*)</a>"
            .toRegex()
            .find(input = link)
        val groups = match?.groups
        // With no match, or a missing group, each half falls back to an empty string, never null.
        return groups?.get(1)?.value.orEmpty() to groups?.get(2)?.value.orEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Link) return false

        if (originalStartIndex != other.originalStartIndex) return false
        if (originalEndIndex != other.originalEndIndex) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        var result = originalStartIndex.hashCode()
        result = 31 * result + originalEndIndex
        result = 31 * result + link.hashCode()
        return result
    }

    override fun toString(): String {
        return "Link(originalStartIndex=$originalStartIndex, originalEndIndex=$originalEndIndex, link=$link)"
    }
}
