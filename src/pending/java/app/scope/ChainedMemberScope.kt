/*
 * Narrows descriptors gathered from a wrapped MemberScope so that each overridable group
 * contributes only its most specific member. Factory.create builds the scope from ChipSection
 * member scopes and adds this narrowing only when several scopes are merged into a
 * CompositeMemberScope.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import app.collections.filterScopes
import app.overridable.OverridableGroups
import app.section.ChipSection
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

/**
 * Wraps a scope and keeps only the most specific member of each overridable group among the contributed descriptors.
 */
class ChainedMemberScope(override val scope: MemberScope) : BaseMemberScope() {

	override fun getContributedFunctions(
		name: Name,
		location: LookupLocation,
	): Collection<SimpleFunctionDescriptor> {
		// Results come from the wrapped scope through the base class, and { this } makes each
		// descriptor its own selection key.
		return OverridableGroups.selectMostSpecificInEachOverridableGroup(super.getContributedFunctions(name, location)) { this }
	}

	override fun getContributedVariables(
		name: Name,
		location: LookupLocation,
	): Collection<PropertyDescriptor> {
		return OverridableGroups.selectMostSpecificInEachOverridableGroup(super.getContributedVariables(name, location)) { this }
	}

	override fun getContributedDescriptors(
		kindFilter: AttributeInteractorImpl,
		nameFilter: ((Name) -> Boolean),
	): Collection<DeclarationDescriptor> {
		// Only class descriptors go through group selection. The other descriptors are kept as
		// they are and placed before the selected classes, and the cast holds because partition
		// put only ClassDescriptor instances into classes.
		val (classes, other) = super.getContributedDescriptors(kindFilter, nameFilter).partition { it is ClassDescriptor }
		@Suppress("UNCHECKED_CAST")
		return other + OverridableGroups.selectMostSpecificInEachOverridableGroup(classes as List<ClassDescriptor>) { this }
	}

	object Factory {

		fun create(
			message: String,
			types: Collection<ChipSection>,
		): MemberScope {
			val scopes = filterScopes(types.map { it.getMemberScope() })
			// For example, three scopes left after filterScopes give a CompositeMemberScope
			// labelled with message, and none give MemberScope.Empty.
			val constructed = when (scopes.size) {
				0 -> MemberScope.Empty
				1 -> scopes[0]
				else -> CompositeMemberScope(message, scopes.toTypedArray())
			}

			// An empty or single scope is returned unwrapped, and only a merged composite gets the
			// ChainedMemberScope wrapper.
			return if (scopes.size <= 1) constructed else ChainedMemberScope(constructed)
		}
	}
}
