/*
 * Wraps two remote model-comment calls, turning a missing server object or a RemoteException into
 * null or false.
 */
package com.dranetor.RodDNA.rmi;

import java.rmi.RemoteException;

public class RodDNARMIModels
{
	private RodDNARMIServerInterface serverObject = null;
	private boolean verbose = false;
	public RodDNARMIModels(RodDNARMIServerInterface theServerObject)
	{
		serverObject = theServerObject;
	}
	/**
	 * Returns the server's comments string for theModelID, or null when there is no server object
	 * or the call fails.
	 */
	public String getAllComments(int theModelID)
	{
		if(serverObject == null)
			return null;
		String theReturn = null;
		try
		{
			theReturn = serverObject.getAllComments(theModelID);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIModels().getAllComments() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * A false result covers no server object, a remote failure and a false answer from the server
	 * alike, so a caller cannot tell these apart.
	 */
	public boolean addModelComment(ModelCommentsType theComment)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.addModelComment(theComment);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIModels().addModelComment() exception: "+e.toString());
		}
		return theReturn;
	}
}
