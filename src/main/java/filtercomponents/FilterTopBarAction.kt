package filtercomponents

/** The filter screens' top bar action: a Clear button, or none. */
enum class FilterTopBarAction { Clear, None }
