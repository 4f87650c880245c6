/*
 * Serializable record the server's isSoftwareValid call receives.
 */
package com.dranetor.RodDNA.rmi;

import java.io.Serializable;

public class SoftwareType implements Serializable
{
	public int sType = 0;
	public String sVersion = null;
	public int sValid = 0;
}
