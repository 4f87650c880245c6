/*
 * Fetches an ad file's bytes from the remote server, returning null when no server object is set
 * or the remote call throws.
 */
package com.dranetor.RodDNA.rmi;

import java.rmi.RemoteException;

public class RodDNARMIFileStorage
{
	private RodDNARMIServerInterface serverObject = null;
	private boolean verbose = false;
	public RodDNARMIFileStorage()
	{
	}
	/**
	 * Must run before getAdFile; until a non-null server object is set, each request returns null
	 * without a remote call.
	 */
	public void setTheServerObject(RodDNARMIServerInterface theServerObject)
	{
		serverObject = theServerObject;
	}
	// the daemon passes the file name first, the server takes the user name first
	public byte[] getAdFile(String theFileName,String theUserName)
	{
		if(serverObject == null)
			return null;
		byte[] theReturn = null;
		try
		{
			theReturn = serverObject.getAdFile(theUserName,theFileName);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIFileStorage().getAdFile() exception: "+e.toString());
		}
		return theReturn;
	}
}
