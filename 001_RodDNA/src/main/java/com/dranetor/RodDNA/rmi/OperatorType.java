/*
 * Serializable record of one user's account and profile details, passed by value over the remote
 * interface; every string starts null and both int flags start at zero.
 */
package com.dranetor.RodDNA.rmi;

import java.io.Serializable;

public class OperatorType implements Serializable
{
	public String oUserName = null;
	public String oPassWord = null;
	public String oEMail = null;
	public String oExpertise = null;
	public String oName = null;
	public String oAddress1 = null;
	public String oAddress2 = null;
	public String oCity = null;
	public String oState = null;
	public String oPostalCode = null;
	public String oCountry = null;
	public String oXMLShareIDs = null;
	public String oSoftware = null;
	public String oDateUpdated = null;
	public int oEnabled = 0;
	public int oXMLSharing = 0;
}
