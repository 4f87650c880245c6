/*
 * Runs the Models module window: a table of rod models kept in a ModelsXML document, shown through
 * a ModelsTableSorter, so a table row must be turned into an XML row with sorter.modelIndex before
 * memx is read or written. Every menu item, the Calculate button and the window's closing reach
 * their handlers through one FormListener, which dispatches on the event source; several items
 * share a handler that branches on evt.getSource() again. Edits set isEdited, and saveIfEdited,
 * through ModuleFile, guards Load, network load and exit, and also runs when the main RodDNA
 * window closes. Calculate turns each selected model's taper, or the stresses typed into the
 * results table, into station values for ModelsCalc, charts every model and lists the first
 * model's stations in the results. The Tools and Print items act on the first selected model.
 */
package com.dranetor.RodDNA.models;

import com.dranetor.RodDNA.charting.ChartDimensions;
import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.guides.GuidesDialog;
import com.dranetor.RodDNA.guides.GuidesXML;
import com.dranetor.RodDNA.importing.ImportTaperDataExchange;
import com.dranetor.RodDNA.options.ProgramOptions;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.printing.PrintGuideInfo;
import com.dranetor.RodDNA.printing.PrintMHMSettings;
import com.dranetor.RodDNA.printing.PrintPlaningFormSettings;
import com.dranetor.RodDNA.util.CutAndPaste;
import com.dranetor.RodDNA.util.Fractions;
import com.dranetor.RodDNA.util.Help;
import com.dranetor.RodDNA.util.ModuleFile;
import com.dranetor.RodDNA.util.ProgramProperties;
import com.dranetor.RodDNA.util.Reporting;
import com.dranetor.RodDNA.util.Rounding;
import com.dranetor.RodDNA.util.SelectFile;
import com.dranetor.RodDNA.util.TableIntegerEditor;
import com.dranetor.RodDNA.util.TableUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *
 * Models module: the rod models (tapers), their calculation and chart
 */
public class ModelsDialog extends javax.swing.JFrame implements ModelsUpdateUIState
{
    /**
     * Window size in pixels, used both to center the window and for setSize; the content panel is
     * placed at 900 by 680 inside it.
     */
    protected static final int HEIGHT = 700;
    protected static final int WIDTH = 900;

    public static final int COLUMN_LABEL = 0;           // Element 0 = "Label"
    public static final int COLUMN_DISPLAY_SIZE = 1;    // Element 1 = display size
    public static final int COLUMN_XML_TAG_NAME = 2;    // Element 2 = XML tag name
    public static final int COLUMN_DEFAULT_VALUE = 3;   // Element 3 = data default value
    public static final int COLUMN_FIELD_TYPE = 4;      // Element 4 = type code
    public static final int COLUMN_MINIMUM = 5;         // Element 5 = Minimum acceptable value
    public static final int COLUMN_MAXIMUM = 6;         // Element 6 = Maximum acceptable value
    public static final int COLUMN_OPTION_INDEX = 7;    // Element 7 = program option of the choices

    /**
     * Label, display size, XML tag, default, type, minimum, maximum, program option index ("" for
     * none). Types: I Integer, d Double, C combo box (String), T text (String), J the taper
     * button cell (String). A combo's choices are the current value of the option named in element
     * 7; a list-valued option gives a new row no default, it keeps element 3 (ModelsXML). Column 0
     * is the row number and has no element. Lengths are inches, ferrule locations inches from the
     * tip, weights ounces, the bamboo density ounces per cubic inch. ModelsCalc reads [12][7] as
     * the option of the ferrule size list.
     */
    public static final String[][] theColumnNames = {
            { "#", "4", "", "0", "I", "0", "0", "" },
            { "DB#", "6", "db_number", "0", "I", "0", "0", "" },
            { "Model", "40", "name", "", "T", "", "", "" },
            { "Rod Length", "8", "rod_length", "84", "I", "48", "144", "" },
            { "Action Length", "8", "action_length", "84", "I", "48", "144", "" },
            { "Type", "12", "type", "Fly", "C", "", "", "19" },
            { "Construction", "12", "construction", "Hex", "C", "", "", "25" },
            { "Line Weight", "8", "line_weight", "5", "I", "1", "13", "" },
            { "Line Length", "8", "line_length", "30", "I", "1", "100", "" },
            { "Line Cast", "8", "line_cast", "30", "I", "1", "100", "" },
            { "Pieces", "8", "pieces", "2", "I", "1", "6", "" },
            { "F1Size", "8", "ferrule1_size", "None", "C", "", "", "47" },
            { "F2Size", "8", "ferrule2_size", "None", "C", "", "", "48" },
            { "F3Size", "8", "ferrule3_size", "None", "C", "", "", "49" },
            { "Ferrule Type", "12", "ferrule_type", "Standard", "C", "", "", "43" },
            { "F1 Location", "10", "ferrule1_location", "0.0", "d", "0", "144", "" },
            { "F2 Location", "10", "ferrule2_location", "0.0", "d", "0", "144", "" },
            { "F3 Location", "10", "ferrule3_location", "0.0", "d", "0", "144", "" },
            { "TipTop Size", "8", "tiptop_size", "4.5/64", "C", "", "", "54" },
            { "LWV", "8", "lwv", ".000", "d", "", "", "" },
            { "RAV", "8", "rav", ".000", "d", "", "", "" },
            { "Tip Impact", "8", "tip_impact", "1.0", "d", "0.5", "5", "" },
            { "Bamboo Density", "8", "bamboo_density", "0.6", "d", "0", "2", "" },
            { "Tip-Guide Weight", "8", "tip_guide_weight", "0.0", "d", "0", "1", "" },
            { "Guide Spacings", "40", "guide_spacings", "", "T", "", "", "" },
            { "Guide Sizes", "40", "guide_sizes", "", "T", "", "", "" },
            { "Station Inc", "8", "station_increment", "5", "I", "1", "12", "" },
            { "Notes", "80", "notes", "", "T", "", "", "" },
            { "Taper Dimensions", "16", "dimensions", "", "J", "", "", "" } };

    // Array indices
    public static final int NAME_INDEX = 2;
    /**
     * Each index is a row of theColumnNames and the same column number in memx.getDOMValue, so
     * inserting a row in the array shifts every later column; these, DB_NUMBER_INDEX and
     * PIECES_INDEX must move with it.
     */
    public static final int ROD_LENGTH_INDEX = 3;
    public static final int ACTION_LENGTH_INDEX = 4;
    public static final int CONSTRUCTION_INDEX = 6;
    public static final int STATION_INCREMENT_INDEX = 26;
    /**
     * The last row, the only "J" type, whose cells open the taper editor through the mouse
     * listener and are refused by isCellEditable.
     */
    public static final int TAPER_INDEX = 28;

    /**
     * Section modulus factor of each construction (stress = moment / (factor * d cubed)), the
     * values of ModelsDeflectionsCalc: hexagon .12, pentagon .0956, square .1667.
     */
    public static final double HEX_FACTOR = .12;
    public static final double PENTA_FACTOR = .0956;
    public static final double QUAD_FACTOR = .1667;

    // Result table columns, read from the calculation's detail rows (column 0 the station)
    private static final String[] theResultNames = { "Station", "Dimension", "Stress", "Total Moment",
            "Tip Moment", "Line Moment", "VG Moment", "Ferrule Moment", "Bamboo Moment" };
    /**
     * For each result column, the column of a ModelsCalc detail row it is read from: Dimension
     * reads detail column 7, Stress column 8 and Total Moment column 6, the same 7 and 8 the chart
     * is given.
     */
    private static final int[] theResultDetailIndex = { 0, 7, 8, 6, 1, 2, 3, 4, 5 };
    /**
     * The only editable result column; in Stresses to Dimensions mode calculateSelectedModels
     * reads its values back, row by row, as the station inputs.
     */
    private static final int RESULT_STRESS_COLUMN = 2;

