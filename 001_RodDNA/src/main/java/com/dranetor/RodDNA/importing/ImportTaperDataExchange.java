/*
 * Reads a text file of taper data in one of three ways, each started by its own load call on the
 * one reader the constructor opens. The generic load keeps every non-blank line for lookups by
 * label. The TPR load reads nine header lines, a block of extra lines sized by a count, then every
 * tenth line after that. The tab-separated load checks a header row, then reads one entry at a
 * time for lookup by column name. The reader and the current line are shared, so each read
 * continues where the previous one stopped; failures set a message returned by getTheErrorMessage.
 */
package com.dranetor.RodDNA.importing;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * This class is used to load taper data into memory.
 * 
 */

public class ImportTaperDataExchange {
    /**
     * Null when the constructor could not open the file; the load methods then return -4 instead
     * of reading.
     */
    private BufferedReader  inFile;
    private StringBuffer sb;
    /**
     * The most recently read line; getTheFieldValue takes its values from whatever getTheNextEntry
     * or the header setup left here.
     */
    private String line;

    private String[] theFieldDescriptors;
    /**
     * Stays "None" until a failure writes a message; no method resets it, so it reports the latest
     * failure.
     */
    private String theError = "None";

    /**
     * Slots 0 to 8 hold the nine TPR header lines, and slots 9 to 14 hold the extra lines chosen
     * by the count in slot 8.
     */
    private String[] theTPRFields = new String[15];
    /**
     * Sized from TPR header slot 1 when loadAllTPRFields runs, and null before that.
     */
    private String[] theTPRDimensions = null;
    
    /**
     * Holds the non-blank lines, 75 at first and 75 more each time it is full. The first null entry
     * marks the end of the loaded lines.
     */
    private String[] theGenericLines = new String[75];
    /**
     * Set on each "Rod Name" lookup so the character report in the multi-line mode can name the
     * rod being read.
     */
    private String theLastName = null;
    
    /**
     * Constructor to open the import file.
     * 
     * @param theImportFile
     */
    public ImportTaperDataExchange(String theImportFile) {
        
        try {
            // On failure inFile stays null and the message is kept, so later loads return -4
            // instead of throwing.
            inFile = new BufferedReader(new FileReader(theImportFile));
        }
        catch (Exception e) {
            theError = "Import file not found!";
        }
    }

    /**
     * Establish this method to close the file when done.
     */
    public void cleanUp() {

        try {
            // Close errors are ignored because nothing more is read afterwards.
            if (inFile != null) inFile.close();
        }
        catch (Exception e) {
        }
    }
    
    public String getTheErrorMessage() {
        return theError;
    }
    
    
    /****************************************************************************************
     * Generic Processing.
     ****************************************************************************************/
    
