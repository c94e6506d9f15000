/*
 * Singleton action without data; every use refers to one object.
 */
package app.categories2

object Reset : CategoryAction()