    /**
     * Used by ModuleFile when the program option holding the Models file name is empty.
     */
    private static final String DEFAULT_MODELS_XML_FILE_NAME = "RodDNAModels.rdm";

    // Class Objects
    protected ModelsXML memx = null;                // Models XML document
    protected ModuleFile modelsFile = null;         // The Models file: load, save, network
    protected ProgramOptionsXML opXML = null;       // Program options
    protected Reporting report = null;              // Reporting XML Output
    protected CutAndPaste cutPaste = null;
    /**
     * Set by any table edit, import, add, paste or taper change; cleared only by a successful load
     * or save, or a save to the network.
     */
    protected boolean isEdited = false;
    protected ModelsTableSorter sorter;             // Table sorting class
    protected RodDNA theRodDNA = null;
    private ModelsTableModel mtm = null;            // Table model
    private DefaultTableModel theResults = null;    // Calculation results of the first selected model
    /**
     * The open taper editor and the XML row (not the table row) it edits, both set by
     * editTaperDimensions and read back by saveEditedDimensions.
     */
    private TableModelDimensions theDimensionsEditor = null;
    private int theDimensionsRow = -1;
    /**
     * Built on jTableMemory in the constructor before setColumnClass, which needs it for the combo
     * box columns.
     */
    private TableUtilities tu = null;
    /**
     * Used only for the beep that goes with each refused action.
     */
    private Toolkit toolkit;

