/*
 * Loads classes from bytes supplied by MetaJarResources, which also provides the manifest and the
 * jar name. Methods are called either by exact reflection in invokeMethod, or by name and argument
 * count through MetaUt, which converts arguments and logs failures instead of throwing them.
 */
package com.dranetor.RodDNA.installer.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class MetaJarClassLoader extends ClassLoader {
	private MetaJarResources metaJarResources;
	private String jarFile;

	public MetaJarClassLoader(String jFile) {
		jarFile = jFile;
		metaJarResources = new MetaJarResources(jFile);
	}

	public String getActualJarName() {
		return metaJarResources.getActualJarName();
	}

	public String getMainClassName() {
		Manifest mf = metaJarResources.getManifest();
		return mf != null ? mf.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS) :
			null;
	}

	public Object invokeMethod(	String className, String method, Object[] args  )
		throws ClassNotFoundException,
		NoSuchMethodException,
		InvocationTargetException {

		Class c = loadClass(className);
		// The method must take one parameter whose type is exactly the runtime class of args, e.g.
		// Object[]; the array is passed whole, and the return type is not checked.
		Method m = c.getMethod(method, new Class[] {args.getClass()});
		m.setAccessible(true);	// default if public...
		int mods = m.getModifiers();
		if (!Modifier.isStatic(mods)
			|| !Modifier.isPublic(mods)) {
			throw new NoSuchMethodException(method);
		}
		Object ret = null;
		try {
			ret = m.invoke(null, new Object[] { args });
		} catch (IllegalAccessException e) {
			// This should not happen, as we have disabled access checks
		}
		return ret;
	}

	public void invokeClass(String name, String[] args)
		throws ClassNotFoundException,
		NoSuchMethodException,
		InvocationTargetException {
		// Wrapping gives MetaUt one argument, the String[], which matches main's parameter type by
		// class name and is passed unchanged; failures inside main are logged and yield null.
		simpleInvokeMethod(name, "main", new Object[]{args});
	}

	public Object simpleInvokeMethod(String className, String method, Object[] args) throws ClassNotFoundException,
		NoSuchMethodException, InvocationTargetException
	{
		Class cl = loadClass(className);
		return MetaUt.simpleInvokeStaticMethod(cl, method, args);
	}

	protected Class findClass(String className) throws ClassNotFoundException {
		String urlName = className.replace('.', '/') + ".class";

		// Class names become entry paths, e.g. a.b.C becomes a/b/C.class.
		byte b1[] = metaJarResources.getBytes(urlName);
		if (b1 == null)
			throw new ClassNotFoundException(className);

		try {
			return defineClass(className, b1, 0, b1.length);
		} catch (ClassFormatError cfe) {
			Ut.error("'" + className + "':" + cfe);
			return null;
		}
	}
}
