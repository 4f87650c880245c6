package com.dranetor.RodDNA.util;

/**
 * @description: This utility handles error reporting.
 */
public class ErrorReporting{
    
    public ErrorReporting(){
    }
    
    /**
     * Erro reporting method.
     * @param theMessage - error message string.
     * @param theClassName - class where the error occurred.
     * @param abort - should the program abort
     */
    public static void ErrorMessage(String theMessage , String theClassName , boolean abort){
        System.err.println("Error: " + theMessage + " (From module: " + theClassName +")");
        // When abort is true the JVM exits with status -1, so this call never returns.
        if(abort)
            System.exit(-1);
    }
}
