package com.dranetor.RodDNA.util;

import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * @description: The copy area of a module's Edit menu: rows of table values.
 * One instance is shared by every open window of the same module.
 */
public class CutAndPaste{

    private Object[][] theCopy = null;
    private boolean isCopy = false;

    public CutAndPaste(){
    }

    /**
     * @param theNewCopy - the rows to hold; null empties the copy area.
     */
    public void setCopy(Object[][] theNewCopy){
        theCopy = theNewCopy;
    }

    public void setIsCopy(boolean theState){
        isCopy = theState;
    }

    /**
     * @returns true when copied rows are ready to paste.
     */
    public boolean isCopyAvailble(){
        return isCopy && theCopy != null;
    }

    public void setCopyElement(int row, int col, Object theValue){
        theCopy[row][col] = theValue;
    }

    public Object getCopyElement(int row, int col){
        return theCopy[row][col];
    }

    /**
     * @returns the number of copied rows.
     */
    public int getCopyElementLength(){
        return (theCopy == null) ? 0 : theCopy.length;
    }

    /**
     * Copy (0), delete (1) or clear (2) a module table's selected rows; a delete or clear also
     * empties the copy area.
     * @param theType - 0 copy into the copy area, 1 delete, 2 set to the columns' default values.
     * @param theSelectedRows - the rows, comma separated in ascending order, e.g. "1,4,5".
     * @param theXML - the module's document.
     * @param theColumnNames - the module's column table ([3] default value, [4] type code).
     * @returns true when the document was changed.
     */
    public boolean editRows(int theType, String theSelectedRows, ModuleXML theXML, String[][] theColumnNames){
        StringTokenizer st = new StringTokenizer(theSelectedRows, ",");

        // Set up a buffer with the correct number of rows selected
        setCopy(new Object[st.countTokens()][theColumnNames.length]);

        int deleteBias = 0;

        for(int y = 0; st.hasMoreTokens(); y++){
            // The row numbers are view indices; they match the document's rows only because
            // selection is refused while the table is sorted.
            int jdomY = Integer.parseInt(st.nextToken());

            for(int x = 0; x < theColumnNames.length; x++){
                if(theType == 0)
                    setCopyElement(y, x, theXML.getDOMValue(jdomY, x));
                else if(theType == 2)
                    theXML.setDOMValue(jdomY, x, getDefaultValue(theColumnNames[x]));
            }

            // Each removal shifts the later rows up by one, so for "2,5,7" rows 2, 4 and 5 of
            // the shrinking document are removed.
            if(theType == 1)
                theXML.RemoveRowXML(jdomY - deleteBias++);
        }

        setIsCopy(theType == 0);
        if(theType != 0)
            setCopy(null);
        return theType != 0;
    }

    /**
     * Write the copied rows into the selected rows ("Unbalanced Copy/Paste" when their numbers
     * differ). The copy area is emptied after every paste, so each copy can be pasted once.
     * @param theSelectedRows - the rows, comma separated in ascending order.
     * @param noRows - the number of rows in the table.
     * @returns true when rows were pasted.
     */
    public boolean pasteRows(String theSelectedRows, int noRows, ModuleXML theXML){
        boolean isPasted = isCopyAvailble();

        if(isPasted){
            StringTokenizer st = new StringTokenizer(theSelectedRows, ",");

            // Make a sanity check on number of records selected
            if(st.countTokens() != getCopyElementLength())
                JOptionPane.showMessageDialog(null, "Unbalanced Copy/Paste", "Edit Warning", JOptionPane.WARNING_MESSAGE);

            for(int y = 0; st.hasMoreTokens() && y < noRows && y < getCopyElementLength(); y++){
                int jdomY = Integer.parseInt(st.nextToken());

                for(int x = 0; x < theCopy[y].length; x++)
                    theXML.setDOMValue(jdomY, x, getCopyElement(y, x));
            }
        }

        setIsCopy(false);
        setCopy(null);
        return isPasted;
    }

    /**
     * @param theColumn - a row of a module's column table.
     * @returns the column's default value as its type stores it: I Integer, F Float,
     * D today's date, B Boolean when the default says "true" or "false", else the text.
     */
    public static Object getDefaultValue(String[] theColumn){
        String s = theColumn[3];
        String theFieldType = theColumn[4];

        if(theFieldType.endsWith("I"))
            return new Integer(s);
        if(theFieldType.endsWith("F"))
            return new Float(s);
        if(theFieldType.endsWith("D"))
            return new Date();
        if(theFieldType.endsWith("B") && s.indexOf("true") != -1)
            return Boolean.TRUE;
        if(theFieldType.endsWith("B") && s.indexOf("false") != -1)
            return Boolean.FALSE;
        return s;
    }
}
