/*
 * Pairs each end icon mode with its own integer value and a separate material value; for every
 * constant here the two are equal.
 */
package ch.ricardo.util.ui.views.input;

public enum EndIconMode {
  NONE(0, 0),
  PASSWORD_TOGGLE(1, 1),
  CLEAR_INPUT(2, 2);

  private final int value;
  private final int materialValue;

  EndIconMode(final int value, final int materialValue) {
    this.value = value;
    this.materialValue = materialValue;
  }

  public final int getMaterialValue() {
    return materialValue;
  }

  public final int getValue() {
    return value;
  }
}
