package com.dranetor.RodDNA.models;

public interface ModelsUpdateUIState extends com.dranetor.RodDNA.common.UpdateUIState
{
	/**
	 * Implementers refresh the state of their UI components.
	 */
	public void updateUIState();//update the state of various UI components
}
