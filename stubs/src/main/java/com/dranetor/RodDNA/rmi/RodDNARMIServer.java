/*
 * STAND-IN SERVER. The maker's RodDNA network server cannot be had; this small replacement takes
 * its place on this machine so the program's network jobs work: operators (profiles, passwords),
 * chat messages, on-line heartbeats and the on-line search, XML storage and share lists, model
 * comments. It keeps its records in a file (RodDNARMIServer.dat in its working directory, or the
 * system property roddna.server.file) so a restart keeps them.
 * Not rebuilt, only stood in for: e-mail (each mail is printed to this console and the call
 * answers true), ads (none are delivered), and the licence/expiry check isSoftwareValid, which
 * ALWAYS refuses (code 1, see getSoftwareValidMessage).
 * Start: java com.dranetor.RodDNA.rmi.RodDNARMIServer; registry port from the system property
 * roddna.rmi.port, else the environment variable RODDNA_RMI_PORT, else 1099; it binds the name
 * "RodDNARMIServer" on localhost. Clients reach it through the servers row of RodDNANetwork.rdn.
 */
package com.dranetor.RodDNA.rmi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class RodDNARMIServer extends UnicastRemoteObject implements RodDNARMIServerInterface
{
	// the licence server cannot be had: every check is refused with this code (below 2: the program ends)
	public static final int SOFTWARE_REFUSED = 1;
	// a heartbeat younger than this counts as on-line (the program beats every 10 seconds)
	public static final long ONLINE_MS = 60000;

	// one chat message; delivered once the destination has read it
	static class ChatMessage implements Serializable
	{
		String src, dest, text;
		boolean delivered = false;
	}
	// the records kept in the file
	static class Records implements Serializable
	{
		TreeMap operators = new TreeMap(String.CASE_INSENSITIVE_ORDER);  // user name -> OperatorType
		ArrayList chat = new ArrayList();                                 // ChatMessage
		HashMap xmlStorage = new HashMap();                               // "user/type" -> xml
		HashMap xmlShares = new HashMap();                                // user -> share list
		ArrayList comments = new ArrayList();                             // ModelCommentsType
	}

	private Records rec = new Records();
	private HashMap online = new HashMap();  // user name (lower case) -> OnlineType
	private File theFile;
	private Registry registry;

	public RodDNARMIServer(int thePort, File theRecordsFile) throws RemoteException
	{
		super(thePort);
		theFile = theRecordsFile;
		if(theFile.exists())
		{
			try
			{
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(theFile));
				rec = (Records)in.readObject();
				in.close();
			}
			catch(Exception e)
			{
				System.out.println("RodDNARMIServer: cannot read "+theFile+": "+e);
			}
		}
	}

	// starts a registry on thePort (this machine) and binds the server in it
	public static RodDNARMIServer start(int thePort, File theRecordsFile) throws Exception
	{
		if(System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname","localhost");
		Registry r = LocateRegistry.createRegistry(thePort);
		RodDNARMIServer s = new RodDNARMIServer(thePort,theRecordsFile);
		r.rebind(RodDNARMIOnline.SERVER_NAME,s);
		s.registry = r;
		return s;
	}

	public void stop() throws Exception
	{
		registry.unbind(RodDNARMIOnline.SERVER_NAME);
		UnicastRemoteObject.unexportObject(this,true);
		UnicastRemoteObject.unexportObject(registry,true);
	}

	private void save()
	{
		try
		{
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(theFile));
			out.writeObject(rec);
			out.close();
		}
		catch(Exception e)
		{
			System.out.println("RodDNARMIServer: cannot write "+theFile+": "+e);
		}
	}

	// e-mail stand-in: prints the mail it would send
	private boolean mail(String theUserName,String theSubject,String theText)
	{
		OperatorType ot = (OperatorType)rec.operators.get(theUserName);
		if(ot == null)
			return false;
		System.out.println("---- mail to "+ot.oEMail+" ("+ot.oUserName+"): "+theSubject+"\n"+theText+"\n---- end of mail");
		return true;
	}

	// ads: none are delivered, the program keeps its default banner
	public AdGlobalType getAdGlobalInformation() { return null; }
	public boolean getOperatorsAdDeliveryFlag(String theUserName) { return false; }
	public byte[] getAdFile(String theUserName,String theFileName) { return null; }

	// licence server stand-in: always refuses
	public int isSoftwareValid(SoftwareType st) { return SOFTWARE_REFUSED; }
	public String getSoftwareValidMessage(int theCode)
	{
		return "RodDNA cannot be validated: the licence server is not available (stand-in server, code "+theCode+").";
	}

	public boolean canReachServer() { return true; }

	// no caller in the program
	public int addOrUpdateModelinDB(ModelType theModel) { return -1; }
	public boolean submitModelsToMasterDB(String theUserName,String theModelList) { return false; }

	public synchronized String getAllComments(int theModelID)
	{
		StringBuffer sb = new StringBuffer("<html><body>");
		for(int i = 0; i < rec.comments.size(); i++)
		{
			ModelCommentsType c = (ModelCommentsType)rec.comments.get(i);
			if(c.mModelID == theModelID)
				sb.append("<p><b>"+c.mName+"</b> "+c.mDate+" (rods built: "+c.mNumberBuilt+")<br>"+c.mComment+"</p><hr>");
		}
		return sb.append("</body></html>").toString();
	}

	public synchronized boolean addModelComment(ModelCommentsType theComment)
	{
		theComment.mDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
		rec.comments.add(theComment);
		save();
		return true;
	}

	public synchronized boolean emailThePassword(String theUserName)
	{
		OperatorType ot = (OperatorType)rec.operators.get(theUserName);
		return ot != null && mail(theUserName,"Your RodDNA password","User name: "+ot.oUserName+"\nPassword: "+ot.oPassWord);
	}

	public synchronized boolean emailTheChatMessages(String theDestUserName,String theMessages)
	{
		return mail(theDestUserName,"Your RodDNA chat messages",theMessages);
	}

	public synchronized String getOperatorPassword(String theUserName)
	{
		OperatorType ot = (OperatorType)rec.operators.get(theUserName);
		return ot == null ? null : ot.oPassWord;
	}

	public synchronized OperatorType getOperator(String theUserName)
	{
		return (OperatorType)rec.operators.get(theUserName);
	}

	public synchronized Object[] getAllOperators()
	{
		ArrayList l = new ArrayList(rec.operators.keySet());
		l.add(0,"[Everyone]");
		return l.toArray();
	}

	public synchronized boolean putOperator(OperatorType theOT)
	{
		rec.operators.put(theOT.oUserName,theOT);
		save();
		return true;
	}

	// onlyDeleteChat: purge the user's chat messages (only the delivered ones when asked), never the profile
	public synchronized boolean deleteOperator(String theUserName,boolean onlyDeleteChat,boolean onlyDeleteDeliveredChatMessages)
	{
		for(Iterator i = rec.chat.iterator(); i.hasNext(); )
		{
			ChatMessage m = (ChatMessage)i.next();
			if((m.src.equalsIgnoreCase(theUserName) || m.dest.equalsIgnoreCase(theUserName)) && (m.delivered || !onlyDeleteDeliveredChatMessages))
				i.remove();
		}
		if(!onlyDeleteChat)
		{
			if(rec.operators.remove(theUserName) == null)
				return false;
			online.remove(theUserName.toLowerCase());
			rec.xmlShares.remove(theUserName.toLowerCase());
			for(Iterator i = rec.xmlStorage.keySet().iterator(); i.hasNext(); )
				if(((String)i.next()).startsWith(theUserName.toLowerCase()+"/"))
					i.remove();
		}
		save();
		return true;
	}

	public synchronized boolean updateOnlineInformation(OnlineType theOnline)
	{
		if(theOnline.oUserName == null || !rec.operators.containsKey(theOnline.oUserName))
			return false;
		online.put(theOnline.oUserName.toLowerCase(),theOnline);
		return true;
	}

	public synchronized boolean setOperatorPassword(String theUserName,String theOldPassword,String theNewPassword)
	{
		OperatorType ot = (OperatorType)rec.operators.get(theUserName);
		if(ot == null || !ot.oPassWord.equals(theOldPassword))
			return false;
		ot.oPassWord = theNewPassword;
		save();
		return true;
	}

	public synchronized String getOperatorChatMessageSourceUserName(String theDestUserName,boolean displayMessage)
	{
		for(int i = 0; i < rec.chat.size(); i++)
		{
			ChatMessage m = (ChatMessage)rec.chat.get(i);
			if(!m.delivered && m.dest.equalsIgnoreCase(theDestUserName))
				return m.src;
		}
		return null;
	}

	// the undelivered messages of theSrcUserName to theDestUserName, now delivered; null when none
	public synchronized String[] getOperatorChatMessages(String theDestUserName,String theSrcUserName)
	{
		ArrayList l = new ArrayList();
		for(int i = 0; i < rec.chat.size(); i++)
		{
			ChatMessage m = (ChatMessage)rec.chat.get(i);
			if(!m.delivered && m.dest.equalsIgnoreCase(theDestUserName) && m.src.equalsIgnoreCase(theSrcUserName))
			{
				m.delivered = true;
				l.add("["+m.src+"] "+m.text+"\n");
			}
		}
		if(l.size() == 0)
			return null;
		save();
		return (String[])l.toArray(new String[l.size()]);
	}

	public synchronized boolean putOperatorChatMessage(String theSrcUserName,String theDestUserName,String theMessage)
	{
		if(!rec.operators.containsKey(theDestUserName))
			return false;
		ChatMessage m = new ChatMessage();
		m.src = theSrcUserName;
		m.dest = theDestUserName;
		m.text = theMessage;
		rec.chat.add(m);
		save();
		return true;
	}

	public synchronized boolean updateXMLStorage(String theUserName,int theEntityType,String theXMLString)
	{
		rec.xmlStorage.put(theUserName.toLowerCase()+"/"+theEntityType,theXMLString);
		save();
		return true;
	}

	// the user names whose stored file of this type the user may load, the user first
	public synchronized Object[] getXMLShareList(String theUserName,int theEntityType)
	{
		ArrayList l = new ArrayList();
		l.add(theUserName);
		for(Iterator i = rec.operators.keySet().iterator(); i.hasNext(); )
		{
			String theName = (String)i.next();
			if(!theName.equalsIgnoreCase(theUserName) && rec.xmlStorage.containsKey(theName.toLowerCase()+"/"+theEntityType) && checkXMLSharing(theName,theUserName))
				l.add(theName);
		}
		return l.toArray();
	}

	public synchronized String getXMLStorage(String theUserName,int theEntityType)
	{
		return (String)rec.xmlStorage.get(theUserName.toLowerCase()+"/"+theEntityType);
	}

	// does theShareUserName share files with theUserName
	public synchronized boolean checkXMLSharing(String theShareUserName,String theUserName)
	{
		String theList = (String)rec.xmlShares.get(theShareUserName.toLowerCase());
		if(theList == null)
			return false;
		StringTokenizer st = new StringTokenizer(theList,",");
		while(st.hasMoreTokens())
		{
			String theName = st.nextToken().trim();
			if(theName.equals("[Everyone]") || theName.equalsIgnoreCase(theUserName))
				return true;
		}
		return false;
	}

	public synchronized boolean createXMLShares(String theShareName,String theShareList)
	{
		rec.xmlShares.put(theShareName.toLowerCase(),theShareList);
		save();
		return true;
	}

	// rows under the search dialog's labels (Rodmaker, Expertise, Date & Time Last Active, State, Country)
	public synchronized String[] selectOnlineInformation(SelectOnlineType stt)
	{
		ArrayList l = new ArrayList();
		long now = System.currentTimeMillis();
		for(Iterator i = online.values().iterator(); i.hasNext(); )
		{
			OnlineType o = (OnlineType)i.next();
			if(now - o.oDateTime > ONLINE_MS)
				continue;
			int theFilters = 0, theMatches = 0;
			if(stt.Expertise != null) { theFilters++; if(stt.Expertise.equalsIgnoreCase(o.oExpertise)) theMatches++; }
			if(stt.Country != null) { theFilters++; if(stt.Country.equalsIgnoreCase(o.oCountry)) theMatches++; }
			if(stt.StateList != null) { theFilters++; if(inList(stt.StateList,o.oState)) theMatches++; }
			if(stt.RodmakerList != null) { theFilters++; if(inList(stt.RodmakerList,o.oUserName)) theMatches++; }
			// Inclusive: any chosen filter may match; else all must
			if(theFilters == 0 || theMatches == theFilters || (stt.Inclusive && theMatches > 0))
				l.add(o);
		}
		final int theOrder = stt.OrderBy;
		Collections.sort(l,new Comparator()
		{
			public int compare(Object a,Object b)
			{
				int c = String.valueOf(key((OnlineType)a,theOrder)).compareToIgnoreCase(String.valueOf(key((OnlineType)b,theOrder)));
				return c != 0 ? c : ((OnlineType)a).oUserName.compareToIgnoreCase(((OnlineType)b).oUserName);
			}
		});
		if(l.size() == 0)
			return new String[] { "No on-line Rodmakers match the query..." };
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		String[] theRows = new String[Math.min(l.size(),stt.Limit)];
		for(int i = 0; i < theRows.length; i++)
		{
			OnlineType o = (OnlineType)l.get(i);
			theRows[i] = pad(o.oUserName,17)+pad(o.oExpertise,17)+pad(df.format(new Date(o.oDateTime)),33)+pad(o.oState,14)+o.oCountry;
		}
		return theRows;
	}

	private static String key(OnlineType o,int theOrder)
	{
		switch(theOrder)
		{
			case 0: return o.oExpertise;
			case 1: return o.oCountry;
			case 2: return o.oState;
			default: return o.oUserName;
		}
	}

	private static boolean inList(String theList,String theValue)
	{
		StringTokenizer st = new StringTokenizer(theList,",");
		while(st.hasMoreTokens())
			if(st.nextToken().trim().equalsIgnoreCase(theValue))
				return true;
		return false;
	}

	private static String pad(String s,int n)
	{
		StringBuffer sb = new StringBuffer(s == null ? "" : s);
		if(sb.length() >= n)
			sb.setLength(n-1);
		while(sb.length() < n)
			sb.append(' ');
		return sb.toString();
	}

	public static void main(String[] args) throws Exception
	{
		int thePort = RodDNARMIOnline.getTheDefaultPort();
		File theRecords = new File(System.getProperty("roddna.server.file","RodDNARMIServer.dat"));
		start(thePort,theRecords);
		System.out.println("RodDNA stand-in server (licence checks always refused, no ads, mail printed here) on localhost:"+thePort+", records in "+theRecords.getAbsolutePath());
	}
}
