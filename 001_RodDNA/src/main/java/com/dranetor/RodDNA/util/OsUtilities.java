package com.dranetor.RodDNA.util;

public class OsUtilities{





    /**
     * Gets the name of the operating system
     * "os.name" is an automatic property ...
     * @returns the name of the operating system.
     */
    public static String getTheOSName(){
        return System.getProperty("os.name");
    }
    
    
    /**
     * Returns the string that needs to be prepended to the URL for the correct OS
     * key is "os.name"
     * unknown values return NULL string.
     */
    public static String getTheExecCommand(){

        String osName = System.getProperty("os.name").toLowerCase();
        String theCmd = null;

        if (osName.equals("windows 2000") ||
                osName.equals("windows nt") ||
                osName.equals("windows xp") ||
                osName.equals("windows vista")) {
            // The trailing space keeps the command apart from whatever is appended to it.
            theCmd = "cmd.exe /C start ";
        } else if (osName.equals("windows 95") ||
                osName.equals("windows 98")) {
            theCmd = "command.com /C start ";
        } else if (osName.equals("aix")) {
            theCmd = "/bin/sh -c ";
        } else if (osName.equals("solaris")) {
            theCmd = "/bin/sh -c ";
        } else if (osName.equals("linux")) {
            // The command and its URL are run as separate arguments, so no shell is put before them.
            theCmd = "";
        } else if (osName.equals("mac os x")) {
            theCmd = "/bin/sh -c ";
        }
        
        return theCmd;
        
    }
}
