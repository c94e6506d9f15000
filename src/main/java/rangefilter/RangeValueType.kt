package rangefilter

/** Which bound of a range a text field holds. */
enum class RangeValueType { Min, Max }
