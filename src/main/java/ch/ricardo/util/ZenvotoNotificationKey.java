/*
 * Maps each notification key constant to the raw string key it stands for.
 */
package ch.ricardo.util;

public enum ZenvotoNotificationKey {

  MESSAGE_KEY("ems_msg"),
  BODY_KEY("body"),
  DATA_KEY("u");

  private final String  value;

  ZenvotoNotificationKey(final String value) {
    this.value = value;
  }

  /**
   * Returns the raw key, so a constant can be used directly wherever the key string is needed.
   */
  @Override
  public String toString() {
    return value;
  }
}
