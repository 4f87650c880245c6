/*
 * Gives row-indexed access to option records: each getter returns one field of the option at a
 * table row, and setDOMValue writes a value back by column.
 */
package com.dranetor.RodDNA.options;

public
interface OptionsXML {
    public Object getDOMValue(int row, int element);
    public boolean setDOMValue( int row, int column, Object value, 
        String[][] theColNames, String theModel, String theBoolFalseString);
    public String getDOMItem( int row );
    public String getDOMCurrentValue( int row );
    public String getDOMDefaultValue( int row );
    public String getDOMValues( int row );
    public String getDOMDescription( int row );
    public String getDOMFormat( int row );
}
