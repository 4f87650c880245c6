package com.dranetor.RodDNA.util;

import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * @description: Text field that takes only the digits of a whole number.
 */
public class WholeNumberField extends JTextField{

    private Toolkit toolkit;

    /**
     * @param value - the starting value.
     * @param columns - the width of the field in characters.
     * @param theTable - the table the field edits cells of.
     */
    public WholeNumberField(int value, int columns, JTable theTable){
        super(columns);
        toolkit = Toolkit.getDefaultToolkit();
        setValue(value);
    }

    /**
     * @returns the field's number; 0 when empty.
     */
    public int getValue(){
        try{
            return Integer.parseInt(getText());
        }catch(NumberFormatException e){
            return 0;
        }
    }

    public void setValue(int value){
        setText(String.valueOf(value));
    }

    protected Document createDefaultModel(){
        return new WholeNumberDocument();
    }

    protected class WholeNumberDocument extends PlainDocument{

        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException{
            // Refuse (and beep at) anything but digits
            for(int i = 0; i < str.length(); i++){
                if(!Character.isDigit(str.charAt(i))){
                    toolkit.beep();
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }
}
