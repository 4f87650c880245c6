/*
 * Loads and runs classes from a named jar that may sit inside the jar being run. The constructor
 * finds the named jar on the classpath. If it is nested, the constructor records the outer jar's
 * path and entry sizes, copies the inner jar out to read its sizes and manifest, and keeps every
 * inner entry in memory. Otherwise it records the named jar's entry sizes, and findClass streams
 * that jar again for each class. invokeClass loads a class through this loader and calls its main.
 */
package com.dranetor.RodDNA.installer.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

public class BootstrapJarClassLoader extends ClassLoader {
	/**
	 * Runs the installer's main class from RodDNAInstaller.jar with one argument: the first
	 * command-line argument, or sample.conf when none is given.
	 */
	public static void main(String[] argv) {
		String arg = "sample.conf";
		if (argv.length > 0)
			arg = argv[0];
		String args[] = { arg };

		try {
			BootstrapJarClassLoader jcl = new BootstrapJarClassLoader("RodDNAInstaller.jar");
			jcl.invokeClass("com.dranetor.RodDNA.installer.RodDNAInstaller", args);
		} catch (ClassNotFoundException e) {
			System.err.println("1 Class not found: " + e);
		} catch (NoSuchMethodException e) {
			System.err.println("1 Class does not define a 'main' method: " + e);
		} catch (InvocationTargetException e) {
			System.err.println("1 Invoke excpt: " + e);
			System.err.println("1 Invoke excpt: " + e.getTargetException());
		}		
	}	
	
	private String jarFile;

	/**
	 * In nested mode jarFile holds the outer jar's path, so the inner jar's name is kept apart in
	 * jarJarFile.
	 */
	public String getActualJarName() {
		// returns inside jar name (if exists) or actual jar name otherwise
		if (executingFromJar)
			return jarJarFile;
		else
			return jarFile;
	}

	
	private boolean executingFromJar = false;
	/**
	 * Maps each entry name to the full bytes of that non-directory entry of the inner jar; it is
	 * filled only in nested mode.
	 */
	private Hashtable metaJarContent = new Hashtable();
	/**
	 * Maps each entry name to the uncompressed size in the jar named by jarFile, used when a
	 * streamed entry reports size -1.
	 */
	private Hashtable htSizes = new Hashtable();
	private String jarJarFile;		// the real jar file inside the executing one
	private Manifest metaManifest = null;

	public BootstrapJarClassLoader(String jFile) {
		jarFile = jFile;
		System.out.println(" jFile == " + jFile);
		try {
			URL u = getClass().getResource("/"+jarFile);
			System.out.println("URL == " + u);
			URLConnection uc = u.openConnection();
			// A jar: URL connection means the resource was found inside a jar on the classpath;
			// the decoded outer jar path then replaces jarFile, so later reads of the top jar open
			// the outer one.
			if (uc instanceof JarURLConnection) {
				// we are executing from jar!
				executingFromJar = true;
				JarURLConnection juc = (JarURLConnection)uc;
				jarJarFile = URLDecoder.decode(jarFile);
				jarFile = juc.getJarFileURL().getFile();
				jarFile = URLDecoder.decode(jarFile);
				initTopJarSizes();
				readJarInJar();
			} else {
				executingFromJar = false;
				initTopJarSizes();
			}
		} catch (IOException ioe) {
			System.err.println("Error getting file from file" + jarFile + ":" + ioe);
			jarFile = "";
		}
	}

