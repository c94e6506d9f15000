/*
 * Open base type that action objects cast to a concrete context type.
 */
package app.search.navigation

open class ActionContext
