package com.dranetor.RodDNA.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * @description: Utility to access and load Program Properties
 *               for the java program.
 */
public class ProgramProperties {

    /**
     * The same Properties object is used for every call. load adds to it rather than replacing it,
     * so keys set earlier stay after a reload.
     */
    private Properties pp = new Properties();
    
    
    public ProgramProperties(){
        
    }
    
    
   /*
    * Creates a default program property file.
    */    
    public void createDefaultProgramPropertyFile(){
        
        pp.setProperty("EnableNetwork", "false");
        pp.setProperty("ModelsWideModeState", "false");
        pp.setProperty("ModelsGuideFractionValue", "16");

        savePropertyFile();
        
    }
 
    
    /**
     * Reads a property from the property file.
     * @param theProperty
     * @returns the property value, or null if the file could not be loaded.
     */
    public String getProgramProperty(String theProperty){
        // Every read reloads from disk. A file that cannot be loaded gives null, even for keys
        // already held in pp.
        if(!loadPropertyFile())
            return null;
        
        return pp.getProperty(theProperty);
        
    }
    
    
    /**
     * Sets a property and saves the property file.
     * @param theProperty
     * @param theValue
     * @returns true if the file was loaded and saved.
     */
    public boolean setProgramProperty(String theProperty,
                                      String theValue){
        // Loading first keeps the file's other keys when the whole file is rewritten.
        if(!loadPropertyFile())
            return false;
        
        pp.setProperty(theProperty, theValue);

        if(!savePropertyFile())
            return false;
        
        return true;
        
    }
    
    
    /**
     * Loads the property file
     * -/rtdir/RodDNAProgram.properties
     */
    public boolean loadPropertyFile(){
        
        try{
            // load a properties file...
            FileInputStream in =
                new FileInputStream( System.getProperty("rtdir","")
                                     + "RodDNAProgram.properties"); 

            pp.load(in);
            in.close();
            
            return true;
        
         } catch (FileNotFoundException e){
         } catch ( IOException e) {}
         
        return false;
        
        
    }

    
    public boolean savePropertyFile(){
        
        try{
            // save a properties file...
            FileOutputStream out =
                new FileOutputStream( System.getProperty("rtdir","")
                                      + "RodDNAProgram.properties");
            // store writes this header as a "#" comment line, followed by a date line.
            pp.store(out, "---RodDNAProgram.Properties---");
            out.close();
            
            return true;
        
        } catch (FileNotFoundException e){
        } catch ( IOException e) {}
        
        return false;
    }
    
    
}
