package app.similar

// Replaces the entry with the same id, or appends the item when none matches.
fun upsertById(list: MutableList<LabeledFilter>, item: LabeledFilter) {
    // A list iterator is used so that the matching slot is replaced in place.
    val iterator = list.listIterator()

    while (iterator.hasNext()) {
        val found = iterator.next()
        // Only the first matching id is replaced. An empty list gets the item appended.
        if (found.id == item.id) {
            iterator.set(item)
            return
        }
    }

    iterator.add(item)
}
