package solbeRa

// Tells whether two list entries stand for the same item
val ItemDiffComparator: (oldItem: OpenQuestionsItem, newItem: OpenQuestionsItem) -> Boolean = { oldItem, newItem ->
    when {
        // Rows match on id alone, and the kinds must match too, so an Answer and an OpenQuestion
        // never pair.
        oldItem is OpenQuestion && newItem is OpenQuestion -> oldItem.answer.id == newItem.answer.id
        oldItem is Answer && newItem is Answer -> oldItem.answer.id == newItem.answer.id
        oldItem is NoResult && newItem is NoResult -> true
        else -> false
    }
}