    public int loadGenericFile() {
        if (inFile == null) return -4;
        
        //Initialize all fields.
        for (int i=0; i < theGenericLines.length; i++) {
            // Clearing every slot keeps lines from an earlier, longer file out of lookups, since
            // the first null ends each search.
            theGenericLines[i] = null;
        }
        
        try {
            int index = 0;
            while (true) {
                line = inFile.readLine();
                if (line == null) break;
                if (line.length() == 0) continue;
                // The array grows by 75 slots at a time; for example, the 76th non-blank line
                // copies it to 150 slots, and the unused slots stay null.
                if (index == theGenericLines.length) theGenericLines = Arrays.copyOf(theGenericLines, index + 75);
                theGenericLines[index++] = line;
            }
        }
        catch (IOException e) {
            theError = "I/O exception reading taper file!";
            return -1;
        }
        
        return 0;
        
    }
    
    
    public String getGenericValue(String theTarget, int theTargetStartingIndex, 
            boolean stopAtWhitespace) {
        // A start index of -1 accepts the target anywhere in a line, and -2 does the same but
        // gathers text across lines. Any other value requires the target to begin at exactly that
        // column. The first matching line wins.
        for (int i=0; i < theGenericLines.length; i++) {
            if (theGenericLines[i] == null) break;
            if (theGenericLines[i].indexOf(theTarget) == -1) continue;
            if (theTargetStartingIndex != -1 && theTargetStartingIndex != -2) {
                if (theGenericLines[i].indexOf(theTarget) != theTargetStartingIndex) continue;
            }
            
            // Scanning starts at the column equal to the target's length, which is just past the
            // target when the target opens the line; whitespace before the value is skipped.
            for (int j=theTarget.length(); j < theGenericLines[i].length(); j++) {
                if (Character.isWhitespace(theGenericLines[i].charAt(j))) continue;
                StringBuffer sb = new StringBuffer();
                if (theTargetStartingIndex == -2) {
                    // Collect text across lines until a "Deduction" or "Ferrule" line is reached.
                    while (true) {
                      // At the end of a line a space joins it to the next line. Gathering stops
                      // before a line containing "Deduction" or "Ferrule", which is not included,
                      // or at the last line.
                      if (j >= theGenericLines[i].length()) {
                          sb.append(' ');
                          j=0;

                          i++;
                          
                          if (i == theGenericLines.length || theGenericLines[i] == null || theGenericLines[i].indexOf("Deduction") != -1) {
                              return sb.toString().trim();
                          }
                          
                          if (theGenericLines[i].indexOf("Ferrule") != -1) {
                              return sb.toString().trim();
                          }
                      }
                      
                        
                        // Report unexpected characters.
                        if (theGenericLines[i].charAt(j) < ' ' || theGenericLines[i].charAt(j) > '{')  {
                            // Characters below a space or above '{' are printed together with the
                            // last rod name, but they are still kept in the value.
                            System.out.println(" Rod Name == " + theLastName);
                            System.out.println(" The Char == '" + theGenericLines[i].charAt(j) + "'");                            
                        }
                        
                        sb.append(theGenericLines[i].charAt(j++));
                    }
                }
                boolean gotData = false;
                // With stopAtWhitespace the value ends at the first whitespace after data, so "Rod
                // Name  Dry Fly 7" yields "Dry"; otherwise the rest of the line is taken.
                while (j < theGenericLines[i].length()) {
                    if (!Character.isWhitespace(theGenericLines[i].charAt(j))) {
                        gotData = true;
                    }
                    if (Character.isWhitespace(theGenericLines[i].charAt(j)) && stopAtWhitespace && gotData) {
                        break;
                    }
                    sb.append(theGenericLines[i].charAt(j++));
                }
                if (theTarget.equals("Rod Name")) theLastName = sb.toString().trim();
                
                return sb.toString().trim();
            }
        }
        // Reached only when no loaded line matches; the caller gets null.
        theError = "Target [" + theTarget + "] not found!";
        return null;
    }
    
    /****************************************************************************************
     * RodMDraw fetch useful data methods.
     ****************************************************************************************/

    private String getTPRLine() {
        try {
            // At end of file readLine gives null and building the buffer from it throws, so the
            // catch path sets the read error and the method returns null.
            sb = new StringBuffer(inFile.readLine());

            if (sb == null) return null; 
            return sb.toString();
        } 
        catch (Exception e) {
            theError = "Import file read error!";
        }
        return null;
    }
    
    public int loadAllTPRFields() {
        if (inFile == null) return -4;
        
        // A file that ends early or holds a non-number where a count belongs is refused.
        try {
        // The nine header lines are read in order. A blank line becomes "Rod Description" at slot
        // 0 or "Comment" at slot 6, and a blank line anywhere else leaves its slot unchanged.
        for (int i=0; i<9; i++) {
            line = getTPRLine();
            if (line.length() == 0) {
                if (i==0) theTPRFields[i] = "Rod Description";
                else if (i == 6) theTPRFields[i] = "Comment";
            }
            else {
                theTPRFields[i] = line.trim();
            }
        }

        // The count in slot 8 decides how many extra lines follow: 1 reads none, 2 reads two, 3
        // reads four and 4 reads six, with unread slots set to "0". Any other count reads no extra
        // lines.
        switch (Integer.parseInt(theTPRFields[8])) {
            case 1:
                theTPRFields[9] = "0";
                theTPRFields[10] = "0";
                theTPRFields[11] = "0";
                theTPRFields[12] = "0";
                theTPRFields[13] = "0";
                theTPRFields[14] = "0";
                break;
                
            case 2:
                theTPRFields[9] = getTPRLine();
                theTPRFields[10] = getTPRLine();
                theTPRFields[11] = "0";
                theTPRFields[12] = "0";
                theTPRFields[13] = "0";
                theTPRFields[14] = "0";
                break;

            case 3:
                theTPRFields[9] = getTPRLine();
                theTPRFields[10] = getTPRLine();
                theTPRFields[11] = getTPRLine();
                theTPRFields[12] = getTPRLine();                    
                theTPRFields[13] = "0";
                theTPRFields[14] = "0";
                break;

            case 4:
                theTPRFields[9] = getTPRLine();
                theTPRFields[10] = getTPRLine();
                theTPRFields[11] = getTPRLine();
                theTPRFields[12] = getTPRLine();                    
                theTPRFields[13] = getTPRLine();                    
                theTPRFields[14] = getTPRLine();                    
                break;
        }

        // Slot 1 gives the number of dimensions; more kept lines than that overflow the array, and
        // the RuntimeException catch refuses the file.
        theTPRDimensions = new String[Integer.parseInt(theTPRFields[1])];
        int i = 0;
        int j=10;

        // Keep every tenth line as a dimension.
        while ((line = getTPRLine()) != null) {
            // j counts down from 10, so after the extra lines the 10th, 20th, 30th and later lines
            // are kept.
            if (--j == 0) {
                theTPRDimensions[i++] = line;
                j=10;
            }
        }
        } catch (RuntimeException e) {
            theError = "Invalid TPR file!";
            return -1;
        }
        
        return 0;
    }
    
    
    public String getTPRValue(int theIndex) {
        if (theIndex < theTPRFields.length) {
            return theTPRFields[theIndex].trim();
        }
        
        theError = "Invalid Value Index!";
        return null;
    }
    
    
    public String getTPRDimension(int theIndex) {
        // The index must be below the dimension count and its slot filled; a file with fewer kept
        // lines than its count leaves null slots, which give an error.
        if (theIndex < theTPRDimensions.length && theTPRDimensions[theIndex] != null) {
            return theTPRDimensions[theIndex].trim();
        }
        
        theError = "Invalid Dimension Index!";
        return null;
    }
    
    
    /****************************************************************************************
     * TaperDataExchange Modifications
     ****************************************************************************************/
    
