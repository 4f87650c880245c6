/*
 * Shows the program options held in a ProgramOptionsXML document as a Swing table, lets the user
 * edit them, and saves or loads the options file. MenuTableModel reads every cell from menx
 * through getDOMValue. Clicking a value cell opens one of four dialogs, chosen by the row's model
 * string, and OK in that dialog puts the new text into ValueEditor. When editing stops, setValueAt
 * checks the value (serial number mask, line weights, ferrule weights), writes it back with
 * setDOMValue and sets isEdited. That flag controls the save prompt shown on exit, on Load and
 * when the parent window closes, and it lets Apply pass the changes to RodDNA through
 * setProgramOptions.
 */
package com.dranetor.RodDNA.options;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.util.Help;
import com.dranetor.RodDNA.util.Reporting;
import com.dranetor.RodDNA.util.TableUtilities;
import com.dranetor.RodDNA.util.utilFileFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * RodDNA Program Options.
 */
public class ProgramOptions extends javax.swing.JFrame {
    
    /**
     * Fixed frame size in pixels; the constructor's centring offsets of 355 and 312 are about half
     * of these (710 / 2 = 355, 625 / 2 = 312.5).
     */
    protected static final int HEIGHT = 625;
    protected static final int WIDTH = 710;
    /**
     * Row count reported by MenuTableModel; it stays 0 until the constructor reads the number of
     * options from the options document.
     */
    public int NUMBER_OF_OPTIONS = 0;
    
    //Column title, width, XML field name, editable flag ("t"/"f"), element index in the XML DOM file
    
    protected static final String [][] theColumnNames = {
        {"ID","3","menu_id","f","0"},
        {"Item","30","item","f","1"},
        {"Current Value(s)","40","current_value","t","2"},
        {"Default Value(s)  ","20","values","t","3"},
        {"Program Default Value(s)","60","default_value","f","4"},
        {"Description","70","description","f","5"}};
    
    /**
     * Default AWT toolkit, kept for the beeps that go with rejected values, failed saves and
     * loads, and cancelled file dialogs.
     */
    private Toolkit toolkit;
    
    /**
     * Created while fields are initialised, before the constructor body runs; it reads
     * NUMBER_OF_OPTIONS and menx each time the table asks, so it sees the values the constructor
     * sets later.
     */
    private TableModel mtm = new MenuTableModel(theColumnNames);
    
    /**
     * Options document behind every table cell; the cell dialogs and the help links also receive
     * it.
     */
    protected ProgramOptionsXML menx = null;
    
    /**
     * Handed to the ProgramOptionsXML that the constructor builds when no document is supplied.
     */
    protected Reporting report = null;
    
    protected TableUtilities tu = null;
    
    /**
     * Set by a successful cell edit; cleared by saveIfEdited and by a successful save; read by the
     * save prompt and by Apply.
     */
    protected boolean isEdited = false;
    
    //XML DOM file name
    protected String ProgramOptionsXMLFileName = null;
    
    /**
     * Parent window: Apply calls its setProgramOptions, and closing it triggers the save prompt
     * registered in the constructor.
     */
    protected RodDNA theRodDNA = null;
    
    //Option Field Value Errors
    
    protected static final String AA_ERROR_MESSAGE =
            "Age Mask Error - AA valid";
    
    /**
     * Each DUPE message is shown when a mask group appears a second time; the plain ERROR messages
     * cover an incomplete group, such as a lone A where AA is needed.
     */
    protected static final String AA_DUPE_ERROR_MESSAGE =
            "AA - Age already defined!";
    
    protected static final String F_DUPE_ERROR_MESSAGE =
            "F - Feet already defined!";
    
    protected static final String I_DUPE_ERROR_MESSAGE =
            "I - Inches already defined!";
    
    protected static final String L_DUPE_ERROR_MESSAGE =
            "L - Line Size already defined!";
    
    protected static final String MMM_ERROR_MESSAGE =
            "Maker's Initials Mask Error - MMM valid";
    
    protected static final String MMM_DUPE_ERROR_MESSAGE =
            "MMM - Maker's Initials already defined!";
    
    protected static final String P_DUPE_ERROR_MESSAGE =
            "P - # Pieces already defined!";
    
    protected static final String R_DUPE_ERROR_MESSAGE =
            "R - Taper Influence already defined!";
    
    protected static final String T_DUPE_ERROR_MESSAGE =
            "T - # Tips Influence already defined!";
    
    protected static final String X_DUPE_ERROR_MESSAGE =
            "X - Inches (fraction) already defined!";
    
    protected static final String YY_ERROR_MESSAGE =
            "Year Mask Error - YY valid";
    
    protected static final String YY_DUPE_ERROR_MESSAGE =
            "YY - Year already defined!";
    
    /**
     * Shown both for a Z followed by something other than 1, 2 or 3 and for a Z at the very end of
     * the mask.
     */
    protected static final String ZN_ERROR_MESSAGE =
            "Ferrule Size Mask Error - Z1 Z2 or Z3 valid";
    
    protected static final String ZN_DUPE_ERROR_MESSAGE =
            "Z1 Z2 or Z3 - Ferrule Size already defined!";
    
    protected static final String NUMALL_ERROR_MESSAGE =
            "Rod Number (sum of all rods) Error - ### valid";
    
    protected static final String NUMALL_DUPE_ERROR_MESSAGE =
            "### - Rod Number sum already defined!";
    
    protected static final String NUMSIZE_ERROR_MESSAGE =
            "Rod Number (sum of same size rods) Error - &&& valid";
    
    protected static final String NUMSIZE_DUPE_ERROR_MESSAGE =
            "&&& - Rod Number sum already defined!";
    
    protected static final String NUMEXACT_ERROR_MESSAGE =
            "Rod Number (sum of exact rods) Error - %%% valid";
    
