package com.dranetor.RodDNA.util;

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
}
