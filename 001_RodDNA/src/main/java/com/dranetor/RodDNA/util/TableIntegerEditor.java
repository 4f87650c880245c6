package com.dranetor.RodDNA.util;

import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * @description: Table cell editor for integer cells: the edit is kept only when the
 * text is a whole number from min to max; otherwise it beeps and stays in the cell.
 */
public class TableIntegerEditor extends DefaultCellEditor{

    private int theMinimum;
    private int theMaximum;

    public TableIntegerEditor(int min, int max){
        super(new JTextField());
        theMinimum = min;
        theMaximum = max;
        ((JTextField)getComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
        ((JTextField)getComponent()).setToolTipText("Enter a whole number from " + min + " to " + max);
    }

    /**
     * @returns the edited value as an Integer (the type the table stores).
     */
    public Object getCellEditorValue(){
        return Integer.valueOf(((JTextField)getComponent()).getText().trim());
    }

    public boolean stopCellEditing(){
        JTextField theField = (JTextField)getComponent();
        try{
            int theValue = Integer.parseInt(theField.getText().trim());
            if(theValue >= theMinimum && theValue <= theMaximum)
                return super.stopCellEditing();
        }catch(NumberFormatException e){
        }
        Toolkit.getDefaultToolkit().beep();
        return false;
    }
}
