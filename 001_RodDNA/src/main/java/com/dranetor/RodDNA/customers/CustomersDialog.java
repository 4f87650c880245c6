package com.dranetor.RodDNA.customers;

import com.dranetor.RodDNA.common.TableSorter;
import com.dranetor.RodDNA.common.UpdateUIState;
import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.util.CutAndPaste;
import com.dranetor.RodDNA.util.Help;
import com.dranetor.RodDNA.util.ModuleFile;
import com.dranetor.RodDNA.util.Reporting;
import com.dranetor.RodDNA.util.TableIntegerEditor;
import com.dranetor.RodDNA.util.TableUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The Customers module: the customers file of program option 2 in a table, edited, sorted,
 * saved and shared on the network like the vendors. The Rods module lists the names as "Sold To".
 */
public class CustomersDialog extends JFrame implements UpdateUIState
{
    public int noCustomers = 0;

    protected final static int HEIGHT = 600;
    protected final static int WIDTH = 710;

    /**
     * Label, display size, XML tag, default, type, minimum, maximum. Column 0 is the row number;
     * column 1, the name, fills the Rods "Sold To" list. Program option = column index + 2, as for
     * Vendors, so State (5) reads the state list (7).
     */
    public static final String[][] theColumnNames = {
            { "ID#", "4", "id_number", "0", "I", "0", "0" },
            { "Name", "20", "name", "", "T", "", "" },
            { "Address 1", "20", "address1", "", "T", "", "" },
            { "Address 2", "20", "address2", "", "T", "", "" },
            { "City", "20", "city", "", "T", "", "" },
            { "State", "20", "state", "", "C", "", "" },
            { "Zip", "14", "zip", "", "T", "", "" },
            { "Country", "20", "country", "", "T", "", "" },
            { "Phone", "14", "phone", "", "T", "", "" },
            { "Email", "40", "email", "", "T", "", "" },
            { "Notes", "120", "notes", "", "T", "", "" } };

    public final static int COLUMN_LABEL = 0;
    public final static int COLUMN_DISPLAY_SIZE = 1;
    public final static int COLUMN_XML_TAG_NAME = 2;
    public final static int COLUMN_FIELD_TYPE = 4;

    public final static int OPTION_BIAS = 2;    // Add to get to Options

    public final static String DEFAULT_CUSTOMERS_XML_FILE_NAME = "RodDNACustomers.rdc";

    private Toolkit toolkit;

    protected CustomersXML memx = null;
    protected ModuleFile customersFile = null;

    protected String theSelectedRows = "";

    protected CutAndPaste cutPaste = null;
    protected boolean isEdited = false;
    private TableUtilities tu = null;

    protected ProgramOptionsXML opXML = null;
    protected Reporting report = null;

    private RodDNA theRodDNA;

    private ChangeListener theNetworkMenuListener;

    private TableSorter sorter;

