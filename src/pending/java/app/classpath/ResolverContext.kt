package app.classpath

import app.deserialization.DeserializationComponents

/**
 * Bundles the deserialization components with the Java context they work with.
 */
class ResolverContext(
	val components: DeserializationComponents,
	val context: JavaContext
)
