package com.dranetor.RodDNA.installer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Console messages and the small file writes shared by the installer classes.
 */
public class Ut {
    public static String nl = System.getProperty("line.separator");

    public static void error(String msg) {
        System.err.println(msg);
    }

    public static void infoln(String msg) {
        System.out.println(msg);
    }

    /**
     * Opens the file for writing, replacing its content. Returns null when it cannot be created.
     */
    public static PrintWriter openOut(String file) {
        try {
            return new PrintWriter(new FileWriter(file));
        } catch (IOException ioe) {
            error("Error opening file '" + file + "':" + ioe);
            return null;
        }
    }

    /**
     * Writes the bytes to the file. An existing file is replaced only when overwrite is set.
     */
    public static boolean writeBinFile(String file, byte[] data, boolean overwrite) {
        if (!overwrite && new File(file).exists())
            return false;
        try {
            FileOutputStream fout = new FileOutputStream(file);
            fout.write(data);
            fout.close();
            return true;
        } catch (IOException ioe) {
            error("Error writing file '" + file + "':" + ioe);
            return false;
        }
    }
}
