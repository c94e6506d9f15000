/*
 * Enumerates three update states, FORCE_UPDATE, SOFT_UPDATE and READY, with no fields or behavior.
 */
package ch.ricardo.data.shared;

public enum AppUpdateState {
  FORCE_UPDATE, SOFT_UPDATE, READY
}
