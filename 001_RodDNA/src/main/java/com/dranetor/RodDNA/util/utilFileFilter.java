package com.dranetor.RodDNA.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * @description: File chooser filter that shows folders and the files with one of
 * the given extensions.
 */
public class utilFileFilter extends FileFilter{

    private String[] theExtensions;
    private String theDescription;

    /**
     * @param exts - extensions without the dot, e.g. {"rdv", "csv"}.
     * @param desc - the text shown in the chooser's file type box.
     */
    public utilFileFilter(String[] exts, String desc){
        theExtensions = exts;
        theDescription = desc;
    }

    public boolean accept(File f){
        if(f.isDirectory())
            return true;

        String theName = f.getName().toLowerCase();
        for(int i = 0; i < theExtensions.length; i++){
            if(theName.endsWith("." + theExtensions[i].toLowerCase()))
                return true;
        }
        return false;
    }

    public String getDescription(){
        return theDescription;
    }
}
