/*
 * Shows the vendor records held in a VendorsXML document as an editable, sortable Swing table in
 * its own window, and handles loading, saving, network transfer, copy and paste, printing and
 * opening vendor web links for them. The constructor builds the components and wraps
 * VendorsTableModel in a TableSorter, which becomes the table's model. It then sets per-column
 * editors from theColumnNames and the program options, and loads the vendors file, disposing the
 * window if that fails. VendorsTableModel reads and writes cells straight through the shared memx
 * document but takes its row count from noVendors, so any change in the number of rows must be
 * followed by refreshing noVendors and the sorter's indexes. Row selection is kept in the
 * comma-separated string theSelectedRows, which the edit, insert and print actions read and then
 * clear, and isEdited records unsaved changes that saveIfEdited asks about before loading, exiting
 * or closing.
 */
package com.dranetor.RodDNA.vendors;

import com.dranetor.RodDNA.common.TableSorter;
import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.printing.PrintFile;
import com.dranetor.RodDNA.rods.RodsDialog;
import com.dranetor.RodDNA.util.CutAndPaste;
import com.dranetor.RodDNA.util.Help;
import com.dranetor.RodDNA.util.ModuleFile;
import com.dranetor.RodDNA.util.OsUtilities;
import com.dranetor.RodDNA.util.Reporting;
import com.dranetor.RodDNA.util.TableIntegerEditor;
import com.dranetor.RodDNA.util.TableUtilities;
import com.dranetor.RodDNA.util.WholeNumberField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Suppresses warnings for the deprecated calls this class makes, such as MouseEvent.getModifiers,
 * new Integer and Window.show.
 */
@SuppressWarnings("deprecation")
public class VendorsDialog extends JFrame implements MouseListener, UpdateUIState
{
    /**
     * Cached row count of memx that VendorsTableModel.getRowCount returns, so it must be reread
     * from memx.getNumberOfEntries after rows are added, removed or loaded, or the table keeps
     * showing the old count.
     */
    public int noVendors = 0;

    /**
     * Frame size in pixels, also used to center the window; on a 1920x1080 screen the location is
     * (960-355, 540-300) = (605, 240).
     */
    protected final static int HEIGHT = 600;
    protected final static int WIDTH = 710;

    protected final static int MEMORY_BASE_ADDR = 1156;
    protected final static int MEMORY_SIZE_BYTES = 26;
    
    /**
     * Field type codes; setColumnClass tests the type slot of each theColumnNames row with
     * endsWith against these to pick an editor.
     */
    protected final static String FIELD_TYPE_INTEGER = "I";
    protected final static String FIELD_TYPE_FLOAT = "F";
    protected final static String FIELD_TYPE_TEXT = "T";
    protected final static String FIELD_TYPE_COMBOBOX = "C";
    protected final static String FIELD_TYPE_BOOLEAN = "B";
    protected final static String FIELD_TYPE_SERIALNO = "S";
    protected final static String FIELD_TYPE_DATE = "D";
    
    /**
     * Positions inside each row of theColumnNames: label, display width in characters, XML tag,
     * default value, type code, and the minimum and maximum used for integer columns.
     */
    public final static int COLUMN_LABEL = 0;
    public final static int COLUMN_DISPLAY_SIZE = 1;
    public final static int COLUMN_XML_TAG_NAME = 2;
    public final static int COLUMN_DEFAULT_VALUE = 3;
    public final static int COLUMN_FIELD_TYPE = 4;
    public final static int COLUMN_INT_MINIMUM = 5;
    public final static int COLUMN_INT_MAXIMUM = 6;
    
    /**
     * One row per table column in table order, so a row's index plus one matches the *_INDEX
     * constants below. The minimum slot of Items To Add holds "i", which makes setColumnClass
     * build that combobox from the rods' source fields instead of from an option value.
     */
    protected final static String[][] theColumnNames=
        {{"ID#","4","id_number","0","I","0","0"},
        {"Name","20","name","","T","",""},
        {"Post Address","20","post_address","","T","",""},
        {"UPS Address","20","ups_address","","T","",""},
        {"City","20","city","","T","",""},
        {"State","20","state","","C","",""},
        {"Zip","14","zip","","T","",""},
        {"Phone","14","phone","","T","",""},
        {"Fax","14","fax","","T","",""},
        {"Email","40","email","","T","",""},
        {"URL","40","url","","T","",""},
        {"Items To Add","20","item_add","","C","i",""},
        {"Items Sold List","80","item_list","","T","",""},
        {"Notes","120","notes","","T","",""}};
    
    /**
     * A column at zero-based index i reads option row i + OPTION_BIAS, so State at index 5 reads
     * row 7.
     */
    public final static int OPTION_BIAS = 2;    // Add to get to Options

    public final static int OPTION_BEGIN = 100;
    public final static int OPTION_END = 200;  
    
    // One-based column indexes
    public final static int ID_NO_INDEX = 1;
    public final static int NAME_INDEX = 2;
    public final static int POST_ADDRESS_INDEX = 3;
    public final static int UPS_ADDRESS_INDEX = 4;
    public final static int CITY_INDEX = 5;
    public final static int STATE_INDEX = 6;
    public final static int ZIP_INDEX = 7;
    public final static int PHONE_INDEX = 8;
    public final static int FAX_INDEX = 9;
    public final static int EMAIL_INDEX = 10;
    public final static int URL_INDEX = 11;
    public final static int ITEM_ADD_INDEX = 12;
    public final static int ITEM_SOLD_INDEX = 13;
    /**
     * Equals the number of rows in theColumnNames (14); subtracting one from any of these gives
     * the model column, so URL_INDEX 11 is column 10.
     */
    public final static int NOTES_TYPE_INDEX = 14;
         
    /**
     * Default file name handed to ModuleFile together with the vendors file path read from the
     * options.
     */
    public final static String DEFAULT_VENDORS_XML_FILE_NAME = "RodDNAVendors.rdv";
    
    private Toolkit toolkit;

    /**
     * The vendors document behind every cell; the table model and the edit, print and save paths
     * read this field each time they run, so replacing it (as saveCurrentSortState does) switches
     * the table to the new document.
     */
    protected VendorsXML memx = null;
    /**
     * Does the file handling of memx for Load, Save, Save As and the network menu items.
     */
    protected ModuleFile vendorsFile = null;
    
    /**
     * Selected view rows as zero-based indexes joined by commas, such as "2,5,6"; empty means
     * nothing is selected. VendorSelection sets it, and it is cleared after each copy, paste,
     * print or sort change.
     */
    protected String theSelectedRows = "";
    
