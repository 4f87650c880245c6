/*
 * Keeps the installer's identity strings in public static fields and passes them as banner lines
 * to Ut.infoln. writeFullInfo frames writeInfo's output with dashed lines and adds the GUI and
 * file versions. writeInfo emits the name, version and build line, then the contact lines and the
 * warranty notice, each followed by an empty line.
 */
package com.dranetor.RodDNA.installer;

import com.dranetor.RodDNA.installer.util.Ut;

public class Version {
    public static String name        ="RodDNA Installer";
    public static String version     ="1.3";
    public static String year        ="2008";
    public static String guiVersion  ="1.0";
    public static String fileVersion ="1.0";
    public static String buildDate   = "5-August-"+year;
    public static String author      = "Jane Roe (jane.roe@author.example)";
    public static String link        = "http://www.installer.example";
    public static String licenseFile = "license.txt";
    public static void writeFullInfo() {
        Ut.infoln("-----------------------------");
        Version.writeInfo();
        Ut.infoln(" Gui version\t"+guiVersion);
        Ut.infoln(" Files version\t"+fileVersion);
        Ut.infoln("-----------------------------");
    }
    public static void writeInfo() {
        Ut.infoln(" "+name+" version\t"+version+"\t\t\t"+"built on "+buildDate);
        writeContactInfo();
        Ut.infoln("");
        writeShortGPL();
        Ut.infoln("");
    }
    public static void writeContactInfo() {
        Ut.infoln(" Copyright (C) "+year +" "+author+"\n"+
                       " "+ link );
    }
    public static void writeShortGPL() {
        Ut.infoln(" "+
            name+" comes with ABSOLUTELY NO WARRANTY;\n"+
            "Please see the enclosed '"+licenseFile+"' file for details.");
    }

    /**
     * Name and version joined by a single space.
     */
    public static String getFQName() {
        return name+" "+version;
    }
}
