package description2

/**
 * What the description section shows: nothing yet while a translation loads, else the product's description.
 */
sealed class DescriptionStatus(open val description: String) {
    data class Content(override val description: String) : DescriptionStatus(description)

    data object Loading : DescriptionStatus("")
}
