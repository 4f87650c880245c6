/*
 * Acts as the client-side proxy for the RodDNARMIServerInterface remote service: each interface
 * method serializes its arguments, sends them to the remote object held in the inherited ref, and
 * returns the decoded reply. The static initializer runs first and decides, once per class load,
 * which of two RMI call protocols every method will use. With the newer protocol it resolves a
 * reflective Method for each operation and passes it with the boxed arguments to RemoteRef.invoke.
 * Otherwise each method opens a RemoteCall by operation index into the operations table, writes
 * its arguments in parameter order, reads the result and releases the call.
 */
package com.dranetor.RodDNA.rmi;

import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implementing the service interface lets callers hold an instance as RodDNARMIServerInterface
 * without knowing it forwards over the network, while RemoteStub supplies the ref field and
 * serialization support every method relies on.
 */
public final class RodDNARMIServer_Stub
    extends RemoteStub
    implements RodDNARMIServerInterface, Remote
{
    /**
     * Fixed version for the stub's own serialized form, which matters because stub instances
     * themselves travel between JVMs; changing it breaks deserialization of stubs written with the
     * old value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set by the static initializer and only read afterwards; true selects the reflective invoke
     * path in every method, false selects the RemoteCall stream path. Class initialization
     * completes before any instance method can run, so every call sees the final value.
     */
    private static boolean useNewInvoke;
    /**
     * One resolved interface Method per remote operation, numbered in the same order as the
     * operations table. They are read only when useNewInvoke is true, so any left null by a failed
     * lookup in the initializer are never passed to ref.invoke.
     */
    private static Method $method_addModelComment_0;
    private static Method $method_addOrUpdateModelinDB_1;
    private static Method $method_canReachServer_2;
    private static Method $method_checkXMLSharing_3;
    private static Method $method_createXMLShares_4;
    private static Method $method_deleteOperator_5;
    private static Method $method_emailTheChatMessages_6;
    private static Method $method_emailThePassword_7;
    private static Method $method_getAdFile_8;
    private static Method $method_getAdGlobalInformation_9;
    private static Method $method_getAllComments_10;
    private static Method $method_getAllOperators_11;
    private static Method $method_getOperator_12;
    private static Method $method_getOperatorChatMessageSourceUserName_13;
    private static Method $method_getOperatorChatMessages_14;
    private static Method $method_getOperatorPassword_15;
    private static Method $method_getOperatorsAdDeliveryFlag_16;
    private static Method $method_getSoftwareValidMessage_17;
    private static Method $method_getXMLShareList_18;
    private static Method $method_getXMLStorage_19;
    private static Method $method_isSoftwareValid_20;
    private static Method $method_putOperator_21;
    private static Method $method_putOperatorChatMessage_22;
    private static Method $method_selectOnlineInformation_23;
    private static Method $method_setOperatorPassword_24;
    private static Method $method_submitModelsToMasterDB_25;
    private static Method $method_updateOnlineInformation_26;
    private static Method $method_updateXMLStorage_27;
    
    /**
     * Lazily filled Class caches used only by the static initializer: each is null until the first
     * classForName call for that name stores the result, and later lookups in the same initializer
     * reuse it instead of loading the class again.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class serverInterfaceClass;
    static Class modelCommentsTypeClass;
    static Class modelTypeClass;
    static Class stringClass;
    static Class softwareTypeClass;
    static Class operatorTypeClass;
    static Class selectOnlineTypeClass;
    static Class onlineTypeClass;
    
    // Resolve the interface methods; if RemoteRef lacks the newer
    // invoke(Remote, Method, Object[], long), fall back to the old call protocol.
    static {
	// A single try covers the protocol probe and all 28 interface lookups, so a
	// NoSuchMethodException from any one of them, not only the probe, ends up in the catch below
	// and switches the whole stub to the stream protocol.
	try {
	    Class<?> remoteRefCl;
	    // Every class reference follows this pattern: on the first pass the cache field is null,
	    // so classForName loads the class and the nested assignment stores it; for example
	    // serverInterfaceClass is loaded at the first interface lookup and every later check finds
	    // it set.
	    if (remoteRefClass != null) {
		remoteRefCl = remoteRefClass;
	    } else {
		remoteRefCl = (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
	    }
	    Class<?> remoteCl;
	    if (remoteClass != null) {
		remoteCl = remoteClass;
	    } else {
		remoteCl = (remoteClass = classForName("java.rmi.Remote"));
	    }
	    Class<?> methodCl;
	    if (methodClass != null) {
		methodCl = methodClass;
	    } else {
		methodCl = (methodClass = classForName("java.lang.reflect.Method"));
	    }
	    Class<?> objectArrayCl;
	    if (objectArrayClass != null) {
		objectArrayCl = objectArrayClass;
	    } else {
		// This is the JVM binary name for Object[], which Class.forName accepts for array types;
		// the resulting class is needed to describe the third parameter of the newer invoke
		// signature.
		objectArrayCl = (objectArrayClass = classForName("[Ljava.lang.Object;"));
	    }
	    // The returned Method is discarded; the call serves only as a probe, since getMethod
	    // throws NoSuchMethodException when RemoteRef has no invoke(Remote, Method, Object[],
	    // long) and control then jumps straight to the catch.
	    remoteRefCl.getMethod("invoke",
				  new Class<?>[] { remoteCl, methodCl, objectArrayCl, long.class });
	    // Set to true as soon as the probe succeeds and before the interface lookups; if one of
	    // those lookups later throws NoSuchMethodException, the catch resets it to false, so the
	    // flag is true only when every lookup succeeded.
	    useNewInvoke = true;
	    Class<?> cl;
	    Class<?> param1;
	    Class<?> param2;
	    Class<?> param3;
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (modelCommentsTypeClass != null) {
		param1 = modelCommentsTypeClass;
	    } else {
		param1 =
		    (modelCommentsTypeClass =
		     classForName("com.dranetor.RodDNA.rmi.ModelCommentsType"));
	    }
	    // getMethod matches the parameter types exactly, so each Class array here must mirror the
	    // interface signature; changing an interface method's parameters without updating its
	    // lookup makes this throw and silently forces the stream protocol.
	    $method_addModelComment_0
		= cl.getMethod("addModelComment", new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (modelTypeClass != null) {
		param1 = modelTypeClass;
	    } else {
		param1 =
		    (modelTypeClass =
		     classForName("com.dranetor.RodDNA.rmi.ModelType"));
	    }
	    $method_addOrUpdateModelinDB_1
		= cl.getMethod("addOrUpdateModelinDB",
			       new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    // No parameter array is passed, so getMethod's varargs form finds the zero-argument
	    // canReachServer.
	    $method_canReachServer_2 = cl.getMethod("canReachServer");
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param2 = stringClass;
	    } else {
		param2 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_checkXMLSharing_3
		= cl.getMethod("checkXMLSharing",
			       new Class<?>[] { param1, param2 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param2 = stringClass;
	    } else {
		param2 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_createXMLShares_4
		= cl.getMethod("createXMLShares",
			       new Class<?>[] { param1, param2 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    // Boolean.TYPE is the Class for primitive boolean; deleteOperator declares primitive
	    // parameters, so looking it up with Boolean.class would not match and would throw
	    // NoSuchMethodException.
	    $method_deleteOperator_5
		= cl.getMethod("deleteOperator",
			       new Class<?>[] { param1, Boolean.TYPE,
						Boolean.TYPE });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param2 = stringClass;
	    } else {
		param2 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_emailTheChatMessages_6
		= cl.getMethod("emailTheChatMessages",
			       new Class<?>[] { param1, param2 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_emailThePassword_7
		= cl.getMethod("emailThePassword",
			       new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param2 = stringClass;
	    } else {
		param2 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_getAdFile_8
		= cl.getMethod("getAdFile",
			       new Class<?>[] { param1, param2 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    $method_getAdGlobalInformation_9
		= cl.getMethod("getAdGlobalInformation");
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    // Integer.TYPE stands for the primitive int parameter of getAllComments, for the same
	    // exact-match reason as the boolean lookups.
	    $method_getAllComments_10
		= cl.getMethod("getAllComments",
			       new Class<?>[] { Integer.TYPE });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    $method_getAllOperators_11 = cl.getMethod("getAllOperators");
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_getOperator_12
		= cl.getMethod("getOperator", new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_getOperatorChatMessageSourceUserName_13
		= cl.getMethod("getOperatorChatMessageSourceUserName",
			       new Class<?>[] { param1, Boolean.TYPE });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param2 = stringClass;
	    } else {
		param2 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_getOperatorChatMessages_14
		= cl.getMethod("getOperatorChatMessages",
			       new Class<?>[] { param1, param2 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_getOperatorPassword_15
		= cl.getMethod("getOperatorPassword",
			       new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_getOperatorsAdDeliveryFlag_16
		= cl.getMethod("getOperatorsAdDeliveryFlag",
			       new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    $method_getSoftwareValidMessage_17
		= cl.getMethod("getSoftwareValidMessage",
			       new Class<?>[] { Integer.TYPE });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    // The parameter order String then int must match getXMLShareList exactly; getMethod would
	    // not find the method with the types swapped.
	    $method_getXMLShareList_18
		= cl.getMethod("getXMLShareList",
			       new Class<?>[] { param1, Integer.TYPE });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_getXMLStorage_19
		= cl.getMethod("getXMLStorage",
			       new Class<?>[] { param1, Integer.TYPE });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (softwareTypeClass != null) {
		param1 = softwareTypeClass;
	    } else {
		param1 =
		    (softwareTypeClass =
		     classForName("com.dranetor.RodDNA.rmi.SoftwareType"));
	    }
	    $method_isSoftwareValid_20
		= cl.getMethod("isSoftwareValid", new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (operatorTypeClass != null) {
		param1 = operatorTypeClass;
	    } else {
		param1 =
		    (operatorTypeClass =
		     classForName("com.dranetor.RodDNA.rmi.OperatorType"));
	    }
	    $method_putOperator_21
		= cl.getMethod("putOperator", new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param2 = stringClass;
	    } else {
		param2 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param3 = stringClass;
	    } else {
		param3 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_putOperatorChatMessage_22
		= cl.getMethod("putOperatorChatMessage",
			       new Class<?>[] { param1, param2, param3 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (selectOnlineTypeClass != null) {
		param1 = selectOnlineTypeClass;
	    } else {
		param1 =
		    (selectOnlineTypeClass =
		     classForName("com.dranetor.RodDNA.rmi.SelectOnlineType"));
	    }
	    $method_selectOnlineInformation_23
		= cl.getMethod("selectOnlineInformation",
			       new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param2 = stringClass;
	    } else {
		param2 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param3 = stringClass;
	    } else {
		param3 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_setOperatorPassword_24
		= cl.getMethod("setOperatorPassword",
			       new Class<?>[] { param1, param2, param3 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param2 = stringClass;
	    } else {
		param2 = (stringClass = classForName("java.lang.String"));
	    }
	    $method_submitModelsToMasterDB_25
		= cl.getMethod("submitModelsToMasterDB",
			       new Class<?>[] { param1, param2 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (onlineTypeClass != null) {
		param1 = onlineTypeClass;
	    } else {
		param1 =
		    (onlineTypeClass =
		     classForName("com.dranetor.RodDNA.rmi.OnlineType"));
	    }
	    $method_updateOnlineInformation_26
		= cl.getMethod("updateOnlineInformation",
			       new Class<?>[] { param1 });
	    if (serverInterfaceClass != null) {
		cl = serverInterfaceClass;
	    } else {
		cl =
		    (serverInterfaceClass =
		     classForName
		     ("com.dranetor.RodDNA.rmi.RodDNARMIServerInterface"));
	    }
	    if (stringClass != null) {
		param1 = stringClass;
	    } else {
		param1 = (stringClass = classForName("java.lang.String"));
	    }
	    if (stringClass != null) {
		param2 = stringClass;
	    } else {
		param2 = (stringClass = classForName("java.lang.String"));
	    }
	    // Last lookup, with a primitive int between two Strings; when it succeeds the try ends
	    // normally and useNewInvoke stays true.
	    $method_updateXMLStorage_27
		= cl.getMethod("updateXMLStorage",
			       new Class<?>[] { param1, Integer.TYPE,
						param2 });
	} catch (NoSuchMethodException e) {
	    // Reached when the probe or any lookup fails; every method then uses newCall and the
	    // operations index instead of the $method_ fields.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Creates a stub with no remote reference; ref must be supplied some other way, such as by
     * RemoteObject's deserialization, before any remote method is called, or the calls on ref
     * fail.
     */
    public RodDNARMIServer_Stub() {
	super();
    }
    
    /**
     * Binds the stub to the given remote reference, which every remote method then uses for
     * transport.
     */
    public RodDNARMIServer_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Each remote method in this class has the same shape: choose the protocol by useNewInvoke,
     * send the arguments, turn the reply into the declared return type, and sort any exception
     * into one of three outcomes.
     */
    public boolean addModelComment
	(ModelCommentsType modelCommentsType)
	throws RemoteException {
	try {
	    // Newer protocol: ref.invoke receives the resolved Method, the arguments as an Object
	    // array, and the method hash defined by the RMI protocol, which the server side uses to
	    // identify the operation; the hash for each method must stay paired with its own Method.
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_addModelComment_0,
					   new Object[] { modelCommentsType },
					   -1969754015118127252L);
		// Under this protocol a primitive return comes back boxed, so the Boolean is cast and
		// unwrapped to restore the declared boolean.
		return ((Boolean) object).booleanValue();
	    }
	    // Stream protocol: the operation number 0 is the index of this method's entry in
	    // operations, and interfaceHash is sent with it so the server can check both sides were
	    // built from the same interface.
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 0,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// Arguments are written in declared parameter order because the receiving side reads them
		// back in that order; an IOException here becomes a MarshalException before anything is
		// sent.
		out.writeObject(modelCommentsType);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    // Sends the call and blocks until the reply arrives; an exception thrown by the remote
	    // method is rethrown here, before the result is read.
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// readBoolean matches the primitive boolean the server writes for this return type;
		// reading it with readObject would misread the stream.
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		// In the finally so the call is released back to ref whether the result decoded or not;
		// this runs only once ref.invoke has returned, because a failure before that point skips
		// the block.
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    // Any other checked exception, such as one ref.invoke may declare, is not allowed by this
	    // method's throws clause, so it is wrapped in UnexpectedException, which is itself a
	    // RemoteException.
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Same protocol pattern as addModelComment, with operation index 1 and a primitive int result.
     */
    public int addOrUpdateModelinDB(ModelType modelType)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_addOrUpdateModelinDB_1,
					   new Object[] { modelType },
					   4893102077621351975L);
		// The int result arrives as an Integer under the reflective protocol and is unwrapped
		// here.
		return ((Integer) object).intValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 1,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(modelType);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    int i;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// readInt mirrors the int the server writes for this method; it must change together with
		// the declared return type.
		i = in.readInt();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return i;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Takes no arguments, so the reflective path passes null instead of an empty array and the
     * stream path writes nothing before invoking, going straight to the boolean read.
     */
    public boolean canReachServer() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_canReachServer_2,
					   null, -1077216202237046348L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 2,
			      interfaceHash);
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Both Strings are written in the order shareUser, then user, matching the parameter order the
     * receiver expects; swapping the writes would swap their meaning on the server without any
     * error.
     */
    public boolean checkXMLSharing(String theShareUserName,
				   String theUserName) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_checkXMLSharing_3,
					   new Object[] { theShareUserName, theUserName },
					   -728905667424422373L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 3,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theShareUserName);
		out.writeObject(theUserName);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Loads a class by name for the static initializer and turns ClassNotFoundException into
     * NoClassDefFoundError; since that is an Error, it propagates out of the initializer unwrapped
     * and the class cannot be initialized, instead of being mistaken for a missing RemoteRef
     * method.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException exception) {
	    throw new NoClassDefFoundError(exception.getMessage());
	}
    }
    
    /**
     * Operation index 4; writes share name then share list and returns the remote boolean,
     * following the addModelComment pattern.
     */
    public boolean createXMLShares(String theShareName,
				   String theShareList) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_createXMLShares_4,
					   new Object[] { theShareName, theShareList },
					   -7835999212610880969L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 4,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theShareName);
		out.writeObject(theShareList);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Primitive arguments travel differently on the two paths. For deleteOperator("ann", true,
     * false) the reflective path sends Object array {"ann", Boolean true, Boolean false}, while
     * the stream path writes writeObject("ann"), writeBoolean(true), writeBoolean(false) in
     * exactly that order.
     */
    public boolean deleteOperator
	(String theUserName, boolean onlyDeleteChat,
	 boolean onlyDeleteDeliveredChatMessages) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Each boolean is boxed because the Object array cannot hold primitives; the server
		// unboxes them using the Method's parameter types.
		Object object = ref.invoke(this, $method_deleteOperator_5,
					   new Object[] { theUserName,
							  new Boolean(onlyDeleteChat),
							  new Boolean(onlyDeleteDeliveredChatMessages) },
					   3262565461655253690L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 5,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
		out.writeBoolean(onlyDeleteChat);
		out.writeBoolean(onlyDeleteDeliveredChatMessages);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		result = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Operation index 6; destination user name is written before the message text, matching the
     * interface's parameter order.
     */
    public boolean emailTheChatMessages(String theDestUserName,
					String theMessages)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_emailTheChatMessages_6,
				 new Object[] { theDestUserName, theMessages },
				 5005998420566048080L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 6,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theDestUserName);
		out.writeObject(theMessages);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Operation index 7; a single String argument and a boolean reply.
     */
    public boolean emailThePassword(String theUserName)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_emailThePassword_7,
					   new Object[] { theUserName },
					   7089544173000629116L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 7,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Object results are read with readObject, which can also throw ClassNotFoundException when
     * the returned class is unavailable locally; both failures become UnmarshalException. The
     * reply is cast to byte[], so a different type fails with ClassCastException, a
     * RuntimeException passed through unchanged.
     */
    public byte[] getAdFile(String theUserName,
			    String theFileName) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getAdFile_8,
					   new Object[] { theUserName, theFileName },
					   -5934501681138697615L);
		return (byte[]) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 8,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
		out.writeObject(theFileName);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    byte[] bytes;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bytes = (byte[]) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bytes;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * No arguments, so like canReachServer the stream path invokes immediately; the reply is
     * deserialized and cast to AdGlobalType.
     */
    public AdGlobalType getAdGlobalInformation()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_getAdGlobalInformation_9,
				 null, 3923608236911684224L);
		return (AdGlobalType) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 9,
			      interfaceHash);
	    ref.invoke(call);
	    AdGlobalType adglobaltype;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		adglobaltype = (AdGlobalType) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return adglobaltype;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * The int model ID is boxed as an Integer on the reflective path and written raw with writeInt
     * on the stream path; for theModelID 42 that is Integer 42 in the array versus the four bytes
     * of 42 in the stream.
     */
    public String getAllComments(int theModelID)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getAllComments_10,
					   new Object[] { new Integer(theModelID) },
					   -5630141635428336060L);
		return (String) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 10,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(theModelID);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    String string;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		string = (String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Operation index 11; the reply is a whole serialized Object array, read with one readObject
     * and cast.
     */
    public Object[] getAllOperators() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_getAllOperators_11, null,
				 -3453629064296470052L);
		return (Object[]) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 11,
			      interfaceHash);
	    ref.invoke(call);
	    Object[] objects;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		objects = (Object[]) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return objects;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Sends one user name and casts the deserialized reply to OperatorType.
     */
    public OperatorType getOperator(String theUserName)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getOperator_12,
					   new Object[] { theUserName },
					   -1992682933593071433L);
		return (OperatorType) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 12,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    OperatorType operatortype;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		operatortype = (OperatorType) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return operatortype;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Mixes an object and a primitive: the String goes through writeObject and displayMessage
     * through writeBoolean, or as a boxed Boolean on the reflective path.
     */
    public String getOperatorChatMessageSourceUserName
	(String theDestUserName, boolean displayMessage) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this,
				 $method_getOperatorChatMessageSourceUserName_13,
				 new Object[] { theDestUserName, new Boolean(displayMessage) },
				 -1573907040559555524L);
		return (String) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 13,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theDestUserName);
		out.writeBoolean(displayMessage);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    String result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		result = (String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Destination user is written before source user, the same order as the parameters; the reply
     * is read as one String array.
     */
    public String[] getOperatorChatMessages(String theDestUserName,
					    String theSrcUserName)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_getOperatorChatMessages_14,
				 new Object[] { theDestUserName, theSrcUserName },
				 4207712931194027650L);
		return (String[]) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 14,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theDestUserName);
		out.writeObject(theSrcUserName);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    String[] strings;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		strings = (String[]) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return strings;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Operation index 15; one String out, one String back via readObject.
     */
    public String getOperatorPassword(String theUserName)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_getOperatorPassword_15,
				 new Object[] { theUserName },
				 -3290481041281380219L);
		return (String) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 15,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    String result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		result = (String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Operation index 16; String argument, boolean result read with readBoolean.
     */
    public boolean getOperatorsAdDeliveryFlag(String theUserName)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_getOperatorsAdDeliveryFlag_16,
				 new Object[] { theUserName },
				 6044197516753836468L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 16,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * The int argument is boxed on the reflective path and written with writeInt on the stream
     * path; the reply is a String.
     */
    public String getSoftwareValidMessage(int i)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_getSoftwareValidMessage_17,
				 new Object[] { new Integer(i) },
				 827052829769384572L);
		return (String) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 17,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(i);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    String string;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		string = (String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return string;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Writes the user name as an object and the entity type as a raw int, in that order; the reply
     * is an Object array.
     */
    public Object[] getXMLShareList(String theUserName,
				    int theEntityType) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_getXMLShareList_18,
				 new Object[] { theUserName, new Integer(theEntityType) },
				 -6164574535552237751L);
		return (Object[]) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 18,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
		out.writeInt(theEntityType);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    Object[] objects;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		objects = (Object[]) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return objects;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Same argument encoding as getXMLShareList under operation index 19, but the reply is a
     * single String.
     */
    public String getXMLStorage(String theUserName,
				int theEntityType) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_getXMLStorage_19,
				 new Object[] { theUserName, new Integer(theEntityType) },
				 -3536362811065857770L);
		return (String) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 19,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
		out.writeInt(theEntityType);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    String result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		result = (String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Sends a serialized SoftwareType and reads back a primitive int, unboxed from Integer on the
     * reflective path.
     */
    public int isSoftwareValid(SoftwareType softwareType)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_isSoftwareValid_20,
				 new Object[] { softwareType },
				 7079276795277383478L);
		return ((Integer) object).intValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 20,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(softwareType);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    int i;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		i = in.readInt();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return i;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Operation index 21; the OperatorType argument is serialized with writeObject.
     */
    public boolean putOperator(OperatorType operatorType)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_putOperator_21,
					   new Object[] { operatorType },
					   -4942398374510375769L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 21,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(operatorType);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Unlike getOperatorChatMessages, this method takes the source user first and the destination
     * second, then the message; the three writes follow that order.
     */
    public boolean putOperatorChatMessage
	(String theSrcUserName, String theDestUserName,
	 String theMessage) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_putOperatorChatMessage_22,
				 new Object[] { theSrcUserName, theDestUserName, theMessage },
				 -3275611014077881344L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 22,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theSrcUserName);
		out.writeObject(theDestUserName);
		out.writeObject(theMessage);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Sends a serialized SelectOnlineType and reads a String array reply with readObject.
     */
    public String[] selectOnlineInformation
	(SelectOnlineType selectOnlineType)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_selectOnlineInformation_23,
				 new Object[] { selectOnlineType },
				 -7702513307614772023L);
		return (String[]) object;
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 23,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(selectOnlineType);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    String[] strings;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		strings = (String[]) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } catch (ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return strings;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Three Strings written in order user, old password, new password; the server reads them back
     * positionally, so this order must match the interface.
     */
    public boolean setOperatorPassword(String theUserName,
				       String theOldPassword,
				       String theNewPassword)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_setOperatorPassword_24,
				 new Object[] { theUserName, theOldPassword,
						theNewPassword },
				 -2865888901944516051L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 24,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
		out.writeObject(theOldPassword);
		out.writeObject(theNewPassword);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Operation index 25; user name then model list, boolean result.
     */
    public boolean submitModelsToMasterDB(String theUserName,
					  String theModelList)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_submitModelsToMasterDB_25,
				 new Object[] { theUserName, theModelList },
				 244803515921011293L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 25,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
		out.writeObject(theModelList);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Operation index 26; one serialized OnlineType argument and a boolean reply.
     */
    public boolean updateOnlineInformation(OnlineType onlineType)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_updateOnlineInformation_26,
				 new Object[] { onlineType },
				 -5719772075062898001L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 26,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(onlineType);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Interleaves object and primitive writes: updateXMLStorage("bob", 3, "<x/>") writes
     * writeObject("bob"), writeInt(3), writeObject("<x/>"), while the reflective path sends
     * {"bob", Integer 3, "<x/>"}; the receiver reads the same three types in the same sequence.
     */
    public boolean updateXMLStorage(String theUserName, int theEntityType,
				    String theXMLString)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object
		    = ref.invoke(this, $method_updateXMLStorage_27,
				 new Object[] { theUserName, new Integer(theEntityType),
						theXMLString },
				 -7815859073548934116L);
		return ((Boolean) object).booleanValue();
	    }
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 27,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(theUserName);
		out.writeInt(theEntityType);
		out.writeObject(theXMLString);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    boolean bool;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		bool = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling return",
						      ex);
	    } finally {
		ref.done(call);
	    }
	    return bool;
	} catch (RuntimeException exception) {
	    throw exception;
	} catch (RemoteException exception) {
	    throw exception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Interface hash sent with every stream-protocol call so the server can detect a different
     * interface definition. As a static final long with a literal value it is a compile-time
     * constant, so it is usable despite being declared after the methods and the static
     * initializer.
     */
    private static final long interfaceHash = 1569518978822174693L;
    /**
     * Stream-protocol operation table: position n describes the method that passes n to newCall,
     * so entries must keep this exact order and count, 28, matching the indices 0 to 27 used
     * above. Array return types are written with brackets after the parameter list, as in the
     * getAdFile entry. This field is initialized after the static initializer in textual order,
     * which is fine because methods read it only after class initialization finishes.
     */
    private static final Operation[] operations
	= { new Operation("boolean addModelComment(com.dranetor.RodDNA.rmi.ModelCommentsType)"),
	    new Operation("int addOrUpdateModelinDB(com.dranetor.RodDNA.rmi.ModelType)"),
	    new Operation("boolean canReachServer()"),
	    new Operation("boolean checkXMLSharing(java.lang.String, java.lang.String)"),
	    new Operation("boolean createXMLShares(java.lang.String, java.lang.String)"),
	    new Operation("boolean deleteOperator(java.lang.String, boolean, boolean)"),
	    new Operation("boolean emailTheChatMessages(java.lang.String, java.lang.String)"),
	    new Operation("boolean emailThePassword(java.lang.String)"),
	    new Operation("byte getAdFile(java.lang.String, java.lang.String)[]"),
	    new Operation("com.dranetor.RodDNA.rmi.AdGlobalType getAdGlobalInformation()"),
	    new Operation("java.lang.String getAllComments(int)"),
	    new Operation("java.lang.Object getAllOperators()[]"),
	    new Operation("com.dranetor.RodDNA.rmi.OperatorType getOperator(java.lang.String)"),
	    new Operation("java.lang.String getOperatorChatMessageSourceUserName(java.lang.String, boolean)"),
	    new Operation("java.lang.String getOperatorChatMessages(java.lang.String, java.lang.String)[]"),
	    new Operation("java.lang.String getOperatorPassword(java.lang.String)"),
	    new Operation("boolean getOperatorsAdDeliveryFlag(java.lang.String)"),
	    new Operation("java.lang.String getSoftwareValidMessage(int)"),
	    new Operation("java.lang.Object getXMLShareList(java.lang.String, int)[]"),
	    new Operation("java.lang.String getXMLStorage(java.lang.String, int)"),
	    new Operation("int isSoftwareValid(com.dranetor.RodDNA.rmi.SoftwareType)"),
	    new Operation("boolean putOperator(com.dranetor.RodDNA.rmi.OperatorType)"),
	    new Operation("boolean putOperatorChatMessage(java.lang.String, java.lang.String, java.lang.String)"),
	    new Operation("java.lang.String selectOnlineInformation(com.dranetor.RodDNA.rmi.SelectOnlineType)[]"),
	    new Operation("boolean setOperatorPassword(java.lang.String, java.lang.String, java.lang.String)"),
	    new Operation("boolean submitModelsToMasterDB(java.lang.String, java.lang.String)"),
	    new Operation("boolean updateOnlineInformation(com.dranetor.RodDNA.rmi.OnlineType)"),
	    new Operation("boolean updateXMLStorage(java.lang.String, int, java.lang.String)") };
}
