/*
 * A home event carrying a list of sections, whose equality, hash and text form depend on that list
 * alone.
 */
package home.events

class RefreshSections(public val sections: List<HomeSection>) : HomeEvent()
{
	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is RefreshSections) return false

		if (sections != other.sections) return false

		return true
	}

	override fun hashCode(): Int
	{
		return sections.hashCode()
	}

	override fun toString(): String
	{
		return "RefreshSections(sections=$sections)"
	}
}
