package koin

/**
 * Adds a scope to KoinComponent; the koin getter is inherited unchanged.
 */
public interface ScopedKoinComponent : KoinComponent {

    /**
     * Scope for this component
     */
    public val scope: org.koin.core.scope.Scope
}
