/*
 * Pairs the deserialization components with the Java context for resolution.
 */
package app.classpath

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents

class ResolverContext(
	val components: DeserializationComponents,
	val context: JavaContext
)
