package com.dranetor.RodDNA.util;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JList;

/**
 * @description:  General utility to work with and extract values out of 
 * JLists.
 */
public class ListUtils{
    
    public ListUtils(){
    }
    
    
    /**
     * This function pulls values out of the selected elements in a list.  If no selected
     * values exist, the default provided by @param nullValue is used.
     * @param theList - the list or interest.
     * @param nullValue - if no list items are selected return this string.
     * @returns A comma separated string of the selected JList elements.
     */
    public static String getListValues(JList theList, String nullValue){

        //get the selected values..
        Object[] theListArray = theList.getSelectedValues();

        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        if(theListArray.length == 0)
            return nullValue;
        
        //create a comma separated string...
        for(int i = 0; i < theListArray.length; i++){
            if(isFirst)
                isFirst = false;
            else
                sb.append(", ");
            
            sb.append((String)theListArray[i]);
        }
        return sb.toString();
    }

    
 /**
  *     This method is a helper function typically used with the @see GroupEditWindow
  *     to take a list of "new" items and preselect elements in the new list based upon
  *     an old list.
  *     
  *     Precondition: The list of old elements is a String the consists of comma 
  *     separated, possibly empty values.
  * 
  *  @param theList a JList 
  *  @param theValues a String containing the list of new values.
  *  @param theSelectedValues String containing the comma separated selection values.
  */

    public static void loadListValuesAndSelect(JList theList, 
            String theValues,
            String theSelectedValues){

        Vector theListData = new Vector();

        // StringTokenizer skips empty tokens, so ",a,,b" gives only a and b. Each token is then
        // trimmed.
        StringTokenizer st = new StringTokenizer(theValues, ","); 
        // Has one slot more than the token count; only the first k slots are copied out at the
        // end.
        int[] theIndicies = new int[st.countTokens()+1];
        
        // Sized by character count, which is never less than the token count. Slots left null
        // never match, because equalsIgnoreCase(null) is false.
        Object theSelectedValueArray[] = new String[theSelectedValues.length()];
        StringTokenizer sv = new StringTokenizer(theSelectedValues, ","); 
        int i = 0;
        
        //Load selected values into the array before we do any
        // seaches.
        while(sv.hasMoreTokens()){
            String theSValue = sv.nextToken().trim();
            if(theSValue.endsWith(","))
                theSValue = theSValue.substring(0,(theSValue.length()-1));
            theSelectedValueArray[i++] = theSValue;
        }
        
        i = 0;
        int k = 0;
        
        //Load new list and selected index values.
        while(st.hasMoreTokens()){
            String theValue = st.nextToken().trim();
            if(theValue.endsWith(","))
              theValue = theValue.substring(0,(theValue.length()-1));
            
          theListData.add(theValue);
          // A value that appears more than once in theValues is selected at every position.
          int j = isInArray(theSelectedValueArray, theValue);
          if(j != -1)
              theIndicies[k++] = i;
          i++;
        }

        //Set the list values and install the selection values.
        theList.setListData(theListData);
        int[] validIndicies = new int[k]; 
        System.arraycopy(theIndicies, 0, validIndicies, 0, validIndicies.length);
        theList.setSelectedIndices(validIndicies);

    }
    
    
    
    /**
     *     This method is a helper function typically used with the @see GroupEditWindow
     *     to take a list of "new" items and preselect elements in the new list based upon
     *     an old list.
     *     
     *     Precondition: The list of old elements is a String the consists of comma 
     *     separated, possibly empty values.
     * 
     *  @param theList - List, new list values
     *  @param theListValues old list values 
     *  @param theSelectionValues old list selected values
     *  @param theSelectionValue new default selected value
     */
    public static void loadListValuesAndSelect(JList theList,
                                                Object[] theListValues,
                                                String theSelectionValues,
                                                String theSelectionValue){


        if((theListValues == null) || (theListValues.length < 1 ))
            return;
        
        // New data clears the old selection, so an empty theSelectionValues leaves nothing
        // selected.
        theList.setListData(theListValues);

        if( theSelectionValues.length() < 1 )
            return;
        
        StringTokenizer st = new StringTokenizer(theSelectionValues, ","); 
        String[] theValues = new String[st.countTokens()];
        // The extra slot is for theSelectionValue, which is selected as well when it is found.
        int[] theIndicies = new int[st.countTokens()+1];
        int i = 0;
        while(st.hasMoreTokens()){
            // Every element of theListValues must be a String, because isInArray casts each one.
            int j = isInArray(theListValues, st.nextToken().trim());
            if(j != -1)
                theIndicies[i++] = j;
        }

        //select the value 100%...
        int j = isInArray(theListValues, theSelectionValue);
        if(j != -1)
            theIndicies[i++] = j;
        
        int[] validIndicies = new int[i];
        System.arraycopy(theIndicies, 0, validIndicies, 0, validIndicies.length);
        theList.setSelectedIndices(validIndicies);

    }



    /**
     * Helper function - is the String in the array - ingores case.
     * @param theArray Object
     * @param theValue String
     * @returns the index of the value if it exists, else -1
     */
    private static int isInArray(Object[] theArray, String theValue){

        for(int i = 0; i < theArray.length; i++){

            if(theValue.equalsIgnoreCase(((String)theArray[i])))
                return i;
        }
        return -1;
    }
}