    /**
     * The order of steps matters: the document, table model and sorter exist before the table gets
     * its model, the table before tu and the column editors, and the file is loaded last, once the
     * table can show it.
     */
    public ModelsDialog(CutAndPaste theModelsCutAndPaste, RodDNA theLR, ProgramOptions theProgramOptions,
            ProgramOptionsXML optXML, Reporting reporting)
    {
        super("Models Module");
        Image image = Toolkit.getDefaultToolkit().getImage("RodDNAIcon.gif");
        setIconImage(image);
        // Creates the menu bar and components that setJMenuBar and pack use just after.
        initComponents();
        setJMenuBar(menuBar);
        pack();
        toolkit = Toolkit.getDefaultToolkit();

        opXML = optXML;
        report = reporting;
        cutPaste = theModelsCutAndPaste;
        theRodDNA = theLR;
        theRodDNA.checkIfSoftwareIsValid();

        // memx gets a document before mtm and the sorter, which read from it, are built; the file
        // itself is loaded at the end of the constructor.
        memx = new ModelsXML(report);
        memx.CreateModelsXML(null, 0);
        mtm = new ModelsTableModel();
        // The sorter wraps mtm and receives this dialog, which implements ModelsUpdateUIState.
        sorter = new ModelsTableSorter(mtm, this);

        // Prompt to save edits when the program closes
        theRodDNA.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                // A minimised Models window is restored so the save prompt is shown over a visible
                // window.
                setState(NORMAL);
                saveIfEdited();
            }
        });

        /* Center the window */
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Puts the window's top left corner half its size from the screen center; on a 1920 by
        // 1080 screen that is 960 - 450 = 510 and 540 - 350 = 190.
        setLocation(screenSize.width / 2 - WIDTH / 2, screenSize.height / 2 - HEIGHT / 2);
        setSize(WIDTH, HEIGHT);

        // The table shows the sorter, not mtm, so every row index the table gives is a view row.
        jTableMemory.setModel(sorter);
        sorter.setTableHeader(jTableMemory.getTableHeader());
        // The tooltip tells the user that header clicks choose the sort order, handled by the
        // sorter that received the header.
        jTableMemory.getTableHeader().setToolTipText("Click to specify sorting; Control-Click to specify secondary sorting");
        jTableMemory.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent lse)
            {
                // While a selection is being dragged the events are skipped, so the menu state is
                // updated once when the selection settles.
                if (!lse.getValueIsAdjusting())
                    updateEditMenuState();
            }
        });
        jTableMemory.addMouseListener(new MouseAdapter()
        {
            // A click on a Taper Dimensions cell opens the taper editor of that model
            public void mouseClicked(MouseEvent e)
            {
                // rowAtPoint gives a view row, or -1 below the last row, which editTaperDimensions
                // turns into an XML row itself.
                int row = jTableMemory.rowAtPoint(e.getPoint());
                // The view column is converted to the model column, so the taper column is still
                // found after the user drags columns into another order.
                int col = jTableMemory.convertColumnIndexToModel(jTableMemory.columnAtPoint(e.getPoint()));
                if (row != -1 && col == TAPER_INDEX)
                    editTaperDimensions(row);
            }
        });
        tu = new TableUtilities(jTableMemory);
        // The column widths, integer editors, combo lists and the taper button renderer are set
        // here and rebuilt when program options are applied.
        setColumnClass(opXML);
        jScrollPaneTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // With auto resize off the 29 columns keep their preferred widths and the horizontal
        // scroll bar scrolls them.
        jTableMemory.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Starts with no rows; calculateSelectedModels uses an empty result table to refuse
        // Stresses to Dimensions before any stresses exist.
        theResults = new DefaultTableModel(theResultNames, 0)
        {
            public Class getColumnClass(int col)
            {
                // The station column holds Integers, the other columns the rounded Doubles
                // calculateSelectedModels puts in.
                return col == 0 ? Integer.class : Double.class;
            }

            // Stresses are entered here for the Stresses to Dimensions calculation
            public boolean isCellEditable(int row, int col)
            {
                return col == RESULT_STRESS_COLUMN;
            }
        };
        jTableResults.setModel(theResults);
        // The station column is 50 pixels, the eight value columns 66 each, 578 in all, wider than
        // the 430 pixel scroll pane, so the results scroll sideways too.
        for (int i = 0; i < theResultNames.length; i++)
            jTableResults.getColumnModel().getColumn(i).setPreferredWidth(i == 0 ? 50 : 66);

        // Program option 3 holds the Models file name; none gives the default
        String theFileName = opXML.getDOMCurrentValue(ProgramOptionsXML.MODELS_FILE_ROW);
        // An empty option value passes null, so ModuleFile falls back to
        // DEFAULT_MODELS_XML_FILE_NAME; ModuleFile also receives this window and jTextFieldInfo.
        modelsFile = new ModuleFile(theFileName.length() == 0 ? null : theFileName, DEFAULT_MODELS_XML_FILE_NAME,
                "Model", "rdm", 3, this, jTextFieldInfo);
        jTextFieldInfo.setText("(Default)");

        // The network items follow the main window's network state
        theRodDNA.jMenuItemProfile.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                setNetworkMenuState();
            }
        });

        // Applied options rebuild the column editors and choice lists (not while sorted)
        theProgramOptions.jButtonCommit.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                if (!sorter.isSorting())
                {
                    setColumnClass(opXML);
                    jTableMemory.revalidate();
                    jTableMemory.repaint();
                }
            }
        });

        // Sets the network items once at start, before any change event from the main window
        // arrives.
        setNetworkMenuState();

        // No Models file loaded and the chooser cancelled: no window
        if (saveOrLoadModelsXMLfile(-1))
            updateTableInfo();
        else
            dispose();
    }

    /**
     * The network load and save items and both comment tools follow the enabled state of the main
     * window's profile item.
     */
    private void setNetworkMenuState()
    {
        jMenuItemLoadFromNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
        jMenuItemSaveToNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
        toolsModelComments.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
        toolsAddModelComment.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
    }

    // A window closed because no Models file was loaded is not shown again
    public void setVisible(boolean b)
    {
        // After dispose isDisplayable is false, so a caller's setVisible(true) leaves the window
        // hidden.
        super.setVisible(b && isDisplayable());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroupCalculation = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPaneTable = new javax.swing.JScrollPane();
        jTableMemory = new javax.swing.JTable();
        jRadioButtonDimensions = new javax.swing.JRadioButton();
        jRadioButtonStresses = new javax.swing.JRadioButton();
        jButtonCalculate = new javax.swing.JButton();
        jScrollPaneResults = new javax.swing.JScrollPane();
        jTableResults = new javax.swing.JTable();
        jDesktopPaneChart = new javax.swing.JDesktopPane();
        jInternalFrameChart = new javax.swing.JInternalFrame();
        jTextFieldInfo = new javax.swing.JTextField();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        fileLoad = new javax.swing.JMenuItem();
        fileSave = new javax.swing.JMenuItem();
        fileSaveAs = new javax.swing.JMenuItem();
        jMenuItemLoadFromNetwork = new javax.swing.JMenuItem();
        jMenuItemSaveToNetwork = new javax.swing.JMenuItem();
        Exit = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        editMenu = new javax.swing.JMenu();
        editAppend = new javax.swing.JMenuItem();
        editInsert = new javax.swing.JMenuItem();
        editCopy = new javax.swing.JMenuItem();
        editPaste = new javax.swing.JMenuItem();
        editClear = new javax.swing.JMenuItem();
        editDelete = new javax.swing.JMenuItem();
        toolsMenu = new javax.swing.JMenu();
        toolsCalculate = new javax.swing.JMenuItem();
        toolsSectionCalculator = new javax.swing.JMenuItem();
        toolsImportTaper = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        toolsModelComments = new javax.swing.JMenuItem();
        toolsAddModelComment = new javax.swing.JMenuItem();
        printMenu = new javax.swing.JMenu();
        printMHMSettings = new javax.swing.JMenuItem();
        printPlaningForm = new javax.swing.JMenuItem();
        printGuideReport = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        helpContents = new javax.swing.JMenuItem();
        helpOnLine = new javax.swing.JMenuItem();

        // One listener instance serves all menu items, the Calculate button and the window's
        // closing events.
        FormListener formListener = new FormListener();

        fileMenu.setText("File");
        fileLoad.setText("Load");
        fileLoad.addActionListener(formListener);
        fileMenu.add(fileLoad);

        fileSave.setText("Save");
        fileSave.addActionListener(formListener);
        fileMenu.add(fileSave);

        fileSaveAs.setText("Save As");
        fileSaveAs.addActionListener(formListener);
        fileMenu.add(fileSaveAs);
        fileMenu.add(jSeparator1);

        jMenuItemLoadFromNetwork.setText("Load From Network");
        jMenuItemLoadFromNetwork.addActionListener(formListener);
        fileMenu.add(jMenuItemLoadFromNetwork);

        jMenuItemSaveToNetwork.setText("Save To Network");
        jMenuItemSaveToNetwork.addActionListener(formListener);
        fileMenu.add(jMenuItemSaveToNetwork);
        fileMenu.add(jSeparator2);

        Exit.setText("Exit");
        Exit.addActionListener(formListener);
        fileMenu.add(Exit);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        editCopy.setText("Copy");
        editCopy.addActionListener(formListener);
        editMenu.add(editCopy);

        editPaste.setText("Paste");
        editPaste.addActionListener(formListener);
        editMenu.add(editPaste);

        editClear.setText("Clear");
        editClear.addActionListener(formListener);
        editMenu.add(editClear);

        editDelete.setText("Delete");
        editDelete.addActionListener(formListener);
        editMenu.add(editDelete);

        editAppend.setText("Append");
        editAppend.addActionListener(formListener);
        editMenu.add(editAppend);

        editInsert.setText("Insert");
        editInsert.addActionListener(formListener);
        editMenu.add(editInsert);

        menuBar.add(editMenu);

        toolsMenu.setText("Tools");
        toolsCalculate.setText("Calculate");
        toolsCalculate.setToolTipText("Calculate and chart the selected Models");
        toolsCalculate.addActionListener(formListener);
        toolsMenu.add(toolsCalculate);

        toolsSectionCalculator.setText("Rod Section Calculator");
        toolsSectionCalculator.setToolTipText("Calculate the section lengths of the selected Model");
        toolsSectionCalculator.addActionListener(formListener);
        toolsMenu.add(toolsSectionCalculator);

        toolsImportTaper.setText("Import Taper");
        toolsImportTaper.setToolTipText("Import a taper file into the selected Model, or into a new Model");
        toolsImportTaper.addActionListener(formListener);
        toolsMenu.add(toolsImportTaper);
        toolsMenu.add(jSeparator3);

        toolsModelComments.setText("Model Comments");
        toolsModelComments.setToolTipText("Show the network comments of the selected Model");
        toolsModelComments.addActionListener(formListener);
        toolsMenu.add(toolsModelComments);

        toolsAddModelComment.setText("Add Model Comment");
        toolsAddModelComment.setToolTipText("Add a network comment on the selected Model");
        toolsAddModelComment.addActionListener(formListener);
        toolsMenu.add(toolsAddModelComment);

        menuBar.add(toolsMenu);

        printMenu.setText("Print");
        printMHMSettings.setText("Morgan Hand-Mill Settings");
        printMHMSettings.addActionListener(formListener);
        printMenu.add(printMHMSettings);

        printPlaningForm.setText("Planing Form Settings");
        printPlaningForm.addActionListener(formListener);
        printMenu.add(printPlaningForm);

        printGuideReport.setText("Guide Placement/Size Report");
        printGuideReport.addActionListener(formListener);
        printMenu.add(printGuideReport);

        menuBar.add(printMenu);

        helpMenu.setText("Help");
        helpContents.setText("Contents");
        helpContents.addActionListener(formListener);
        helpMenu.add(helpContents);

        helpOnLine.setText("On-Line Help (Latest Version)");
        helpOnLine.addActionListener(formListener);
        helpMenu.add(helpOnLine);

        menuBar.add(helpMenu);

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Closing does nothing by itself: the window listener calls exitForm, which keeps the
        // window open when a requested save did not happen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(formListener);

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(java.awt.Color.lightGray);
        jScrollPaneTable.setViewportView(jTableMemory);

        jPanel1.add(jScrollPaneTable, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 870, 250));

        // The button group keeps exactly one of the two calculation modes selected; Dimensions to
        // Stresses is the starting one.
        jRadioButtonDimensions.setSelected(true);
        jRadioButtonDimensions.setText("Dimensions to Stresses");
        jRadioButtonDimensions.setToolTipText("Calculate the stresses of the Model's taper dimensions");
        buttonGroupCalculation.add(jRadioButtonDimensions);
        jPanel1.add(jRadioButtonDimensions, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 268, -1, -1));

        jRadioButtonStresses.setText("Stresses to Dimensions");
        jRadioButtonStresses.setToolTipText("Calculate the dimensions of the stresses entered in the results");
        buttonGroupCalculation.add(jRadioButtonStresses);
        jPanel1.add(jRadioButtonStresses, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 268, -1, -1));

        jButtonCalculate.setText("Calculate");
        jButtonCalculate.setToolTipText("Calculate and chart the selected Models");
        jButtonCalculate.addActionListener(formListener);
        jPanel1.add(jButtonCalculate, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 266, 110, -1));

        jTableResults.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPaneResults.setViewportView(jTableResults);

        jPanel1.add(jScrollPaneResults, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 430, 300));

        jInternalFrameChart.setTitle("Chart");
        // The chart frame fills the 430 by 300 desktop pane it is placed in; ChartDimensions draws
        // into this frame.
        jInternalFrameChart.setBounds(0, 0, 430, 300);
        jDesktopPaneChart.add(jInternalFrameChart, javax.swing.JLayeredPane.DEFAULT_LAYER);

        jPanel1.add(jDesktopPaneChart, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 300, 430, 300));

        jTextFieldInfo.setEditable(false);
        jTextFieldInfo.setForeground(new java.awt.Color(102, 102, 153));
        jTextFieldInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel1.add(jTextFieldInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 610, 870, 30));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 900, 680));

    }

    // Code for dispatching events from components to event handlers.

    private class FormListener implements java.awt.event.ActionListener, java.awt.event.WindowListener {
        FormListener() {}
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            // Items that share a handler: Save and Save As, Copy, Clear and Delete, Append and
            // Insert, the Calculate item and button, both comment tools, both print settings and
            // both help items.
            if (evt.getSource() == fileLoad) {
                ModelsDialog.this.fileLoadActionPerformed(evt);
            }
            else if (evt.getSource() == fileSave || evt.getSource() == fileSaveAs) {
                ModelsDialog.this.fileSaveActionPerformed(evt);
            }
            else if (evt.getSource() == jMenuItemLoadFromNetwork) {
                ModelsDialog.this.jMenuItemLoadFromNetworkActionPerformed(evt);
            }
            else if (evt.getSource() == jMenuItemSaveToNetwork) {
                ModelsDialog.this.jMenuItemSaveToNetworkActionPerformed(evt);
            }
            else if (evt.getSource() == Exit) {
                ModelsDialog.this.ExitActionPerformed(evt);
            }
            else if (evt.getSource() == editCopy || evt.getSource() == editClear || evt.getSource() == editDelete) {
                ModelsDialog.this.editCopyActionPerformed(evt);
            }
            else if (evt.getSource() == editPaste) {
                ModelsDialog.this.editPasteActionPerformed(evt);
            }
            else if (evt.getSource() == editAppend || evt.getSource() == editInsert) {
                ModelsDialog.this.editAppendActionPerformed(evt);
            }
            else if (evt.getSource() == toolsCalculate || evt.getSource() == jButtonCalculate) {
                ModelsDialog.this.calculateActionPerformed(evt);
            }
            else if (evt.getSource() == toolsSectionCalculator) {
                ModelsDialog.this.toolsSectionCalculatorActionPerformed(evt);
            }
            else if (evt.getSource() == toolsImportTaper) {
                ModelsDialog.this.toolsImportTaperActionPerformed(evt);
            }
            else if (evt.getSource() == toolsModelComments || evt.getSource() == toolsAddModelComment) {
                ModelsDialog.this.toolsModelCommentsActionPerformed(evt);
            }
            else if (evt.getSource() == printMHMSettings || evt.getSource() == printPlaningForm) {
                ModelsDialog.this.printSettingsActionPerformed(evt);
            }
            else if (evt.getSource() == printGuideReport) {
                ModelsDialog.this.printGuideReportActionPerformed(evt);
            }
            else if (evt.getSource() == helpContents || evt.getSource() == helpOnLine) {
                ModelsDialog.this.helpContentsActionPerformed(evt);
            }
        }

        public void windowActivated(java.awt.event.WindowEvent evt) {
        }

        public void windowClosed(java.awt.event.WindowEvent evt) {
        }

        public void windowClosing(java.awt.event.WindowEvent evt) {
            // Only this window's closing runs exitForm.
            if (evt.getSource() == ModelsDialog.this) {
                ModelsDialog.this.exitForm(evt);
            }
        }

        public void windowDeactivated(java.awt.event.WindowEvent evt) {
        }

        public void windowDeiconified(java.awt.event.WindowEvent evt) {
        }

        public void windowIconified(java.awt.event.WindowEvent evt) {
        }

        public void windowOpened(java.awt.event.WindowEvent evt) {
        }
    }// </editor-fold>//GEN-END:initComponents

    private void helpContentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpContentsActionPerformed
        // Contents opens the local help page, On-Line Help the latest one on the web
        Help.linkToHelpURL(opXML, "Models_Module", evt.getSource() == helpOnLine);
    }//GEN-LAST:event_helpContentsActionPerformed

    private void calculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_calculateActionPerformed
        calculateSelectedModels();
    }//GEN-LAST:event_calculateActionPerformed

    private void toolsSectionCalculatorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toolsSectionCalculatorActionPerformed
        openSectionCalculator();
    }//GEN-LAST:event_toolsSectionCalculatorActionPerformed

    private void toolsImportTaperActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toolsImportTaperActionPerformed
        importTaper();
    }//GEN-LAST:event_toolsImportTaperActionPerformed

    private void toolsModelCommentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toolsModelCommentsActionPerformed
        // Model Comments shows them, Add Model Comment adds one
        openModelComments(evt.getSource() == toolsAddModelComment);
    }//GEN-LAST:event_toolsModelCommentsActionPerformed

    private void printSettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printSettingsActionPerformed
        // true prints the Morgan Hand-Mill settings, false the Planing Form settings.
        printSettings(evt.getSource() == printMHMSettings);
    }//GEN-LAST:event_printSettingsActionPerformed

    private void printGuideReportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printGuideReportActionPerformed
        printGuideReport();
    }//GEN-LAST:event_printGuideReportActionPerformed

    private void editAppendActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editAppendActionPerformed
        // Append adds a model after the last, Insert at the first selected row
        addModel(evt.getSource() == editAppend ? memx.getNumberOfEntries() : jTableMemory.getSelectedRow());
    }//GEN-LAST:event_editAppendActionPerformed

    private void jMenuItemSaveToNetworkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemSaveToNetworkActionPerformed
        // The network copy then holds the edits, so no save prompt is shown on exit
        if (modelsFile.saveToNetwork(memx, theRodDNA.getUserName(), theRodDNA.getTheServerObject()))
            isEdited = false;
    }//GEN-LAST:event_jMenuItemSaveToNetworkActionPerformed

    /**
     * The load runs only after the save prompt is answered and any requested save succeeded.
     */
    private void jMenuItemLoadFromNetworkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemLoadFromNetworkActionPerformed
        if (saveIfEdited())
        {
            // Its result is not checked; the table is refreshed either way.
            modelsFile.loadFromNetwork(memx, theRodDNA.getUserName(), theRodDNA.getTheServerObject());
            updateTableInfo();
        }
    }//GEN-LAST:event_jMenuItemLoadFromNetworkActionPerformed

    private void editPasteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editPasteActionPerformed
        editPaste();
    }//GEN-LAST:event_editPasteActionPerformed

    private void editCopyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editCopyActionPerformed
        // editCopy modes are 0 copy, 1 delete and 2 clear.
        editCopy(evt.getSource() == editCopy ? 0 : evt.getSource() == editDelete ? 1 : 2);
    }//GEN-LAST:event_editCopyActionPerformed

    private void fileLoadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileLoadActionPerformed
        // Unsaved edits are offered for saving before they are replaced.
        if (saveIfEdited())
        {
            // The table is refreshed whether or not a file was loaded.
            saveOrLoadModelsXMLfile(0);
            updateTableInfo();
        }
    }//GEN-LAST:event_fileLoadActionPerformed

    private void fileSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileSaveActionPerformed
        // Save As is mode 2, Save mode 1, the modes saveOrLoadModelsXMLfile passes on to
        // ModuleFile.
        saveOrLoadModelsXMLfile(evt.getSource() == fileSaveAs ? 2 : 1);
    }//GEN-LAST:event_fileSaveActionPerformed

    private void ExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ExitActionPerformed
        exitForm(null);
    }//GEN-LAST:event_ExitActionPerformed

    private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        // dispose of window if edits saved
        if (saveIfEdited())
            dispose();
    }//GEN-LAST:event_exitForm

    /**
     * The Models XML row shown at the first selected table row, or -1 when none is selected.
     */
    public int getSelectedModelIndex()
    {
        // getSelectedRow is the lowest selected view row, or -1 when nothing is selected.
        int row = jTableMemory.getSelectedRow();
        return row == -1 ? -1 : sorter.modelIndex(row);
    }

    /**
     * Called after rows are added, removed, pasted or loaded: the sorter rebuilds its indexes
     * before the table is laid out and repainted, and the Edit items are reset for the new
     * selection.
     */
    public void updateTableInfo()
    {
        sorter.reallocateIndexes();
        jTableMemory.revalidate(); // Update the size of the table
        jTableMemory.repaint(); // Update each of the cells in the table
        updateEditMenuState();
    }

    // Sets table cells for the column types: integer ranges, choice lists, the taper button
    public void setColumnClass(ProgramOptionsXML opXML)
    {
        // Runs once a column; the display size is in characters at 8 pixels each, so Model's 40
        // gives 320 pixels.
        for (int i = 0; i < theColumnNames.length; i++)
        {
            TableColumn column = jTableMemory.getColumnModel().getColumn(i);
            column.setPreferredWidth(Integer.parseInt(theColumnNames[i][COLUMN_DISPLAY_SIZE]) * 8);
            String theFieldType = theColumnNames[i][COLUMN_FIELD_TYPE];
            // Integer columns but the numbers (#, DB#), which are not edited
            if (theFieldType.endsWith("I") && i > 1)
                column.setCellEditor(new TableIntegerEditor(Integer.parseInt(theColumnNames[i][COLUMN_MINIMUM]),
                        Integer.parseInt(theColumnNames[i][COLUMN_MAXIMUM])));
            if (theFieldType.endsWith("C"))
            {
                // The column's default leads the option's choices when they lack it (e.g. "None")
                String theList = opXML.getDOMCurrentValue(Integer.parseInt(theColumnNames[i][COLUMN_OPTION_INDEX]));
                String theDefault = theColumnNames[i][COLUMN_DEFAULT_VALUE];
                // Wrapping the list in ", " and "," lets the first and last items match as whole
                // items: list "Fly, Spin" with default "Fly" stays as it is, while default "Cast"
                // gives "Cast, Fly, Spin". The test expects items separated by a comma and one
                // space.
                if (!(", " + theList + ",").contains(", " + theDefault + ","))
                    theList = theDefault + ", " + theList;
                tu.setupComboBox(column, tu.CreateComboBoxList(theList), theColumnNames[i][COLUMN_XML_TAG_NAME],
                        jTableMemory, false, null);
            }
            // The taper cell only renders as a button; the mouse listener opens the editor, since
            // the cell is not editable.
            if (theFieldType.endsWith("J"))
                column.setCellRenderer(new TaperRenderer());
        }
    }

    // The taper cell shows as a button
    private class TaperRenderer extends JButton implements TableCellRenderer
    {
        /**
         * One button instance draws every taper cell, so the text and tooltip are set again on
         * each call; the value is the taper's dimension string.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            setText((String) value);
            setToolTipText("Click to edit the Taper Dimensions...");
            return this;
        }
    }

    // Opens the taper editor of the model at a table row; its Save calls saveEditedDimensions
    private void editTaperDimensions(int viewRow)
    {
        // The view row is turned into the XML row once here, and that row is used until the editor
        // saves.
        theDimensionsRow = sorter.modelIndex(viewRow);
        theDimensionsEditor = new TableModelDimensions(this, true, true, this);
        // The model's rod length is read as an Integer, the type of its "I" column.
        theDimensionsEditor.setTableInfo(jTableMemory, memx, false, 5,
                ((Integer) memx.getDOMValue(theDimensionsRow, ROD_LENGTH_INDEX)).intValue(), theDimensionsRow);
        theDimensionsEditor.setOptions();
        theDimensionsEditor.setVisible(true);
    }

    /**
     * Stores the taper the open TableModelDimensions holds in its model (an invalid entry gives
     * back the model's own taper).
     */
    public void saveEditedDimensions()
    {
        // Nothing is stored when the editor gives back the original string, so reopening and
        // closing the editor unchanged does not mark the document edited.
        String theValue = theDimensionsEditor.getTheValue();
        if (!theValue.equals(theDimensionsEditor.getTheOriginalValue()))
        {
            memx.setDOMValue(theDimensionsRow, TAPER_INDEX, theValue);
            isEdited = true;
            jTextFieldInfo.setText("Taper Dimensions of \"" + memx.getDOMValue(theDimensionsRow, NAME_INDEX) + "\" Changed");
        }
        jTableMemory.repaint();
    }

    // Calculates the selected models: the results of the first in the table, all of them charted
    protected void calculateSelectedModels()
    {
        // View rows, in table order; each is turned into an XML row inside the loop.
        int[] rows = jTableMemory.getSelectedRows();
        if (rows.length == 0)
        {
            toolkit.beep();
            jTextFieldInfo.setText("Select the Model(s) to Calculate");
            return;
        }
        boolean valuesAreDimensions = jRadioButtonDimensions.isSelected();
        // Stresses to Dimensions needs stresses in the results table, which only an earlier
        // Dimensions to Stresses calculation puts there.
        if (!valuesAreDimensions && theResults.getRowCount() == 0)
        {
            toolkit.beep();
            jTextFieldInfo.setText("Calculate the Stresses first, then edit them in the results");
            return;
        }
        try
        {
            // The chart title and value axis swap with the mode: stresses are charted from
            // dimensions, dimensions from stresses.
            ChartDimensions chart = new ChartDimensions(jInternalFrameChart,
                    valuesAreDimensions ? "Stresses" : "Dimensions", "Inches from the Tip",
                    valuesAreDimensions ? "Stress" : "Dimension (inches)");
            Object[][] theFirstDetail = null;
            int theFirstLength = 0;
            for (int k = 0; k < rows.length; k++)
            {
                int model = sorter.modelIndex(rows[k]);
                // Station increment and action length are read as Integers from their "I" columns.
                int theIncrement = ((Integer) memx.getDOMValue(model, STATION_INCREMENT_INDEX)).intValue();
                int theActionLength = ((Integer) memx.getDOMValue(model, ACTION_LENGTH_INDEX)).intValue();
                // One value a station from the tip; a missing one is 0, which the calculation fills
                Object[] theValues = new Object[theActionLength / theIncrement + 1];
                // The taper is split on commas and spaces; a token that is not a number throws
                // NumberFormatException, which the catch at the end shows in the info field.
                StringTokenizer st = new StringTokenizer((String) memx.getDOMValue(model, TAPER_INDEX), ", ");
                for (int i = 0; i < theValues.length; i++)
                {
                    if (valuesAreDimensions)
                        theValues[i] = Double.valueOf(st.hasMoreTokens() ? st.nextToken() : "0");
                    else
                        theValues[i] = i < theResults.getRowCount() ? theResults.getValueAt(i, RESULT_STRESS_COLUMN) : Double.valueOf(0);
                }
                // One detail row for each inch of action length, 10 columns each; ModelsCalc fills
                // the first theLength rows.
                Object[][] theDetail = new Object[theActionLength][10];
                ModelsCalc calc = new ModelsCalc(opXML, sorter, memx, theValues.length, theValues);
                // The calculation receives the view row rows[k] and the sorter, while memx above
                // is read at the converted XML row.
                int theLength = calc.calculateDimensionsOrStresses(rows[k], getGeometryFactor(model), false,
                        valuesAreDimensions, theDetail, 0);
                // Column 0 of each filled detail row becomes its inch from the tip, which is the
                // station shown in the results.
                for (int i = 0; i < theLength; i++)
                    theDetail[i][0] = Integer.valueOf(i);
                // The charted detail column is 8, the stress, when stresses are calculated, and 7,
                // the dimension, otherwise.
                chart.addModelDataset(theDetail, theLength, valuesAreDimensions ? 8 : 7,
                        (String) memx.getDOMValue(model, NAME_INDEX));
                if (k == 0)
                {
                    theFirstDetail = theDetail;
                    theFirstLength = theLength;
                }
            }
            // The results list the first model's stations
            int theIncrement = ((Integer) memx.getDOMValue(sorter.modelIndex(rows[0]), STATION_INCREMENT_INDEX)).intValue();
            // Rows are replaced only after every model has calculated, so a failure inside the
            // model loop leaves the previous results in place.
            theResults.setRowCount(0);
            for (int i = 0; i < theFirstLength; i += theIncrement)
            {
                Object[] theRow = new Object[theResultNames.length];
                for (int c = 0; c < theRow.length; c++)
                    theRow[c] = c == 0 ? theFirstDetail[i][0]
                            : new Double(Rounding.round(((Double) theFirstDetail[i][theResultDetailIndex[c]]).doubleValue(), c == 1 ? 4 : 2));
                theResults.addRow(theRow);
            }
            // The chart is drawn at the current size of the desktop pane that holds it.
            chart.renderChart(jDesktopPaneChart.getWidth(), jDesktopPaneChart.getHeight(), false);
            jTextFieldInfo.setText((valuesAreDimensions ? "Stresses" : "Dimensions") + " of \""
                    + memx.getDOMValue(sorter.modelIndex(rows[0]), NAME_INDEX) + "\" Calculated"
                    + (rows.length > 1 ? "; " + rows.length + " Models Charted" : ""));
        } catch (Exception e)
        {
            toolkit.beep();
            jTextFieldInfo.setText("Cannot Calculate: " + e);
        }
    }

    // The construction's section modulus factor: Penta and Quad by name, any other (Hex) HEX_FACTOR
    protected double getGeometryFactor(int model)
    {
        // The construction is matched by upper-case substring, so "Penta" or "pentagon" gives
        // PENTA_FACTOR, anything holding "QUAD" QUAD_FACTOR, and "Hex" or any other name
        // HEX_FACTOR.
        String theConstruction = ((String) memx.getDOMValue(model, CONSTRUCTION_INDEX)).toUpperCase();
        if (theConstruction.indexOf("PENTA") != -1)
            return PENTA_FACTOR;
        if (theConstruction.indexOf("QUAD") != -1)
            return QUAD_FACTOR;
        return HEX_FACTOR;
    }

    // Loads (mode 0; -1 the starting load of the option's file, the chooser only when it fails)
    // or saves (1 Save, 2 Save As) the Models file
    private boolean saveOrLoadModelsXMLfile(int theMode)
    {
        // isEdited is cleared only when the load or save succeeded; the table repaints either way.
        boolean done = modelsFile.saveOrLoad(theMode, memx);
        if (done)
            isEdited = false;
        jTableMemory.repaint();
        return done;
    }

    /**
     * Offers to save edited data. Returns false when the user said YES but nothing was saved
     * (the chooser or the overwrite prompt cancelled), so the caller keeps the window and edits.
     */
    protected boolean saveIfEdited()
    {
        // A true result from ModuleFile.saveIfEdited clears isEdited; a false one keeps it set and
        // makes this method return false.
        isEdited = !modelsFile.saveIfEdited(isEdited, memx);
        return !isEdited;
    }

    public void updateUIState()
    {
        // Sorting changes which model each view row shows, so the selection is dropped rather than
        // left on other models.
        jTableMemory.clearSelection();
        jTableMemory.repaint();
        // While sorted, the File and Edit menus are disabled
        fileMenu.setEnabled(!sorter.isSorting());
        updateEditMenuState();
    }

    // Edit items follow the selection; editing is off while sorted
    protected void updateEditMenuState()
    {
        boolean selected = jTableMemory.getSelectedRowCount() > 0;
        // The whole Edit menu is off while sorted; Append has no other condition, while the others
        // need a selection and Paste also a copy in the shared copy area.
        editMenu.setEnabled(!sorter.isSorting());
        editCopy.setEnabled(selected);
        editPaste.setEnabled(selected && cutPaste.isCopyAvailble());
        editClear.setEnabled(selected);
        editDelete.setEnabled(selected);
        editInsert.setEnabled(selected);
    }

    // Adds a model of default values at a row
    protected void addModel(int theRow)
    {
        // The new row takes its values from the program options; Insert passes the first selected
        // view row, Append the entry count, which adds after the last row.
        memx.AddModelsRowXML(opXML, theRow);
        isEdited = true;
        updateTableInfo();
    }

    // Copy, clear or delete selected rows (type 0 = copy, 1= delete, 2= clear)
    protected void editCopy(int theType)
    {
        // View rows; Copy and Delete hand the table's selection to the shared copy area instead.
        int[] rows = jTableMemory.getSelectedRows();
        if (theType != 2)
        {
            // Copy and Delete through the shared copy area
            if (rows.length > 0 && cutPaste.editRows(theType, TableUtilities.getSelectedRows(jTableMemory), memx, theColumnNames))
                isEdited = true;
        } else
        {
            // Clear puts a row of the option defaults in place of each removed one
            for (int y = rows.length - 1; y >= 0; y--)
            {
                memx.RemoveModelsRowXML(rows[y]);
                memx.AddModelsRowXML(opXML, rows[y]);
            }
            // Clear discards the copy area, as Delete does
            cutPaste.setIsCopy(false);
            cutPaste.setCopy(null);
            // The flag is set only when a row was cleared and is never cleared here.
            isEdited = isEdited || rows.length > 0;
        }
        // The selection is cleared before updateTableInfo, so the Edit items are set for no
        // selection.
        jTableMemory.clearSelection();
        updateTableInfo();
    }

    // Paste the copied rows into the selected rows; a copy can be pasted only once
    protected void editPaste()
    {
        // The entry count lets the paste tell how many rows exist beyond the selection.
        if (cutPaste.pasteRows(TableUtilities.getSelectedRows(jTableMemory), memx.getNumberOfEntries(), memx))
            isEdited = true;
        jTableMemory.clearSelection();
        updateTableInfo();
    }

    // ////////////////////Tools of the selected model: section calculator, reports, taper import, comments //////////////////////
    private static final int DB_NUMBER_INDEX = 1;
    private static final int PIECES_INDEX = 10;

    // The selected model's XML row; none selected says what to select it for
    private int getModelFor(String theJob)
    {
        // -1 beeps and tells the user what the model is needed for, e.g. "Select the Model for the
        // Rod Section Calculator".
        int model = getSelectedModelIndex();
        if (model == -1)
        {
            toolkit.beep();
            jTextFieldInfo.setText("Select the Model " + theJob);
        }
        return model;
    }

    /**
     * Only for "I" columns, whose values are Integers.
     */
    private int getIntValue(int model, int col)
    {
        return ((Integer) memx.getDOMValue(model, col)).intValue();
    }

    // Inches, or metric, as the Planing Inches Mode option says
    private boolean wantEnglish()
    {
        // A true option value means inches; false means millimetres in the section calculator and
        // reports.
        return opXML.getDOMBoolValue(ProgramOptionsXML.PLANING_INCHES_MODE_ROW);
    }

    protected void openSectionCalculator()
    {
        int model = getModelFor("for the Rod Section Calculator");
        if (model == -1)
            return;
        // The rod length is kept in inches; in metric mode 84 inches becomes Math.round(84 * 25.4)
        // = 2134 millimetres.
        int theLength = getIntValue(model, ROD_LENGTH_INDEX);
        RodSectionCalculator sc = new RodSectionCalculator(this, true, true, this);
        // The calculator adds its slide lengths to the rod length: both in its unit
        sc.setRodParameters(wantEnglish(), wantEnglish() ? theLength : (int) Math.round(theLength * 25.4),
                getIntValue(model, PIECES_INDEX));
        sc.setVisible(true);
    }

    // A value no option holds, asked of the user; null when cancelled or not a number
    private Double askNumber(String theReport, String theValueName, String theDefault)
    {
        // With no choice list the dialog gives a text field and returns a String, or null when
        // cancelled.
        Object theValue = JOptionPane.showInputDialog(this, "Enter the " + theValueName + ":", theReport,
                JOptionPane.QUESTION_MESSAGE, null, null, theDefault);
        if (theValue == null)
            return null;
        try
        {
            // Surrounding spaces are dropped, so " 0.5 " reads as 0.5.
            return Double.valueOf(((String) theValue).trim());
        } catch (NumberFormatException e)
        {
            // The bad entry is reported and null returned, which makes printSettings stop as a
            // cancel does.
            JOptionPane.showMessageDialog(null, "Invalid Number Entered! - " + theValueName + " = " + theValue,
                    theReport, JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    // The Morgan Hand-Mill (isMill) or Planing Form settings of the selected model's taper
    protected void printSettings(boolean isMill)
    {
        String theReport = isMill ? "Morgan Hand-Mill Settings" : "Planing Form Settings";
        int model = getModelFor("for the " + theReport);
        if (model == -1)
            return;
        String theName = (String) memx.getDOMValue(model, NAME_INDEX);
        StringTokenizer st = new StringTokenizer((String) memx.getDOMValue(model, TAPER_INDEX), ", ");
        // The taper's comma or space separated dimensions, one Double each.
        Object[] theTaper = new Object[st.countTokens()];
        for (int i = 0; i < theTaper.length; i++)
            theTaper[i] = Double.valueOf(st.nextToken());
        // The reports read two stations a section at least
        if (theTaper.length < 2)
        {
            toolkit.beep();
            jTextFieldInfo.setText("Enter the Taper Dimensions of \"" + theName + "\" first");
            return;
        }
        Double theBias = askNumber(theReport, "Station Bias", "0.0");
        // The multiplier is asked only after a bias was given; a null from either stops the
        // report.
        Double theMultiplier = theBias == null ? null : askNumber(theReport, "Station Multiplier", "1.0");
        if (theMultiplier == null)
            return;
        String theConstruction = (String) memx.getDOMValue(model, CONSTRUCTION_INDEX);
        int theIncrement = getIntValue(model, STATION_INCREMENT_INDEX);
        int theLength = getIntValue(model, ROD_LENGTH_INDEX);
        if (isMill)
        {
            PrintMHMSettings mhm = new PrintMHMSettings(theName, theBias.doubleValue(), theMultiplier.doubleValue(),
                    wantEnglish(), theConstruction);
            // Both reports get the model's name, construction, station increment, rod length,
            // pieces and taper; only the Hand-Mill report also receives the negated inches flag.
            mhm.createTheData(theIncrement, theLength, getIntValue(model, PIECES_INDEX), !wantEnglish(), theTaper, theTaper.length);
            mhm.printReport();
        } else
        {
            PrintPlaningFormSettings pf = new PrintPlaningFormSettings(theName, theBias.doubleValue(),
                    theMultiplier.doubleValue(), wantEnglish(), theConstruction);
            pf.createTheData(theIncrement, theLength, getIntValue(model, PIECES_INDEX), theTaper, theTaper.length);
            pf.printReport();
        }
    }

    // The guides of the guides file's setting for the selected model's rod length
    protected void printGuideReport()
    {
        int model = getModelFor("for the Guide Placement/Size Report");
        if (model == -1)
            return;
        int theLength = getIntValue(model, ROD_LENGTH_INDEX);
        // Reads the same guides file, by name, that the Guide Settings window edits and saves.
        GuidesXML gxml = new GuidesXML(GuidesDialog.GUIDES_FILE_NAME, report, false);
        // A missing file stops the report before any search; otherwise the guides are those found
        // for the model's rod length in inches.
        if (!gxml.FileExists() || !gxml.findGuidePositionsAndSpacings(theLength))
        {
            toolkit.beep();
            jTextFieldInfo.setText("No Guide Setting for a Rod Length of " + theLength + " inches");
            return;
        }
        // The denominator comes from the program property ModelsGuideFractionValue, e.g. 16 for
        // sixteenths.
        int theDenominator = Integer.parseInt(new ProgramProperties().getProgramProperty("ModelsGuideFractionValue"));
        Fractions f = new Fractions();
        DefaultTableModel theData = new DefaultTableModel(new Object[] { "Guide#", "Position", "Size", "Fraction" }, 0);
        // Guides are listed until getPosition returns null.
        for (int i = 0; gxml.getPosition(i) != null; i++)
        {
            // The position to the nearest 1/ModelsGuideFractionValue inch, reduced: 22.5 gives "22 1/2"
            long theParts = Math.round(gxml.getPosition(i).doubleValue() * theDenominator);
            String theFraction = Long.toString(theParts / theDenominator);
            if (theParts % theDenominator != 0)
            {
                f.printCalc(Double.toString((double) (theParts % theDenominator) / theDenominator));
                String theReduced = null;
                // The last item of the Fractions list is taken as the fraction text.
                for (int k = 0; f.getListItem(k) != null; k++)
                    theReduced = f.getListItem(k);
                theFraction = theFraction + " " + theReduced;
            }
            // Guide numbers start at 1; the raw position is kept next to the fraction.
            theData.addRow(new Object[] { Integer.toString(i + 1), gxml.getPosition(i).toString(), gxml.getSize(i), theFraction });
        }
        PrintGuideInfo gi = new PrintGuideInfo((String) memx.getDOMValue(model, NAME_INDEX));
        gi.createTheData(theData);
        gi.printReport();
    }

    /**
     * Reads a taper file into the selected model's dimensions, or into a new model: a .tpr file
     * (TPR: a dimension every inch from the tip), a Taper Data Exchange file (a tab separated
     * NAME column and one column a station, named by its inches from the tip), else generic text
     * ("Rod Name" and "Taper" lines, a dimension a station). The stations are the model's.
     */
    protected void importTaper()
    {
        // A null result is a cancelled chooser; only the first chosen file is read.
        File[] theFiles = SelectFile.SelectTheFile("*.*", "tpr", "Import Taper", false);
        if (theFiles == null)
            return;
        int model = getSelectedModelIndex();
        // A new model uses the column default increment, 5; a selected model its own. The import
        // reads one dimension every increment inches from the tip.
        int theIncrement = model == -1 ? Integer.parseInt(theColumnNames[STATION_INCREMENT_INDEX][COLUMN_DEFAULT_VALUE])
                : getIntValue(model, STATION_INCREMENT_INDEX);
        String thePath = theFiles[0].getPath();
        ImportTaperDataExchange in = new ImportTaperDataExchange(thePath);
        String theName = null;
        StringBuffer theTaper = new StringBuffer();
        int theResult;
        // The extension test ignores case, so ".TPR" also reads as a TPR file.
        if (thePath.toLowerCase().endsWith(".tpr"))
        {
            // Only a 0 result reads the file; any other value leaves the name null and ends in the
            // import error.
            if (in.loadAllTPRFields() == 0)
            {
                theName = in.getTPRValue(0);
                // TPR dimensions are indexed by inch, so an increment of 5 takes inches 0, 5, 10
                // and so on until getTPRDimension returns null.
                for (int i = 0; in.getTPRDimension(i) != null; i += theIncrement)
                    theTaper.append(in.getTPRDimension(i) + " ");
            }
        } else if ((theResult = in.getFieldDescriptionAndSetupFields()) == 0)
        {
            if (in.getTheNextEntry())
            {
                theName = in.getTheFieldValue("NAME");
                // Station columns are named by inches, so with an increment of 5 the fields "0",
                // "5", "10" are read until one is missing or empty.
                for (int i = 0; in.getTheFieldValue(Integer.toString(i)) != null
                        && in.getTheFieldValue(Integer.toString(i)).length() > 0; i += theIncrement)
                    theTaper.append(in.getTheFieldValue(Integer.toString(i)) + " ");
            }
        } else if (theResult == -1)
        {
            // The first reader is cleaned up and a new one opened on the same path for the generic
            // parse.
            in.cleanUp();
            in = new ImportTaperDataExchange(thePath);
            // The name is looked up only when a Taper value was found, so a file without one
            // leaves the name null.
            String theValue = in.loadGenericFile() == 0 ? in.getGenericValue("Taper", -2, false) : null;
            theName = theValue == null ? null : in.getGenericValue("Rod Name", -1, false);
            theTaper.append(theValue);
        }
        in.cleanUp();
        // The reader's error message is kept for the error dialog below, unless a bad dimension
        // replaces it.
        String theError = in.getTheErrorMessage();
        // Every dimension must be a number
        StringTokenizer st = new StringTokenizer(theTaper.toString(), ", \t");
        StringBuffer theDimensions = new StringBuffer();
        try
        {
            // Each token is parsed and written back by Double, so ".072" is stored as "0.072" and
            // the list is joined with ", ".
            while (theName != null && st.hasMoreTokens())
                theDimensions.append((theDimensions.length() > 0 ? ", " : "") + Double.valueOf(st.nextToken()));
        } catch (NumberFormatException e)
        {
            // A null name sends the code to the error branch below with the bad value in the
            // message.
            theName = null;
            theError = "Invalid Taper Dimension! " + e.getMessage();
        }
        // A file that gave a name but no dimensions is refused too.
        if (theName == null || theDimensions.length() == 0)
        {
            toolkit.beep();
            jTextFieldInfo.setText("File \"" + theFiles[0].getName() + "\" Cannot be Imported");
            JOptionPane.showMessageDialog(null, theError, "Import Taper Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // With no model selected, a new model of option defaults is appended and named from the
        // file.
        if (model == -1)
        {
            model = memx.getNumberOfEntries();
            memx.AddModelsRowXML(opXML, model);
            memx.setDOMValue(model, NAME_INDEX, theName);
        }
        // The imported taper replaces the model's whole taper string; the model's increment is the
        // one the stations were read with.
        memx.setDOMValue(model, TAPER_INDEX, theDimensions.toString());
        isEdited = true;
        updateTableInfo();
        jTextFieldInfo.setText("Taper Dimensions of \"" + memx.getDOMValue(model, NAME_INDEX) + "\" Imported");
    }

    // The selected model's comments on the network, or a new one
    protected void openModelComments(boolean newComment)
    {
        int model = getModelFor(newComment ? "to Comment on" : "for its Comments");
        if (model == -1)
            return;
        // The model's DB# identifies it among the network comments, and the user name goes with
        // any new comment.
        new NetworkModelComments(this, theRodDNA, true, newComment, getIntValue(model, DB_NUMBER_INDEX),
                theRodDNA.getUserName(), (String) memx.getDOMValue(model, NAME_INDEX)).setVisible(true);
    }

    // Custom Table Model: the Models XML rows, cells typed as their columns
    public class ModelsTableModel extends AbstractTableModel
    {
        /**
         * Reads memx in XML order; the sorter maps the table's view rows onto these rows.
         */
        public String getColumnName(int col)
        {
            return theColumnNames[col][COLUMN_LABEL];
        }

        public int getRowCount()
        {
            return memx.getNumberOfEntries();
        }

        public int getColumnCount()
        {
            return theColumnNames.length;
        }

        public Object getValueAt(int row, int col)
        {
            return memx.getDOMValue(row, col);
        }

        public Class getColumnClass(int col)
        {
            String theFieldType = theColumnNames[col][COLUMN_FIELD_TYPE];
            // "I" gives Integer, "d" Double, and every other type (T, C, J) String.
            return theFieldType.endsWith("I") ? Integer.class : theFieldType.endsWith("d") ? Double.class : String.class;
        }

        // Not while sorted; not the numbers (#, DB#) nor the taper, which its editor changes
        public boolean isCellEditable(int row, int col)
        {
            return !sorter.isSorting() && col > 1 && col != TAPER_INDEX;
        }

        // A number outside its column's range is refused
        public void setValueAt(Object value, int row, int col)
        {
            String min = theColumnNames[col][COLUMN_MINIMUM], max = theColumnNames[col][COLUMN_MAXIMUM];
            // Only Double values are tested, and only in columns with a minimum: e.g. a Tip Impact
            // of 6.0 exceeds 5 and is refused with "Invalid Tip Impact 6.0 -  Range = 0.5 - 5";
            // LWV and RAV have no range. Integer columns get a TableIntegerEditor built with their
            // range in setColumnClass.
            if (value instanceof Double && min.length() > 0
                    && (((Double) value).doubleValue() < Double.parseDouble(min) || ((Double) value).doubleValue() > Double.parseDouble(max)))
            {
                toolkit.beep();
                jTextFieldInfo.setText("Invalid " + theColumnNames[col][COLUMN_LABEL] + " " + value + " -  Range = " + min + " - " + max);
                return;
            }
            // Stored in the XML row, the document is marked edited and the row is redrawn.
            memx.setDOMValue(row, col, value);
            isEdited = true;
            fireTableRowsUpdated(row, row);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem Exit;
    private javax.swing.ButtonGroup buttonGroupCalculation;
    private javax.swing.JMenuItem editAppend;
    private javax.swing.JMenuItem editClear;
    private javax.swing.JMenuItem editCopy;
    private javax.swing.JMenuItem editDelete;
    private javax.swing.JMenuItem editInsert;
    protected javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem editPaste;
    private javax.swing.JMenuItem fileLoad;
    protected javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem fileSave;
    private javax.swing.JMenuItem fileSaveAs;
    private javax.swing.JMenuItem helpContents;
    protected javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem helpOnLine;
    private javax.swing.JButton jButtonCalculate;
    private javax.swing.JDesktopPane jDesktopPaneChart;
    private javax.swing.JInternalFrame jInternalFrameChart;
    private javax.swing.JMenuItem jMenuItemLoadFromNetwork;
    private javax.swing.JMenuItem jMenuItemSaveToNetwork;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JRadioButton jRadioButtonDimensions;
    private javax.swing.JRadioButton jRadioButtonStresses;
    private javax.swing.JScrollPane jScrollPaneResults;
    private javax.swing.JScrollPane jScrollPaneTable;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    protected javax.swing.JTable jTableMemory;
    protected javax.swing.JTable jTableResults;
    protected javax.swing.JTextField jTextFieldInfo;
    protected javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem printGuideReport;
    private javax.swing.JMenuItem printMHMSettings;
    protected javax.swing.JMenu printMenu;
    private javax.swing.JMenuItem printPlaningForm;
    private javax.swing.JMenuItem toolsAddModelComment;
    private javax.swing.JMenuItem toolsCalculate;
    private javax.swing.JMenuItem toolsImportTaper;
    protected javax.swing.JMenu toolsMenu;
    private javax.swing.JMenuItem toolsModelComments;
    private javax.swing.JMenuItem toolsSectionCalculator;
    // End of variables declaration//GEN-END:variables
}
