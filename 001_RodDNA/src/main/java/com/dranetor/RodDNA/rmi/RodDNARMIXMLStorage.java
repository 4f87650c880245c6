/*
 * Wraps the server's XML storage and sharing calls. These store or fetch an XML string keyed by
 * user name and entity type, list and create shares, and check sharing between two user names.
 * Each method returns null or false when no server is held or the call throws RemoteException,
 * printing the exception only in verbose mode.
 */
package com.dranetor.RodDNA.rmi;

import java.rmi.RemoteException;

public class RodDNARMIXMLStorage
{
	private RodDNARMIServerInterface serverObject = null;
	private boolean verbose = false;
	public RodDNARMIXMLStorage(RodDNARMIServerInterface theServerObject)
	{
		serverObject = theServerObject;
	}
	public void setVerbose(boolean verboseState)
	{
		verbose = verboseState;
	}
	public boolean isRMIConnection()
	{
		if(serverObject == null)
			return false;
		else
			return true;
	}
	/**
	 * Sends the whole XML string for the user and entity type; false on no server, a server
	 * refusal or a failed call.
	 */
	public boolean updateXMLStorage(String theUserName,int theEntityType,String theXMLString)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.updateXMLStorage(theUserName,theEntityType,theXMLString);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIXMLStorage().updateXMLStorage() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * Identical names return true without any remote call, for example ("userA","userA"). The
	 * null-server check runs first, though, so with no server even identical names give false.
	 */
	public boolean checkXMLSharing(String theShareUserName,String theUserName)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		// compareTo returning 0 means exact, case-sensitive string equality.
		if(theShareUserName.compareTo(theUserName) == 0)
			return true;
		try
		{
			theReturn = serverObject.checkXMLSharing(theShareUserName,theUserName);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIXMLStorage().checkXMLSharing() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * Returns the server's untyped share list for the user and entity type, or null when
	 * unavailable.
	 */
	public Object[] getXMLShareList(String theUserName,int theEntityType)
	{
		if(serverObject == null)
			return null;
		Object[] theReturn = null;
		try
		{
			theReturn = serverObject.getXMLShareList(theUserName,theEntityType);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIXMLStorage().getXMLShareList() exception: "+e.toString());
		}
		return theReturn;
	}
	public boolean createXMLShares(String theShareName,String theShareList)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.createXMLShares(theShareName,theShareList);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIXMLStorage().createXMLShares() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * Returns the stored XML text, or null when there is no server, the call fails or the server
	 * returns null.
	 */
	public String getXMLStorage(String theUserName,int theEntityType)
	{
		if(serverObject == null)
			return null;
		String theReturn = null;
		try
		{
			theReturn = serverObject.getXMLStorage(theUserName,theEntityType);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIXMLStorage().getXMLStorage() exception: "+e.toString());
		}
		return theReturn;
	}
	public static void main(String[] args)
	{
	}
}
