/*
 * Declares a vendors-package callback for refreshing UI state, extending the common interface.
 */
package com.dranetor.RodDNA.vendors;

public interface UpdateUIState extends com.dranetor.RodDNA.common.UpdateUIState {
	public void updateUIState();

}
