package com.dranetor.RodDNA.installer.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

/**
 * Holds in memory the entries of a jar found as a resource of the running jar (a jar in a jar) or
 * as a file, so classes and resources can be taken from it.
 */
public class MetaJarResources {
    private String jarFile;
    private Hashtable metaJarContent = new Hashtable();
    private Manifest metaManifest = null;

    public MetaJarResources(String jFile) {
        jarFile = jFile;
        try {
            InputStream is = MetaJarResources.class.getResourceAsStream("/" + jarFile);
            if (is == null)
                is = new FileInputStream(jarFile);
            JarInputStream jis = new JarInputStream(is);
            metaManifest = jis.getManifest();
            JarEntry je = null;
            byte b[] = new byte[4096];
            // Entries are read to their end, so sizes of -1 in the stream do not matter.
            while ((je = jis.getNextJarEntry()) != null) {
                if (je.isDirectory())
                    continue;
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                int chunk;
                while ((chunk = jis.read(b)) != -1)
                    bout.write(b, 0, chunk);
                metaJarContent.put(je.getName(), bout.toByteArray());
            }
            jis.close();
        } catch (IOException ioe) {
            Ut.error("Error reading jar '" + jarFile + "':" + ioe);
        }
    }

    /**
     * The bytes of the entry, or null if the jar has no such entry.
     */
    public byte[] getBytes(String entryName) {
        return (byte[])metaJarContent.get(entryName);
    }

    public Manifest getManifest() {
        return metaManifest;
    }

    public String getActualJarName() {
        return jarFile;
    }
}
