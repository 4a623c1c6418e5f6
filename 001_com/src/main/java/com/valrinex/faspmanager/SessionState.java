package com.valrinex.faspmanager;

/**
 * Enumerated state of transfer session.
 */
public enum SessionState {

  AUTHENTICATING("Authenticating"),
  CANCELED("Canceled"),
  CANCELING("Canceling"),
  CONNECTING("Connecting"),
  FAILED("Failed"),
  FINISHED("Finished"),
  IDLE("Idle"),
  STARTING("Starting"),
  TRANSFERRING("Transferring");

  private String name;

  /**
   * Constructor
   *
   * @param name
   */
  private SessionState(final String name) {
    this.name = name;
  }

  /**
   * Get string representation of session state.
   *
   * @return String representation
   */
  @Override
  public String toString() {
    // Returns the display name, such as "Canceled", rather than the constant name "CANCELED".
    return this.name;
  }
}