    protected static final String NUMEXACT_DUPE_ERROR_MESSAGE =
            "%%% - Rod Number sum already defined!";

    /**
     * Used by the '#', '&' and '%' cases alike: once any one of the three rod-number groups is in
     * the mask, a second group of any of these kinds gets this message.
     */
    protected static final String NUM_DUPE_ERROR_MESSAGE =
            "### &&& or %%%  - Rod Number sum already defined!";

    private javax.swing.JMenuItem helpContents;
    private javax.swing.JMenuItem helpOnLine;
    private javax.swing.JButton jButtonCancel;
    /**
     * The Apply button; it is the only widget field declared public.
     */
    public javax.swing.JButton jButtonCommit;
    /**
     * Status line that reports loads, saves, cancellations and whether edits were kept.
     */
    private javax.swing.JLabel jLabelError;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenu jMenuFile;
    private javax.swing.JMenu jMenuHelp;
    private javax.swing.JMenuItem jMenuItemExit;
    private javax.swing.JMenuItem jMenuItemLoad;
    private javax.swing.JMenuItem jMenuItemSave;
    private javax.swing.JMenuItem jMenuItemSaveAs;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPaneTable;
    private javax.swing.JSeparator jSeparator1;
    /**
     * Table with one row per option, backed by mtm and built in initComponents.
     */
    private javax.swing.JTable jTableMenu;


    /** Creates new form RodDNA Options - the current XML model of program
     * options menu
     *
     * @param theMaker the parent frame
     * @param theXMLClass - the XML Menu Document
     * @param reporting - for error/warning messages
     *
     */
    
