/*
 * Forwards software validity checks to the remote server. isSoftwareValid returns an integer code,
 * and getSoftwareValidMessage turns such a code into text.
 */
package com.dranetor.RodDNA.rmi;

import java.rmi.RemoteException;

public class RodDNARMISoftware
{
	private RodDNARMIServerInterface serverObject = null;
	private boolean verbose = false;
	public RodDNARMISoftware(RodDNARMIServerInterface theServerObject)
	{
		serverObject = theServerObject;
	}
	public boolean isRMIConnection()
	{
		if(serverObject == null)
			return false;
		else
			return true;
	}
	public void setVerbose(boolean verboseState)
	{
		verbose = verboseState;
	}
	public int isSoftwareValid(SoftwareType st)
	{
		// -1 is what callers receive when the remote call throws.
		int theReturn = -1;
		try
		{
			theReturn = serverObject.isSoftwareValid(st);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMISoftware().isSoftwareValid() exception: "+e.toString());
		}		
		return theReturn;
	}
	public String getSoftwareValidMessage(int theCode)
	{
		// Null is the result when the remote call throws.
		String theReturn = null;
		try
		{
			theReturn = serverObject.getSoftwareValidMessage(theCode);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMISoftware().getSoftwareValidMessage() exception: "+e.toString());
		}		
		return theReturn;
	}
	public static void main(String[] args)
	{
	}
}
