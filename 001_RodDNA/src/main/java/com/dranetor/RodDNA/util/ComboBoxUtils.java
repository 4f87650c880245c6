package com.dranetor.RodDNA.util;

import java.util.StringTokenizer;

import javax.swing.JComboBox;

/**
 * @description:  General utility to work with and extract values out of 
 * JComboBoxes.
 */
public class ComboBoxUtils{
    
    /**
     * Adds each value of a comma separated string to the combo box, trimmed.
     * @param theComboBox - the combo box of interest.
     * @param theValues - comma separated values.
     */
    public static void loadComboBox(JComboBox theComboBox, String theValues){
        StringTokenizer st = new StringTokenizer(theValues, ",");
        while(st.hasMoreTokens())
            theComboBox.addItem(st.nextToken().trim());
    }
    
    /**
     * @returns the index of the item equal to theValue (ignoring case), 0 if none is.
     */
    public static int getComboBoxIndex(JComboBox theComboBox, String theValue){
        for(int i = 0; i < theComboBox.getItemCount(); i++){
            if(((String)theComboBox.getItemAt(i)).equalsIgnoreCase(theValue.trim()))
                return i;
        }
        return 0;
    }
    
    /**
     * @returns the selected item; if none is selected, @param nullValue.
     */
    public static String getComboBoxValues(JComboBox theComboBox, String nullValue){
        if(theComboBox.getSelectedItem() == null)
            return nullValue;
        return (String)theComboBox.getSelectedItem();
    }
}
