/*
 * Declares a class with no constructor parameters, members or behaviour.
 */
package ch.ricardo.ui.filters


class FiltersProtoBuilder
