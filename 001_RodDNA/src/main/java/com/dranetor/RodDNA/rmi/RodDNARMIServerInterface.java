/*
 * Declares every operation the client can invoke on the server through Java RMI. Extending Remote
 * and declaring RemoteException on each method lets an RMI stub implement it. Wrapper classes in
 * this package each take an instance and expose a subset: operator and chat calls, software
 * validity, and XML storage and sharing. Arguments and results cross the network, so types such as
 * SoftwareType and SelectOnlineType are Serializable.
 */
package com.dranetor.RodDNA.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RodDNARMIServerInterface extends Remote
{
	public AdGlobalType getAdGlobalInformation() throws RemoteException;
	public int addOrUpdateModelinDB(ModelType theModel) throws RemoteException;
	public String getAllComments(int theModelID) throws RemoteException;
	public boolean addModelComment(ModelCommentsType theComment) throws RemoteException;
	public boolean submitModelsToMasterDB(String theUserName,String theModelList) throws RemoteException;
	public boolean emailThePassword(String theUserName) throws RemoteException;
	public boolean emailTheChatMessages(String theDestUserName,String theMessages) throws RemoteException;
	/**
	 * Callers can use this as a lightweight round trip to test the connection, since any transport
	 * failure surfaces as RemoteException.
	 */
	public boolean canReachServer() throws RemoteException;
	public String getOperatorPassword(String theUserName) throws RemoteException;
	public boolean getOperatorsAdDeliveryFlag(String theUserName) throws RemoteException;
	public OperatorType getOperator(String theUserName) throws RemoteException;
	/**
	 * Returns an untyped array, so the element type is set only by the server implementation and
	 * callers must cast.
	 */
	public Object[] getAllOperators() throws RemoteException;
	public boolean putOperator(OperatorType theOT) throws RemoteException;
	public boolean deleteOperator(String theUserName,boolean onlyDeleteChat,boolean onlyDeleteDeliveredChatMessages) throws RemoteException;
	public boolean updateOnlineInformation(OnlineType theOnline) throws RemoteException;
	public boolean setOperatorPassword(String theUserName,String theOldPassword,String theNewPassword) throws RemoteException;
	public String getOperatorChatMessageSourceUserName(String theDestUserName,boolean displayMessage) throws RemoteException;
	public String[] getOperatorChatMessages(String theDestUserName,String theSrcUserName) throws RemoteException;
	public boolean putOperatorChatMessage(String theSrcUserName,String theDestUserName,String theMessage) throws RemoteException;
	public boolean updateXMLStorage(String theUserName,int theEntityType,String theXMLString) throws RemoteException;
	public Object[] getXMLShareList(String theUserName,int theEntityType) throws RemoteException;
	public String getXMLStorage(String theUserName,int theEntityType) throws RemoteException;
	public boolean checkXMLSharing(String theShareUserName,String theUserName) throws RemoteException;
	public boolean createXMLShares(String theShareName,String theShareList) throws RemoteException;
	/**
	 * Returns the whole file's contents as one byte array in a single remote call.
	 */
	public byte[] getAdFile(String theUserName,String theFileName) throws RemoteException;
	public int isSoftwareValid(SoftwareType st) throws RemoteException;
	public String getSoftwareValidMessage(int theCode) throws RemoteException;
	/**
	 * Takes a filter object and returns the matches as an array of strings.
	 */
	public String[] selectOnlineInformation(SelectOnlineType stt) throws RemoteException;
}
