/*
 * A TableIntegerEditor built with 0 and 144 must refuse to stop editing on 145 or on non-numeric
 * text and accept 144, so the upper bound is inclusive. It then returns an Integer.
 */
package com.dranetor.RodDNA.util;

import static org.junit.Assert.*;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class TableIntegerEditorTest {

    @Test
    public void keepsOnlyWholeNumbersInItsRange() {
        JTable table = new JTable(1, 1);
        TableIntegerEditor editor = new TableIntegerEditor(0, 144);
        JTextField field = (JTextField) editor.getTableCellEditorComponent(table, 12, false, 0, 0);
        field.setText("145");
        assertFalse(editor.stopCellEditing());
        field.setText("x");
        assertFalse(editor.stopCellEditing());
        field.setText("144");
        assertTrue(editor.stopCellEditing());
        assertEquals(Integer.valueOf(144), editor.getCellEditorValue());
    }
}