    public ProgramOptions(RodDNA theMaker, ProgramOptionsXML theXMLClass, Reporting reporting) {
        // Frame title; the icon is read from RodDNAIcon.gif, resolved against the working
        // directory.
        super("Options Module");
        Image image = Toolkit.getDefaultToolkit().getImage("RodDNAIcon.gif");
        setIconImage(image);
        // initComponents must run first, because the table, scroll pane and status label used
        // below are created there.
        initComponents();
        pack();
        tu = new TableUtilities(jTableMenu);
        
        theRodDNA = theMaker;
        toolkit = Toolkit.getDefaultToolkit();
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame: 355 and 312 are half of WIDTH and HEIGHT, so on a 1920 by 1080 screen
        // the top-left corner lands at (605, 228).
        setLocation(screenSize.width/2 - 355,
                screenSize.height/2 - 312);     // centers JFrame
        
        // Called after pack, so the packed size is replaced by the fixed 710 by 625.
        setSize(WIDTH, HEIGHT);
        
        // From here on every cell is read from menx through MenuTableModel.
        jTableMenu.setModel(mtm);          //set the model for the table
        
        menx = theXMLClass;
        report = reporting;
        
        // When the caller supplies a document, the status line is left empty; only the
        // default-file branch reports a load.
        if (menx != null) {
            //The XML document gives the number of options
            NUMBER_OF_OPTIONS = menx.getNumberOfOptions();
        } else {
            // With no document the default file of the working directory is loaded.
            menx = new ProgramOptionsXML(null, reporting);
            // If loading fails the window is hidden through exitDialog (isEdited is still false,
            // so there is no prompt), and the rest of the set-up is skipped: column widths, grey
            // columns, renderer, editor and the parent listener.
            if (! menx.LoadProgramOptionsXML((File) null) ) {
                exitDialog();
                return;
            } else {
                NUMBER_OF_OPTIONS = menx.getNumberOfOptions();
                jLabelError.setText("File \"RodDNAProgramOptions.xml\" Loaded");
            }
        }
        
        TableColumn column = null;
        
        //Set column widths and grey out the non-editable columns
        
        for (int i=0; i<(theColumnNames.length); i++) {
            // getColumn(i) is in range because the column count comes from theColumnNames, not
            // from the document.
            column = jTableMenu.getColumnModel().getColumn(i);
            // One width unit is 8 pixels: Description's 70 becomes 560 pixels and ID's 3 becomes
            // 24. The six widths add up to 1784 pixels, wider than the 680-pixel viewport, hence
            // the horizontal scroll bar set below.
            column.setPreferredWidth((Integer.parseInt(theColumnNames[i][1]))*8);
            // Columns flagged "f" (ID, Item, Program Default Value(s), Description) get a light
            // grey renderer; a renderer set on a column takes precedence over the JButton.class
            // default registered next.
            if (theColumnNames[i][3] == "f") {
                DefaultTableCellRenderer renderer =
                        new DefaultTableCellRenderer();
                renderer.setBackground(Color.lightGray);
                column.setCellRenderer(renderer);
            }
        }
        
        //The value field column for JTable submenus
        setUpValueRenderer(jTableMenu);
        // The editor opens the per-model dialogs; setUpValueEditor wires them.
        setUpValueEditor(jTableMenu);
        
        jScrollPaneTable.setHorizontalScrollBarPolicy
                (JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Keeps the preferred widths set above instead of squeezing all columns into the viewport.
        jTableMenu.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        // Registered on the parent frame, not on this one, so closing the main window brings this
        // frame back to normal state and runs the save prompt for any pending edits.
        theRodDNA.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                setState(JFrame.NORMAL);
                saveIfEdited();
            }
        });
        
    }
    
    /**
     * Model string of a row, read from the MODEL element; its prefix (bool, range, combo or text)
     * picks the edit dialog, and the string is passed to getDOMValue and setDOMValue.
     */
    private String getTheModel(int row) {
        return (String) menx.getDOMValue(row,ProgramOptionsXML.MODEL);    //access model column
    }
    
    //get XML value for "boolean, false"
    private String getTheBoolFalseString(int row) {
        // the values column holds two comma separated entries;
        // the first one is returned
        
        StringTokenizer stValues = new StringTokenizer
                ((String) menx.getDOMValue(row,ProgramOptionsXML.VALUES), ",");
        
        // With a values entry of "No,Yes" this returns "No"; a single entry, or three or more,
        // gives an empty string. The result goes to setDOMValue with every edit.
        if (stValues.countTokens() != 2) {
            return "";
        } else {
            return stValues.nextToken();
        }
        
    }
    
    // Display an error message for invalid menu input values
    
    private void displayValueErrorMessage(String thePrefix, String theItem) {
        // With a null prefix the message reads, for example, "Invalid number of line weight
        // values!"; validateMenuValue passes "Invalid " for bad or descending numbers, which gives
        // "Invalid line weight values!".
        String prefix = "Invalid number of ";
        if (thePrefix != null) prefix = thePrefix;
        
        JOptionPane.showMessageDialog(null,
                prefix + theItem + " values!",
                "Error Detected in Option Data",
                JOptionPane.INFORMATION_MESSAGE);
    }
    
    // Insure that the value stored in the table is a valid one for this menu
    
    private boolean validateMenuValue(int row, int col, Object value) {
        
        // Only column 2, Current Value(s), is checked; edits to Default Value(s) in column 3 are
        // accepted here without a check.
        if (col != 2) return true;
        
        StringTokenizer theValues;
        
        // Rows without a case below need no check and fall through to the final return true.
        switch (row) {
             /* row 10 = "Serial No Mask"
             * A = AA - Age
             * F = F - feet
             * L = L - line size
             * I = I - inches
             * M = MMM - Maker's Initials
             * P = P - # Pieces
             * R = R - taper
             * T = T - # Tips
             * X = X - fractional inches
             * Y = YY - Manufacture's Year
             * Z = Z1, Z2 or Z3 - ferrule size
             * # = Sum of all Rods
             * & = Sum of Same Size Rods
             * % = Sum of Exact Rods
             */
            
            case ProgramOptionsXML.SERIAL_MASK_ROW: {
                // One flag per mask group; finding a group whose flag is already set gives the
                // matching duplicate message. The three Z flags are separate, so Z1Z2Z3 is
                // accepted while Z1Z1 is not.
                boolean aa = false;
                boolean f = false;
                boolean h = false;
                boolean I = false;
                boolean l = false;
                boolean mmm = false;
                boolean p = false;
                boolean r = false;
                boolean t = false;
                boolean x = false;
                boolean yy = false;
                boolean z1 = false;
                boolean z2 = false;
                boolean z3 = false;
                boolean numAll = false;
                boolean numSize = false;
                boolean numExact = false;
                
                
                // The value is the cell's JButton; its text is trimmed and upper-cased before
                // checking, so "aammm" is checked as "AAMMM".
                String theSerNo = ((JButton) value).getText().trim().toUpperCase();
                String theErrorMessage = null;
                
                // Single pass over the mask; cases for multi-character groups advance j themselves
                // so that the loop's j++ lands on the next group. Trace of "AAF###": at j=0 the A
                // case sees A at index 1 and sets j to 1; j=2 is F; at j=3 the # case checks
                // indexes 4 and 5 and ends at j=5; the loop stops at 6 with no error.
                for (int j = 0; j < theSerNo.length(); j++) {
                    
                    char c = theSerNo.charAt(j);
                    switch(c) {
                        
                        // Any character not listed below is an invalid mask character, including
                        // digits and inner spaces (outer spaces were trimmed away).
                        default:
                            theErrorMessage = "Invalid Mask Chracter - " + "\"" + c + "\"";
                            break;
                            
                        case 'A':
                            if (aa) {
                                theErrorMessage = AA_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            // AA must be two adjacent A characters; a single A followed by
                            // anything else, or at the end, gives AA_ERROR_MESSAGE.
                            if ((j+1) < theSerNo.length() && theSerNo.charAt(j+1) == 'A') {
                                j++;
                                aa = true;
                                break;
                            }
                            theErrorMessage = AA_ERROR_MESSAGE;
                            break;
                            
                        case 'F':
                            if (f) {
                                theErrorMessage = F_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            f = true;
                            break;

                        case 'I':
                            if (I) {
                                theErrorMessage = I_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            I = true;
                            break;
                            
                        case 'L':
                            if (l) {
                                theErrorMessage = L_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            l = true;
                            break;
                            
                        case 'M':
                            if (mmm) {
                                theErrorMessage = MMM_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            // Needs two more characters after this one. The j++ steps move over
                            // them, and any mismatch or short tail, such as "MM" at the end, falls
                            // through to MMM_ERROR_MESSAGE.
                            if ((j+2) < theSerNo.length()) {
                                j++;
                                if (theSerNo.charAt(j) == 'M') {
                                    j++;
                                    if (theSerNo.charAt(j) == 'M') {
                                        mmm = true;
                                        break;
                                    }
                                }
                            }
                            theErrorMessage = MMM_ERROR_MESSAGE;
                            break;
                            
                        case 'P':
                            if (p) {
                                theErrorMessage = P_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            p = true;
                            break;
                            
                        case 'R':
                            if (r) {
                                theErrorMessage = R_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            r = true;
                            break;
                            
                        case 'T':
                            if (t) {
                                theErrorMessage = T_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            t = true;
                            break;
                            
                        case 'X':
                            if (x) {
                                theErrorMessage = X_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            x = true;
                            break;
                            
                        case 'Y':
                            if (yy) {
                                theErrorMessage = YY_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            // Same pairing rule as AA: "YY" passes, while "Y" at the end or "YF"
                            // fails.
                            if ((j+1) < theSerNo.length() && theSerNo.charAt(j+1) == 'Y') {
                                j++;
                                yy = true;
                                break;
                            }
                            theErrorMessage = YY_ERROR_MESSAGE;
                            break;
                            
                        case 'Z':
                            // A Z needs a following 1, 2 or 3. The inner switch records which
                            // ferrule size it is, and the check below consumes that digit. "Z2"
                            // sets z2 and moves j onto the 2; a Z at the end, or "Z4", gives
                            // ZN_ERROR_MESSAGE.
                            if ((j+1) < theSerNo.length()) {
                                switch(theSerNo.charAt(j+1)) {
                                    
                                    case '1':
                                        if (z1) {
                                            theErrorMessage = ZN_DUPE_ERROR_MESSAGE;
                                            break;
                                        }
                                        z1 = true;
                                        break;
                                        
                                    case '2':
                                        if (z2) {
                                            theErrorMessage = ZN_DUPE_ERROR_MESSAGE;
                                            break;
                                        }
                                        z2 = true;
                                        break;
                                        
                                    case '3':
                                        if (z3) {
                                            theErrorMessage = ZN_DUPE_ERROR_MESSAGE;
                                            break;
                                        }
                                        z3 = true;
                                        break;
                                        
                                    default:
                                        theErrorMessage = ZN_ERROR_MESSAGE;
                                        break;
                                } 
                                
                                // A break inside the inner switch only leaves that switch, so this
                                // line is what leaves the Z case when the digit was a duplicate or
                                // invalid.
                                if (theErrorMessage != null) break;
                                
                                
                                // Reached only after a valid digit, so this test holds: j moves
                                // onto the digit and the break skips the ZN_ERROR_MESSAGE below.
                                if ((j+1) < theSerNo.length() &&
                                        (theSerNo.charAt(j+1) == '1' ||
                                        theSerNo.charAt(j+1) == '2' ||
                                        theSerNo.charAt(j+1) == '3')) {
                                    
                                    j++;
                                    
                                    break;
                                }
                            }
                            theErrorMessage = ZN_ERROR_MESSAGE;
                            break;
                            
                        case '#':
                            // The three rod-number groups exclude one another: after ###, a later
                            // &&& or %%% is reported with NUM_DUPE_ERROR_MESSAGE.
                            if (numAll || numSize || numExact) {
                                theErrorMessage = NUM_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            
                            // Needs two characters after this one. j moves to the middle character
                            // and then to the last, so "###" is used up whole, while "##" at the
                            // end or "#F#" fails with NUMALL_ERROR_MESSAGE.
                            if ((j+2) < theSerNo.length()) {
                                j++;
                                if (theSerNo.charAt(j) == '#' && theSerNo.charAt(j+1) == '#') {
                                    ++j;
                                    numAll = true;
                                    break;
                                }
                            }
                            theErrorMessage = NUMALL_ERROR_MESSAGE;
                            break;
                            
                        case '&':
                            if (numSize || numAll || numExact) {
                                theErrorMessage = NUM_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            
                            // Same three-character rule as ###, applied to &&&.
                            if ((j+2) < theSerNo.length()) {
                                j++;
                                if (theSerNo.charAt(j) == '&' && theSerNo.charAt(j+1) == '&') {
                                    ++j;
                                    numSize = true;
                                    break;
                                }
                            }
                            theErrorMessage = NUMSIZE_ERROR_MESSAGE;
                            break;
                            
                        case '%':
                            if (numExact || numAll || numSize) {
                                theErrorMessage = NUM_DUPE_ERROR_MESSAGE;
                                break;
                            }
                            // Same three-character rule again, applied to %%%.
                            if ((j+2) < theSerNo.length()) {
                                j++;
                                if (theSerNo.charAt(j) == '%' && theSerNo.charAt(j+1) == '%') {
                                    ++j;
                                    numExact = true;
                                    break;
                                }
                            }
                            theErrorMessage = NUMEXACT_ERROR_MESSAGE;
                            break;
                            
                        // * and H are accepted anywhere and any number of times; no flag is kept
                        // for them.
                        case '*':
                        case 'H':
                            break;
                    }
                    // Checked after each character, so the first problem found is the one
                    // reported, and returning false leaves the cell unchanged.
                    if (theErrorMessage != null) {
                        serialNoMaskError(theErrorMessage);
                        return false;
                    }
                }
                ((JButton) value).setText(theSerNo);
                // On success the cell's button already carries the trimmed, upper-cased mask, so
                // that is the form passed on to setDOMValue.
                break;
            }

            /* row 13 = "Line Weight"
             * must be 13, non-descending integers
             */
            
            case ProgramOptionsXML.LINE_WEIGHTS_ROW:
                // StringTokenizer splits on whitespace only. A trailing comma is stripped from
                // each token, so "1, 2, 3" and "1 2 3" give the same numbers. A token such as
                // "1,2" or "x587" is refused as an invalid value.
                theValues = new StringTokenizer(((JButton) value).getText().trim().toUpperCase());
                
                //Insure the right number of menu values
                
                if (theValues.countTokens() != 13) {
                    // Wrong count: with 12 numbers, for example, the message is "Invalid number of
                    // line weight values!".
                    displayValueErrorMessage(null,"line weight");
                    return false;
                }
                
                //Insure ascending integer values
                
                int oldValue = 0;
                // Each value must be at least the one before it, starting from 0: "0 1 1 2 ..."
                // passes, while a negative first value or "3 2" fails.
                while (theValues.hasMoreTokens()) {
                    int newValue = 0;
                    String theWeight = theValues.nextToken().trim();
                    if (theWeight.endsWith(",")) {
                        // Drops a single trailing comma, so "4," parses as 4; "4,," keeps one
                        // comma and fails to parse.
                        theWeight = theWeight.substring(0, theWeight.length()-1);
                    }
                    try {
                        newValue = Integer.parseInt(theWeight);
                    } catch (NumberFormatException e) {
                        displayValueErrorMessage("Invalid ", "line weight");
                        return false;
                    }
                    // Equal neighbours are allowed; only a drop is rejected.
                    if (newValue < oldValue) {
                        displayValueErrorMessage("Invalid ", "line weight");
                        return false;
                    } else {
                        oldValue = newValue;
                    }
                }
                break;
                
                /* row 14 or 15 = Ferrule Weight
                 * must be 17, non-descending double values
                 */
                
            case ProgramOptionsXML.STANDARD_FERRULE_WEIGHTS_ROW:
            case ProgramOptionsXML.TRUNCATED_FERRULE_WEIGHTS_ROW:
                // Same tokenising as for the line weights: whitespace separates the values and a
                // trailing comma is stripped later.
                theValues = new StringTokenizer(((JButton) value).getText().trim().toUpperCase());
                
                //Insure the right number of menu values
                
                if (theValues.countTokens() != 17) {
                    // Exactly 17 tokens are required; with 16, for example, the message is
                    // "Invalid number of ferrule weight values!".
                    displayValueErrorMessage(null,"ferrule weight");
                    return false;
                }
                // Starts at 0.0, so a negative first weight is refused; "0.5 0.5 1.25 ..." passes,
                // while "1.0 0.9" fails.
                double oldDValue = 0d;
                while (theValues.hasMoreTokens()) {
                    double newValue = 0d;
                    String theWeight = theValues.nextToken().trim();
                    if (theWeight.endsWith(",")) {
                        theWeight = theWeight.substring(0, theWeight.length()-1);
                    }
                    try {
                        newValue = Double.parseDouble(theWeight);
                    } catch (NumberFormatException e) {
                        displayValueErrorMessage("Invalid ", "ferrule weight");
                        return false;
                    }
                    if (newValue >= oldDValue) {
                        oldDValue = newValue;
                    } else {
                        displayValueErrorMessage("Invalid ", "ferrule weight");
                        return false;
                    }
                }
                break;
                
        }
        // Columns other than 2, and rows without a case, reach this line unchanged.
        return true;
    }
    
    /**
     * Beeps, then shows a modal error box with the given message; only the serial mask checks call
     * it.
     */
    private void serialNoMaskError(String theMessage) {
        toolkit.beep();
        JOptionPane.showMessageDialog(null, theMessage,
                "Serial Number Mask Error!",
                JOptionPane.ERROR_MESSAGE);
        return;
    }
    
    
    /** Exit the options dialog form */
    
    public void exitDialog() {
        // saveIfEdited runs first, so pending edits get the save prompt before the frame is
        // hidden; the frame is only made invisible here.
        saveIfEdited();
        setVisible(false);
    }
    
    
    
    /**
     * Every cell whose column class is JButton is drawn by ValueRenderer, except in columns that
     * have their own grey renderer from the constructor.
     */
    private void setUpValueRenderer(JTable table) {
        //Set up the renderer for the Button cells.
        table.setDefaultRenderer(JButton.class,
                new ValueRenderer(true));
    }
    
    private void setUpValueEditor(JTable table) {
        // One button is shared by every edited cell: ValueEditor shows it, and the listener added
        // at the end of this method opens a dialog from it.
        JButton button = new JButton("");
        button.setBackground(Color.white);
        button.setBorderPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));

        // Built around the shared button, so the editor's own listener ends editing on each click.
        final ValueEditor valueEditor =
                new ValueEditor(button);
        
        //Set up the editor for the ranged cells.
        table.setDefaultEditor(JButton.class,
                valueEditor);
        
        // The Model for this button
        final MenuModelBool mmb = new MenuModelBool(new JFrame(), true);
        // The four dialog models, bool above and range, combo and text here, are built once, each
        // with a new JFrame, and reused for every edit.
        final MenuModelRange mmr = new MenuModelRange(new JFrame(), true);
        final MenuModelCombo mmc = new MenuModelCombo(new JFrame(), true);
        final MenuModelText mmt = new MenuModelText(new JFrame(), true);
        
        
        ActionListener okBoolListener = new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // OK in the bool dialog copies its chosen value into the editor, and
                // getCellEditorValue later wraps that value in a new JButton for setValueAt.
                valueEditor.currentText = mmb.getTheValue();
            }
        };
        
        ActionListener okRangeListener = new ActionListener(){
            public void actionPerformed(ActionEvent e){
                valueEditor.currentText = mmr.getTheValue();
            }
        };
        
        ActionListener okComboListener = new ActionListener(){
            public void actionPerformed(ActionEvent e){
                valueEditor.currentText = mmc.getTheValue();
            }
        };
        
        ActionListener okTextListener = new ActionListener(){
            public void actionPerformed(ActionEvent e){
                valueEditor.currentText = mmt.getTheValue();
            }
        };
        
        // Only the OK listener is supplied, and it alone writes currentText here; a dialog left
        // without OK keeps the current value that was set just before it opened.
        mmb.setActionListeners(okBoolListener, null);
        mmr.setActionListeners(okRangeListener, null);
        mmc.setActionListeners(okComboListener, null);
        mmt.setActionListeners(okTextListener, null);
        
        // Fetched once, so the click handler can show the dialogs directly.
        final JDialog dialogBool = mmb.getDialog();
        final JDialog dialogRange = mmr.getDialog();
        final JDialog dialogCombo = mmc.getDialog();
        final JDialog dialogText = mmt.getDialog();
        
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Model string for the row being edited, read straight from the document.
                String theModel = (String) menx.getDOMValue(jTableMenu.getEditingRow(),ProgramOptionsXML.MODEL);
                
                button.setBackground(valueEditor.currentColor);

                // The prefix picks the dialog. setOptions gives the dialog the table and the
                // document, and currentText is first set to the current value, so the cell keeps
                // that value unless OK supplies another. A model with none of the four prefixes
                // opens no dialog.
                if (theModel.startsWith("bool")) {
                    mmb.setOptions(jTableMenu, menx);
                    valueEditor.currentText = mmb.getTheCurrentValue();
                    dialogBool.show();
                } else if (theModel.startsWith("range")) {
                    mmr.setOptions(jTableMenu, menx);
                    valueEditor.currentText = mmr.getTheCurrentValue();
                    dialogRange.show();
                } else if (theModel.startsWith("combo")) {
                    mmc.setOptions(jTableMenu, menx);
                    valueEditor.currentText = mmc.getTheCurrentValue();
                    dialogCombo.show();
                } else if (theModel.startsWith("text")) {
                    mmt.setOptions(jTableMenu, menx);
                    valueEditor.currentText = mmt.getTheCurrentValue();
                    dialogText.show();
                }
            }
        });
    }
    
    
    /**
     * The edit Button renderer ... Button
     */
    
    class ValueRenderer extends JLabel
            implements TableCellRenderer {
        /**
         * Borders are built on first use and then cached: 2 pixels top and bottom and 5 left and
         * right, in the selection colour or in the plain table background.
         */
        Border unselectedBorder = null;
        Border selectedBorder = null;
        boolean isBordered = true;
        
        public ValueRenderer(boolean isBordered) {
            this.isBordered = isBordered;
            setOpaque(true);
        }
        
        /**
         * Called for each visible JButton cell. The cell value is the option's JButton, and only
         * its text is shown, in a new JLabel.
         */
        public Component getTableCellRendererComponent(
                JTable table, Object jButton,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            
            if (isBordered) {
                if (isSelected) {
                    if (selectedBorder == null) {
                        selectedBorder = BorderFactory.createMatteBorder(2,5,2,5,
                                table.getSelectionBackground());
                    }
                    setBorder(selectedBorder);
                } else {
                    if (unselectedBorder == null) {
                        unselectedBorder = BorderFactory.createMatteBorder(2,5,2,5,
                                table.getBackground());
                    }
                    setBorder(unselectedBorder);
                }
            }

            return new JLabel(((JButton) jButton).getText());
        }
    }
    
    
    
    /**
     * The edit Button Editor ...
     */
    
    
    class ValueEditor extends DefaultCellEditor {
        
        /**
         * currentText is the value returned when editing stops; the dialog listeners in
         * setUpValueEditor write it, and so does the click handler before each dialog opens.
         */
        Color currentColor = null;      //Current Color for Button BackGround
        String currentText = null;      //Current Text for Button
        JButton currentJButton = null;  //Current JButton in use
        
        
        /**
         * Constructor
         * @param b The button field default to open the range dialog
         */
        
        public ValueEditor(JButton b) {
            // DefaultCellEditor has no JButton constructor, so it is built with a throwaway check
            // box and editorComponent is then replaced by the button.
            super(new JCheckBox());
            editorComponent = b;
            setClickCountToStart(1); //This is usually 1 or 2.
            
            //Must do this so that editing stops when appropriate.
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Each button click ends the edit; the table then reads getCellEditorValue and
                    // passes the result to MenuTableModel.setValueAt.
                    fireEditingStopped();
                }
            });
        }
        
        
        /**
         * Delegates to the superclass, which notifies the table's editor listeners.
         */
        protected void fireEditingStopped() {
            super.fireEditingStopped();
        }
        
        
        /**
         * Returns a new button holding the current text
         */
        
        public Object getCellEditorValue() {
            // Returns a new button each time, so the table model receives a fresh object carrying
            // currentText rather than the shared editor button.
            return new JButton(currentText);
        }
        
        
        /**
         * @param table      the JTable that is asking the editor to edit;
         *                   can be null
         * @param value      the value of the cell to be edited; it is
         *                   up to the specific editor to interpret
         *                   and draw the value.  For example, if value is
         *                   the string "true", it could be rendered as a
         *                   string or it could be rendered as a check
         *                   box that is checked.  null is a valid value
         * @param isSelected true if the cell is to be rendered with
         *                   highlighting
         * @param row        the row of the cell being edited
         * @param column     the column of the cell being edited
         * @return           the component for editing
         */
        
        public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected,
                int row,
                int column) {
            
            ((JButton) editorComponent).setText(((JButton) value).getText());
            
            // The cell's own button is kept here; the shared editor button only copies its text.
            currentJButton = (JButton) value;
            
            return editorComponent;
        }
        
    }
    
    
    
    /****************************/
    /* MenuTableModel           */
    /****************************/
    
    public class MenuTableModel extends AbstractTableModel {
        
        /**
         * The argument is ignored; the columns come from the outer class's static theColumnNames.
         */
        public MenuTableModel(String [][] theColumnNames) {
            // the column definitions are read from the outer class
        }
        
        public String getColumnName(int col) {
            // Column title, taken from the first entry of the column's row in theColumnNames.
            return theColumnNames[col][0].toString();
        }
        
        /**
         * Read on every call, so the row count follows whatever the constructor set.
         */
        public int getRowCount() { return  NUMBER_OF_OPTIONS; }
        public int getColumnCount() { return theColumnNames.length; }
        
        /**
         * Each cell comes from the document: the row, the element index held in the column's fifth
         * entry (0 to 5), and the row's model string. For row 3, column 2, this reads element 2,
         * current_value.
         */
        public Object getValueAt(int row, int col) {
            
            if (theColumnNames[col][3].toString().startsWith("f")) {
                return menx.getDOMValue(
                        row, Integer.parseInt(theColumnNames[col][4].toString()),
                        getTheModel(row));
            } else {
                return menx.getDOMValue(
                        row, Integer.parseInt(theColumnNames[col][4].toString()),
                        getTheModel(row));
            }
        }
        
        
        /**
         * The class is taken from row 0's value; columns whose values are JButtons are therefore
         * drawn and edited by ValueRenderer and ValueEditor.
         */
        public Class getColumnClass(int c) {
            
            return getValueAt(0, c).getClass();
        }
        
        
        //"f" = field not editable at the table level
        //"t" = editable
        
        public boolean isCellEditable(int row, int col)
        { if (theColumnNames[col][3].toString().startsWith("f")) {
                // Only the "t" columns, Current Value(s) and Default Value(s), accept edits.
                return false;
            } else {
                return true;
            }
        }
        
        
        /**
         * Called by JTable when an edit stops; the value is the JButton returned by
         * getCellEditorValue.
         */
        public void setValueAt(Object value, int row, int col) {
            
            Object newValue = null;
            
            if (theColumnNames[col][3].toString().startsWith("f")) {
                return;
            } else {
                
                // A rejected value only causes a beep: the document, the table and isEdited are
                // left as they were.
                if (!validateMenuValue(row, col, value)) {
                    toolkit.beep();
                    value="???";
                } else {
                    
                    // col is passed as the element index, which works because each column's fifth
                    // entry equals its position (0 to 5). The column table, the model string and
                    // the first boolean entry go along with the value.
                    menx.setDOMValue(row, col, value, theColumnNames, getTheModel(row),
                            getTheBoolFalseString(row));
                    
                    // Redraws the cell from the document, then marks the options as changed for
                    // Apply and for the save prompt.
                    fireTableCellUpdated(row, col);
                    
                    isEdited = true;
                }
            }
        }
    }
    
    // write out program options XML DOM file, if edited
    protected void saveIfEdited() {
        if (isEdited) {
            // NO is the preselected choice. Only NO (index 1) skips the save; YES, or closing the
            // box (which returns -1), leads to the Save file dialog.
            Object [] options = {"YES", "NO"};
            JOptionPane op = new JOptionPane();
            op.setWantsInput(true);
            
            int theReturn = JOptionPane.showOptionDialog(
                    null,"Click Yes to Save Program Option Edits",
                    "Warning: Save edits?",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,options, options[1]);
            if (theReturn == 1) {
                toolkit.beep();
                jLabelError.setText("Edits Not Saved");
            } else {
                // Mode 1 opens the Save chooser preset to the current or default file name; the
                // status text is set once the chooser returns.
                saveOrLoadProgramOptionsXMLfile(1);
                
                jLabelError.setText("Edits Saved");
            }
        }
        // Cleared in every case, so the same edits do not cause a second prompt.
        isEdited = false;
    }
    
    
    /** Save or load user selected program options DOM xml file
     *
     * @param theMode - value 1 (save), 2 (saveas) or 0 (load)
     *
     */
    
    private void saveOrLoadProgramOptionsXMLfile(int theMode) {
        
        /* if user has not specified file name, set default for save */
        
        if (ProgramOptionsXMLFileName == null)  ProgramOptionsXMLFileName = "RodDNAProgramOptions.xml";
        
        // Preselected file: the chosen or default name inside the working directory.
        File fn = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + ProgramOptionsXMLFileName);
        
        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
        
        chooser.setMultiSelectionEnabled(false);
        
        // The filter lists .xml and .csv files, but the extension rule below still appends .xml to
        // a chosen .csv name.
        String[] files= {"xml", "csv"};

        chooser.addChoosableFileFilter(new utilFileFilter (files,"Files (*.xml, *.csv)"));

        chooser.setSelectedFile(fn);
        
        // Mode 0 is a load and any other value is a save; modes 1 and 2 behave the same way in
        // this method.
        chooser.setApproveButtonText((theMode == 0 ? "Load" : "Save"));
        chooser.setDialogTitle((theMode == 0 ? "Load" : "Save") + " Options File");
        
        int option = 0;  //Load or Save
        if (theMode != 0) {
            option = chooser.showSaveDialog(this);
        } else {
            option = chooser.showOpenDialog(this);
        }
        
        if (option == JFileChooser.APPROVE_OPTION) {
            
            if (chooser.getSelectedFile() != null) {
                // If no file extension specified, add ".xml" to the file name
                
                File f = chooser.getSelectedFile();
                
                // "options" becomes "options.xml", "options.csv" becomes "options.csv.xml", and
                // "a.XML" becomes "a.XML.xml" because the test is case-sensitive.
                if (! chooser.getSelectedFile().getName().endsWith(".xml")) {
                    f = new File(chooser.getSelectedFile().getPath()+".xml");
                }
                
                // Only the name is kept, not the folder, so the next call preselects that name in
                // the working directory.
                ProgramOptionsXMLFileName = f.getName();
                
                if (theMode == 1 || theMode == 2) {
                    
                    //Check to see if the output file already exists
                    
                    int theReturn = 1;
                    
                    // The overwrite prompt appears only for an existing file, with OK preselected.
                    // Only CANCEL (index 1) stops the save; closing the box returns -1 and the
                    // file is written.
                    if (f.exists()) {
                        Object [] options = {"OK", "CANCEL"};
                        JOptionPane op = new JOptionPane();
                        op.setWantsInput(true);
                        
                        theReturn = JOptionPane.showOptionDialog(
                                null,"Click OK to Overwrite Existing File",
                                "Warning: Overwite File \"" + ProgramOptionsXMLFileName +"\"?",
                                JOptionPane.DEFAULT_OPTION,
                                JOptionPane.WARNING_MESSAGE,
                                null,options, options[0]);
                        
                        if (theReturn == 1) {
                            toolkit.beep();
                            jLabelError.setText("File Save Cancelled");
                            return;
                        }
                    }
                    
                    // Writes the document to f. Success clears isEdited; failure resets the name,
                    // so the next save falls back to the default name.
                    if (menx.SaveProgramOptionsXML(f)) {
                        jLabelError.setText("File \"" + ProgramOptionsXMLFileName + "\" Saved");
                        isEdited = false;
                    } else {
                        toolkit.beep();
                        jLabelError.setText("File \"" + ProgramOptionsXMLFileName + "\" Cannot be Saved");
                        ProgramOptionsXMLFileName = null;
                    }
                    
                } else {
                    // Loads f into the same menx the table reads, so the repaint at the end of
                    // this method shows the new values.
                    if (menx.LoadProgramOptionsXML(f)) {
                        jLabelError.setText("File \"" + ProgramOptionsXMLFileName + "\" Loaded");
                    } else {
                        toolkit.beep();
                        jLabelError.setText("File \"" + ProgramOptionsXMLFileName + "\" Cannot be Loaded");
                        ProgramOptionsXMLFileName = null;
                    }
                }
            }
        } else {
            
            // The chooser was cancelled or failed: a beep and a status message, and nothing is
            // read or written.
            toolkit.beep();
            
            if (theMode == 1 || theMode == 2) {
                jLabelError.setText("File Save Cancelled");
            } else {
                jLabelError.setText("File Load Cancelled");
            }
        }
        // Redraws every cell from the document, whatever the outcome.
        jTableMenu.repaint();
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jScrollPaneTable = new javax.swing.JScrollPane();
        jTableMenu = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jButtonCommit = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jLabelError = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenuFile = new javax.swing.JMenu();
        jMenuItemLoad = new javax.swing.JMenuItem();
        jMenuItemSave = new javax.swing.JMenuItem();
        jMenuItemSaveAs = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jMenuItemExit = new javax.swing.JMenuItem();
        jMenuHelp = new javax.swing.JMenu();
        helpContents = new javax.swing.JMenuItem();
        helpOnLine = new javax.swing.JMenuItem();

        // Fixed-size frame; the absolute positions below assume the 710 by 625 size.
        setResizable(false);
        // Closing this frame goes through exitDialog, which may prompt to save.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        // Absolute layout: the table pane sits at (0, 10) with size 680 by 440 inside a 700 by 470
        // panel, and the button bar is a second panel placed at y 490.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPaneTable.setViewportView(jTableMenu);

        jPanel1.add(jScrollPaneTable, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 680, 440));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 700, 470));

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButtonCommit.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jButtonCommit.setText("Apply");
        jButtonCommit.setToolTipText("Update current program options");
        // Apply passes the edits to the parent window; see jButtonCommitActionPerformed.
        jButtonCommit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCommitActionPerformed(evt);
            }
        });

        jPanel2.add(jButtonCommit, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 80, 30));

        jButtonCancel.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jPanel2.add(jButtonCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 10, 80, 30));

        jLabelError.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jLabelError.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        jPanel2.add(jLabelError, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 10, 480, 30));

        getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 490, 690, 52));

        jMenuFile.setText("File");
        jMenuItemLoad.setText("Load");
        // Load first offers to save pending edits, then opens the chooser in mode 0.
        jMenuItemLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemLoadActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuItemLoad);

        jMenuItemSave.setText("Save");
        // Save and Save As both open the chooser, in modes 1 and 2.
        jMenuItemSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSaveActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuItemSave);

        jMenuItemSaveAs.setText("Save As");
        jMenuItemSaveAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemSaveAsActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuItemSaveAs);

        jMenuFile.add(jSeparator1);

        jMenuItemExit.setText("Exit");
        jMenuItemExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemExitActionPerformed(evt);
            }
        });

        jMenuFile.add(jMenuItemExit);

        jMenuBar1.add(jMenuFile);

        jMenuHelp.setText("Help");
        helpContents.setText("Contents");
        helpContents.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpContentsActionPerformed(evt);
            }
        });

        jMenuHelp.add(helpContents);

        helpOnLine.setText("On-Line Help (Latest Version)");
        helpOnLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpOnLineActionPerformed(evt);
            }
        });

        jMenuHelp.add(helpOnLine);

        jMenuBar1.add(jMenuHelp);

        setJMenuBar(jMenuBar1);

    }//GEN-END:initComponents
    
    private void helpOnLineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpOnLineActionPerformed
        
        // Both help items use the Program_Options topic; the third argument is true here and false
        // for Contents.
        Help.linkToHelpURL(menx, "Program_Options", true);
        
    }//GEN-LAST:event_helpOnLineActionPerformed
    
    private void helpContentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpContentsActionPerformed
        
        Help.linkToHelpURL(menx, "Program_Options", false);
        
    }//GEN-LAST:event_helpContentsActionPerformed
    
    private void jMenuItemExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemExitActionPerformed
        // Exit behaves like Cancel and like closing the window: prompt if edited, then hide.
        exitDialog();
    }//GEN-LAST:event_jMenuItemExitActionPerformed
    
    private void jMenuItemSaveAsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemSaveAsActionPerformed
        saveOrLoadProgramOptionsXMLfile(2);
    }//GEN-LAST:event_jMenuItemSaveAsActionPerformed
    
    private void jMenuItemSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemSaveActionPerformed
        saveOrLoadProgramOptionsXMLfile(1);
    }//GEN-LAST:event_jMenuItemSaveActionPerformed
    
    private void jMenuItemLoadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemLoadActionPerformed
        // Pending edits are offered for saving before a loaded file replaces the document's
        // contents.
        saveIfEdited();
        saveOrLoadProgramOptionsXMLfile(0);
    }//GEN-LAST:event_jMenuItemLoadActionPerformed
    
    private void jButtonCommitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCommitActionPerformed
        
        // Apply does nothing when there are no edits. It leaves isEdited set, so the save prompt
        // still appears on exit.
        if (isEdited) {
            theRodDNA.setProgramOptions();
        }
    }//GEN-LAST:event_jButtonCommitActionPerformed
    
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Cancel does not undo edits: changes already written to the document stay there and are
        // offered for saving.
        exitDialog();
    }//GEN-LAST:event_jButtonCancelActionPerformed
    
    /** Exit the options window */
    private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        exitDialog();
    }//GEN-LAST:event_exitForm
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }
    
}