    /** Creates new Customers form */
    public CustomersDialog(CutAndPaste theCustomersCutAndPaste, RodDNA theLR, ProgramOptionsXML optXML, Reporting reporting)
    {
        super("Customers Module");

        theRodDNA = theLR;

        // Closing the main window still asks to save this module's edits
        theRodDNA.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                CustomersDialog.this.setState(Frame.NORMAL);
                saveIfEdited();
            }
        });

        // Set icon
        setIconImage(Toolkit.getDefaultToolkit().getImage("RodDNAIcon.gif"));

        initComponents();

        opXML = optXML;
        report = reporting;
        cutPaste = theCustomersCutAndPaste;
        toolkit = Toolkit.getDefaultToolkit();

        // The table reads every row count and cell value from memx
        memx = new CustomersXML(report);
        memx.CreateCustomersXML(null, 0);
        sorter = new TableSorter(new CustomersTableModel(), this);

        // Check to see if the software is valid
        theRodDNA.checkIfSoftwareIsValid();

        // Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-WIDTH)/2, (screenSize.height-HEIGHT)/2, WIDTH, HEIGHT);

        // A header click sorts; editing is off while sorted
        jTableMemory.setModel(sorter);
        sorter.setTableHeader(jTableMemory.getTableHeader());
        jTableMemory.getTableHeader().setToolTipText(
                    "Click to specify sorting; Control-Click to specify secondary sorting");

        jTableMemory.getSelectionModel().addListSelectionListener(new CustomerSelection());

        tu = new TableUtilities(jTableMemory);
        setColumnClass(opXML);

        // Program option 2 holds the customers file name
        customersFile = new ModuleFile(opXML.getDOMCurrentValue(ProgramOptionsXML.CUSTOMERS_FILE_ROW), DEFAULT_CUSTOMERS_XML_FILE_NAME,
                "Customer", "rdc", 0, this, jTextFieldInfo);

        // The network menu items follow the main window's Profile item (Network > Enable Network)
        theRodDNA.jMenuItemProfile.addChangeListener(theNetworkMenuListener = new ChangeListener(){
            public void stateChanged(ChangeEvent e){
                setNetworkMenuState();
            }});
        setNetworkMenuState();

        // Cannot copy or paste, nothing selected
        updateEditMenuState();

        // Close the window if no Customers file could be loaded
        if (!saveOrLoadCustomersXMLfile(-1))
        {
            closeWindow();
            return;
        }

        updateTableInfo();
    }

    // Set up the table columns for proper data types
    public void setColumnClass(ProgramOptionsXML opXML)
    {
        for (int i=0; i < theColumnNames.length; i++)
        {
            TableColumn column = jTableMemory.getColumnModel().getColumn(i);

            // Set the field width by a reasonable fudge factor for JTable
            column.setPreferredWidth(Integer.parseInt(theColumnNames[i][COLUMN_DISPLAY_SIZE])*8);

            String theFieldType = theColumnNames[i][COLUMN_FIELD_TYPE];

            if (i == 0)
            {
                // The ID# is the row number: shown grey, never edited
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                renderer.setBackground(Color.lightGray);
                column.setCellRenderer(renderer);
            }
            else if (theFieldType.endsWith("C"))
            {
                // The combobox list is the program option of the column, e.g. the state list
                tu.setupComboBox(column, tu.CreateComboBoxList(opXML.getDOMCurrentValue(i + OPTION_BIAS)),
                    theColumnNames[i][COLUMN_XML_TAG_NAME], jTableMemory, false, null);
            }
            else if (theFieldType.endsWith("I"))
            {
                // The option reads "min,max"; otherwise the column's own minimum and maximum
                String[] minMax = String.valueOf(opXML.getDOMCurrentValue(i + OPTION_BIAS)).split(",");

                if (minMax.length != 2)
                {
                    minMax = new String[] {theColumnNames[i][5], theColumnNames[i][6]};
                }

                column.setCellEditor(new TableIntegerEditor(Integer.parseInt(minMax[0].trim()), Integer.parseInt(minMax[1].trim())));
            }
        }
    }

    public void updateTableInfo()
    {
        // noCustomers is what getRowCount returns, so it is refreshed before the sorter rebuilds
        noCustomers = memx.getNumberOfEntries();

        sorter.reallocateIndexes();
        jTableMemory.revalidate();
        jTableMemory.repaint();
    }

    // A window closed because no Customers file was loaded is not shown again
    public void setVisible(boolean b)
    {
        super.setVisible(b && isDisplayable());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        fileLoad = new javax.swing.JMenuItem();
        fileSave = new javax.swing.JMenuItem();
        fileSaveAs = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jMenuItemLoadFromNetwork = new javax.swing.JMenuItem();
        jMenuItemSaveToNetwork = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        Exit = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        editCopy = new javax.swing.JMenuItem();
        editPaste = new javax.swing.JMenuItem();
        editClear = new javax.swing.JMenuItem();
        editDelete = new javax.swing.JMenuItem();
        editAppend = new javax.swing.JMenuItem();
        editInsert = new javax.swing.JMenuItem();
        toolsMenu = new javax.swing.JMenu();
        toolsSaveAsSorted = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        helpContents = new javax.swing.JMenuItem();
        helpOnLine = new javax.swing.JMenuItem();
        jPanel1 = new javax.swing.JPanel();
        jScrollPaneTable = new javax.swing.JScrollPane();
        jTableMemory = new javax.swing.JTable();
        jTextFieldInfo = new javax.swing.JTextField();

        fileMenu.setText("File");
        fileLoad.setText("Load");
        fileLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileLoadActionPerformed(evt);
            }
        });

        fileMenu.add(fileLoad);

        fileSave.setText("Save");
        fileSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileSaveActionPerformed(evt);
            }
        });

        fileMenu.add(fileSave);

        fileSaveAs.setText("Save As");
        fileSaveAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileSaveAsActionPerformed(evt);
            }
        });

        fileMenu.add(fileSaveAs);

        fileMenu.add(jSeparator1);

        jMenuItemLoadFromNetwork.setText("Load From Network");
        jMenuItemLoadFromNetwork.setEnabled(false);
        jMenuItemLoadFromNetwork.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemLoadFromNetworkActionPerformed(evt);
            }
        });

        fileMenu.add(jMenuItemLoadFromNetwork);

        jMenuItemSaveToNetwork.setText("Save To Network");
        jMenuItemSaveToNetwork.setEnabled(false);
        jMenuItemSaveToNetwork.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSaveToNetworkActionPerformed(evt);
            }
        });

        fileMenu.add(jMenuItemSaveToNetwork);

        fileMenu.add(jSeparator2);

        Exit.setText("Exit");
        Exit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitActionPerformed(evt);
            }
        });

        fileMenu.add(Exit);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        editCopy.setText("Copy");
        editCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editCopyActionPerformed(evt);
            }
        });

        editMenu.add(editCopy);

        editPaste.setText("Paste");
        editPaste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editPasteActionPerformed(evt);
            }
        });

        editMenu.add(editPaste);

        editClear.setText("Clear");
        editClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editClearActionPerformed(evt);
            }
        });

        editMenu.add(editClear);

        editDelete.setText("Delete");
        editDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editDeleteActionPerformed(evt);
            }
        });

        editMenu.add(editDelete);

        editAppend.setText("Append");
        editAppend.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editAppendActionPerformed(evt);
            }
        });

        editMenu.add(editAppend);

        editInsert.setText("Insert");
        editInsert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editInsertActionPerformed(evt);
            }
        });

        editMenu.add(editInsert);

        menuBar.add(editMenu);

        toolsMenu.setText("Tools");
        toolsMenu.setEnabled(false);
        toolsSaveAsSorted.setText("Save current sort state");
        toolsSaveAsSorted.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toolsSaveAsSortedActionPerformed(evt);
            }
        });

        toolsMenu.add(toolsSaveAsSorted);

        menuBar.add(toolsMenu);

        helpMenu.setText("Help");
        helpContents.setText("Contents");
        helpContents.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpContentsActionPerformed(evt);
            }
        });

        helpMenu.add(helpContents);

        helpOnLine.setText("On-Line Help (Latest Version)");
        helpOnLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpOnLineActionPerformed(evt);
            }
        });

        helpMenu.add(helpOnLine);

        menuBar.add(helpMenu);

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(java.awt.Color.lightGray);
        jScrollPaneTable.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jTableMemory.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPaneTable.setViewportView(jTableMemory);

        jPanel1.add(jScrollPaneTable, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 680, 480));

        jTextFieldInfo.setEditable(false);
        jTextFieldInfo.setForeground(new java.awt.Color(102, 102, 153));
        jTextFieldInfo.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jPanel1.add(jTextFieldInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 500, 680, 30));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 600));

        setJMenuBar(menuBar);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void helpOnLineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpOnLineActionPerformed
        Help.linkToHelpURL(opXML, "Customers_Module", true);
    }//GEN-LAST:event_helpOnLineActionPerformed

    private void helpContentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpContentsActionPerformed
        Help.linkToHelpURL(opXML, "Customers_Module", false);
    }//GEN-LAST:event_helpContentsActionPerformed

    private void toolsSaveAsSortedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toolsSaveAsSortedActionPerformed
        saveCurrentSortState();
    }//GEN-LAST:event_toolsSaveAsSortedActionPerformed

    private void editInsertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editInsertActionPerformed
        // Insert a Customer above the first selected row
        addCustomer(jTableMemory.getSelectedRow());
    }//GEN-LAST:event_editInsertActionPerformed

    private void editAppendActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editAppendActionPerformed
        // Append a Customer at the end of the table
        addCustomer(memx.getNumberOfEntries());
    }//GEN-LAST:event_editAppendActionPerformed

    private void jMenuItemSaveToNetworkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemSaveToNetworkActionPerformed
        // The network copy then holds the edits, so no save prompt is shown on exit
        if (customersFile.saveToNetwork(memx, theRodDNA.getUserName(), theRodDNA.getTheServerObject()))
            isEdited = false;
    }//GEN-LAST:event_jMenuItemSaveToNetworkActionPerformed

    private void jMenuItemLoadFromNetworkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemLoadFromNetworkActionPerformed
        if (saveIfEdited() && customersFile.loadFromNetwork(memx, theRodDNA.getUserName(), theRodDNA.getTheServerObject()))
            updateTableInfo();
    }//GEN-LAST:event_jMenuItemLoadFromNetworkActionPerformed

    private void editPasteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editPasteActionPerformed
        // Paste the customers from the copy area (shared by every Customers window)
        isEdited = cutPaste.pasteRows(theSelectedRows, noCustomers, memx) || isEdited;
        jTableMemory.clearSelection();
        jTableMemory.repaint();
    }//GEN-LAST:event_editPasteActionPerformed

    private void editClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editClearActionPerformed
        // Reset the selected Customers to default values
        editCopy(2);
    }//GEN-LAST:event_editClearActionPerformed

    private void editCopyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editCopyActionPerformed
        // Copy the Customers to the copy area
        editCopy(0);
    }//GEN-LAST:event_editCopyActionPerformed

    private void editDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editDeleteActionPerformed
        // Delete the selected Customers
        editCopy(1);
    }//GEN-LAST:event_editDeleteActionPerformed

    private void fileSaveAsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileSaveAsActionPerformed
        saveOrLoadCustomersXMLfile(2);
    }//GEN-LAST:event_fileSaveAsActionPerformed

    private void fileSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileSaveActionPerformed
        saveOrLoadCustomersXMLfile(1);
    }//GEN-LAST:event_fileSaveActionPerformed

    private void fileLoadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileLoadActionPerformed
        // Edits not saved keep the window as it is
        if (saveIfEdited())
        {
            saveOrLoadCustomersXMLfile(0);
            updateTableInfo();
        }
    }//GEN-LAST:event_fileLoadActionPerformed

    private void ExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ExitActionPerformed
        if (saveIfEdited())
            closeWindow();
    }//GEN-LAST:event_ExitActionPerformed

    /** Exit the Application */
    private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        if (saveIfEdited())
            closeWindow();
    }//GEN-LAST:event_exitForm

    private void closeWindow()
    {
        // Remove change listener on the menu item
        theRodDNA.jMenuItemProfile.removeChangeListener(theNetworkMenuListener);

        dispose();
    }

    private void setNetworkMenuState()
    {
        jMenuItemLoadFromNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
        jMenuItemSaveToNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
    }

    public class CustomersTableModel extends AbstractTableModel
    {
        // Render the column names for the table
        public String getColumnName(int col)
        {
            return theColumnNames[col][COLUMN_LABEL];
        }

        public int getRowCount()
        {
            return noCustomers;
        }

        public int getColumnCount()
        {
            return theColumnNames.length;
        }

        public Object getValueAt(int row, int col)
        {
            // Runs on every cell read, so each repaint brings the Edit menu in line with the
            // selection and the copy area
            updateEditMenuState();

            return memx.getDOMValue(row, col);
        }

        // The ID# holds Integers, every other column text
        public Class getColumnClass(int c)
        {
            return theColumnNames[c][COLUMN_FIELD_TYPE].endsWith("I") ? Integer.class : String.class;
        }

        // The ID# is not editable, and nothing is while sorted
        public boolean isCellEditable(int row, int col)
        {
            return !sorter.isSorting() && col != 0;
        }

        public void setValueAt(Object value, int row, int col)
        {
            memx.setDOMValue(row, col, value);
            fireTableCellUpdated(row, col);

            isEdited = true;
        }
    }

    /**
    Save or load a Customers file
    **/
    private boolean saveOrLoadCustomersXMLfile(int theMode)
    {
        boolean returnBool = customersFile.saveOrLoad(theMode, memx);

        if (returnBool && theMode > 0)
            isEdited = false;

        jTableMemory.repaint();
        return returnBool;
    }

    /**
     * Asks to save the edits, if any.
     * @returns false when the user chose to save and the file was not saved: the edits stay.
     */
    protected boolean saveIfEdited()
    {
        isEdited = !customersFile.saveIfEdited(isEdited, memx);
        return !isEdited;
    }

    public void updateUIState()
    {
        // Clear any selected rows
        theSelectedRows = "";
        jTableMemory.repaint();
        jTableMemory.clearSelection();

        // While sorted only Tools > Save current sort state is offered
        fileMenu.setEnabled(!sorter.isSorting());
        toolsSaveAsSorted.setEnabled(sorter.isSorting());
        updateEditMenuState();
    }

    protected void updateEditMenuState()
    {
        boolean isSelected = theSelectedRows.length() > 0 && !sorter.isSorting();

        editMenu.setEnabled(!sorter.isSorting());
        toolsMenu.setEnabled(sorter.isSorting());

        // Append needs no selection; Paste also needs copied rows
        editCopy.setEnabled(isSelected);
        editPaste.setEnabled(isSelected && cutPaste.isCopyAvailble());
        editClear.setEnabled(isSelected);
        editDelete.setEnabled(isSelected);
        editInsert.setEnabled(isSelected);
        editAppend.setEnabled(true);
    }

    // Add a Customer row with the default values at the given row
    protected void addCustomer(int theRow)
    {
        memx.AddCustomersRowXML(opXML, theRow);
        updateTableInfo();

        isEdited = true;
    }

    // Save the current sort as the customers
    protected void saveCurrentSortState()
    {
        // Read the rows in their sorted order, then write them back in that order (the ID# is the
        // row number)
        Object[][] theRows = new Object[noCustomers][theColumnNames.length];

        for (int row=0; row < noCustomers; row++)
            for (int col = 1; col < theColumnNames.length; col++)
                theRows[row][col] = sorter.getValueAt(row, col);

        for (int row=0; row < noCustomers; row++)
            for (int col = 1; col < theColumnNames.length; col++)
                memx.setDOMValue(row, col, theRows[row][col]);

        sorter.cancelSorting();
        isEdited = true;
    }

    // Copy (0), delete (1) or clear (2) the selected rows
    protected void editCopy(int theType)
    {
        if (theSelectedRows.length() > 0 && cutPaste.editRows(theType, theSelectedRows, memx, theColumnNames))
        {
            isEdited = true;
            updateTableInfo();
        }

        jTableMemory.clearSelection();
        jTableMemory.repaint();
    }

    // Selecting rows
    public class CustomerSelection implements ListSelectionListener
    {
        /**
         * Keeps the selection as a comma-separated string of view row indices, such as "1,4,5";
         * an empty selection selects nothing ("").
         */
        public void valueChanged(ListSelectionEvent lse)
        {
            if (lse.getValueIsAdjusting())
                return;

            // Do not allow selection while sorting!
            if (sorter.isSorting())
            {
                jTableMemory.clearSelection();
                return;
            }

            int[] selection = jTableMemory.getSelectedRows();
            StringBuffer buf = new StringBuffer();

            for (int i = 0; i < selection.length; i++)
            {
                buf.append((i == 0) ? "" : ",");
                buf.append(selection[i]);
            }

            theSelectedRows = buf.toString();
            updateEditMenuState();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem Exit;
    private javax.swing.JMenuItem editAppend;
    private javax.swing.JMenuItem editClear;
    private javax.swing.JMenuItem editCopy;
    private javax.swing.JMenuItem editDelete;
    private javax.swing.JMenuItem editInsert;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem editPaste;
    private javax.swing.JMenuItem fileLoad;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem fileSave;
    private javax.swing.JMenuItem fileSaveAs;
    private javax.swing.JMenuItem helpContents;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem helpOnLine;
    private javax.swing.JMenuItem jMenuItemLoadFromNetwork;
    private javax.swing.JMenuItem jMenuItemSaveToNetwork;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPaneTable;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JTable jTableMemory;
    private javax.swing.JTextField jTextFieldInfo;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenu toolsMenu;
    private javax.swing.JMenuItem toolsSaveAsSorted;
    // End of variables declaration//GEN-END:variables
}
