package app.common2

/**
 * An error that a data source or interactor hands back instead of a value.
 */
interface ApiErrorBody
