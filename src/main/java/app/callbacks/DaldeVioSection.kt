package app.callbacks

/**
 * This is a closed set of placeholder states, so a when over it needs no else branch.
 */
sealed interface DaldeVioSection {
    object LoadingState : DaldeVioSection
    object ErrorState : DaldeVioSection
    object EmptyState : DaldeVioSection
}
