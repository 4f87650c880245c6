package com.dranetor.RodDNA.util;

import com.dranetor.RodDNA.options.ProgramOptionsXML;

/**
 * @description: Routines for handling Help links.
 */
public class Help{
    
    /**
     * The section is added to this as "#section".
     */
    private static final String theHelpURL = "http://www.help-host.example/RodDNA/RodDNA-v1.3.htm";
    private static final String LOCAL_HELP_FILE = "RodDNA-v1.3.htm";
    
    
    /**
     * This function links a link location.
     * @param optionsXML - current xml option values.
     * @param theURLSection - the section to link to.
     * @param useBaseURL - boolean, use the remote help URL instead of the local help file.
     */
    public static void linkToHelpURL(ProgramOptionsXML optionsXML,
                                               String theURLSection,
                                               boolean useBaseURL){

        
        // With a null optionsXML nothing is opened.
        if(optionsXML == null)
            return;
        
            // The local copy is read from a "help" folder under the working directory, joined with
            // the platform separator.
            StringBuffer theURL = new StringBuffer(useBaseURL ? 
                                                        theHelpURL :
                                                        "file://" + 
                                                        System.getProperty("user.dir") + 
                                                        System.getProperty("file.separator") + 
                                                        "help" +
                                                        System.getProperty("file.separator") + 
                                                        LOCAL_HELP_FILE);
            // A null section opens the top of the page.
            if(theURLSection != null)
                theURL.append("#" + theURLSection);
            
            BrowserLaunch.openURL(theURL.toString());
        
    }
}
