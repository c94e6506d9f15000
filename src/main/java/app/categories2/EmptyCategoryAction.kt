/*
 * Open class with no members or state, which other classes may extend.
 */
package app.categories2

open class EmptyCategoryAction
