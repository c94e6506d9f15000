/*
 * Provides NameResolver extensions that turn a string-table index into a ClassId, marked local
 * when the resolver says so, or into a Name.
 */
package metadata.deserialization

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name

internal fun NameResolver.getClassId(index: Int): ClassId =
    ClassId.fromString(getQualifiedClassName(index), isLocalClassName(index))

internal fun NameResolver.getClassName(index: Int): Name = Name.guessByFirstCharacter(getString(index))
