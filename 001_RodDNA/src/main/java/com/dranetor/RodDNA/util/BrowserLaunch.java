package com.dranetor.RodDNA.util;

import java.io.IOException;

/**
 * @description: Opens a URL in the system's web browser.
 */
public class BrowserLaunch {
    
    /**
     * Hands the URL to the platform's opener: Mac OS X "open", Windows the url.dll
     * protocol handler, other systems (Linux, Unix) the desktop's "xdg-open".
     * The URL is not checked; an unreachable host is the browser's business.
     * @param theURL - the URL to open.
     */
    public static void openURL(String theURL) {
        String osName = OsUtilities.getTheOSName().toLowerCase();
        String[] cmdArray;
        if (osName.startsWith("mac os")) {
            cmdArray = new String[] {"open", theURL};
        } else if (osName.startsWith("windows")) {
            cmdArray = new String[] {"rundll32", "url.dll,FileProtocolHandler", theURL};
        } else {
            cmdArray = new String[] {"xdg-open", theURL};
        }
        try {
            Runtime.getRuntime().exec(cmdArray);
        } catch (IOException e) {
            System.out.println(" error: " + e);
            System.out.println(e.getMessage());
        }
    }
}
