/*
 * Declares a single shared object with no members or state.
 */
package app.http.content

public object EmptyContent
