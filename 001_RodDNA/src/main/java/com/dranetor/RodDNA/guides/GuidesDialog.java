/*
 * GuidesDialog.java
 *
 * Settings > Guide Settings: the guides file, one row a rod size (inches) with its guide positions
 * and guide sizes, which the Models module's guide report reads through GuidesXML.
 */
package com.dranetor.RodDNA.guides;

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

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class GuidesDialog extends javax.swing.JFrame {

    protected final static int HEIGHT = 600;
    protected final static int WIDTH = 710;

    protected final static String FIELD_TYPE_INTEGER = "I";

    public final static int COLUMN_LABEL = 0;
    public final static int COLUMN_DISPLAY_SIZE = 1;
    public final static int COLUMN_FIELD_TYPE = 4;
    public final static int COLUMN_INT_MINIMUM = 5;
    public final static int COLUMN_INT_MAXIMUM = 6;

    /**
     * Label, display size, XML tag, default, type, minimum, maximum. Column 0 is the row number,
     * column 1 the guide's "rod_size" attribute (inches), the rest are child elements.
     */
    public static final String[][] theColumnNames = {
            { "ID#", "4", "id_number", "0", "I", "0", "0" },
            { "Rod Size", "8", "rod_size", "0", "I", "0", "144" },
            { "Guide Positions", "60", "guide_positions", "", "T", "", "" },
            { "Guide Sizes", "60", "guide_sizes", "", "T", "", "" } };

    /**
     * The guides file in the working folder; no program option names it. The Models module's
     * guide report reads the same file.
     */
    public final static String GUIDES_FILE_NAME = "RodDNAGuides.rdg";

    private final static String HELP_SECTION = "Guides_Settings";

    protected GuidesXML memx = null;
    protected ModuleFile guidesFile = null;
    protected int noGuides = 0;
    protected boolean isEdited = false;

    protected CutAndPaste cutPaste = null;
    protected ProgramOptionsXML opXML = null;
    protected Reporting report = null;

    private RodDNA theRodDNA;
    private WindowAdapter theRodDNAClosing;
    private GuidesTableModel mtm;

    /** Creates new form GuidesDialog */
    public GuidesDialog(CutAndPaste theGuidesCutAndPaste, RodDNA theLR, ProgramOptionsXML optXML, Reporting reporting) {
        super("Guide Settings");
        setIconImage(Toolkit.getDefaultToolkit().getImage("RodDNAIcon.gif"));

        initComponents();
        setJMenuBar(menuBar);
        pack();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        cutPaste = theGuidesCutAndPaste;
        opXML = optXML;
        report = reporting;

        // Closing the program still asks to save the guide edits
        theRodDNA = theLR;
        theRodDNA.addWindowListener(theRodDNAClosing = new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                GuidesDialog.this.setState(Frame.NORMAL);
                saveIfEdited();
            }
        });

        /* Center the window */
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(screenSize.width / 2 - WIDTH / 2, screenSize.height / 2 - HEIGHT / 2);
        setSize(WIDTH, HEIGHT);

        jTableMemory.setModel(mtm = new GuidesTableModel());
        jTableMemory.setRowSelectionAllowed(true);
        jTableMemory.setColumnSelectionAllowed(false);
        jTableMemory.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lse) {
                updateEditMenuState();
            }
        });
        setColumnClass();
        jScrollPaneTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jTableMemory.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // No program option names the guides file; guides have no network type (-1, never used)
        guidesFile = new ModuleFile(null, GUIDES_FILE_NAME, "Guide", "rdg", -1, this, jTextFieldInfo);

        // Load the guides file of the working folder, or one the user picks; none closes the window
        memx = new GuidesXML(report);
        if (!saveOrLoadGuidesFile(-1))
            exitForm(null);
    }

    // Column widths, the gray ID# column and the rod size's whole number editor
    private void setColumnClass() {
        for (int i = 0; i < theColumnNames.length; i++) {
            TableColumn column = jTableMemory.getColumnModel().getColumn(i);
            column.setPreferredWidth(Integer.parseInt(theColumnNames[i][COLUMN_DISPLAY_SIZE]) * 8);

            if (i == 0) {
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                renderer.setBackground(Color.lightGray);
                column.setCellRenderer(renderer);
            } else if (theColumnNames[i][COLUMN_FIELD_TYPE].endsWith(FIELD_TYPE_INTEGER)) {
                column.setCellEditor(new TableIntegerEditor(
                        Integer.parseInt(theColumnNames[i][COLUMN_INT_MINIMUM]),
                        Integer.parseInt(theColumnNames[i][COLUMN_INT_MAXIMUM])));
            }
        }
    }

    // A window closed because no guides file was loaded is not shown
    public void setVisible(boolean b) {
        super.setVisible(b && isDisplayable());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        fileLoad = new javax.swing.JMenuItem();
        fileSave = new javax.swing.JMenuItem();
        fileSaveAs = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        Exit = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        editCopy = new javax.swing.JMenuItem();
        editPaste = new javax.swing.JMenuItem();
        editDelete = new javax.swing.JMenuItem();
        editAppend = new javax.swing.JMenuItem();
        editInsert = new javax.swing.JMenuItem();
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

        Exit.setText("Exit");
        Exit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitActionPerformed(evt);
            }
        });

        fileMenu.add(Exit);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        editMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                editMenuMenuSelected(evt);
            }
        });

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

        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(java.awt.Color.lightGray);
        jScrollPaneTable.setViewportView(jTableMemory);

        jPanel1.add(jScrollPaneTable, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 680, 480));

        jTextFieldInfo.setEditable(false);
        jTextFieldInfo.setForeground(new java.awt.Color(102, 102, 153));
        jTextFieldInfo.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jPanel1.add(jTextFieldInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 500, 680, 30));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 816, 732));

    }// </editor-fold>//GEN-END:initComponents

    private void editMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_editMenuMenuSelected
        // Another Guides window may have copied rows since the selection changed
        updateEditMenuState();
    }//GEN-LAST:event_editMenuMenuSelected

    private void helpOnLineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpOnLineActionPerformed
        Help.linkToHelpURL(opXML, HELP_SECTION, true);
    }//GEN-LAST:event_helpOnLineActionPerformed

    private void helpContentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpContentsActionPerformed
        Help.linkToHelpURL(opXML, HELP_SECTION, false);
    }//GEN-LAST:event_helpContentsActionPerformed

    private void editInsertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editInsertActionPerformed
        // A new guide row at the first selected row
        memx.AddGuidesRowXML(opXML, jTableMemory.getSelectedRow());
        tableEdited();
    }//GEN-LAST:event_editInsertActionPerformed

    private void editAppendActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editAppendActionPerformed
        memx.AddGuidesRowXML(opXML, memx.getNumberOfEntries());
        tableEdited();
    }//GEN-LAST:event_editAppendActionPerformed

    private void editDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editDeleteActionPerformed
        editRows(1);
    }//GEN-LAST:event_editDeleteActionPerformed

    private void editCopyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editCopyActionPerformed
        editRows(0);
    }//GEN-LAST:event_editCopyActionPerformed

    private void editPasteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editPasteActionPerformed
        // The copied rows go into the selected rows; each copy is pasted once
        if (cutPaste.pasteRows(TableUtilities.getSelectedRows(jTableMemory), noGuides, memx))
            tableEdited();
    }//GEN-LAST:event_editPasteActionPerformed

    private void fileSaveAsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileSaveAsActionPerformed
        saveOrLoadGuidesFile(2);
    }//GEN-LAST:event_fileSaveAsActionPerformed

    private void fileSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileSaveActionPerformed
        saveOrLoadGuidesFile(1);
    }//GEN-LAST:event_fileSaveActionPerformed

    private void fileLoadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileLoadActionPerformed
        // Edits not saved keep the window as it is
        if (saveIfEdited())
            saveOrLoadGuidesFile(0);
    }//GEN-LAST:event_fileLoadActionPerformed

    private void ExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ExitActionPerformed
        exitForm(null);
    }//GEN-LAST:event_ExitActionPerformed

    /** Exit the Application */
    private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        // Edits not saved keep the window open
        if (!saveIfEdited())
            return;
        theRodDNA.removeWindowListener(theRodDNAClosing);
        dispose();
    }//GEN-LAST:event_exitForm

    // Load (-1 the guides file, the chooser only when that fails; 0 Load), Save (1) or Save As (2)
    private boolean saveOrLoadGuidesFile(int theMode) {
        if (!guidesFile.saveOrLoad(theMode, memx))
            return false;

        isEdited = false;
        jTableMemory.clearSelection();
        updateTableInfo();
        return true;
    }

    /**
     * Asks to save the edits, if any.
     * @returns false when the user chose to save and the file was not saved: the edits stay.
     */
    protected boolean saveIfEdited() {
        isEdited = !guidesFile.saveIfEdited(isEdited, memx);
        return !isEdited;
    }

    // Copy (0) or delete (1) the selected rows through the copy area
    private void editRows(int theType) {
        if (cutPaste.editRows(theType, TableUtilities.getSelectedRows(jTableMemory), memx, theColumnNames))
            tableEdited();
        jTableMemory.clearSelection();
    }

    // After rows were added, removed or pasted
    private void tableEdited() {
        isEdited = true;
        jTableMemory.clearSelection();
        updateTableInfo();
    }

    public void updateTableInfo() {
        noGuides = memx.getNumberOfEntries();
        mtm.fireTableDataChanged();
        updateEditMenuState();
    }

    // Copy, Delete and Insert need selected rows, Paste also rows copied in a Guides window
    protected void updateEditMenuState() {
        boolean selected = jTableMemory.getSelectedRowCount() > 0;
        editCopy.setEnabled(selected);
        editDelete.setEnabled(selected);
        editInsert.setEnabled(selected);
        editPaste.setEnabled(selected && cutPaste.isCopyAvailble());
    }

    public class GuidesTableModel extends AbstractTableModel {

        public String getColumnName(int col) {
            return theColumnNames[col][COLUMN_LABEL];
        }

        public int getRowCount() {
            return noGuides;
        }

        public int getColumnCount() {
            return theColumnNames.length;
        }

        // Integer for the ID# and the rod size, String for the positions and sizes
        public Class getColumnClass(int col) {
            return theColumnNames[col][COLUMN_FIELD_TYPE].endsWith(FIELD_TYPE_INTEGER) ? Integer.class : String.class;
        }

        public Object getValueAt(int row, int col) {
            return memx.getDOMValue(row, col);
        }

        // The ID# is the row number
        public boolean isCellEditable(int row, int col) {
            return col != 0;
        }

        public void setValueAt(Object value, int row, int col) {
            memx.setDOMValue(row, col, value);
            fireTableCellUpdated(row, col);
            isEdited = true;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem Exit;
    private javax.swing.JMenuItem editAppend;
    private javax.swing.JMenuItem editCopy;
    private javax.swing.JMenuItem editDelete;
    private javax.swing.JMenuItem editInsert;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem editPaste;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem fileLoad;
    private javax.swing.JMenuItem fileSave;
    private javax.swing.JMenuItem fileSaveAs;
    private javax.swing.JMenuItem helpContents;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem helpOnLine;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPaneTable;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTable jTableMemory;
    private javax.swing.JTextField jTextFieldInfo;
    private javax.swing.JMenuBar menuBar;
    // End of variables declaration//GEN-END:variables
}
