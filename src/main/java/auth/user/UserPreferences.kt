/*
 * Persisted profile fields of the signed-in user, exposed as read-write properties.
 */
package auth.user

interface UserPreferences {
    var nickname: String
    var userId: String
    var email: String
    var numberOfBoughArticles: Int
}