	private void readJarInJar() {
		try {
			byte jarE[] = readBytesFromTopJar(jarJarFile);

			// The inner jar is copied to the temp directory under its own name so that JarFile can
			// report each entry's size and the manifest; the copy is deleted once these are read.
			String tmpDir = System.getProperty("java.io.tmpdir");
			File jarInJarFile = new File(tmpDir, jarJarFile);
			FileOutputStream fout = new FileOutputStream(jarInJarFile.getCanonicalPath());
			for (int i = 0; i < jarE.length; i++)
				fout.write(jarE[i]);
			fout.close();
			fout = null;

			// Now read sizes
			Hashtable sizes = new Hashtable();
			JarFile jf = new JarFile(jarInJarFile);
			try {
				for (Enumeration e = jf.entries(); e.hasMoreElements();) {
					JarEntry ze = (JarEntry)e.nextElement();
					sizes.put(ze.getName(), new Integer((int)ze.getSize()));
				}
				// JarInputStream consumes a leading manifest itself instead of returning it as an
				// entry, so the manifest is taken here from JarFile and cached for
				// getMainClassName.
				metaManifest = jf.getManifest();
				jf.close();
			} catch (IOException ioe) {
				System.err.println("Error reading sizes in '" + fout + "':" + ioe);
			}
			jarInJarFile.delete();

			// Init content from jar in jar in memory
			ByteArrayInputStream bais = new ByteArrayInputStream(jarE);
			JarInputStream jis = new JarInputStream(bais);
			JarEntry je = null;
			while ((je = jis.getNextJarEntry()) != null) {
				int size;
				if (je.isDirectory())
					continue;
				size = (int)je.getSize();
				// Streamed entries can report size -1; the size then comes from the table built
				// from the temp copy.
				if (size == -1)
					size = ((Integer)sizes.get(je.getName())).intValue();
				byte b[] = new byte[size];
				// read in chunks
				int rb = 0;
				int chunk = 0;
				// read may return fewer bytes than asked, so the loop repeats until the array is
				// full; if the stream ends early the rest stays zero.
				while (size - rb > 0) {
					chunk = jis.read(b, rb, size - rb);
					if (chunk == -1)
						break;
					rb += chunk;
				}
				metaJarContent.put(je.getName(), b);
			}
			jis.close();
		} catch (FileNotFoundException fnfe) {
			System.err.println("ERROR:" + fnfe);
		} catch (IOException ioe) {
			System.err.println("ERROR:" + ioe);
		}
	}

