package com.dranetor.RodDNA.util;

import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * @description: Helpers for the modules' tables: combo box columns and scrolling to a cell.
 */
public class TableUtilities{

    /**
     * @param table - the table the utilities serve.
     */
    public TableUtilities(JTable table){
    }

    /**
     * @returns the table's selected rows, comma separated in ascending order ("1,4,5"), as
     * CutAndPaste.editRows and pasteRows take them.
     */
    public static String getSelectedRows(JTable table){
        String rows = "";
        for(int row : table.getSelectedRows())
            rows += (rows.length() == 0 ? "" : ",") + row;
        return rows;
    }

    /**
     * @param theList - comma separated items, e.g. an option's "AL, AK, AZ".
     * @returns the trimmed items.
     */
    public String[] CreateComboBoxList(String theList){
        if(theList == null)
            return new String[0];

        StringTokenizer st = new StringTokenizer(theList, ",");
        String[] theItems = new String[st.countTokens()];
        for(int i = 0; i < theItems.length; i++)
            theItems[i] = st.nextToken().trim();
        return theItems;
    }

    /**
     * Edit the column's cells with a combo box of the given items.
     * @param column - the table column.
     * @param theItems - the items (see CreateComboBoxList).
     * @param theTagName - the XML tag name, given to the combo box as its name.
     * @param table - the table holding the column.
     * @param isEditable - true allows typing a value not in the list.
     * @param theToolTip - the cells' tool tip; null keeps the column's renderer.
     * @returns the combo box, for adding listeners.
     */
    public JComboBox setupComboBox(TableColumn column, String[] theItems, String theTagName,
                                   JTable table, boolean isEditable, String theToolTip){
        JComboBox comboBox = new JComboBox(theItems);
        comboBox.setName(theTagName);
        comboBox.setEditable(isEditable);
        column.setCellEditor(new DefaultCellEditor(comboBox));

        if(theToolTip != null){
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setToolTipText(theToolTip);
            column.setCellRenderer(renderer);
        }
        return comboBox;
    }

    /**
     * Scroll the table so that the cell shows.
     */
    public void showCell(int row, int col, JTable table){
        table.scrollRectToVisible(table.getCellRect(row, col, true));
    }
}
