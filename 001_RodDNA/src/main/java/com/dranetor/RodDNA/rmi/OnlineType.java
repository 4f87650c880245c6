/*
 * Serializable record of one user's online status, sent by
 * RodDNARMIOnline.updateOnlineInformation.
 */
package com.dranetor.RodDNA.rmi;

import java.io.Serializable;

public class OnlineType implements Serializable
{
	public String oUserName = null;
	public String oExpertise = null;
	public String oState = null;
	public String oCountry = null;
	public long oDateTime = 0;
}