    protected CutAndPaste cutPaste = null;
    /**
     * True once a cell, the set of rows or the stored order has changed since the last save or the
     * last "NO" answer to the save prompt.
     */
    protected boolean isEdited = false; 
    private TableUtilities tu = null;

    protected ProgramOptionsXML opXML = null;
    protected Reporting report = null;
    
    /**
     * The unsorted model; sorter wraps it and is the model the JTable uses, so table row indexes
     * are view indexes mapped through the sorter.
     */
    private TableModel mtm = null; 
    private RodDNA theRodDNA;
    
    /**
     * Kept so that Exit and the close box can remove it again from the main window's profile menu
     * item.
     */
    private ChangeListener theNetworkMenuListener;
 
    private TableSorter sorter; 
    
     /** Creates new Vendors form */
    public VendorsDialog(CutAndPaste theVendorCutAndPaste, RodDNA theLR, ProgramOptionsXML optXML, Reporting reporting)
    {  
        super("Vendors Module");
        
        // Save edits when the main window closes
        theRodDNA = theLR;
     
        // Before prompting, this window is restored from iconified state so the save prompt goes
        // with a visible window; the result of saveIfEdited is not checked here.
        theRodDNA.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                VendorsDialog.this.setState(Frame.NORMAL);
                saveIfEdited();
            }
        });
        
        // Set icon
        Image image = Toolkit.getDefaultToolkit().getImage("RodDNAIcon.gif");
        this.setIconImage(image);
              
        // initComponents has to run before anything below, which uses the table, menus and info
        // field it creates; init then leaves closing to the windowClosing listener.
        initComponents();   
        setJMenuBar(menuBar);
        pack();
        init();

        // Save some references
        opXML = optXML;
        
        report = reporting;
        
        // memx is built before the table model, which reads it on every cell call.
        memx = new VendorsXML(report);
        
        mtm = new VendorsTableModel(theColumnNames);
        
        // The sorter is given this window, which implements UpdateUIState.
        sorter = new TableSorter(mtm, this);  
        
        cutPaste = theVendorCutAndPaste;
        
        // Check to see if the software is valid
        theRodDNA.checkIfSoftwareIsValid();
         
        // Set the toolkit
        toolkit = Toolkit.getDefaultToolkit();
    
        // Cannot copy or paste, nothing selected
        setEditMenuState(false,false,false,false,false);

        // Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width)/2-(WIDTH/2), (screenSize.height)/2-(HEIGHT/2));

        setSize(WIDTH,HEIGHT); 
        
        // Setup the Column Names 
        jTableMemory.setModel(sorter);
     
        // Install a mouse listener in the TableHeader as the sorter UI.
        sorter.setTableHeader(jTableMemory.getTableHeader()); 
         
        // setColumnClass further down works on the table columns created when setModel installed
        // the sorter, so the model has to be set first.
        jTableMemory.getTableHeader().setToolTipText(
                    "Click to specify sorting; Control-Click to specify secondary sorting"); 

        // Allow selecting of rows
        jTableMemory.setRowSelectionAllowed(true);
        jTableMemory.setColumnSelectionAllowed(false);

        // Register a Row Listener
        ListSelectionModel csm = jTableMemory.getSelectionModel(); 
        // Each finished selection change rebuilds theSelectedRows through VendorSelection.
        csm.addListSelectionListener(new VendorSelection(csm));

        // Create the TableUtilities
        tu = new TableUtilities(jTableMemory);

        // Set column types for reading from the options
        setColumnClass(opXML);
        
        // Set the table up to allow scrolling
        jScrollPaneTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // With auto-resize off the preferred widths from setColumnClass are kept and the
        // always-shown horizontal scroll bar handles the overflow.
        jTableMemory.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Initialize the XML File  
        memx.CreateVendorsXML(null, 5);
        // memx first gets a starting document; ModuleFile then gets the vendors file path from the
        // options, the default file name and the info field.
        vendorsFile = new ModuleFile(opXML.getDOMCurrentValue(ProgramOptionsXML.VENDORS_FILE_ROW), DEFAULT_VENDORS_XML_FILE_NAME, "Vendor", "rdv", 1, this, jTextFieldInfo);
        jTextFieldInfo.setText("(Default)");

        // Register a mouse listener
        jTableMemory.addMouseListener(mouseListener);
        
        // Set up the network menu options if needed (listener)
        theRodDNA.jMenuItemProfile.addChangeListener(theNetworkMenuListener = new ChangeListener(){
        // Keeps the network load and save items enabled exactly when the main window's profile
        // item is enabled.
        public void stateChanged(ChangeEvent e){
                jMenuItemLoadFromNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
                jMenuItemSaveToNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
        }});
        
        // Set enable state from RodDNA
        jMenuItemLoadFromNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
        jMenuItemSaveToNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());

        // Close the window if no Vendors file could be loaded
        if (!saveOrLoadVendorsXMLfile(-1))
        {
            // Mode -1 is the startup load; when it fails the window is disposed and the
            // constructor returns before updateTableInfo, and setVisible will not show it
            // afterwards.
            dispose();
            return;
        }
        
        // Update the Table
        updateTableInfo();
    }
  
   // Set up the table columns for proper data types
   public void setColumnClass(ProgramOptionsXML opXML)
    {
        TableColumn column = null;
 
        for (int i=0; i < theColumnNames.length; i++)
        { 
            // Width is the display size times 8 pixels, so Name's 20 gives 160 and Notes' 120
            // gives 960.
            column = jTableMemory.getColumnModel().getColumn(i);
 
            // Set the field width by a reasonable fudge factor for JTable
            column.setPreferredWidth(Integer.parseInt(theColumnNames[i][COLUMN_DISPLAY_SIZE])*8);

            // The special renderers below are chosen by column position, while the type code from
            // this string chooses the editor.
            String theFieldType = theColumnNames[i][COLUMN_FIELD_TYPE];
             
            // Special rendering for columns
            if (i == ID_NO_INDEX - 1)
            {
                // ID# (column 0) gets a gray renderer with a tooltip and no editor here;
                // isCellEditable keeps it read-only and a double-click validates the selected row.
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                    
                renderer.setToolTipText("Double-click here to validate this Vendor...");
                renderer.setBackground(Color.lightGray);
                column.setCellRenderer(renderer);     
            }     
            else
            {
                // The URL column (10) gets a tooltip for the right-click link and Items Sold List
                // (12) a gray background; both still go through the type checks that follow.
                if (i == URL_INDEX - 1)
                {
                    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                        
                    renderer.setToolTipText("Right Click to link to the selected Vendor's web site...");
                    column.setCellRenderer(renderer);     
                }
                else if (i == ITEM_SOLD_INDEX - 1)
                {
                    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                        
                    renderer.setBackground(Color.lightGray);
                    column.setCellRenderer(renderer);     
                }
                
                // In theColumnNames only State and Items To Add have the combobox type.
                if (theFieldType.endsWith(FIELD_TYPE_COMBOBOX))
                {
                    // Set the items to add combobox dynamically based on rods source list
                    if (theColumnNames[i][COLUMN_INT_MINIMUM].endsWith("i"))
                    {
                        // Build the list from the rods' source fields
                        boolean isList = true;
                        // Every rods tag ending in "source" is appended after ", ", so two tags
                        // x_source and y_source give "[Clear List], x_source, y_source".
                        StringBuffer sb = new StringBuffer("[Clear List]");
        
                        for (int j=0; j < RodsDialog.theColumnNames.length; j++)
                        {
                            if (RodsDialog.theColumnNames[j][COLUMN_XML_TAG_NAME].endsWith("source"))
                            {
                                if (isList == true)
                                {
                                    sb.append(", ");
                                }
                                
                                sb.append(RodsDialog.theColumnNames[j][COLUMN_XML_TAG_NAME]);
                                isList = true;
                            }
                        }
                        
                        // Set up the combobox
                        tu.setupComboBox(column, tu.CreateComboBoxList(sb.toString()),
                            theColumnNames[i-1][COLUMN_XML_TAG_NAME], jTableMemory, false, null); 

                    }
                    else
                    {
                        // Set up the combobox from the options
                        tu.setupComboBox(column, tu.CreateComboBoxList(opXML.getDOMCurrentValue(i + OPTION_BIAS)), 
                            theColumnNames[i-1][COLUMN_XML_TAG_NAME], jTableMemory, false, null);
                     }
                }

                if (theFieldType.endsWith(FIELD_TYPE_DATE))
                {
                }
                
                // The range comes from the column's option value when it splits on commas into
                // exactly two tokens, so "1, 99" gives 1 to 99; otherwise the minimum and maximum
                // slots of theColumnNames are used. Either pair must parse as integers once
                // trimmed.
                if (theFieldType.endsWith(FIELD_TYPE_INTEGER))
                {
                    String min=null,max=null;
                    
                    StringTokenizer minMax = new StringTokenizer(opXML.getDOMCurrentValue(i + OPTION_BIAS), ",");
                    
                    if (minMax.countTokens() == 2)
                    {
                        min = minMax.nextToken();
                        max = minMax.nextToken();
                    }
                    else
                    {
                        min = theColumnNames[i][COLUMN_INT_MINIMUM];
                        max = theColumnNames[i][COLUMN_INT_MAXIMUM];
                    }

                    jTableMemory.getColumnModel().getColumn(i).setCellEditor(
                        new TableIntegerEditor(Integer.parseInt(min.trim()), Integer.parseInt(max.trim())));
                }

                if (theFieldType.endsWith(FIELD_TYPE_FLOAT))
                {
                }
                
                if (theFieldType.endsWith(FIELD_TYPE_TEXT))
                {
                }
                
                if (theFieldType.endsWith(FIELD_TYPE_BOOLEAN))
                {       
                }
      
                if (theFieldType.endsWith(FIELD_TYPE_SERIALNO))
                {
                }
            }
        }
    }
       
    /**
     * Built as a field initializer, so it exists before the constructor registers it on the table;
     * the class's own MouseListener methods are separate and empty.
     */
    MouseListener mouseListener = new MouseAdapter() 
    {
        public void mouseClicked(MouseEvent e) 
        {
            // A single right-click opens the URL only when the clicked cell is in the URL column.
            // An empty URL is ignored.
            if (e.getClickCount() == 1 &&
                      (e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK)
            {
                // Fire off a browser window and try to link to the vendor's URL
                if (jTableMemory.columnAtPoint(e.getPoint())==URL_INDEX - 1)
                {
                    // Get the URL and link to it
                    String theSelectedValue = (String)jTableMemory.getValueAt(
                        jTableMemory.rowAtPoint(e.getPoint()), URL_INDEX - 1);

                    // The row comes from rowAtPoint rather than the selection, so the clicked
                    // row's URL is used even when another row is selected.
                    if (theSelectedValue.length() > 0)
                        linkToVendorURL(theSelectedValue);             
                }
            }

            // Validates only when exactly one row is selected: "4" checks view row 4, while "3,4"
            // does nothing.
            if (e.getClickCount() == 2)
            {
                if (theSelectedRows.length()>0)
                {
                    StringTokenizer st = new StringTokenizer(theSelectedRows.toString(), ",");

                    // Only one row for now!                 
                    if (st.countTokens() == 1)
                    {
                        int theRow = Integer.parseInt(st.nextToken());
                          
                        validateCurrentVendorValues(memx, 
                            noVendors,  theColumnNames.length, false, theRow); 
                    // Refreshes the row count and sorter indexes after the check.
                    updateTableInfo();
                    }
                }
            }
        }
    };
     
    // Link to a vendor's web site
    private void linkToVendorURL(String theURL)
    {
       // The command is the OS exec prefix followed by the browser command stored in the options.
       String theCMD = OsUtilities.getTheExecCommand() + 
           opXML.getDOMCurrentValue(ProgramOptionsXML.INVOKE_BROWSER_CMD_ROW);

        // Anything that is not an http or https URL beeps, shows the rejected text in the info
        // field and launches nothing.
        if (!isWebURL(theURL))
        {
            toolkit.beep();
            jTextFieldInfo.setText("Invalid Vendor URL \"" + theURL + "\"");
            return;
        }
          
        try
        {
            // Run the command with the URL as a single argument
            StringTokenizer cmdTokens = new StringTokenizer(theCMD);
            // The command is split on whitespace and the URL added as one extra element, so spaces
            // in the URL never split it; "browser -new" with URL u gives {"browser", "-new", u}.
            String[] theArgs = new String[cmdTokens.countTokens() + 1];
            int argIndex = 0;

            while (cmdTokens.hasMoreTokens())
            {
                theArgs[argIndex++] = cmdTokens.nextToken();
            }

            theArgs[argIndex] = theURL;
            // Runtime.exec with an array starts the program directly, without a shell reading the
            // URL.
            Runtime.getRuntime().exec(theArgs);
        }
        catch(IOException e)
        {
            System.out.println(" error: " + e);
            System.out.println(e.getMessage());
        }

        // This runs after the try, so the message appears even when exec threw.
        report.InfoMessage("Linking to Vendor's URL \"" + theURL + "\"...");
    }

    // Check that the text is a well-formed http or https URL
    private boolean isWebURL(String theURL)
    {
        try
        {
            URI uri = new URI(theURL);
            String scheme = uri.getScheme();

            return scheme != null &&
                (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }
    
    public void updateTableInfo()
    {
        // Rereads the count from memx, then lets the sorter rebuild its index map for that count
        // before the table lays out and repaints; call this after any change in the number of
        // rows.
        noVendors = memx.getNumberOfEntries();
        
        sorter.reallocateIndexes();
        jTableMemory.revalidate();
        jTableMemory.repaint();
    }
    
    private void setUpIntegerEditor(JTable table)
    {
        // The editor hands back the field's whole-number value boxed as an Integer and becomes the
        // table's default editor for Integer columns.
        final WholeNumberField integerField = new WholeNumberField(0, 5, table);
        integerField.setHorizontalAlignment(JTextField.RIGHT);

        DefaultCellEditor integerEditor =
	    new DefaultCellEditor(integerField) {
	        public Object getCellEditorValue() {
		    return new Integer(integerField.getValue());
	        }
	    };

        table.setDefaultEditor(Integer.class, integerEditor);
    }
  
    // A window closed because no Vendors file was loaded is not shown again
    public void setVisible(boolean b)
    {
        // After dispose isDisplayable is false, so setVisible(true) then acts as
        // setVisible(false).
        super.setVisible(b && isDisplayable());
    }

    private void init()
    {
        // Closing the frame does nothing by itself; the windowClosing listener calls exitForm,
        // which keeps the window open when saveIfEdited returns false.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);        
    }
   
    /**
     * Builds the menus, the table and the info field.
     */
    private void initComponents()
    {
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        fileLoad = new javax.swing.JMenuItem();
        fileSave = new javax.swing.JMenuItem();
        fileSaveAs = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jMenuItemLoadFromNetwork = new javax.swing.JMenuItem();
        jMenuItemSaveToNetwork = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        Exit = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        editCopy = new javax.swing.JMenuItem();
        editPaste = new javax.swing.JMenuItem();
        editClear = new javax.swing.JMenuItem();
        editDelete = new javax.swing.JMenuItem();
        editAppend = new javax.swing.JMenuItem();
        editInsert = new javax.swing.JMenuItem();
        printMenu = new javax.swing.JMenu();
        printList = new javax.swing.JMenuItem();
        printPage = new javax.swing.JMenuItem();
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

        fileMenu.add(jSeparator4);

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

        printMenu.setText("Print");
        printMenu.setToolTipText("Print Selected Vendors");
        printList.setText("List");
        printList.setToolTipText("Print List of Vendors");
        printList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printListActionPerformed(evt);
            }
        });

        printMenu.add(printList);

        printPage.setText("Report");
        printPage.setToolTipText("Print Full Report");
        printPage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printPageActionPerformed(evt);
            }
        });

        printMenu.add(printPage);

        menuBar.add(printMenu);

        toolsMenu.setText("Tools");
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

        // AbsoluteLayout places children in fixed pixel boxes: the table at (10,10) sized 680x480
        // and the info line at (10,500) sized 680x30, inside an 816x732 panel, while the frame
        // itself is fixed at 710x600 and cannot be resized.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setResizable(false);
        // Routes the frame's close box to exitForm.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(Color.lightGray);
        jPanel1.setForeground(Color.lightGray);
        jScrollPaneTable.setViewportView(jTableMemory);

        jPanel1.add(jScrollPaneTable, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 680, 480));

        // The info field is read-only and only shows status and error messages.
        jTextFieldInfo.setEditable(false);
        jTextFieldInfo.setForeground(new Color(102, 102, 153));
        jTextFieldInfo.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jPanel1.add(jTextFieldInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 500, 680, 30));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 816, 732));

    }

    private void helpOnLineActionPerformed(ActionEvent evt)
    {
        // The last argument is true for the on-line item and false for Contents.
        Help.linkToHelpURL(opXML, "Vendors_Module", true);
    }

    private void toolsSaveAsSortedActionPerformed(ActionEvent evt)
    {
        saveCurrentSortState(opXML);       
    }

    private void helpContentsActionPerformed(ActionEvent evt)
    {
        Help.linkToHelpURL(opXML, "Vendors_Module", false);
    }

    private void editInsertActionPerformed(ActionEvent evt)
    { 
        // Insert Vendors at current cursor position
        insertVendor(opXML);
    }

    private void printPageActionPerformed(ActionEvent evt)
    {
        // Print the vendors
        printVendorsReport(false);
    }

    private void printListActionPerformed(ActionEvent evt)
    {
        // Print the vendors
        printVendorsReport(true);
    }

    private void editAppendActionPerformed(ActionEvent evt)
    {
        // Append a Vendor at the end of the table
        appendVendor(opXML);
    }

    private void jMenuItemSaveToNetworkActionPerformed(ActionEvent evt)
    {
        // Save Current to the network
        saveToNetwork(theRodDNA.getUserName());
    }

    private void jMenuItemLoadFromNetworkActionPerformed(ActionEvent evt)
    {
        // Load a network file into current
        loadFromNetwork(theRodDNA.getUserName());
    }

    private void editPasteActionPerformed(ActionEvent evt)
    {
        // Paste the vendors from the copy area
        editPaste();
    }

    /**
     * Clear, Copy and Delete all go through editCopy, with modes 2, 0 and 1.
     */
    private void editClearActionPerformed(ActionEvent evt)
    {
        // Reset the selected Vendors to default values
        editCopy(2);
    }

    private void editCopyActionPerformed(ActionEvent evt)
    {
        // Copy the Vendors to the copy area
        editCopy(0);
    }

    private void editDeleteActionPerformed(ActionEvent evt)
    {
        // Delete the selected Vendors
        editCopy(1);
    }

    /**
     * Save As (mode 2), like Save, writes only after every row passes validation, and then
     * refreshes the table.
     */
    private void fileSaveAsActionPerformed(ActionEvent evt)
    {
        if (validateCurrentVendorValues(memx, 
                noVendors,  theColumnNames.length, false, -1)) 
        {
            saveOrLoadVendorsXMLfile(2);
            updateTableInfo();
        }
    }

    /**
     * Load stops if saving pending edits fails; mode 0 then loads into memx and the table is
     * refreshed.
     */
    private void fileLoadActionPerformed(ActionEvent evt)
    {
        // Save any edited vendors
        if (!saveIfEdited()) return;
        saveOrLoadVendorsXMLfile(0);
        updateTableInfo();
    }

    /**
     * Mode 1 saves to the current file; unlike Save As the table is not refreshed afterwards.
     */
    private void fileSaveActionPerformed(ActionEvent evt)
    { 
        if (validateCurrentVendorValues(memx, 
                noVendors,  theColumnNames.length, false, -1)) 
        {
            saveOrLoadVendorsXMLfile(1);
        }
    }

    /**
     * Exit and the close box follow the same steps: offer to save, stay open if that fails, then
     * detach the network listener from the main window's menu item and dispose.
     */
    private void ExitActionPerformed(ActionEvent evt)
    { 
        if (!saveIfEdited()) return;
        
        // Remove change listener on the menu item
        theRodDNA.jMenuItemProfile.removeChangeListener(theNetworkMenuListener);
  
        dispose();
    }

    /** Exit the Application */
    private void exitForm(java.awt.event.WindowEvent evt)
    {
        if (!saveIfEdited()) return;
        
        // Remove change listener on the menu item
        theRodDNA.jMenuItemProfile.removeChangeListener(theNetworkMenuListener);
        
        dispose();
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[])
    {
        // Builds a standalone window with a fresh clipboard and main window, passing null for the
        // options and reporting objects.
        CutAndPaste cp = new CutAndPaste();
        
        RodDNA rodDNA = new RodDNA();
        
        new VendorsDialog(cp, rodDNA, null, null).show(); 
    }
       
    /**
     * Rows are vendors and columns are theColumnNames entries; cells go straight to
     * memx.getDOMValue and setDOMValue using model row and column indexes.
     */
    public class VendorsTableModel extends AbstractTableModel implements TableModelListener
    {
        String columnNames[][] = null;
            
        public VendorsTableModel(String[][]theColumnNames)
        {
            super();
            columnNames=theColumnNames;
        }
       
        // Render the column names for the table
        public String getColumnName(int col)
        {
        	return columnNames[col][COLUMN_LABEL].toString();
        }
        
        public int getRowCount() 
        { 
                // Returns the outer noVendors, not memx's own count, so it lags behind until
                // updateTableInfo or an edit method refreshes it.
                return noVendors;
        }
       
        public int getColumnCount() 
        {
        	return columnNames.length;
        }
       
        public Object getValueAt(int row, int col) 
        {       
            // Runs on every cell fetch, repaints included, so the Edit, Tools and Print menus
            // follow the clipboard, sort and selection state with no separate events.
            updateEditMenuState();

            return memx.getDOMValue(row, col);
        }
        
        // Setup the type of data to be displayed
        public Class getColumnClass(int c) 
        {
             // A column's class is the class of row 0's value in that column.
             return getValueAt(0, c).getClass();
        }

        /*
         * Make the ID# and Items Sold List fields not editable
         */
        public boolean isCellEditable(int row, int col) 
        {
            // Do not allow editing if we are sorted!
            if (sorter.isSorting())
            {
                // While sorted no cell is editable.
                return false;
            }
            
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            if (col == ID_NO_INDEX-1 || col == ITEM_SOLD_INDEX-1)
            {
                // ID# (0) and Items Sold List (12) are never edited directly; the list changes
                // only through the Items To Add column in setValueAt.
                return false;
            }
            else
            {
                return true;
            }
        }

        public void setValueAt(Object value, int row, int col) 
        {
        	Object newValue = null;
       
        	int i=0;
        	
        	// Cases use the one-based *_INDEX values, hence col+1.
        	switch (col+1)
        	{
                    // Choosing an item in the Items To Add column appends it to the Items Sold
                    // List in the next column. It is skipped if the list already holds that whole
                    // comma-separated entry, so "finish_source" is still added after
                    // "thread_finish_source". For example, "a" added to "b" gives "b, a".
                    // "[Clear List]" is appended first and then replaced with an empty list.
                    case ITEM_ADD_INDEX:
                    {
                        /*  The chosen item is appended to the Items Sold List
                            in the next column; "[Clear List]" empties it.
                         */
                        
                    	StringBuffer sb = new StringBuffer((String)getValueAt(row, col+1));
                        
                        // The list is split on commas with any whitespace around them, and the
                        // item is added only when no entry equals it exactly, case included; a
                        // null value skips this step.
                        if ((value != null && !java.util.Arrays.asList(sb.toString().split("\\s*,\\s*")).contains(value)))
                        {
                            if (sb.length() != 0)
                            {
                                sb.append(", ");                       
                            }
                            
                            sb.append((String)value);
                            // This write goes back through setValueAt and takes the default case,
                            // so it is stored in memx, fires its own cell update and marks the
                            // vendors edited.
                            setValueAt(sb.toString(), row, col+1);
                                               
                            if (((String)value).equalsIgnoreCase("[Clear List]"))
                            {
                                setValueAt("", row, col+1);
                            }
                        }
                        
                        break;
                    }
                     
                    default:
                        break;
                }
        
            // After the switch the chosen value itself is also stored in this cell, whether or not
            // it was added to the list.
            memx.setDOMValue(row, col, value);
            fireTableCellUpdated(row, col);
 
            isEdited = true;
        }
        
        /**
         * Passes any table event it receives on to this model's own listeners.
         */
        public void tableChanged(TableModelEvent e)
        {
            // Bubble events to the Sorter
            fireTableChanged(e); 
        }
    }
    
    /**
    Save or load a Vendors file
    **/
    private boolean saveOrLoadVendorsXMLfile(int theMode)
    {   
        // The chooser, the overwrite prompt and the info line messages are shared with the other modules
        boolean returnBool = vendorsFile.saveOrLoad(theMode, memx);
        
        // Modes are -1 startup load, 0 Load, 1 Save and 2 Save As; only a successful save (1 or 2)
        // clears isEdited, and loads leave it unchanged.
        if (returnBool && theMode > 0)
        {
            isEdited = false;
        }

        jTableMemory.repaint();
        return returnBool;
    }
 
    protected boolean validateCurrentVendorValues(VendorsXML theVendorsXML, int noMemories, 
            int noEntries, boolean beSilent, int theRow)
    {  
        // While sorted, a warning is shown and true is returned with no rows checked.
        if (sorter.isSorting())
        {
            JOptionPane.showMessageDialog(null, "You cannot validate Vendors while sorted!", "Vendors are Sorted:", JOptionPane.WARNING_MESSAGE);
            return true;
        }
        
        // theRow -1 checks rows 0 to noMemories-1; any other value checks that row alone, so
        // theRow 4 gives the range 4 up to 5, exclusive.
        int theStartingRow = 0;
        int theEndingRow = noMemories;
        
        if (theRow != -1)
        {
            theStartingRow = theRow;
            theEndingRow = theRow + 1;
        }
        
        for (int row=theStartingRow; row < theEndingRow; row++)
        {
           // Values are read through the table in view order, which equals model order here since
           // the sorted case returned above.
           String theName = (String)jTableMemory.getValueAt(row, NAME_INDEX-1);
           
           // Each name is compared, ignoring case, with every other row's name, so "Acme" and
           // "ACME" count as duplicates; the first error found ends the check with false.
           for (int i=0; i < noMemories;i++)
           {
            if (theName.length() == 0)
            {
                issueValidationErrorMessage(beSilent, row+1, NAME_INDEX, "Empty");
                return false;
            }
            
            if (theName.compareToIgnoreCase(
                (String)jTableMemory.getValueAt(i, NAME_INDEX-1)) == 0 &&
                row != i)
            {
                issueValidationErrorMessage(beSilent, row+1, NAME_INDEX, "Duplicate");
                return false;
            }
           }
           
           theName = (String)jTableMemory.getValueAt(row, URL_INDEX-1);
           
           if (theName.length() > 0 && !theName.startsWith("http://") && !theName.startsWith("https://"))
           {
                issueValidationErrorMessage(beSilent, row+1, URL_INDEX, "Invalid URL; Needs 'http://' or 'https://'");
                return false;               
           }
        }
        
        jTextFieldInfo.setText("Vendor data is valid!");
        return true;
    }

    private void issueValidationErrorMessage(boolean beSilent, int row, int col, String theError)
    {
        // beSilent only drops the beep; the dialog and the info text still appear.
        if (!beSilent)
            toolkit.beep();

        // row and col are one-based, so row 3, NAME_INDEX and "Duplicate" give: Error detected in
        // ID# [ 3 ] Column [ Name ] "Duplicate"; Correct and try again.
        String message = "Error detected in ID# [ " + row + " ] Column "
             + "[ " + theColumnNames[col - 1][COLUMN_LABEL] + " ] \""+theError+"\"; Correct and try again.";

        jTextFieldInfo.setText(message);

        JOptionPane.showMessageDialog(null, message, "Errors Detected in Vendor Data", JOptionPane.INFORMATION_MESSAGE);  
        // Converts back to zero-based to select the faulty row and set it and its column as the
        // table's editing cell.
        jTableMemory.getSelectionModel().setSelectionInterval(row-1, row-1);
        jTableMemory.setEditingColumn(col-1);
        jTableMemory.setEditingRow(row-1);
    }
    
    protected boolean saveIfEdited()
    {
        // Save if edited
        if (isEdited)
        {
            Object[] options =
            {"YES", "NO"};

            JOptionPane op = new JOptionPane();
            op.setWantsInput(true);

            // YES is index 0 and NO is index 1; closing the dialog returns CLOSED_OPTION (-1),
            // which goes to the save branch just as YES does.
            int theReturn = op.showOptionDialog(null, "Click Yes to Save Vendor Edits", "Warning: Save edits?",
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

            // NO returns true with the edits left unsaved in memory; any other answer validates
            // every row and saves in mode 1, returning false if either step fails.
            if (theReturn == 1)
            {
                toolkit.beep();
                jTextFieldInfo.setText("Edits Not Saved");
            }
            else
            if (validateCurrentVendorValues(memx, 
                    noVendors,  theColumnNames.length, false, -1) && saveOrLoadVendorsXMLfile(1)) 
            {
                jTextFieldInfo.setText("Edits Saved");
            }
            else
                return false;
        }

        // Cleared after "NO" or a save, so the prompt does not come back until the next edit. A
        // refused or cancelled save returns false above and keeps the edits.
        isEdited = false;
        return true;
    }
    
    /**
     * Drops the selection and sets the menus by sort state; stored view indexes would point at
     * other vendors once the displayed order changes.
     */
    public void updateUIState()
    {
        // Clear any selected rows
        theSelectedRows = "";
        jTableMemory.repaint();
        jTableMemory.clearSelection();
        
        // Set menu based on sort state
        if (sorter.isSorting())
        {
            setMenuState(false);
        }
        else
        {
           setMenuState(true); 
        }
    } 
    
    /**
     * Sorted (state false) turns File and Edit off and "Save current sort state" on, and unsorted
     * does the reverse; Print is switched off either way and comes back only through
     * setEditMenuState when Copy is enabled.
     */
    private void setMenuState(boolean state)
    {
        fileMenu.setEnabled(state);
        editMenu.setEnabled(state);
        printMenu.setEnabled(false);
        toolsSaveAsSorted.setEnabled(!state);
    }

    protected void updateEditMenuState()
    {
        boolean paste = false;		

        // Paste is offered only when the clipboard holds copied rows and some rows are selected.
        if (cutPaste.isCopyAvailble())
            paste= true;

        // Sorted turns Edit off and Tools on; unsorted turns Edit on and Tools off, and with a
        // selection also enables Copy, Clear, Delete and Insert.
        if (sorter.isSorting())
        {
            editMenu.setEnabled(false);
            toolsMenu.setEnabled(true);
        }
        else
        {
            editMenu.setEnabled(true);
            toolsMenu.setEnabled(false);

            if (theSelectedRows.length() > 0)
                setEditMenuState(true,paste,true,true,true);
            else
                setEditMenuState(false,false,false,false,false);
        }
    }
 
    protected void setEditMenuState(boolean copy, boolean paste, boolean clear, boolean delete, boolean insert)
    {
        editCopy.setEnabled(copy);
        editPaste.setEnabled(paste);
        editClear.setEnabled(clear);
        editDelete.setEnabled(delete);
        editInsert.setEnabled(insert);
        // Append needs no selection, so it is always enabled here.
        editAppend.setEnabled(true); 
        
        // Can only print if copy is enabled
        if (editCopy.isEnabled())
        {
            printMenu.setEnabled(true);
        }
        else
        {
            printMenu.setEnabled(false);
        }
    }
    
    // Append a Vendor row to a table 
    protected void appendVendor(ProgramOptionsXML opXML)
    {
        // Adds the row at the current entry count, after the last row, then refreshes the count
        // and sorter indexes so the new row appears.
        memx.AddVendorsRowXML(opXML, memx.getNumberOfEntries());
        
        noVendors = memx.getNumberOfEntries();        
        sorter.reallocateIndexes();
        
        jTableMemory.revalidate();
        jTableMemory.repaint();
        
        isEdited = true;
    }
    
    // Save the current sort as the vendors
    protected void saveCurrentSortState(ProgramOptionsXML opXML)
    {
        // Build a new XML document
        VendorsXML newXML = new VendorsXML(report);
        
        // Starts an empty document with 0 rows and rebuilds it in the sorter's view order, so row
        // r of the new document copies view row r.
        newXML.CreateVendorsXML(null, 0);
         
        // Build the document
        for (int row=0; row < memx.getNumberOfEntries(); row++)
        {
            // Add a default row
            newXML.AddVendorsRowXML(opXML, row);
            
            // Copying starts at column 1, so ID# keeps whatever AddVendorsRowXML put in the new
            // row.
            for (int col = 1; col < theColumnNames.length; col++)
            {
                Object o = sorter.getValueAt(row, col);
                newXML.setDOMValue(row, col, o);
            }
        }
        
        // Replacing memx is enough for the model, which reads the field on each call; the sort is
        // then cancelled and its state cleared, and the new order counts as an unsaved edit.
        memx = newXML;
        noVendors = memx.getNumberOfEntries();
        sorter.cancelSorting();
        sorter.clearSortingState();
        jTableMemory.revalidate();
        jTableMemory.repaint();      
        isEdited = true;   
    }
    
    // Insert a Vendor row into a table 
    protected void insertVendor(ProgramOptionsXML opXML)
    {
        // Needs a selection, since Insert is enabled only when theSelectedRows is non-empty; the
        // first index is passed to AddVendorsRowXML, so "3,7" uses 3, and the selection is kept
        // afterwards.
        StringTokenizer st = new StringTokenizer(theSelectedRows.toString(), ",");
        int insertRow = Integer.parseInt(st.nextToken());
        memx.AddVendorsRowXML(opXML, insertRow);
        
        noVendors = memx.getNumberOfEntries();
        sorter.reallocateIndexes();
                
        jTableMemory.revalidate();
        jTableMemory.repaint();
        
        isEdited = true;
    }
    
    // Copy (0), delete (1) or clear (2) the selected rows
    protected void editCopy(int theType)
    {
        // Make sure something is selected 
        if (theSelectedRows.length() > 0)
        {
            // Copy (0), delete (1) or clear (2) the rows; a delete or clear edits the vendors
            if (cutPaste.editRows(theType, theSelectedRows, memx, theColumnNames))
            {
                isEdited = true;
                updateTableInfo();
            }
        }
        
        // The selection is cleared and the menus recomputed even when nothing was selected or
        // editRows returned false, so Paste follows the clipboard after a copy.
        theSelectedRows = "";
        jTableMemory.repaint();
        jTableMemory.clearSelection();
        updateEditMenuState(); 
    }
    
    // Paste the copied rows into the selected rows
    protected void editPaste()
    { 
        // pasteRows gets the selected view rows and the current row count; only a true result
        // marks the vendors edited.
        if (cutPaste.pasteRows(theSelectedRows, noVendors, memx))
        {
            isEdited = true;
        }
        
        theSelectedRows = "";
        updateEditMenuState(); 
        
        jTableMemory.repaint();
        jTableMemory.clearSelection();
    }
    
    // Selecting a row
    public class VendorSelection implements ListSelectionListener 
    {
        ListSelectionModel model; 

        public VendorSelection(ListSelectionModel lsm) 
        {
            model = lsm;
        }
 
        public void valueChanged(ListSelectionEvent lse) 
        {
            // Events fired while the selection is still changing are ignored, so the list is built
            // once per finished change.
            if (!lse.getValueIsAdjusting()) 
            {
                StringBuffer buf = new StringBuffer();
                // The selection is read before the sorting check; when sorted it is cleared and
                // theSelectedRows is left unchanged.
                int[] selection = getSelectedIndices(
                   model.getMinSelectionIndex(), model.getMaxSelectionIndex());

                // Do not allow selection while sorting!
                if (sorter.isSorting())
                {
                    model.clearSelection();
                    return;
                }

                if (selection.length == 0) 
                {
                    theSelectedRows = "";
                    updateEditMenuState();
                } 
                else 
                {
                    // Build a comma separated list of the selected rows
                    for (int i = 0; i < selection.length-1; i++) 
                    {
                        // Joins the indexes with commas and no trailing comma, so {2,5,6} gives
                        // "2,5,6".
                        buf.append(selection[i]);
                        buf.append(",");
                    }
                    
                    buf.append(selection[selection.length-1]); 
                    theSelectedRows = buf.toString();
                    updateEditMenuState(); 
                }
            }
        }
       
        /**
         * Scans from the lowest to the highest selected index and keeps only rows still selected:
         * lowest 2 and highest 6, with 2, 5 and 6 selected, give a 5-slot buffer trimmed to
         * {2,5,6}. -1 for either bound means no selection and gives an empty array.
         */
        protected int[] getSelectedIndices(int start, int stop) 
        {
            if (start != -1 && stop != -1) 
            {
                int[] guesses = new int[stop - start + 1];
                int index = 0;
 
                for (int i = start; i <= stop; i++) 
                {
                    if (model.isSelectedIndex(i)) 
                    {
                        guesses[index++] = i;
                    }
                }
               
                int[] realthing = new int[index];
                System.arraycopy(guesses, 0, realthing, 0, index);
                return realthing;              
            } 
            else 
            {
                return new int[0];
            }
        }
    }
    
    // Just print the report
    private void printVendorsReport(boolean doList)
    {        
         // Make sure something is selected 
        if (theSelectedRows.length() > 0)
        {
            // List mode writes one temp file per page of up to 41 rows, each with a header; report
            // mode writes and prints one temp file per selected vendor.
            String thePrintFile = null;
            PrintFile pf = new PrintFile();
            BufferedWriter out = null;
            
            StringTokenizer st = new StringTokenizer(theSelectedRows.toString(), ",");
            
            int jdomY=0, y=0;
            int deleteBias = 0;
            int noLines = 0;
                      
            // Print each selected row
            while(st.hasMoreTokens())
            {
                // The indexes are view rows, so values come from the table in displayed order.
                jdomY=Integer.parseInt(st.nextToken());
                
                String value = new String(); 
                
                try
                {
                    // A new temp file is opened for every report entry, but for a list only at the
                    // start of a page (noLines 0).
                    if (!doList || (doList && noLines == 0))
                    {
                        File outFile = File.createTempFile("ven", null, null);
                        // deleteOnExit removes each temp file when the JVM ends, not right after
                        // printing.
                        outFile.deleteOnExit();
                        thePrintFile = outFile.getPath();
                        out = new BufferedWriter(new FileWriter(outFile));
                    }
                                        
                    if (doList)
                    {
                        if (noLines == 0)
                        {
                            // Print a line           
                            out.write("H" + "Vendor List Report");
                            out.newLine();
                            out.write("l");
                            out.newLine();
                            // Every line begins with a one-letter code (H, l, h or t) ahead of its
                            // text.
                            out.write("h  " +
                                theColumnNames[NAME_INDEX-1][COLUMN_LABEL] +
                                "           " +
                                theColumnNames[POST_ADDRESS_INDEX-1][COLUMN_LABEL] +
                                "     " +
                                theColumnNames[CITY_INDEX-1][COLUMN_LABEL]+
                                "           " +
                                theColumnNames[STATE_INDEX-1][COLUMN_LABEL]+
                                "     " +
                                theColumnNames[ZIP_INDEX-1][COLUMN_LABEL]);
                               
                            // Print a line           
                            out.newLine();
                            out.write("l");
                            out.newLine();
                        }

                        StringBuffer sb=new StringBuffer();

                        // Fields are padded with spaces to fixed widths, 20 for name, address and
                        // city and 10 for state and zip, so "Acme" gets 16 spaces; longer values
                        // are written whole and push the later fields right.
                        value = (String)jTableMemory.getValueAt(jdomY, NAME_INDEX-1);
                        sb.append(value);                            
                        if (value.length() < 20)
                            pad(sb, 20 - value.length());

                        value = (String)jTableMemory.getValueAt(jdomY, POST_ADDRESS_INDEX-1);
                        sb.append(value);                            
                        if (value.length() < 20)
                            pad(sb, 20 - value.length());

                        value = (String)jTableMemory.getValueAt(jdomY, CITY_INDEX-1);
                        sb.append(value);                            
                        if (value.length() < 20)
                            pad(sb, 20 - value.length());

                        value = (String)jTableMemory.getValueAt(jdomY, STATE_INDEX-1);
                        sb.append(value);                            
                        if (value.length() < 10)
                            pad(sb, 10 - value.length()); 

                        value = (String)jTableMemory.getValueAt(jdomY, ZIP_INDEX-1);
                        sb.append(value);                            
                        if (value.length() < 10)
                            pad(sb, 10 - value.length());    

                        out.write("t" + sb.toString());
                        out.newLine();                
                      
                        // Check for end of print page
                        if (++noLines >= 41)
                        {
                            // After 41 rows the page is closed and printed, and the reset noLines
                            // makes the next row open a new file with the header.
                            noLines = 0;
                            out.flush();
                            out.close();
                            pf.PrintPage(thePrintFile, false);
                        }
                    }
                    else
                    {                                       
                        // Print a line           
                        out.write("H" + "Vendor Report");
                        out.newLine();
                        out.write("l");
                        out.newLine();

                        // Lists every column except ID#, each as "t  |Label: ^" with a short value
                        // following on the same line.
                        for (int x = 1; x < theColumnNames.length; x++)
                        {
                            out.write("t" + "  |" + theColumnNames[x][COLUMN_LABEL] + ": " + "^");

                            value = (String)jTableMemory.getValueAt(jdomY, x);

                            // Values over 70 characters are split on commas and spaces and packed
                            // into lines starting "t  ", adding a word only while the line plus
                            // that word stays under 75 characters; the last partial line becomes
                            // the value written below.
                            if (value.length() > 70)
                            {
                                out.newLine();
                                StringTokenizer st1 = new StringTokenizer(value, ", ");
                                StringBuffer sb = new StringBuffer("t  ");

                                while(st1.hasMoreTokens())
                                {
                                    String theWord = st1.nextToken();

                                    theWord = theWord.trim(); 

                                    if (sb.length()+theWord.length() < 75)
                                    {
                                    sb.append(theWord + " ");
                                    }
                                    else
                                    {
                                        out.write(sb.toString());
                                        out.newLine();
                                        sb = new StringBuffer("t  " + theWord + " ");
                                    }
                                }
                                value = sb.toString();
                            }                            

                            out.write(value);
                            out.newLine();
                        }

                        // Finish the file
                        out.flush();
                        out.close(); 

                        pf.PrintPage(thePrintFile, false);
                    }
                }
                catch(IOException e)
                {
		      // A failed file is reported and the loop goes on with the next selected row.
		      report.ErrorMessage("Cannot create temporary print file!", "VendorsDialog", false);
                }  

                y++;
            }
            
            // Finish partial pages here for lists
            
            if (doList && noLines != 0)
            {
                // Finish the file
                try
                {
                    // A list whose last page has fewer than 41 rows is closed and printed here; a
                    // failed close is ignored.
                    out.flush();
                    out.close(); 
                }
                	catch(IOException e)
                {
                }
                
                pf.PrintPage(thePrintFile, false);
            }
        }
        
        // The selection is cleared afterwards even when nothing was selected.
        theSelectedRows = "";
        jTableMemory.repaint();
        jTableMemory.clearSelection();
        updateEditMenuState(); 
    }

          
    public void pad(StringBuffer sb, int length)
    {
        // Appends length spaces; a length of zero or less appends nothing.
        for (int i=0; i<length; i++)
        {
            sb.append(' ');
        }
    }

    // Save to the network
    private void saveToNetwork(String theUserName)
    {
        // On a successful upload isEdited is cleared, the same as after a file save.
        if (vendorsFile.saveToNetwork(memx, theUserName, theRodDNA.getTheServerObject()))
        {
            isEdited = false;
        }
    }

    // Load from the network
    private void loadFromNetwork(String theUserName)
    {
        // Save Vendors if edited
        if (!saveIfEdited()) return;
       
        // Pending edits are offered for saving first, and the table is refreshed only if the
        // download succeeded.
        if (vendorsFile.loadFromNetwork(memx, theUserName, theRodDNA.getTheServerObject()))
        {
            updateTableInfo();
        }
    }

    /**
     * Empty methods that the MouseListener interface requires; table clicks go to the
     * mouseListener field instead.
     */
    public void mouseExited(MouseEvent mouseEvent){}

    public void mouseReleased(MouseEvent mouseEvent){}

    public void mousePressed(MouseEvent mouseEvent){}

    public void mouseClicked(MouseEvent mouseEvent){}

    public void mouseEntered(MouseEvent mouseEvent){}

    /**
     * Components created in initComponents; they stay null until it runs.
     */
    public javax.swing.JMenuItem Exit;
    private javax.swing.JMenuItem helpContents;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem jMenuItemSaveToNetwork;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JScrollPane jScrollPaneTable;
    private javax.swing.JMenu printMenu;
    private javax.swing.JMenuItem printList;
    private javax.swing.JMenuItem fileSaveAs;
    private javax.swing.JMenuItem editPaste;
    private javax.swing.JMenuItem toolsSaveAsSorted;
    private javax.swing.JTable jTableMemory;
    private javax.swing.JMenuItem editInsert;
    private javax.swing.JMenuItem editClear;
    private javax.swing.JMenuItem jMenuItemLoadFromNetwork;
    private javax.swing.JMenuItem editCopy;
    private javax.swing.JMenuItem printPage;
    private javax.swing.JMenu toolsMenu;
    private javax.swing.JMenuItem fileSave;
    private javax.swing.JMenuItem editDelete;
    private javax.swing.JMenuItem helpOnLine;
    private javax.swing.JTextField jTextFieldInfo;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem editAppend;
    private javax.swing.JMenuItem fileLoad;
    private javax.swing.JMenu helpMenu;
}
