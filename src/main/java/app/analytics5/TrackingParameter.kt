/*
 * Defines a closed set of hit-level parameter keys implementing NamedKey alongside ItemDimension;
 * each data object's name is its literal key, some descriptive and some numbered dimension keys.
 */
package app.analytics5

sealed class TrackingParameter(override val name: String) : NamedKey {

  data object HitType : TrackingParameter(name = "hit_type")

  data object Category : TrackingParameter(name = "category")

  data object Action : TrackingParameter(name = "action")

  data object ScreenName : TrackingParameter(name = "screen_name")

  /**
   * The key string is a numbered dimension, not the object name.
   */
  data object DeviceUniqueId : TrackingParameter(name = "dimension11")

  data object CustomerNr : TrackingParameter(name = "dimension5")

  data object CustomerLoggedIn : TrackingParameter(name = "dimension6")

  data object TdaProfileId : TrackingParameter(name = "tda_profile_id")

  data object Language : TrackingParameter(name = "dimension2")
}
