package com.dranetor.RodDNA.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * @description: This utility handles reporting.
 */
public class Reporting{
    
    private JTextArea theProgInfo =  null;   //program announcements, etc
    private static final String THE_LOG_FILE = "RodDNALog.txt";
    
    /**
     * Constructor which attaches text areas.
     * @param theProgramInformationArea - reference program information area.
     */
    public Reporting(JTextArea theProgramInformationArea, boolean createLogFile ){
    	// theProgInfo must not be null, because both message methods append to it.
    	theProgInfo = theProgramInformationArea;
    	
    	//redirect output and error reporting to a logging file.
    	if(createLogFile) {
    	   // The relative path puts the log in the working directory, and the file is truncated on
    	   // every start.
    	   File f = new File(THE_LOG_FILE);
    	   PrintStream printStream;
    	   try {
	          printStream =
		         new PrintStream(new BufferedOutputStream(new FileOutputStream(f)), true);
	          // From here on, all System.out and System.err output goes to the log, including
	          // ErrorReporting's. If this fails, the console streams are kept.
	          System.setErr(printStream);
	          System.setOut(printStream);
	          System.out.println("Log started: "+new Date());
    	   } catch (Exception e) {
		      /* Ignore this.. */
    	   }
    	}
    }
    
    /**
     * Error reporting method.
     * @param theMessage - error message string.
     * @param theClassName - class where the error occurred.
     * @param abort - should the program abort
     */
    public void ErrorMessage(String theMessage , String theClassName , boolean abort){
        System.err.println("Error[" + getTimeStamp() + "]: " + theMessage + " (From module: " + theClassName +")");
        theProgInfo.append("Error[" + getTimeStamp() + "]: " + theMessage + " (From module: " + theClassName +")\n");
        if(abort)
            System.exit(-1);
    }
    
    /**
     * Informational message.
     * @param theMessage - message string.
     */
    public void InfoMessage(String theMessage){
    	System.out.println("[" + getTimeStamp() + "] " + theMessage);
    	theProgInfo.append("[" + getTimeStamp() + "] " + theMessage + "\n");
    }
    
    /**
     * Returns a simple timestamp
     */
    private String getTimeStamp(){
    	Calendar rightNow = Calendar.getInstance();
    	// Fields are not zero-padded, so 9:05:03 shows as "9:5:3".
    	return Integer.toString(rightNow.get(Calendar.HOUR_OF_DAY)) + ":" +
    		   Integer.toString(rightNow.get(Calendar.MINUTE)) + ":" +
    		   Integer.toString(rightNow.get(Calendar.SECOND));
    }
    
}
