/*
 * Contract turning one name-to-count map entry into a user filter model.
 */
package search.user

interface SearchUserDomainMapper {
    fun map(dataModel: Map.Entry<String, Int>): UserFilterDomainModel
}
