package com.dranetor.RodDNA.rmi;

import com.dranetor.RodDNA.util.Reporting;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.StringTokenizer;

public class RodDNARMIOnline
{
	// the name the server is bound under in its rmi registry
	public static final String SERVER_NAME = "RodDNARMIServer";
	// the registry port of a servers entry given without ":port"
	public static final int DEFAULT_PORT = 1099;
	private RodDNARMIServerInterface serverObject = null;
	private Reporting report = null;
	private boolean verbose = false;
	public RodDNARMIOnline(Reporting theReport)
	{
		report = theReport;
	}
	// port setting: system property roddna.rmi.port, else environment RODDNA_RMI_PORT, else DEFAULT_PORT
	public static int getTheDefaultPort()
	{
		String thePort = System.getProperty("roddna.rmi.port",System.getenv("RODDNA_RMI_PORT"));
		if(thePort == null || thePort.length() == 0)
			return DEFAULT_PORT;
		return Integer.parseInt(thePort.trim());
	}
	// the servers row lists "host[:port]" entries separated by commas; the first that answers is kept
	public boolean canReachServer(String theServers)
	{
		StringTokenizer st = new StringTokenizer(theServers,", ");
		while(st.hasMoreTokens())
		{
			String theServer = st.nextToken();
			int thePort = getTheDefaultPort();
			try
			{
				if(theServer.indexOf(':') != -1)
				{
					thePort = Integer.parseInt(theServer.substring(theServer.indexOf(':')+1));
					theServer = theServer.substring(0,theServer.indexOf(':'));
				}
				RodDNARMIServerInterface theServerObject = (RodDNARMIServerInterface)LocateRegistry.getRegistry(theServer,thePort).lookup(SERVER_NAME);
				if(theServerObject.canReachServer())
				{
					serverObject = theServerObject;
					return true;
				}
			}
			catch(Exception e)
			{
				if(verbose)
					System.out.println("RodDNARMIOnline().canReachServer() exception: "+e.toString());
			}
		}
		serverObject = null;
		return false;
	}
	public RodDNARMIServerInterface getTheServerObject()
	{
		return serverObject;
	}
	public boolean updateOnlineInformation(OnlineType theOnline)
	{
		if(serverObject == null)
			return false;
		boolean theReturn = false;
		try
		{
			theReturn = serverObject.updateOnlineInformation(theOnline);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOnline().updateOnlineInformation() exception: "+e.toString());
		}
		return theReturn;
	}
	// never null: the results list shows a "No ..." row when the server has no answer
	public String[] selectOnlineInformation(SelectOnlineType theSelect)
	{
		String[] theReturn = null;
		try
		{
			if(serverObject != null)
				theReturn = serverObject.selectOnlineInformation(theSelect);
		}
		catch(RemoteException e)
		{
			if(verbose)
				System.out.println("RodDNARMIOnline().selectOnlineInformation() exception: "+e.toString());
		}
		if(theReturn == null)
			theReturn = new String[] { "No answer from the network server..." };
		return theReturn;
	}
}
