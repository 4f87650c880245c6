/*
 * Serializable search filter sent to the server's selectOnlineInformation; Limit defaults to 100
 * and OrderBy to 0.
 */
package com.dranetor.RodDNA.rmi;

import java.io.Serializable;

public class SelectOnlineType implements Serializable
{
	public String UserName = null;
	public String Expertise = null;
	public String Country = null;
	public String RodmakerList = null;
	public String StateList = null;
	public int Limit = 100;
	public boolean Inclusive = false;
	public int OrderBy = 0;
}
