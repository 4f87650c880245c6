/*
 * Loads classes from one jar by scanning it for each requested class. getClassFromJar rebuilds the
 * entry size table by opening jarFile as a file, then streams the jar returned by
 * ResourceMgr.openResource, so both must resolve to the same jar. invokeClass loads a class, using
 * findClass when the parent loader lacks it, and runs its public static void main.
 */
package com.dranetor.RodDNA.installer.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

class JarClassLoader extends ClassLoader {
	private String jarFile;
	private Hashtable htSizes = new Hashtable();

	public JarClassLoader(String jarF) {
		jarFile = jarF;
	}

	/**
	 * Opens jarFile directly and returns its Main-Class, or null when there is no manifest; I/O
	 * errors reach the caller.
	 */
	public String getMainClassName() throws IOException {
        JarFile jf = new JarFile(jarFile);
        Manifest mf = jf.getManifest();
        return mf != null ? mf.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS) :
				null;
    }

	public void invokeClass(String name, String[] args)
		throws ClassNotFoundException,
			   NoSuchMethodException,
			   InvocationTargetException {
		Class c = loadClass(name);
		Method m = c.getMethod("main", new Class[] {args.getClass()});
		m.setAccessible(true);	// default if public...
		int mods = m.getModifiers();
		// Beyond getMethod's public main(String[]), the method must also be static and return
		// void, or NoSuchMethodException is thrown.
		if (m.getReturnType() != void.class || !Modifier.isStatic(mods) ||
			!Modifier.isPublic(mods)) {
			throw new NoSuchMethodException("main");
		}
		try {
			// The array is wrapped so main receives it as one argument.
			m.invoke(null, new Object[] { args });
		} catch (IllegalAccessException e) {
			// This should not happen, as we have disabled access checks
		}
	}

	protected Class findClass(String className) throws ClassNotFoundException {
		String urlName = className.replace('.', '/') + ".class";

		Ut.infoln("findClass1 :" + className);
		byte b1[] = getClassFromJar(urlName);
		if (b1 == null)
			throw new ClassNotFoundException(className);

		try {
			// A malformed class is logged and yields null instead of an exception.
			return defineClass(className, b1, 0, b1.length);
		} catch (ClassFormatError cfe) {
			Ut.error("'" + className + "':" + cfe);
			return null;
		}
	}

	private void initSizes() {
		try {
			JarFile zf = new JarFile(jarFile);
			for (Enumeration e = zf.entries(); e.hasMoreElements();) {
				JarEntry ze = (JarEntry)e.nextElement();
				htSizes.put(ze.getName(), new Integer((int)ze.getSize()));
			}
			zf.close();
		} catch (IOException ioe) {
			Ut.error("Error reading sizes in '" + jarFile + "':" + ioe);
			return;
		}
	}

	public byte[] getClassFromJar(String cl) {
		// The size table is rebuilt on every call, so each class lookup opens the jar twice.
		initSizes();

		try {
			JarInputStream zis = getJIS(jarFile);
			JarEntry ze = null;

			while ((ze = zis.getNextJarEntry()) != null) {
				int size;
				if (ze.isDirectory())
					continue;
				size = (int)ze.getSize();
				// Streamed entries can report size -1, so the size recorded by initSizes is used;
				// a name missing from that table makes the lookup throw, which is logged and
				// yields null.
				if (size == -1)
					size = ((Integer)htSizes.get(ze.getName())).intValue();
				if (ze.getName().equals(cl)) {
					byte b[] = new byte[size];
					// read in chunks
					int rb = 0;
					int chunk = 0;
					// Loops because read may fill only part of the array; a stream that ends early
					// leaves the tail zero.
					while (size - rb > 0) {
						chunk = zis.read(b, rb, size - rb);
						if (chunk == -1)
							break;
						rb += chunk;
					}
					return b;
				}
			}

			return null;
		} catch (NullPointerException e) {
			Ut.error("'" + jarFile + "':(done)" + e);
		} catch (FileNotFoundException e) {
			Ut.error("'" + jarFile + "':" + e);
		} catch (IOException e) {
			Ut.error("'" + jarFile + "':" + e);
		}
		return null;
	}

	private JarInputStream getJIS(String jarFile) {
		try {
			InputStream is = ResourceMgr.openResource(jarFile);
			return new JarInputStream(is);
		} catch (IOException io) {
			Ut.error("IOE..." + io);
			return null;
		}
	}

	private InputStream openResource(String filename) {
		try {
			// Looks the name up relative to ResourceMgr's class; a missing resource gives null, so
			// available() throws and the process exits with status 1.
			InputStream is = ResourceMgr.class.getResourceAsStream("/" + filename);
			is.available(); // only to get exception if error...
			return is;
		} catch (IOException e) {
			Ut.error("RM2: file not found:" + filename);
			System.exit(1);
		} catch (NullPointerException e2) {
			Ut.error("RM2: file not found!" + filename);
			System.exit(1);
		}
		return null;
	}
}
