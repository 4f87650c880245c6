/*
 * Wraps the remote server object so local code can call operator account, password, chat-message
 * and ad-delivery operations without handling checked exceptions. Each method passes its arguments
 * unchanged to the interface method of the same name and returns the server's answer. When no
 * server reference is held, or the remote call throws RemoteException, it returns null or false
 * instead. Callers therefore cannot tell a failed call from a genuine negative or empty answer.
 * The verbose flag can be switched at any time and only controls whether the exception text is
 * printed to standard output.
 */
package com.dranetor.RodDNA.rmi;

import java.rmi.RemoteException;

public class RodDNARMIOperator
{
	/**
	 * The remote reference every call goes through, fixed at construction; when it is null every
	 * forwarding method returns its default without contacting anything.
	 */
	private RodDNARMIServerInterface serverObject = null;
	/**
	 * When true, a caught RemoteException is printed; otherwise failures are silent.
	 */
	private boolean verbose = false;
	public RodDNARMIOperator(RodDNARMIServerInterface theServerObject)
	{
		serverObject = theServerObject;
	}
	public void setVerbose(boolean verboseState)
	{
		verbose = verboseState;
	}
	/**
	 * Checks only that a reference was supplied and never contacts the server, so true does not
	 * mean the server is reachable.
	 */
	public boolean isRMIConnection()
	{
		if(serverObject == null)
			return false;
		else
			return true;
	}
	/**
	 * Returns the server's password string for the user, or null when there is no server or the
	 * call fails.
	 */
	public String getOperatorPassword(String theUserName)
	{
		if(serverObject == null)
			return null;
		// Pre-set default, so a RemoteException leaves null as the result.
		String theReturn = null;
		try
		{
			theReturn = serverObject.getOperatorPassword(theUserName);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().getOperatorPassword() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * Both the destination name and the displayMessage flag go to the server unchanged; a null
	 * result may mean no server, a failed call or a null answer from the server.
	 */
	public String getOperatorChatMessageSourceUserName(String theDestUserName,boolean displayMessage)
	{
		if(serverObject == null)
			return null;
		String theReturn = null;
		try
		{
			theReturn = serverObject.getOperatorChatMessageSourceUserName(theDestUserName,displayMessage);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().getOperatorChatMessageSourceUserName() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * Returns the server's array for the destination and source pair, or null on no server or
	 * remote failure.
	 */
	public String[] getOperatorChatMessages(String theDestUserName,String theSrcUserName)
	{
		if(serverObject == null)
			return null;
		String[] theReturn = null;
		try
		{
			theReturn = serverObject.getOperatorChatMessages(theDestUserName,theSrcUserName);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().getOperatorChatMessages() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * A false result covers both a refusal by the server and a failed or impossible call.
	 */
	public boolean putOperatorChatMessage(String theSrcUserName,String theDestUserName,String theMessage)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.putOperatorChatMessage(theSrcUserName,theDestUserName,theMessage);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().putOperatorChatMessage() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * The old and new passwords are both sent, and the server alone decides the boolean result;
	 * false without a server.
	 */
	public boolean setOperatorPassword(String theUserName,String theOldPassword,String theNewPassword)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.setOperatorPassword(theUserName,theOldPassword,theNewPassword);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().setOperatorPassword() exception: "+e.toString());
		}
		return theReturn;
	}
	public boolean emailThePassword(String theUserName)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.emailThePassword(theUserName);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().emailThePassword() exception: "+e.toString());
		}
		return theReturn;
	}
	public boolean emailTheChatMessages(String theDestUserName,String theMessages)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.emailTheChatMessages(theDestUserName,theMessages);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().emailTheChatMessages() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * Returns the server's OperatorType for the user name, or null when there is no server or the
	 * call throws.
	 */
	public OperatorType getOperator(String theUserName)
	{
		if(serverObject == null)
			return null;
		OperatorType ot = null;
		try
		{
			ot = serverObject.getOperator(theUserName);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().getOperator() exception: "+e.toString());
		}
		return ot;
	}
	/**
	 * The array is untyped, so callers must cast each element to whatever the server put in it;
	 * null on failure.
	 */
	public Object[] getAllOperators()
	{
		if(serverObject == null)
			return null;
		Object[] theList = null;
		try
		{
			theList = serverObject.getAllOperators();
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().getAllOperators() exception: "+e.toString());
		}
		return theList;
	}
	public boolean putOperator(OperatorType theOT)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.putOperator(theOT);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().putOperator() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * Both flags pass through unchanged; what they restrict is decided on the server side.
	 */
	public boolean deleteOperator(String theUserName,boolean onlyDeleteChat,boolean onlyDeleteDeliveredChatMessages)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.deleteOperator(theUserName,onlyDeleteChat,onlyDeleteDeliveredChatMessages);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().deleteOperator() exception: "+e.toString());
		}
		return theReturn;
	}
	/**
	 * False means either the flag is off or the lookup could not be made.
	 */
	public boolean getOperatorsAdDeliveryFlag(String theUserName)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.getOperatorsAdDeliveryFlag(theUserName);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOperator().getOperatorsAdDeliveryFlag() exception: "+e.toString());
		}
		return theReturn;
	}
	public static void main(String[] args)
	{
	}
}
