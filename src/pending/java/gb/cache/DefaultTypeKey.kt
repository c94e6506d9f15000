package gb.cache

/**
 * Singleton key, so this user data is always looked up by one shared identity.
 */
object DefaultTypeKey : CallableDescriptor.UserDataKey<CallableMemberDescriptor>
