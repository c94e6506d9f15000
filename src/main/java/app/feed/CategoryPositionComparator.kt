/*
 * Orders categories by the position the given map holds for each category id.
 */
package app.feed

import app.category.Category

/**
 * Compares item ids using their positions.
 */
class CategoryPositionComparator(private val positions: Map<String, Int>) : Comparator<Category> {

    override fun compare(first: Category, second: Category): Int {
        // compareValues ranks null lowest, so a category whose id is missing from the map sorts
        // first.
        return compareValues(positions[first.id], positions[second.id])
    }
}
