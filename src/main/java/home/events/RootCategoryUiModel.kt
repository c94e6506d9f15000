/*
 * Holds a root category's id, name and optional type, with equals, hashCode and toString built
 * from all three.
 */
package home.events

class RootCategoryUiModel(
	val id: String,
	val name: String,
	val type: RootCategoryType?
)
{
	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is RootCategoryUiModel) return false

		if (id != other.id) return false
		if (name != other.name) return false
		// type is compared by reference, so two models are equal only when they share the same
		// type instance.
		if (type !== other.type) return false

		return true
	}

	override fun hashCode(): Int
	{
		var result = id.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + (type?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String
	{
		return "RootCategoryUiModel(id=$id, name=$name, type=$type)"
	}
}
