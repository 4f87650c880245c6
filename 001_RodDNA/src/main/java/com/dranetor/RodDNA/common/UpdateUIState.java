/*
 * Declares a single callback that implementers supply, with no parameters or result.
 */
package com.dranetor.RodDNA.common;

/**
 * UpdateUIState Interface
 *
 *
 */

public interface UpdateUIState {

  /**
   * Takes no arguments, so implementers work from their own state.
   */
  public void updateUIState();

}