    public int getFieldDescriptionAndSetupFields() {
        if (inFile == null) return -4;
        
        try {
            // Leading blank lines are skipped; at end of file the catch sets a read error and line
            // keeps its earlier value, null if nothing was read yet.
            while ((sb = new StringBuffer(inFile.readLine())) != null) {
                line = sb.toString();
                if (line.length() == 0) continue;
                
                break;
            }
        }
        catch (Exception e) {
            theError = "Import file read error!";
        }
        
        // Validate the header line tabs.
        if (line == null || !line.startsWith("NAME")) {
            theError = "Header Record Missing or Invalid!";
            return -1;
        }
        // The header must be "NAME" followed directly by a tab.
        if (line.charAt(4) != '\t') {
            theError = "Field Separators are not TABs!";
            return -2;
        }
        
        // Create a StringTokenizer so we can count fields.
        StringTokenizer st = new StringTokenizer(line, "\t");
        // StringTokenizer merges adjacent tabs, so empty header columns are not counted; exactly
        // 112 named columns are required.
        if (st.countTokens() != 112) {
            theError = "Invalid Number of Fields [" + st.countTokens() + "]!";
            return -3;
        }
        
        // Tokenize line into theFieldDescription array.
        theFieldDescriptors = new String[st.countTokens()];

        int i=0;

        while (st.hasMoreTokens()) {
            theFieldDescriptors[i++] = st.nextToken().trim();
        }
        
        return 0;
        
    }
    
    
    public boolean getTheNextEntry() {
        try {
            // Reads the next non-blank line into line. End of file, or a reader that was never
            // opened, lands in the catch and returns false.
            while ((sb = new StringBuffer(inFile.readLine())) != null) {
                line = sb.toString();
                if (line.length() == 0) continue;
                
                break;
            }
        }
        catch (Exception e) {
            theError = "No Taper Entry found!";
            return false;
        }
        
        return true;
    }
    
    
    private int getTheFieldIndex(String theFieldName) {
        
        // We will assume that Case is insignificant.
        
        for (int i=0; i < theFieldDescriptors.length; i++) {

            if (theFieldDescriptors[i].equalsIgnoreCase(theFieldName)) {

                return i;
            }
        }
        return -1;
    }
    
    
    public String getTheFieldValue(String theFieldName) {
        
        int theIndex = getTheFieldIndex(theFieldName);
        
        if (theIndex == -1) return null;
        
        int valueIndex = 0;
        while (theIndex > 0) {
            // Each step skips past one more tab, so an empty field between adjacent tabs counts as
            // a column here, unlike in the header count. For example, in "a\tb\tc" index 2 moves
            // valueIndex to 2 and then 4, giving "c".
            if ((valueIndex = line.indexOf('\t', valueIndex)) == -1) return null;
            valueIndex++;   //Skip the tab.

            theIndex--;
        }
        
        // The last field may have no trailing tab.
        int endIndex = line.indexOf('\t', valueIndex);
        if (endIndex == -1) endIndex = line.length();
        
        return line.substring(valueIndex, endIndex).trim();
        
    }
      
}
