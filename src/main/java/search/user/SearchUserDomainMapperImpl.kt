/*
 * Maps a name-to-count entry to a user model whose id is the name's hash code.
 */
package search.user

class SearchUserDomainMapperImpl : SearchUserDomainMapper {

    override fun map(dataModel: Map.Entry<String, Int>): UserFilterDomainModel {
        return UserFilterDomainModel(dataModel.key.hashCode(), dataModel.key, dataModel.value)
    }
}
