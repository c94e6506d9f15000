package app.categories.data

/**
 * Whether the local categories can be read as they are (READY) or must first be fetched again (UPDATE).
 */
enum class CacheStatus {
    READY,
    UPDATE,
}
