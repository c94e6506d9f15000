package sdk

/**
 * What the ad SDK wrapper's createAdapter hands out; nothing reads a member of it.
 */
class SdkAdapter
