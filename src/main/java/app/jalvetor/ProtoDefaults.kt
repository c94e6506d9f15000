/*
 * ProtoDefaults declares a class with no members or behavior.
 */
package app.jalvetor


class ProtoDefaults