	/**
	 * Returns the Main-Class attribute, from the cached inner manifest in nested mode or by
	 * opening jarFile otherwise; it gives null when there is no manifest or an I/O error occurs.
	 */
	public String getMainClassName() {
		try {
			if (executingFromJar)
				return metaManifest != null ? metaManifest.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS) : null;
			else {
				JarFile jf = new JarFile(jarFile);
				Manifest mf = jf.getManifest();
				return mf != null ? mf.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS) : null;
			}
		} catch (IOException ioe) {
			System.err.println("IOE getting main class " + ioe);
			return null;
		}
	}

	/**
	 * Run the main method of a class.
	 *
	 * @param name the name of the class to inspect, for invoking main
	 * @param args the arguments for main
	 *
	 * @throws ClassNotFoundException if the class cannot be located
	 * @throws NoSuchMethodException if the class does not have a main method
	 * @throws InvocationTargetException if the class' main method throws an exception
	 */
	public void invokeClass(String name, String[] args)
		throws ClassNotFoundException,
			   NoSuchMethodException,
			   InvocationTargetException {
		Class c = loadClass(name);
		// getMethod finds only a public main taking String[]; the checks below also require it to
		// be static and to return void.
		Method m = c.getMethod("main", new Class[] {args.getClass()});
		m.setAccessible(true);	// default if public...
		int mods = m.getModifiers();
		if (m.getReturnType() != void.class || !Modifier.isStatic(mods) ||
			!Modifier.isPublic(mods)) {
			throw new NoSuchMethodException("main");
		}
		try {
			// args is wrapped so the whole array reaches main as its single argument rather than
			// being spread over parameters.
			m.invoke(null, new Object[] { args });
		} catch (IllegalAccessException e) {
			// This should not happen, as we have disabled access checks
		}
	}

	/**
	 * Loads the class with the specified name from the jar.
	 *
	 * @param className the name of the class
	 * @return the resulting Class object, or null if it is malformed
	 * @throws ClassNotFoundException if the jar has no such class
	 */
	protected Class findClass(String className) throws ClassNotFoundException {
		String urlName = className.replace('.', '/') + ".class";
		byte b1[] = null;
		// Nested mode serves class bytes from memory; otherwise the top jar is streamed again for
		// each class, e.g. a.b.C is read from entry a/b/C.class.
		if (executingFromJar) {
			b1 = (byte[])metaJarContent.get(urlName);
		} else {
			b1 = readBytesFromTopJar(urlName);
		}
		// A malformed class yields null, not ClassNotFoundException.
		if (b1 == null) {
			System.err.println("Class '" + className + "' not found.");
			throw new ClassNotFoundException(className);
		}
		try {
			return defineClass(className, b1, 0, b1.length);
		} catch (ClassFormatError cfe) {
			System.err.println("'" + className + "':" + cfe);
			return null;
		}
	}		

	private void initTopJarSizes() {
		try {
			JarFile zf = new JarFile(jarFile);
			for (Enumeration e = zf.entries(); e.hasMoreElements();) {
				JarEntry ze = (JarEntry)e.nextElement();
				System.out.println("Entry:" + ze + ", Size=" + ze.getSize() + ", CSize=" + ze.getCompressedSize());
				htSizes.put(ze.getName(), new Integer((int)ze.getSize()));
			}
			zf.close();
		} catch (IOException ioe) {
			System.err.println("TOP Error reading sizes in '" + jarFile + "':" + ioe);
			return;
		}
	}

	/**
	 * Streams the top jar from its start on every call and returns the first non-directory entry
	 * with the given name, or null if none matches or reading fails.
	 */
	public byte[] readBytesFromTopJar(String entryName) {
		JarInputStream zis;

		try {
			zis = getTopJIS();
			JarEntry ze = null;

			while ((ze = zis.getNextJarEntry()) != null) {
				int size;
				if (ze.isDirectory())
					continue;
				size = (int)ze.getSize();
				// The size is looked up for every entry, not only the match, so a name missing
				// from htSizes makes the lookup throw and the call returns null.
				if (size == -1)
					size = ((Integer)htSizes.get(ze.getName())).intValue();
				if (ze.getName().equals(entryName)) {
					byte b[] = new byte[size];
					// read in chunks
					int rb = 0;
					int chunk = 0;
					while (size - rb > 0) {
						chunk = zis.read(b, rb, size - rb);
						if (chunk == -1)
							break;
						rb += chunk;
					}
					zis.close();
					return b;
				}
			}
			zis.close();

			return null;
		} catch (NullPointerException e) {
			// Reached, for example, when getTopJIS returns null and the first getNextJarEntry call
			// throws; the call then yields null.
			System.err.println("'" + jarFile + "':(done)" + e);
		} catch (FileNotFoundException e) {
			System.err.println("'" + jarFile + "':" + e);
		} catch (IOException e) {
			System.err.println("'" + jarFile + "':" + e);
		}
		return null;
	}

	/**
	 * Tries jarFile as a file path first, checked by opening it as a JarFile; if that throws, the
	 * same name is looked up as a classpath resource.
	 */
	private JarInputStream getTopJIS() {
		try {
			JarFile jf = new JarFile(jarFile);
			if (jf != null) {
				return new JarInputStream(new FileInputStream(jarFile));
			}
		} catch (Exception e) {
			System.err.println("ERROR:" + e);
		}

		try {
			InputStream is = openResource(jarFile);
			return new JarInputStream(is);
		} catch (IOException io) {
			System.err.println("IOE:" + io);
			return null;
		}
	}

	private InputStream openResource(String filename) {
		try {
			// getResourceAsStream gives null for a missing resource, so available() raises the
			// NullPointerException that ends the process with status 1.
			InputStream is = BootstrapJarClassLoader.class.getResourceAsStream("/" + filename);
			is.available(); // only to get exception if error...
			return is;
		} catch (IOException e) {
			System.err.println("RM2: file not found:" + filename);
			System.exit(1);
		} catch (NullPointerException e2) {
			System.err.println("RM2: file not found!" + filename);
			e2.printStackTrace();
			System.exit(1);
		}
		return null;
	}
}
