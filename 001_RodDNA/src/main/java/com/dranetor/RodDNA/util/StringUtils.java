/*
 * Checks that a string is all digits, optionally also allowing one chosen char, and finds the
 * first array element containing a substring.
 */
package com.dranetor.RodDNA.util;

public class StringUtils{

   public StringUtils(){
   }


   /**
    * An empty string returns true because the loop never runs.
    */
   public static boolean isStringNumeric(String theString){
     for (int i = 0; i < theString.length(); i++) {
        if (!Character.isDigit(theString.charAt(i))) {
           return false;
        }
     }
     return true;
  }

   public static boolean isStringNumeric(String theString, char AllowedChar){
     for (int i = 0; i < theString.length(); i++) {
        if (!Character.isDigit(theString.charAt(i))) {
           if(theString.charAt(i) != AllowedChar)
             return false;
        }
     }
     return true;
  }
  
  
    
    /**
     * Matches substrings, so "ab" is found at index 0 in {"xabc"}.
     */
    public int getArrayIndex(String[] theArray, String theString){
      for (int i = 0; i < theArray.length; i++){
        if (theArray[i].indexOf(theString) != -1){
          return i;
        }
      }

      return -1;
    }
}
