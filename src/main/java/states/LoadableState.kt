package states

/**
 * What a LoadableTextView shows: a loading text with its progress, or a success text with its icon.
 */
interface LoadableState
