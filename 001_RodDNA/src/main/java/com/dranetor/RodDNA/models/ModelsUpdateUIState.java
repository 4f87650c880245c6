package com.dranetor.RodDNA.models;

public interface ModelsUpdateUIState
{
	/**
	 * Implementers refresh the state of their UI components.
	 */
	public void updateUIState();//update the state of various UI components
}
