/*
 * Wraps the remote getAdGlobalInformation call so callers get null instead of a RemoteException.
 */
package com.dranetor.RodDNA.rmi;

import java.rmi.RemoteException;

public class RodDNARMIAdGlobal
{
	private RodDNARMIServerInterface serverObject = null;
	private boolean verbose = false;
	public RodDNARMIAdGlobal(RodDNARMIServerInterface theServerObject)
	{
		serverObject = theServerObject;
	}
	public AdGlobalType getAdGlobalInformation()
	{
		// Without a server object no remote call is made.
		if(serverObject == null)
			return null;
		AdGlobalType agt = null;
		try
		{
			agt = serverObject.getAdGlobalInformation();
		}
		catch(RemoteException e)
		{
			// Nothing here sets verbose true, so a failed call returns null without output.
			if(verbose)
				System.out.println("RodDNARMIAdGlobal().getAdGlobalInformation() exception: "+e.toString());
		}
		return agt;
	}
}
