/*
 * Holds one shared instance, built by applying authConfig and then cockpitConfig to di.
 */
package app.shared2

import app.environment.b_2
import app.modules.a_2

object SharedInstances {
  val sharedInstance: a_2 = b_2.e { di ->
    authConfig()(di)
    cockpitConfig()(di)
  }
}
