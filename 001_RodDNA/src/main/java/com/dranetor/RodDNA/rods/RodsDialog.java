/*
 * Edits a table of rod construction records kept in a RodsXML document (memx), with one row per
 * rod and one column per row of theColumnNames. RodsTableModel reads and writes cells straight
 * through memx and is wrapped by a TableSorter, which is the model the JTable actually uses; while
 * the sorter reports isSorting, editing, validation and most menus are switched off. RodSelection
 * records row selections as a comma-separated index string in theSelectedRows, and the copy,
 * paste, clear, delete, insert and print actions consume and then clear it. Row and cell changes
 * set isEdited, and saveIfEdited must run before a load or a close so unsaved edits are offered
 * for saving; only a save, a network save or declining the prompt clears the flag. Serial numbers
 * are either generated from the serial mask in the program options or checked against it.
 */
package com.dranetor.RodDNA.rods;

import com.dranetor.RodDNA.common.TableSorter;
import com.dranetor.RodDNA.common.UpdateUIState;
import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.customers.CustomersXML;
import com.dranetor.RodDNA.models.ModelsDialog;
import com.dranetor.RodDNA.models.ModelsXML;
import com.dranetor.RodDNA.options.ProgramOptions;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.printing.PrintFile;
import com.dranetor.RodDNA.util.CutAndPaste;
import com.dranetor.RodDNA.util.Help;
import com.dranetor.RodDNA.util.OsUtilities;
import com.dranetor.RodDNA.util.Reporting;
import com.dranetor.RodDNA.util.Rounding;
import com.dranetor.RodDNA.util.TableIntegerEditor;
import com.dranetor.RodDNA.util.TableUtilities;
import com.dranetor.RodDNA.util.WholeNumberField;
import com.dranetor.RodDNA.util.utilFileFilter;
import com.dranetor.RodDNA.vendors.VendorsXML;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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
 *
 * Rod module for rod construction records
 */
public class RodsDialog extends javax.swing.JFrame implements MouseListener, UpdateUIState
{
	// Class Members
	public int NUMBER_OF_RODS = 0;
	/**
	 * Frame size applied by setSize in the constructor; the centering offsets 355 and 300 used
	 * there are half of WIDTH and HEIGHT, so the window's middle sits on the screen's middle.
	 */
	protected static final int HEIGHT = 600;
	protected static final int WIDTH = 710;
	protected static final int MEMORY_BASE_ADDR = 0x484;
	protected static final int MEMORY_SIZE_BYTES = 0x1A;
	/**
	 * Field type codes stored in the COLUMN_FIELD_TYPE slot of theColumnNames; setColumnClass and
	 * the clear action test them with endsWith, while the printed report switches on the first
	 * character instead.
	 */
	protected static final String FIELD_TYPE_INTEGER = "I";
	protected static final String FIELD_TYPE_FLOAT = "F";
	protected static final String FIELD_TYPE_TEXT = "T";
	protected static final String FIELD_TYPE_COMBOBOX = "C";
	protected static final String FIELD_TYPE_BOOLEAN = "B";
	protected static final String FIELD_TYPE_SERIALNO = "S";
	protected static final String FIELD_TYPE_DATE = "D";
	/**
	 * Slot positions inside each inner array of theColumnNames. For combo-box columns the
	 * COLUMN_INT_MINIMUM slot holds a list source flag instead of a number: "v" for vendors, "c"
	 * for customers and "m" for models, read by setColumnClass.
	 */
	public static final int COLUMN_LABEL = 0; // Element 0 = "Label"
	public static final int COLUMN_DISPLAY_SIZE = 1; // Element 1 = display size
	public static final int COLUMN_XML_TAG_NAME = 2; // Element 2 = XML tag
	// name
	public static final int COLUMN_DEFAULT_VALUE = 3; // Element 3 = data
	// default value
	public static final int COLUMN_FIELD_TYPE = 4; // Element 4 = ("I" =
	// int, "F" = float, "T"
	// = Text, "C" =
	// Combobox "B" =
	// Boolean)
	public static final int COLUMN_INT_MINIMUM = 5; // Element 5 = Minimum
	// acceptable
	// value
	public static final int COLUMN_INT_MAXIMUM = 6; // Element 6 = Maximum
	// acceptable value

	private static final String AA_ERROR_MESSAGE = "Invalid Age (AA) - 10 through 99 valid";
	/**
	 * Messages passed to serialNoError when a typed serial number fails the character-by-character
	 * mask check in RodsTableModel.setValueAt; the letters in parentheses are the mask letters
	 * each one belongs to.
	 */
	private static final String F_ERROR_MESSAGE = "Invalid Feet (F) - 0 through 9 valid";
	private static final String H_ERROR_MESSAGE = "Invalid Character (H) - Hyphen/Dash valid";
	private static final String I_ERROR_MESSAGE = "Invalid Inches (I) - 0 through 9 valid";
	private static final String L_ERROR_MESSAGE = "Invalid Line size (L) - 1 through 9 valid";
	private static final String MMM_ERROR_MESSAGE = "Invalid Maker's Initials (MMM) - Must be three letters";
	private static final String P_ERROR_MESSAGE = "Invalid # Pieces (P) - See Options setting for valid range";
	private static final String R_ERROR_MESSAGE = "Invalid Taper Influence (R) - A through Z valid";
	private static final String T_ERROR_MESSAGE = "Invalid # Tips (T) - See Options setting for valid range";
	private static final String YY_ERROR_MESSAGE = "Invalid year (YY) - 00 through 99 valid";
	private static final String Z_ERROR_MESSAGE = "Invalid Ferrule - 08 through 26 (/64) valid";
	private static final String RODNO_ERROR_MESSAGE = "Invalid Rod Number (###, &&& or %%%) - 000 through 999 valid";
	private static final String MASK_ERROR_MESSAGE = "Invalid Mask Specified - See Options Mask setting";
	/**
	 * Appended to every serial number error dialog after the failing mask, so the user sees the
	 * mask letters next to the message.
	 */
	private static final String MASK_INFO_MESSAGE = "\n\n Serial # Mask Options:\n"
			+ "yy   - Year\n"
			+ "###  - Rod Number sum of all rods\n"
			+ "       (Note: sum if for only one Rod file)\n"
			+ "&&&  - Rod Number sum of this size rod\n"
			+ "%%%  - Rod Number sum of this exact rod\n"
			+ "F    - # Feet\n"
			+ "I    - # Inches actual\n"
			+ "x    - # Inches in fractions (.5 = 6\")\n"
			+ "p    - # Pieces\n"
			+ "T    - # Tips\n"
			+ "R    - Taper Influence\n"
			+ "L    - Line Size (DT)\n"
			+ "Z1   - 1st Ferrule Size (11)/64\n"
			+ "Z2   - 2nd Ferrule Size (12)/64\n"
			+ "Z3   - 3rd Ferrule Size (13)/64\n"
			+ "MMM  - Maker's Initials\n"
			+ "AA   - Maker's Age\n"
			+ "H    - Hyphen/Dash Character\n"
			+ "*    - Any character\n\n"
			+ "Example: yy###FIPZ1HZ2\n";
	/**
	 * One row per table column, in model column order, holding label, display width in characters,
	 * XML tag, default value, field type, minimum and maximum. Width is multiplied by 8 for
	 * pixels, so "Model" at 40 becomes 320. Integer minimum and maximum are only fallbacks for
	 * when the matching options entry is not a two-part "min,max" pair. The clear action parses
	 * default values by type, so integer and float defaults must stay numeric strings.
	 */
	public static final String[][] theColumnNames = {
			{ "ID#", "4", "id_number", "0", "I", "0", "0" },
			{ "Serial #", "12", "ser_number", "", "S", "", "" },
			{ "Start Date", "16", "start_date", "", "D", "", "" },
			{ "End Date", "16", "finish_date", "", "D", "", "" },
			{ "Status", "15", "status", "", "C", "", "" },
			{ "Purpose", "15", "purpose", "", "C", "", "" },
			{ "Type", "12", "type", "", "C", "", "" },
			{ "Model", "40", "model", "", "C", "m", "" },
			{ "Length", "8", "length", "0", "I", "0", "144" },
			{ "Weight", "8", "weight", "3.50", "F", "2.00", "4.75" },
			{ "Line Weight", "12", "line_weight", "0", "I", "0", "12" },
			{ "Line Type", "12", "line_type", "", "C", "", "" },
			{ "Const Type", "12", "const_type", "", "C", "", "" },
			{ "Pieces", "8", "pieces", "2", "I", "1", "6" },
			{ "# Tips", "8", "tips", "2", "I", "0", "4" },
			{ "Appearance", "12", "appearance", "", "C", "", "" },
			{ "Adhesive", "12", "adhesive", "", "C", "", "" },
			{ "Adhesive Source", "15", "adhesive_source", "", "C", "v", "" },
			{ "Finish", "12", "finish", "", "C", "", "" },
			{ "Finish Source", "15", "finish_source", "", "C", "v", "" },
			{ "Finish Coats", "12", "finish_coats", "2", "I", "", "" },
			{ "Applied", "12", "applied", "", "C", "", "" },
			{ "Material", "18", "material", "", "C", "", "" },
			{ "Material Source", "15", "material_source", "", "C", "v", "" },
			{ "Oven", "12", "oven", "", "C", "", "" },
			{ "Oven Source", "15", "oven_source", "", "C", "v", "" },
			{ "Oven Time", "8", "oven_time", "10.00", "F", "3.50", "10.00" },
			{ "Oven Temp", "8", "oven_temp", "350", "I", "125", "600" },
			{ "Node Prep", "10", "node_prep", "", "C", "", "" },
			{ "Node Stagger", "12", "node_stagger", "", "C", "", "" },
			{ "Ferrule Type", "15", "ferrule_type", "", "C", "", "" }, 
			{ "Ferrule Source", "15", "ferrule_source", "", "C", "v", "" },
			{ "Ferr Adhesive", "12", "ferrule_adhesive", "", "C", "", "" },
			{ "Ferr Adhes Source", "15", "ferrule_adhesive_source", "", "C","v", "" },
			{ "F1Size", "8", "ferrule1_size", "", "C", "", "" },
			{ "F2Size", "8", "ferrule2_size", "", "C", "", "" },
			{ "F3Size", "8", "ferrule3_size", "", "C", "", "" },
			{ "# Guides", "8", "number_guides", "7", "I", "0", "16" }, 
			{ "Guide Type", "15", "guide_type", "", "C", "", "" },
			{ "Guide Source", "15", "guide_source", "", "C", "v", "" },
			{ "Guide Prep Sz", "12", "guide_feet_size", "", "C", "", "" },
			{ "TipTop Size", "12", "tiptop_size", "", "C", "", "" },
			{ "TipTop Type", "12", "tiptop_type", "", "C", "", "" },
			{ "TipTop Source", "12", "tiptop_source", "", "C", "v", "" },
			{ "TipTop Adhev", "12", "tiptop_adhesive", "", "C", "", "" },
			{ "Hook Keeper", "12", "hookkeeper_type", "", "C", "", "" },
			{ "Hook Keeper Src", "15", "hookkeeper_source", "", "C","v", "" },
			{ "Stripper Type", "12", "stripper_type", "", "C", "", "" },
			{ "Stripper Source", "15", "stripper_source", "", "C", "v", "" },
			{ "Stripper Size", "12", "stripper_size", "", "C", "", "" }, 
			{ "Guide Spacing", "12", "guide_spacing", "", "C", "", "" },
			{ "Thread Type", "12", "thread_type", "", "C", "", "" },
			{ "Thread Source", "15", "thread_source", "", "C", "v", "" },
			{ "Thread Color", "12", "thread_color", "", "C", "", "" },
			{ "Thread Size", "12", "thread_size", "", "C", "", "" },
			{ "Thrd # Wraps", "12", "thread_no_wraps", "0", "I", "0", "100" },
			{ "Tipping Type", "12", "tipping_type", "", "C", "", "" },
			{ "Tipping Source", "15", "tipping_source", "", "C", "v", "" },
			{ "Tipping Color", "12", "tipping_color", "", "C", "", "" },
			{ "Tipping Size", "12", "tipping_size", "", "C", "", "" },
			{ "Tipping # Wraps", "12", "tipping_no_wraps", "0", "I", "0", "25" },
			{ "Color Preserver", "12", "color_preserver", "", "C", "", "" },
			{ "Color Presrver Src", "15", "color_preserver_source", "", "C","v", "" },
			{ "Thread Finish", "12", "thread_finish", "", "C", "", "" },
			{ "Thread Fininsh Src", "15", "thread_finish_source", "", "C","v", "" },
			{ "Signature Type", "12", "signature_type", "", "C", "", "" },
			{ "Grip Shape", "12", "grip_shape", "", "C", "", "" },
			{ "Grip Material", "12", "grip_material", "", "C", "", "" },
			{ "Grip Source", "15", "grip_source", "", "C", "v", "" },
			{ "Grip Length", "12", "grip_length", "5.00", "F", "5.00", "7.50" },
			{ "Winding Check Type", "16", "windingcheck_type", "", "C", "", "" },
			{ "Winding Check Src", "15", "windingcheck_source", "", "C", "v", "" },
			{ "Winding Check Size", "14", "windingcheck_size", "", "C", "", "" },
			{ "Reelseat Type", "12", "reelseat_type", "", "C", "", "" },
			{ "Reelseat Source", "15", "reelseat_source", "", "C", "v", "" },
			{ "Reelseat Size", "12", "reelseat_size", "3.00", "F", "3.00", "4.00" },
			{ "Reelseat H/W", "12", "reelseat_hardware", "", "C", "", "" },
			{ "Wood Insert Type", "14", "woodinsert_type", "", "C", "", "" },
			{ "Wood Insert Src", "15", "woodinsert_source", "", "C", "v", "" },
			{ "Sold To", "18", "soldto", "", "C", "c", "" },
			{ "Sold Via", "18", "sold_via", "", "C", "", "" },
			{ "Planing Rough", "15", "planing_rough", "", "C", "", "" },
			{ "Planing Finish", "15", "planing_finish", "", "C", "", "" },
			{ "Binder", "8", "binder", "", "C", "", "" },
			{ "Binder Source", "15", "binder_source", "", "C", "v", "" },
			{ "Notes", "40", "notes", "", "T", "", "" } };
	/**
	 * Column index i reads its options entry from row i + OPTION_BIAS, so the "Status" column 4
	 * uses options row 17. Callers that hold a one-based *_INDEX subtract one more:
	 * ROD_WEIGHT_INDEX 10 gives row 22, the same row floatNoError shows for the weight range.
	 */
	public static final int OPTION_BIAS = 13; // Offset from a column index to
	// its Option record entry
	public static final int OPTION_BEGIN = 4;
	/**
	 * With the 86 rows of theColumnNames this evaluates to 84, the Binder Source column, one short
	 * of the last column, Notes at 85.
	 */
	public static final int OPTION_END = theColumnNames.length - 2;
	// Array indices
	public static final int ID_NO_INDEX = 1;
	/**
	 * The *_INDEX values are one-based: the table column is the value minus one, so
	 * SERIAL_NO_INDEX 2 names column 1. That is why column lookups write INDEX - 1 and why
	 * RodsTableModel.setValueAt switches on col + 1. They must stay in step with the row order of
	 * theColumnNames.
	 */
	public static final int SERIAL_NO_INDEX = 2;
	public static final int DATE_STARTED_INDEX = 3;
	public static final int DATE_FINISHED_INDEX = 4;
	public static final int CURRENT_STATUS_INDEX = 5;
	public static final int PURPOSE_INDEX = 6;
	public static final int TYPE_INDEX = 7;
	/**
	 * Column 7 in the table, the one setColumnClass singles out with i == 7 to attach the
	 * model-copy listener.
	 */
	public static final int MODEL_INDEX = 8;
	public static final int LENGTH_INDEX = 9;
	public static final int ROD_WEIGHT_INDEX = 10;
	public static final int LINE_WEIGHT_INDEX = 11;
	public static final int LINE_TYPE_INDEX = 12;
	public static final int CONSTRUCTION_TYPE_INDEX = 13;
	public static final int NO_PIECES_INDEX = 14;
	public static final int NO_TIPS_INDEX = 15;
	public static final int APPEARANCE_INDEX = 16;
	public static final int ROD_ADHESIVE_INDEX = 17;
	public static final int ROD_ADHESIVE_SOURCE_INDEX = 18;
	public static final int ROD_FINISH_INDEX = 19;
	public static final int ROD_FINISH_SOURCE_INDEX = 20;
	public static final int ROD_FINISH_COATS_INDEX = 21;
	public static final int FINISH_APPLIED_INDEX = 22;
	public static final int ROD_MATERIAL_INDEX = 23;
	public static final int ROD_MATERIAL_SOURCE_INDEX = 24;
	public static final int OVEN_TYPE_INDEX = 25;
	public static final int OVEN_SOURCE_INDEX = 26;
	public static final int OVEN_TIME_INDEX = 27;
	public static final int OVEN_TEMP_INDEX = 28;
	public static final int NODE_PREP_INDEX = 29;
	public static final int NODE_STAGGER_INDEX = 30;
	public static final int FERRULE_TYPE_INDEX = 31;
	public static final int FERRULE_SOURCE_INDEX = 32;
	public static final int FERRULE_ADHESIVE_INDEX = 33;
	public static final int FERRULE_ADHESIVE_SOURCE_INDEX = 34;
	/**
	 * The three ferrule size columns are read by the 'Z' serial mask letter and by the ferrule
	 * checks in validateCurrentRodValues, both of which expect text like "14/64".
	 */
	public static final int FERRULE1_SIZE_INDEX = 35;
	public static final int FERRULE2_SIZE_INDEX = 36;
	public static final int FERRULE3_SIZE_INDEX = 37;
	public static final int NO_GUIDES_INDEX = 38;
	public static final int GUIDE_TYPE_INDEX = 39;
	public static final int GUIDE_TYPE_SOURCE_INDEX = 40;
	public static final int GUIDE_PREP_FEET_SIZE_INDEX = 41;
	public static final int TIPTOP_SIZE_INDEX = 42;
	public static final int TIPTOP_TYPE_INDEX = 43;
	public static final int TIPTOP_SOURCE_INDEX = 44;
	public static final int TIPTOP_ADHESIVE_INDEX = 45;
	public static final int HOOK_KEEPER_TYPE_INDEX = 46;
	public static final int HOOK_KEEPER_SOURCE_INDEX = 47;
	public static final int STRIPPER_TYPE_INDEX = 48;
	public static final int STRIPPER_SOURCE_INDEX = 49;
	public static final int STRIPPER_SIZE_INDEX = 50;
	public static final int GUIDE_SPACING_INDEX = 51;
	public static final int THREAD_TYPE_INDEX = 52;
	public static final int THREAD_SOURCE_INDEX = 53;
	public static final int THREAD_COLOR_INDEX = 54;
	public static final int THREAD_SIZE_INDEX = 55;
	public static final int THREAD_NO_WRAPS_INDEX = 56;
	public static final int TIPPING_TYPE_INDEX = 57;
	public static final int TIPPING_SOURCE_INDEX = 58;
	public static final int TIPPING_COLOR_INDEX = 59;
	public static final int TIPPING_SIZE_INDEX = 60;
	public static final int TIPPING_NO_WRAPS_INDEX = 61;
	public static final int COLOR_PRESERVER_INDEX = 62;
	public static final int COLOR_PRESERVER_SOURCE_INDEX = 63;
	public static final int THREAD_FINISH_INDEX = 64;
	public static final int THREAD_FINISH_SOURCE_INDEX = 65;
	public static final int SIG_WRAPS_INDEX = 66;
	public static final int GRIP_SHAPE_INDEX = 67;
	public static final int GRIP_MATERIAL_INDEX = 68;
	public static final int GRIP_SOURCE_INDEX = 69;
	public static final int GRIP_LENGTH_INDEX = 70;
	public static final int WINDING_CHECK_TYPE_INDEX = 71;
	public static final int WINDING_CHECK_SOURCE_INDEX = 72;
	public static final int WINDING_CHECK_SIZE_INDEX = 73;
	public static final int REEL_SEAT_TYPE_INDEX = 74;
	public static final int REEL_SEAT_SOURCE_INDEX = 75;
	public static final int REEL_SEAT_SIZE_INDEX = 76;
	public static final int REEL_SEAT_HW_INDEX = 77;
	public static final int WOOD_INSERT_TYPE_INDEX = 78;
	public static final int WOOD_INSERT_SOURCE_INDEX = 79;
	public static final int SOLD_TO_INDEX = 80;
	public static final int SOLD_VIA_INDEX = 81;
	public static final int PLANING_ROUGH_INDEX = 82;
	public static final int PLANING_FINISH_INDEX = 83;
	public static final int BINDER_INDEX = 84;
	public static final int BINDER_SOURCE_INDEX = 85;
	public static final int NOTES_INDEX = 86;
	/**
	 * Used by saveOrLoadRodsXMLfile whenever RodsXMLFileName is null, for example after a failed
	 * load or save has reset it.
	 */
	private static final String DEFAULT_RODS_XML_FILE_NAME = "RodDNARods.rdr";

	// Class Objects
	protected RodsXML memx = null; // Rods XML document
	/**
	 * Holds only the file name, never the directory: after a chooser pick only f.getName() is
	 * kept, and the next chooser preselects that name under the working directory.
	 */
	protected String RodsXMLFileName = null; // File name for Rods XML doc

	/**
	 * Re-reads the rod count from memx after the document has been replaced or resized.
	 * RodsTableModel.getRowCount returns NUMBER_OF_RODS rather than asking memx, so skipping this
	 * leaves the table showing the old number of rows. The sorter is told before the table is
	 * revalidated and repainted.
	 */
	public void updateTableInfo()
	{
		NUMBER_OF_RODS = memx.getNumberOfEntries();
		updateToolsSelectionState(); // Update tools state

		sorter.reallocateIndexes();
		jTableMemory.revalidate(); // Update the size of the table
		jTableMemory.repaint(); // Update each of the cells in the table
	}

	/**
	 * Scans every vendor, comparing the clicked cell text with vendor column 1 while ignoring
	 * case, and passes vendor column 10 on as the URL for each match. With no match nothing
	 * happens; two vendors with the same name launch the command twice.
	 */
	private void linkToVendorsURL(String theSelectedValue)
	{
		for (int i = 0; i < venXML.getNumberOfEntries(); i++)
		{
			if (theSelectedValue.equalsIgnoreCase((String) venXML.getDOMValue(
					i, 1)))
				linkToVendorURL((String) venXML.getDOMValue(i, 10));
		}
	}

	/**
	 * Joins the OS-specific exec prefix with the browser command from the options, splits the
	 * result on whitespace and appends the URL as one final argument, so a URL containing spaces
	 * stays a single argument. For a combined command of "cmd /c start" the array becomes {"cmd",
	 * "/c", "start", url}.
	 */
	private void linkToVendorURL(String theURL)
	{
		String theCMD = OsUtilities.getTheExecCommand()
				+ opXML.getDOMCurrentValue(ProgramOptionsXML.INVOKE_BROWSER_CMD_ROW);
		// Open the URL with the OS specific command
		try
		{
			StringTokenizer st = new StringTokenizer(theCMD);
			// One slot more than the command tokens, reserved for the URL.
			String[] cmdArray = new String[st.countTokens() + 1];
			int i = 0;
			while (st.hasMoreTokens())
				cmdArray[i++] = st.nextToken();
			cmdArray[i] = String.valueOf(theURL);
			Runtime.getRuntime().exec(cmdArray);
		} catch (IOException e)
		{
			// A failed launch is only printed to standard output, and the method carries on to the
			// info message below.
			System.out.println(" error: " + e);
			System.out.println(e.getMessage());
		}
		// Reported whether or not the launch succeeded.
		report.InfoMessage("Linking to Vendor's URL \"" + theURL + "\"...");
	}

	/**
	 * Registers an editor for every column whose class is Integer; its value is read back from the
	 * WholeNumberField as an Integer rather than as text. Columns given their own editor, as
	 * setColumnClass does for integer fields, use that editor instead of this default.
	 */
	private void setUpIntegerEditor(JTable table)
	{
		final WholeNumberField integerField = new WholeNumberField(0, 5, table);
		integerField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

		DefaultCellEditor integerEditor = new DefaultCellEditor(integerField)
		{
			public Object getCellEditorValue()
			{
				return new Integer(integerField.getValue());
			}
		};
		table.setDefaultEditor(Integer.class, integerEditor);
	}

	// A window closed because no Rods file was loaded is not shown again
	public void setVisible(boolean b)
	{
		// Passing false always goes through, but true is turned into false once the frame has been
		// disposed, because isDisplayable is then false.
		super.setVisible(b && isDisplayable());
	}

	private void init()
	{
		// Closing through the window box disposes the frame by default; exitForm switches this to
		// DO_NOTHING_ON_CLOSE when the save prompt leaves unsaved edits.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}

	/** This method is called from within the constructor to 
	 * initialize the form.
	 */
	private void initComponents()// GEN-BEGIN:initComponents
	{
		// Builds the menu bar with File, Edit, Print, Tools and Help menus, each item forwarding
		// to its own *ActionPerformed handler, then lays out the table, the info field and the
		// zoom toggle at fixed positions. Nothing here touches data, and it must run before the
		// constructor wires up the table model and listeners.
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
		printMenu = new javax.swing.JMenu();
		printList = new javax.swing.JMenuItem();
		printReport = new javax.swing.JMenuItem();
		toolsMenu = new javax.swing.JMenu();
		validateRods = new javax.swing.JMenuItem();
		toolsSaveAsSorted = new javax.swing.JMenuItem();
		helpMenu = new javax.swing.JMenu();
		helpContents = new javax.swing.JMenuItem();
		helpOnLine = new javax.swing.JMenuItem();
		jPanel1 = new javax.swing.JPanel();
		jScrollPaneTable = new javax.swing.JScrollPane();
		jTableMemory = new javax.swing.JTable();
		jTextFieldInfo = new javax.swing.JTextField();
		jToggleButtonZoom = new javax.swing.JToggleButton();

		fileMenu.setText("File");
		fileLoad.setText("Load");
		fileLoad.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				fileLoadActionPerformed(evt);
			}
		});

		fileMenu.add(fileLoad);

		fileSave.setText("Save");
		fileSave.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				fileSaveActionPerformed(evt);
			}
		});

		fileMenu.add(fileSave);

		fileSaveAs.setText("Save As");
		fileSaveAs.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				fileSaveAsActionPerformed(evt);
			}
		});

		fileMenu.add(fileSaveAs);

		fileMenu.add(jSeparator1);

		jMenuItemLoadFromNetwork.setText("Load From Network");
		jMenuItemLoadFromNetwork.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jMenuItemLoadFromNetworkActionPerformed(evt);
			}
		});

		fileMenu.add(jMenuItemLoadFromNetwork);

		jMenuItemSaveToNetwork.setText("Save To Network");
		jMenuItemSaveToNetwork.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jMenuItemSaveToNetworkActionPerformed(evt);
			}
		});

		fileMenu.add(jMenuItemSaveToNetwork);

		fileMenu.add(jSeparator2);

		Exit.setText("Exit");
		Exit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				ExitActionPerformed(evt);
			}
		});

		fileMenu.add(Exit);

		menuBar.add(fileMenu);

		editMenu.setText("Edit");
		editCopy.setText("Copy");
		editCopy.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				editCopyActionPerformed(evt);
			}
		});

		editMenu.add(editCopy);

		editPaste.setText("Paste");
		editPaste.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				editPasteActionPerformed(evt);
			}
		});

		editMenu.add(editPaste);

		editClear.setText("Clear");
		editClear.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				editClearActionPerformed(evt);
			}
		});

		editMenu.add(editClear);

		editDelete.setText("Delete");
		editDelete.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				editDeleteActionPerformed(evt);
			}
		});

		editMenu.add(editDelete);

		editAppend.setText("Append");
		editAppend.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				editAppendActionPerformed(evt);
			}
		});

		editMenu.add(editAppend);

		editInsert.setText("Insert");
		editInsert.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				editInsertActionPerformed(evt);
			}
		});

		editMenu.add(editInsert);

		menuBar.add(editMenu);

		printMenu.setText("Print");
		printMenu.setToolTipText("Print Selected Rods");
		printList.setText("List");
		printList.setToolTipText("Print Rod List");
		printList.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				printListActionPerformed(evt);
			}
		});

		printMenu.add(printList);

		printReport.setText("Report");
		printReport.setToolTipText("Print Full Report");
		printReport.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				printReportActionPerformed(evt);
			}
		});

		printMenu.add(printReport);

		menuBar.add(printMenu);

		toolsMenu.setText("Tools");
		validateRods.setText("Validate Rods");
		validateRods.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				validateRodsActionPerformed(evt);
			}
		});

		toolsMenu.add(validateRods);

		toolsSaveAsSorted.setText("Save current sort state");
		toolsSaveAsSorted.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				toolsSaveAsSortedActionPerformed(evt);
			}
		});

		toolsMenu.add(toolsSaveAsSorted);

		menuBar.add(toolsMenu);

		helpMenu.setText("Help");
		helpContents.setText("Contents");
		helpContents.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				helpContentsActionPerformed(evt);
			}
		});

		helpMenu.add(helpContents);

		helpOnLine.setText("On-Line Help (Latest Version)");
		helpOnLine.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				helpOnLineActionPerformed(evt);
			}
		});

		helpMenu.add(helpOnLine);

		menuBar.add(helpMenu);

		// An absolute layout places every component at fixed coordinates, which is why the frame
		// is made non-resizable just below.
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		setResizable(false);
		// Routes a close through the window box to exitForm, which runs the save prompt before
		// Swing applies the default close operation.
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				exitForm(evt);
			}
		});

		jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jPanel1.setBackground(java.awt.Color.lightGray);
		jPanel1.setForeground(java.awt.Color.lightGray);
		// The table sits inside a scroll pane so its 86 columns can be scrolled sideways once
		// auto-resize is turned off in the constructor.
		jScrollPaneTable.setViewportView(jTableMemory);

		// The table area is 680 by 480 pixels from the panel's top-left corner, leaving room below
		// for the info field and the zoom button.
		jPanel1.add(jScrollPaneTable, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 680, 480));

		// The info field only shows status messages such as load, save and validation results, so
		// the user cannot type into it.
		jTextFieldInfo.setEditable(false);
		jTextFieldInfo.setForeground(new java.awt.Color(102, 102, 153));
		jTextFieldInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jPanel1.add(jTextFieldInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 500, 560, 30));

		jToggleButtonZoom.setText("Zoom In");
		jToggleButtonZoom.setToolTipText("Zoom Table In or Out");
		jToggleButtonZoom.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jToggleButtonZoomActionPerformed(evt);
			}
		});

		jPanel1.add(jToggleButtonZoom, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 500, 110, -1));

		getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 816, 732));

	}
	// GEN-END:initComponents

	private void jToggleButtonZoomActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_jToggleButtonZoomActionPerformed
	{
		// The toggle's selected state decides whether zoom doubles or restores the table.
		zoom();
	}// GEN-LAST:event_jToggleButtonZoomActionPerformed

	private void helpOnLineActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_helpOnLineActionPerformed
	{
		// Same help page as helpContents, differing only in the boolean flag passed to
		// Help.linkToHelpURL.
		Help.linkToHelpURL(opXML, "Rods_Module", true);
	}// GEN-LAST:event_helpOnLineActionPerformed

	// Save the current sort state to new xml file in module
	private void toolsSaveAsSortedActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_toolsSaveAsSortedActionPerformed
	{
		// Makes the sorted order permanent in memx; only enabled while the table is sorted.
		saveCurrentSortState(opXML);
	}// GEN-LAST:event_toolsSaveAsSortedActionPerformed

	// Show help contents
	private void helpContentsActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_helpContentsActionPerformed
	{
		Help.linkToHelpURL(opXML, "Rods_Module", false);
	}// GEN-LAST:event_helpContentsActionPerformed

	// Insert empty rod entry
	private void editInsertActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_editInsertActionPerformed
	{
		// Inserts a blank row at the first selected row.
		insertRod(opXML);
	}// GEN-LAST:event_editInsertActionPerformed

	// Validate all Rod data entries
	private void validateRodsActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_ValidateRodsActionPerformed
	{
		// force validation
		boolean saveAutoValidate = autoValidate;
		// validateCurrentRodValues returns true without checking anything while autoValidate is
		// false, so the flag is forced on for this explicit request and then restored.
		autoValidate = true;
		validateCurrentRodValues(memx, NUMBER_OF_RODS, theColumnNames.length,
				false, -1);
		autoValidate = saveAutoValidate;
	}// GEN-LAST:event_ValidateRodsActionPerformed

	// Append empty Rod entry
	private void editAppendActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_editAppendActionPerformed
	{
		// Adds a blank row after the last one; the item is always enabled.
		appendRod(opXML);
	}// GEN-LAST:event_editAppendActionPerformed

	// Save Rods data to the network
	private void jMenuItemSaveToNetworkActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_jMenuItemSaveToNetworkActionPerformed
	{
		// The network save is keyed by the user name held by the main application object.
		saveToNetwork(theRodDNA.getUserName());
	}// GEN-LAST:event_jMenuItemSaveToNetworkActionPerformed

	// Load Rods data from the network
	private void jMenuItemLoadFromNetworkActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_jMenuItemLoadFromNetworkActionPerformed
	{
		loadFromNetwork(theRodDNA.getUserName());
	}// GEN-LAST:event_jMenuItemLoadFromNetworkActionPerformed

	// Prints full Rod Report
	private void printReportActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_printReportActionPerformed
	{
		// false prints every column of each selected rod, one report per rod.
		printRodsReport(false);
	}// GEN-LAST:event_printReportActionPerformed

	// Prints Rods List
	private void printListActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_printListActionPerformed
	{
		// true prints the selected rods as a compact list with one line per rod.
		printRodsReport(true);
	}// GEN-LAST:event_printListActionPerformed

	// Process paste menu choice
	private void editPasteActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_editPasteActionPerformed
	{
		// Pastes the clipboard rows onto the selected rows.
		editPaste();
	}// GEN-LAST:event_editPasteActionPerformed

	// Process Clear menu choice
	private void editClearActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_editClearActionPerformed
	{
		// editCopy takes a type code: 0 copies, 1 deletes and 2 clears the selected rows.
		editCopy(2);
	}// GEN-LAST:event_editClearActionPerformed

	// Process copy menu choice
	private void editCopyActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_editCopyActionPerformed
	{
		editCopy(0);
	}// GEN-LAST:event_editCopyActionPerformed

	// Process delete menu choice
	private void editDeleteActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_editDeleteActionPerformed
	{
		editCopy(1);
	}// GEN-LAST:event_editDeleteActionPerformed

	// Process Save As choice
	private void fileSaveAsActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_fileSaveAsActionPerformed
	{
		// Validate rod values then save
		if (validateCurrentRodValues(memx, NUMBER_OF_RODS, theColumnNames.length, false, -1))
		{
			// Mode 2 is Save As; it always shows the chooser, and the table is refreshed
			// afterwards.
			saveOrLoadRodsXMLfile(2);
			updateTableInfo();
		}
	}// GEN-LAST:event_fileSaveAsActionPerformed

	// Process load menu choice
	private void fileLoadActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_fileLoadActionPerformed
	{
		// saveIfEdited leaves isEdited true when the user chose to save but validation or the save
		// failed; returning then keeps the unsaved edits from being replaced by the loaded file.
		saveIfEdited();
		if (isEdited)
			return;
		// Mode 0 always opens the chooser to pick a file to load.
		saveOrLoadRodsXMLfile(0);
		updateTableInfo();
	}// GEN-LAST:event_fileLoadActionPerformed

	// Process save menu choice
	private void fileSaveActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_fileSaveActionPerformed
	{
		// Validate rod values then save
		if (validateCurrentRodValues(memx, NUMBER_OF_RODS, theColumnNames.length, false, -1))
			saveOrLoadRodsXMLfile(1);
	}// GEN-LAST:event_fileSaveActionPerformed

	// Process Exit choice
	private void ExitActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_ExitActionPerformed
	{
		// dispose of window unless edits failed validation or were not saved
		saveIfEdited();
		// The frame is disposed only when nothing unsaved remains.
		if (!isEdited)
			dispose();
	}// GEN-LAST:event_ExitActionPerformed

	// Process window close operation
	private void exitForm(java.awt.event.WindowEvent evt)// GEN-FIRST:event_exitForm
	{
		// Window closing goes through the same save prompt. Disposal then follows from
		// DISPOSE_ON_CLOSE, unless edits failed validation or were not saved.
		saveIfEdited();
		// The close operation is recomputed on every close, so a later close after a successful
		// save disposes the frame again.
		setDefaultCloseOperation(isEdited ? javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE : javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}// GEN-LAST:event_exitForm

	/**
	 * Standalone entry: builds a clipboard and a main application object and shows the dialog,
	 * with the options, options XML and reporting arguments left null.
	 */
	public static void main(String args[])
	{
		CutAndPaste cp = new CutAndPaste();
		RodDNA theMaker = new RodDNA();

		new RodsDialog(cp, theMaker, null, null, null).show();
	}

	// Instance Members
	protected ProgramOptionsXML opXML = null; // Program options
	/**
	 * Receives InfoMessage calls for status text such as vendor links and print failures.
	 */
	protected Reporting report = null; // Reporting XML Output
	/**
	 * The vendor, customer and model documents are loaded once in the constructor and feed the
	 * combo-box lists built by setColumnClass.
	 */
	protected VendorsXML venXML = null; // Vendor XML data
	protected CustomersXML cusXML = null; // Customer XML data
	protected ModelsXML modXML = null; // Models XML data
	/**
	 * The JTable never sees mtm directly; mtm is wrapped by sorter, which is the table's model.
	 */
	private TableModel mtm = null; // Table model
	/**
	 * Assigned twice in the constructor, so it ends up referring to the options-commit listener.
	 */
	private ChangeListener theNetworkMenuListener;
	/**
	 * Set from the options value "Automatic"; when false, validateCurrentRodValues approves data
	 * without checking it unless a caller forces the flag on.
	 */
	private boolean autoValidate = false;
	private TableSorter sorter; // Table sorting class
	/**
	 * Comma-separated table row indices of the current selection in ascending order, for example
	 * "0,2,3"; empty means nothing is selected. Written by RodSelection and cleared by each edit
	 * and print action.
	 */
	protected String theSelectedRows = ""; // String array of selected rows
	/**
	 * Clipboard passed in by whoever creates the dialog; copy fills it, and paste, clear and
	 * delete empty it.
	 */
	protected CutAndPaste cutPaste = null;
	/**
	 * True once any row or cell has changed since the last save, network save or declined save
	 * prompt.
	 */
	protected boolean isEdited = false;
	private RodDNA theRodDNA = null;
	private TableUtilities tu = null;

	/**
	 * Order matters here. The components are built before anything touches them, opXML is set
	 * before the vendor, customer and model documents are read from its file names, and
	 * setColumnClass runs only after those documents and tu exist. The initial load comes last; if
	 * both the direct load and the chooser fail or are cancelled, the frame is disposed and the
	 * constructor returns early, leaving a window that setVisible will not show.
	 */
	public RodsDialog(CutAndPaste theRodsCutAndPaste, 
			RodDNA theLR, ProgramOptions theProgramOptions,
			ProgramOptionsXML optXML, Reporting reporting)
	{
		super("Rods Module");
		// The icon is looked up by file name relative to the working directory.
		Image image = Toolkit.getDefaultToolkit().getImage("RodDNAIcon.gif");
		setIconImage(image);
		initComponents();
		setJMenuBar(menuBar);
		pack();
		init();

		opXML = optXML;
		report = reporting;
		// Get default Vendor's XML file name
		venXML = new VendorsXML(opXML.getDOMCurrentValue(ProgramOptionsXML.VENDORS_FILE_ROW), report);
		// Get default Customer's XML file name
		cusXML = new CustomersXML(opXML.getDOMCurrentValue(ProgramOptionsXML.CUSTOMERS_FILE_ROW), report);
		// Get default Models XML file name or set to default name if invalid
		if (opXML.getDOMCurrentValue(ProgramOptionsXML.MODELS_FILE_ROW).length() == 0)
			modXML = new ModelsXML("RodDNAModels.rdm", report);
		else
			modXML = new ModelsXML(opXML.getDOMCurrentValue(ProgramOptionsXML.MODELS_FILE_ROW), report);

		// memx, the model and the sorter are created in this order because the sorter wraps the
		// model and the model reads memx.
		memx = new RodsXML(report);
		mtm = new RodsTableModel(theColumnNames);
		sorter = new TableSorter(mtm, this);
		cutPaste = theRodsCutAndPaste;
		theRodDNA = theLR;
		theRodDNA.checkIfSoftwareIsValid();

		// Prompt to close, but save files
		theRodDNA.addWindowListener(new WindowAdapter()
		{
			// When the main application window is closing, this frame is restored from its
			// minimized state and its save prompt runs.
			public void windowClosing(WindowEvent we)
			{
				setState(JFrame.NORMAL);
				saveIfEdited();
			}
		});

		// Used for the error beeps throughout.
		toolkit = Toolkit.getDefaultToolkit();
		// The edit items start disabled until a row is selected; Append stays enabled regardless.
		setEditMenuState(false, false, false, false, false);

		/* Center the window */
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The offsets are half of WIDTH and HEIGHT, which centers the frame.
		setLocation(screenSize.width / 2 - 355, screenSize.height / 2 - 300);
		// Set size accounts for border size of window
		setSize(WIDTH, HEIGHT);

		// The table's model is the sorter, so jTableMemory.getValueAt and
		// jTableMemory.getModel().setValueAt go through it rather than straight to mtm.
		jTableMemory.setModel(sorter);
		sorter.setTableHeader(jTableMemory.getTableHeader());
		jTableMemory.getTableHeader().setToolTipText("Click to specify sorting; Control-Click to specify secondary sorting");
		// Set the table selection model
		jTableMemory.setRowSelectionAllowed(true);
		jTableMemory.setColumnSelectionAllowed(false);
		ListSelectionModel csm = jTableMemory.getSelectionModel();
		// Every finished selection change rebuilds theSelectedRows.
		csm.addListSelectionListener(new RodSelection(csm));
		// Setup the table font and row height before zooming
		origjTableMemoryFont = jTableMemory.getFont();
		origjTableMemoryRowHeight = jTableMemory.getRowHeight();
		tu = new TableUtilities(jTableMemory);
		// Needs tu and the vendor, customer and model documents, all of which are created above.
		setColumnClass(opXML);
		// Set the horizontal scroll bar policy for the table
		jScrollPaneTable
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// Set the auto resize mode to allow horizontal scrolling
		jTableMemory.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		memx.CreateRodsXML(null, 5);
		// The file name comes from the options; saveOrLoadRodsXMLfile falls back to the default
		// only when this is null.
		RodsXMLFileName = opXML.getDOMCurrentValue(ProgramOptionsXML.RODS_FILE_ROW);
		// Get validation option "Automatic" or "On Demand"
		autoValidate = opXML.getDOMCurrentValue(ProgramOptionsXML.AUTO_VALIDATE_ROW).equalsIgnoreCase("Automatic");
		// Shown until the load below replaces it with its result.
		jTextFieldInfo.setText("(Default)");
		// Add mouse listener to table
		jTableMemory.addMouseListener(mouseListener);

		theRodDNA.jMenuItemProfile
				.addChangeListener(theNetworkMenuListener = new ChangeListener()
				{
					// The network items mirror the enabled state of the main window's profile menu
					// item, and this listener fires when that state changes.
					public void stateChanged(ChangeEvent e)
					{
						jMenuItemLoadFromNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
						jMenuItemSaveToNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
					}
				});

		theProgramOptions.jButtonCommit
				.addChangeListener(theNetworkMenuListener = new ChangeListener()
				{
					// Re-applies column widths, combo lists and integer ranges when the options
					// commit button changes, so new option values take effect; this is skipped
					// while sorted.
					public void stateChanged(ChangeEvent e)
					{
						// Ignore if we are currently sorting/filtering
						if (!sorter.isSorting())
						{
							setColumnClass(opXML);
							jTableMemory.revalidate(); // Update the size of the
							// table
							jTableMemory.repaint(); // Update each of the cells
							// in the table
						}
					}
				});

		// Sets the starting state, since the listener above only reacts to later changes.
		jMenuItemLoadFromNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
		jMenuItemSaveToNetwork.setEnabled(theRodDNA.jMenuItemProfile.isEnabled());
		
		// Mode -1 first loads the stored name without a dialog and falls back to the load chooser
		// if that fails.
		if (!saveOrLoadRodsXMLfile(-1))
		{
			this.setVisible(false);
			// Disposing makes isDisplayable false, which setVisible relies on to keep the frame
			// hidden.
			this.dispose();
			return;
		}

		// Only reached after a successful load, so the row count reflects the loaded file.
		updateTableInfo();
	}

	/**
	 * When the toggle is selected, doubles the table's row height, font size and column widths;
	 * for example, the 40-character Model column goes from 320 to 640 pixels. Otherwise restores
	 * the saved font, row height and plain widths. Each column gets a fresh renderer carrying the
	 * chosen font. Because the doubling starts from the current row height, the two branches must
	 * alternate.
	 */
	private void zoom()
	{
		TableColumn column = null;
		if (jToggleButtonZoom.isSelected())
		{
			// Doubled from the current height, not from the saved one.
			jTableMemory.setRowHeight(jTableMemory.getRowHeight() * 2);
			Font newFont = new Font(origjTableMemoryFont.getName(),
					origjTableMemoryFont.getStyle(),
					origjTableMemoryFont.getSize() * 2);
			jTableMemory.setFont(newFont);
			for (int i = 0; i < theColumnNames.length; i++)
			{
				column = jTableMemory.getColumnModel().getColumn(i);
				column.setPreferredWidth(Integer
						.parseInt(theColumnNames[i][COLUMN_DISPLAY_SIZE]) * 8 * 2);
				DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
				renderer.setFont(newFont);
				column.setCellRenderer(renderer);
			}
			jToggleButtonZoom.setLabel("Zoom Out");
		} else
		{
			jTableMemory.setFont(origjTableMemoryFont);
			jTableMemory.setRowHeight(origjTableMemoryRowHeight);
			for (int i = 0; i < theColumnNames.length; i++)
			{
				column = jTableMemory.getColumnModel().getColumn(i);
				column.setPreferredWidth(Integer
						.parseInt(theColumnNames[i][COLUMN_DISPLAY_SIZE]) * 8);
				DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
				renderer.setFont(origjTableMemoryFont);
				column.setCellRenderer(renderer);
			}
			jToggleButtonZoom.setLabel("Zoom In");
		}
	}

	// Sets table cells for various data input types
	public void setColumnClass(ProgramOptionsXML opXML)
	{
		// For every column, sets the preferred width to its display size times 8, then sets a
		// renderer or editor by field type: column 0 gets a grey renderer with a validation
		// tooltip, combo columns get a list-backed combo box and integer columns get a
		// range-checked editor. It runs from the constructor and again on each options commit.
		TableColumn column = null;
		for (int i = 0; i < theColumnNames.length; i++)
		{
			column = jTableMemory.getColumnModel().getColumn(i);
			column.setPreferredWidth(Integer
					.parseInt(theColumnNames[i][COLUMN_DISPLAY_SIZE]) * 8);
			String theFieldType = theColumnNames[i][COLUMN_FIELD_TYPE];
			// ID number column
			if (i == 0)
			{
				// Only column 0 gets this renderer; the column stays read-only because
				// RodsTableModel.isCellEditable refuses column 0.
				DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
				renderer.setToolTipText("Double-click here to validate this Rod...");
				renderer.setBackground(Color.lightGray);
				column.setCellRenderer(renderer);
			} else
			// All other columns
			{
				if (theFieldType.endsWith(FIELD_TYPE_COMBOBOX))
				{
					// The list text is collected as "name, name, " from the flagged document and
					// then completed from the options entry.
					StringBuffer theList = new StringBuffer();
					JComboBox theComboBox;
					String temp = null;
					// Build list from Vendor's XML doc
					if (theColumnNames[i][COLUMN_INT_MINIMUM].endsWith("v"))
					{
						// A vendor is listed only if its comma list in vendor column 12 contains
						// this column's XML tag, so a vendor whose list holds "guide_source,
						// thread_source" appears in both of those source columns and nowhere else.
						int j = venXML.getNumberOfEntries();
						for (int k = 0; k < j; k++)
						{
							// Only use items that are cross-reference from the
							// Vendor's source list (ie. Vendor is a "wood" source)
							String itemList = (String) venXML.getDOMValue(k, 12);
							temp = ((String) venXML.getDOMValue(k, 1)).trim();
							boolean inList = false;
							StringTokenizer st = new StringTokenizer(itemList, ",");
							while (st.hasMoreTokens())
							{
								if (st.nextToken().trim().compareTo(
										theColumnNames[i][COLUMN_XML_TAG_NAME]) == 0)
									inList = true;
							}
							if ((temp != null) && inList)
							{
								theList.append(temp);
								theList.append(", ");
							}
						}
					}
					// Build list from Customer's XML doc
					if (theColumnNames[i][COLUMN_INT_MINIMUM].endsWith("c"))
					{
						// Customer lists take every customer name, with no cross-reference filter.
						int j = cusXML.getNumberOfEntries();
						for (int k = 0; k < j; k++)
						{
							temp = ((String) cusXML.getDOMValue(k, 1)).trim();
							if (temp != null)
							{
								theList.append(temp);
								theList.append(", ");
							}
						}
					}
					// Build list from Models XML doc
					if (theColumnNames[i][COLUMN_INT_MINIMUM].endsWith("m"))
					{
						// Model lists take every model name from the models document.
						int j = modXML.getNumberOfEntries();
						for (int k = 0; k < j; k++)
						{
							temp = ((String) modXML.getDOMValue(k, ModelsDialog.NAME_INDEX)).trim();
							if (temp != null)
							{
								theList.append(temp);
								theList.append(", ");
							}
						}
					}
					// Build list from Options field
					if (theList.length() > 0)
					{
						// When names were collected, the options entry is appended after their
						// trailing ", "; otherwise the options entry is used alone. Names "North"
						// and "South" with an empty options entry give "North, South, ", which is
						// trimmed to "North, South,".
						theList.append(opXML.getDOMCurrentValue(i
								+ OPTION_BIAS));
						temp = theList.toString().trim();
					} else
						temp = opXML.getDOMCurrentValue(i + OPTION_BIAS).trim();
					// Removes the single trailing comma left above, turning "North, South," into
					// "North, South".
					if (temp.endsWith(","))
						temp = temp.substring(0, temp.length() - 1);

					// The returned combo box is kept so that the Model column can attach its
					// listener below.
					theComboBox = tu.setupComboBox(column, tu
							.CreateComboBoxList(temp), theColumnNames[i][COLUMN_XML_TAG_NAME], jTableMemory, false, "Right Click to link to the selected Vendor's web site...");

					// if we have a model combo box then attach an action
					// listener
					if (i == 7)
					{
						// Column 7 is Model. Picking a model fills the edited row from the models
						// document: type, tip-top size, notes, length, line weight, construction,
						// pieces, the three ferrule sizes and the ferrule type. The writes go
						// through the table's model, so they land in RodsTableModel.setValueAt and
						// mark the data as edited.
						theComboBox.addActionListener(new java.awt.event.ActionListener()
						{
							public void actionPerformed(java.awt.event.ActionEvent e)
							{
								Integer intTemp;
								// -1 when no cell is being edited; nothing is copied then.
								int destRow = jTableMemory.getEditingRow();

								if (destRow == -1)
									return;

								JComboBox cb = (JComboBox) e.getSource();
								String theModelName = (String) cb.getSelectedItem();
								if ((theModelName == null)
										|| theModelName.length() < 1)
									return;
								// A selection of "None", in any letter case, copies nothing.
								if (theModelName.compareToIgnoreCase("None") == 0)
									return;

								// The first model whose name matches while ignoring case wins; the
								// loop breaks after copying it.
								int j = modXML.getNumberOfEntries();
								for (int k = 0; k < j; k++)
								{
									String temp = ((String) modXML.getDOMValue(k, ModelsDialog.NAME_INDEX)).trim();
									if ((temp == null)
											|| (temp.compareToIgnoreCase(theModelName) != 0))
										continue;

									// Copy the selected model's values into the edited rod
									temp = ((String) modXML.getDOMValue(k, 5)).trim();
									// The targets are one-based *_INDEX constants minus one; the
									// numeric sources are column positions in the models document.
									jTableMemory.getModel().setValueAt(temp, destRow, TYPE_INDEX - 1);
									temp = ((String) modXML.getDOMValue(k, 18)).trim();
									jTableMemory.getModel().setValueAt(temp, destRow, TIPTOP_SIZE_INDEX - 1);
									temp = ((String) modXML.getDOMValue(k, 27)).trim();
									jTableMemory.getModel().setValueAt(temp, destRow, NOTES_INDEX - 1);
									// Length, line weight and pieces are stored as Integer
									// objects, matching the Integer class of those rod columns.
									intTemp = (Integer) modXML.getDOMValue(k, ModelsDialog.ROD_LENGTH_INDEX);
									jTableMemory.getModel().setValueAt(intTemp, destRow, LENGTH_INDEX - 1);
									intTemp = (Integer) modXML.getDOMValue(k, 7);
									jTableMemory.getModel().setValueAt(intTemp, destRow, LINE_WEIGHT_INDEX - 1);
									temp = ((String) modXML.getDOMValue(k, ModelsDialog.CONSTRUCTION_INDEX)).trim();
									jTableMemory.getModel().setValueAt(temp, destRow, CONSTRUCTION_TYPE_INDEX - 1);
									intTemp = (Integer) modXML.getDOMValue(k, 10);
									jTableMemory.getModel().setValueAt(intTemp, destRow, NO_PIECES_INDEX - 1);
									temp = ((String) modXML.getDOMValue(k, 11)).trim();
									jTableMemory.getModel().setValueAt(temp, destRow, FERRULE1_SIZE_INDEX - 1);
									temp = ((String) modXML.getDOMValue(k, 12)).trim();
									jTableMemory.getModel().setValueAt(temp, destRow, FERRULE2_SIZE_INDEX - 1);
									temp = ((String) modXML.getDOMValue(k, 13)).trim();
									jTableMemory.getModel().setValueAt(temp, destRow, FERRULE3_SIZE_INDEX - 1);
									temp = ((String) modXML.getDOMValue(k, 14)).trim();
									jTableMemory.getModel().setValueAt(temp, destRow, FERRULE_TYPE_INDEX - 1);

									jTableMemory.revalidate(); // Update the size of
									// the table
									jTableMemory.repaint(); // Update each of the cells
									// in the table
									break;
								}
							}
						});
					}

				}
				// Date, float, text, boolean and serial columns get no special editor here; the
				// table uses its default editor for the class that getColumnClass reports.
				if (theFieldType.endsWith(FIELD_TYPE_DATE))
				{
				}
				if (theFieldType.endsWith(FIELD_TYPE_INTEGER))
				{
					// The options entry for integer column i is expected in the form "min,max",
					// for example "1,6" for Pieces.
					StringTokenizer minMax = new StringTokenizer(opXML.getDOMCurrentValue(i + OPTION_BIAS), ",");
					String min;
					String max;
					// Any other form, such as an empty entry, falls back to the table's own
					// limits: "1" and "6" for Pieces, or "0" and "144" for Length.
					if (minMax.countTokens() == 2)
					{
						min = minMax.nextToken();
						max = minMax.nextToken();
					} else
					{
						min = theColumnNames[i][COLUMN_INT_MINIMUM];
						max = theColumnNames[i][COLUMN_INT_MAXIMUM];
					}

					// Each integer column gets its own bounded editor, which takes the place of
					// any default Integer editor for that column.
					jTableMemory.getColumnModel().getColumn(i).setCellEditor(new TableIntegerEditor(Integer.parseInt(min.trim()), Integer.parseInt(max.trim())));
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

	// Handles mouse event on table
	MouseListener mouseListener = new MouseAdapter()
	{
		// A single right click on a combo-box column while the table is unsorted treats the cell
		// text as a vendor name and opens that vendor's URL. A double click on the ID# column
		// validates the one selected row.
		public void mouseClicked(MouseEvent e)
		{
			if (e.getClickCount() == 1)
			{
				int col = jTableMemory.columnAtPoint(e.getPoint());
				// BUTTON3_MASK is the right mouse button; only columns whose type is exactly "C"
				// qualify.
				if (((e.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) == java.awt.event.InputEvent.BUTTON3_MASK)
						&& col != -1
						&& !sorter.isSorting()
						&& theColumnNames[col][COLUMN_FIELD_TYPE].equals(FIELD_TYPE_COMBOBOX))
				{
					// The cell text is looked up as a vendor name; values that are not vendor
					// names simply find no match.
					String theSelectedValue = (String) jTableMemory.getValueAt(jTableMemory.rowAtPoint(e.getPoint()), col);
					linkToVendorsURL(theSelectedValue);
				}
			} else if (e.getClickCount() == 2 && jTableMemory.columnAtPoint(e.getPoint()) == 0)
			{
				// A double click on the ID# column validates a row only when exactly one row is
				// selected, even if automatic validation is off.
				if (theSelectedRows.length() > 0)
				{
					StringTokenizer st = new StringTokenizer(theSelectedRows
							.toString(), ",");
					// The row is validated only when the selection holds exactly one row.
					if (st.countTokens() == 1)
					{
						// The table index is used directly as a memx row.
						int theRow = Integer.parseInt(st.nextToken());
						boolean saveAutoValidate = autoValidate;
						autoValidate = true;
						// Validation starts at theRow and covers just that row, although its
						// serial number is still compared with every rod.
						validateCurrentRodValues(memx, NUMBER_OF_RODS,
								theColumnNames.length, false, theRow);
						autoValidate = saveAutoValidate;
						// Refreshes the count and the tools menu after the validation pass.
						updateTableInfo();
					}
				}
			}
		}
	};// GEN-BEGIN:variables
	private javax.swing.JMenuItem Exit;
	private javax.swing.JMenuItem helpContents;
	private javax.swing.JMenu fileMenu;
	private javax.swing.JMenuItem jMenuItemSaveToNetwork;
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
	private javax.swing.JToggleButton jToggleButtonZoom;
	private javax.swing.JMenuItem editInsert;
	private javax.swing.JMenuItem editClear;
	private javax.swing.JMenuItem jMenuItemLoadFromNetwork;
	private javax.swing.JMenuItem editCopy;
	private javax.swing.JMenu toolsMenu;
	private javax.swing.JMenuItem fileSave;
	private javax.swing.JMenuItem editDelete;
	private javax.swing.JMenuItem helpOnLine;
	private javax.swing.JTextField jTextFieldInfo;
	private javax.swing.JMenu editMenu;
	private javax.swing.JMenuItem editAppend;
	private javax.swing.JMenuItem validateRods;
	private javax.swing.JMenuItem fileLoad;
	private javax.swing.JMenuItem printReport;
	private javax.swing.JMenu helpMenu;
	// End of variables declaration//GEN-END:variables

	// Custom Table Model
	public class RodsTableModel extends AbstractTableModel implements TableModelListener
	{
		/**
		 * Column definitions shared with the dialog; this model reads only their labels and uses
		 * their count as the column count. Rows and values come from memx and NUMBER_OF_RODS, so
		 * updateTableInfo must run after memx changes.
		 */
		String[][] columnNames = null;

		public RodsTableModel(String[][] theColumnNames)
		{
			columnNames = theColumnNames;
		}

		public String getColumnName(int col)
		{
			return columnNames[col][COLUMN_LABEL].toString();
		}

		public int getRowCount()
		{
			// Returns the cached count, not memx's own count.
			return NUMBER_OF_RODS;
		}

		public int getColumnCount()
		{
			return columnNames.length;
		}

		/**
		 * Every cell read also refreshes the edit menu, so the menu state follows each repaint;
		 * values come straight from memx at the given row and column.
		 */
		public java.lang.Object getValueAt(int row, int col)
		{
			// Set the edit menu state
			updateEditMenuState();

			return memx.getDOMValue(row, col);
		}

		public Class getColumnClass(int c)
		{
			// The table picks its default renderers and editors by this class, which is taken from
			// the value in row 0, so all stored objects in a column must share one type such as
			// Integer, Float or Date.
			return getValueAt(0, c).getClass();
		}

		/**
		 * Nothing is editable while the table is sorted, and column 0 (ID#) never is.
		 */
		public boolean isCellEditable(int row, int col)
		{
			boolean returned = true;

			// If sorted or filtered then return false
			if (sorter.isSorting())
				returned = false;
			// If ID number column reutrn false
			else if (col == 0)
				returned = false;
			else
				returned = true;
			return returned;
		}

		/**
		 * Checks some columns before storing: the serial number against the options mask, and the
		 * four float columns against their option ranges. A rejected value returns before memx is
		 * written, leaving the old value and isEdited unchanged; other columns are stored as
		 * given.
		 */
		public void setValueAt(java.lang.Object value, int row, int col)
		{
			boolean done = false;

			// Switching on col + 1 lets the cases use the one-based *_INDEX constants.
			switch (col + 1)
			{
				case SERIAL_NO_INDEX : // Ser #
					String theErrorMessage = null;
					// Typed serials are trimmed and upper-cased before any check, so "07ab" is
					// checked as "07AB"; the stored value is still the original object.
					String theSerNo = ((String) value).trim()
							.toUpperCase();
					String theSerMask = opXML
							.getDOMCurrentValue(ProgramOptionsXML.SERIAL_MASK_ROW);
					String tempString = "";
					int tempInt = 0;

					// Check for a preset request
					if (theSerNo.length() == 0)
						theSerNo = "!";

					// if ! use the masking char as the serial number sequence
					if (theSerNo.charAt(0) == '!')
					{
						// An empty entry, or one starting with '!', asks for a serial number
						// generated from the mask one character at a time.
						StringBuffer sb = new StringBuffer("");
						DecimalFormat f = new DecimalFormat("000");
						// Mask letters are matched in upper case; any other mask character, '*'
						// included, appends nothing. Tokens longer than one character advance m
						// past their extra characters: two for ###, &&&, %%% and MMM, and one for
						// AA, YY and for Z with its ferrule digit.
						for (int m = 0; m < theSerMask.length(); m++)
						{
							char c = theSerMask.charAt(m);
							switch (c)
							{
								case '#' : // Total rod count
									// The total includes the row being edited, so a file of 7 rods
									// gives "007".
									sb.append(f.format(getRowCount()));
									m = m + 2;
									break;
								// Counts the rows that match this one's length, weight, line
								// weight, pieces and tips, including this row itself, so a rod
								// with no twin gives "001".
								case '%' : // Count of exactly-alike rods
								{
									tempInt = 0;
									for (int j = 0; j < getRowCount(); j++)
									{
										// Columns 8, 9, 10, 13 and 14 are LENGTH_INDEX,
										// ROD_WEIGHT_INDEX, LINE_WEIGHT_INDEX, NO_PIECES_INDEX and
										// NO_TIPS_INDEX minus one.
										int theLength = ((Integer) getValueAt(j, 8)).intValue();
										float theWeight = ((Float) getValueAt(j, 9)).floatValue();
										int theLWeight = ((Integer) getValueAt(j, 10)).intValue();
										int thePieces = ((Integer) getValueAt(j, 13)).intValue();
										int theTips = ((Integer) getValueAt(j, 14)).intValue();
										if ((theLength == ((Integer) getValueAt(row, 8)).intValue())
												&& (theWeight == ((Float) getValueAt(row, 9)).floatValue())
												&& (theLWeight == ((Integer) getValueAt(row, 10)).intValue())
												&& (thePieces == ((Integer) getValueAt(row, 13)).intValue())
												&& (theTips == ((Integer) getValueAt(row, 14)).intValue()))
											tempInt++;
									}
									sb.append(f.format(tempInt));
									m = m + 2;
									break;
								}
								// Counts only the rows of the same length, this one included.
								case '&' : // Count of rods of this length
								{
									tempInt = 0;
									for (int j = 0; j < getRowCount(); j++)
									{
										int theLength = ((Integer) getValueAt(j, 8)).intValue();
										if (theLength == ((Integer) getValueAt(row, 8)).intValue())
											tempInt++;
									}
									sb.append(f.format(tempInt));
									m = m + 2;
									break;
								}
								case 'A' :
									tempString = opXML
											.getDOMCurrentValue(ProgramOptionsXML.RODMAKERS_AGE_ROW);
									// The first two characters of the maker's age option.
									sb.append(tempString.substring(0, 2));
									m = m + 1; // Skip the second mask character
									break;
								case 'F' :
									tempInt = ((Integer) getValueAt(row,
											LENGTH_INDEX - 1)).intValue();
									// Feet are the whole-feet part of the inches, for
									// example 102 inches gives 8.
									sb.append(Integer.toString(tempInt / 12));
									break;
								case 'H' :
									sb.append("-");
									break;
								// The inches beyond whole feet: 102 inches gives 6.
								case 'I' :
									tempInt = ((Integer) getValueAt(row,
											LENGTH_INDEX - 1)).intValue();
									sb.append(Integer.toString(tempInt % 12));
									break;
								case 'L' :
									tempInt = ((Integer) getValueAt(row,
											LINE_WEIGHT_INDEX - 1))
											.intValue();
									// Weights below 10 are written as one digit; from 10 up they
									// become letters starting at 'A', so 10 gives 'A' and 12 gives
									// 'C'.
									if (tempInt < 10)
										sb.append(Integer.toString(tempInt));
									else
									{
										tempInt = (65 + (tempInt - 10));
										sb.append((char) tempInt);
									}
									break;
								case 'M' :
									tempString = opXML
											.getDOMCurrentValue(ProgramOptionsXML.RODMAKERS_INITIALS_ROW);
									// The first three characters of the initials option.
									sb.append(tempString.substring(0, 3));
									m = m + 2; // Skip the remaining mask characters
									break;
								case 'P' :
									tempInt = ((Integer) getValueAt(row,
											NO_PIECES_INDEX - 1)).intValue();
									// The piece count modulo 12, so 2 pieces gives "2".
									sb.append(Integer.toString(tempInt % 12));
									break;
								case 'R' :
									// Appends a literal '?'.
									sb.append("?");
									break;
								case 'T' :
									tempInt = ((Integer) getValueAt(row,
											NO_TIPS_INDEX - 1)).intValue();
									sb.append(Integer.toString(tempInt));
									break;
								// The inches beyond whole feet as tenths of a foot, first
								// character only: 102 inches leaves 6, 6 / 12 * 10 is 5.0, and "5"
								// is appended.
								case 'X' :
									tempInt = ((Integer) getValueAt(row,
											LENGTH_INDEX - 1)).intValue();
									double tempdb = tempInt % 12;
									tempdb = (tempdb / 12) * 10;
									tempdb = Rounding.round(tempdb, 0);
									sb
											.append(Double.toString(tempdb)
													.substring(0, 1));
									break;
								case 'Y' :
									// Date.toString ends with the four-digit year, so its last two
									// characters are the year within the century. An empty string
									// returns without storing anything.
									tempString = ((java.util.Date) getValueAt(
											row, DATE_STARTED_INDEX - 1))
											.toString();
									if ((tempString != null)
											&& (tempString.length() > 0))
										sb.append(tempString.substring(tempString
												.length() - 2, tempString.length()));
									else
										return;
									m = m + 1; // Bump index up one year is filled
									break;
								case 'Z' :
									// The mask character after 'Z' picks ferrule 1, 2 or 3. The
									// size's number before '/' is written as two digits, for
									// example "14/64" gives "14" and "8/64" gives "08". When the
									// size is empty, nothing is stored.
									if (theSerMask.charAt(m + 1) == '1')
										tempString = ((String) getValueAt(row,
												FERRULE1_SIZE_INDEX - 1))
												.toString();
									else if (theSerMask.charAt(m + 1) == '2')
										tempString = ((String) getValueAt(row,
												FERRULE2_SIZE_INDEX - 1))
												.toString();
									else if (theSerMask.charAt(m + 1) == '3')
										tempString = ((String) getValueAt(row,
												FERRULE3_SIZE_INDEX - 1))
												.toString();
									if ((tempString != null)
											&& (tempString.length() > 0))
										sb.append(new DecimalFormat("00").format(Integer.parseInt(tempString.split("/")[0])));
									else
										return;
									// Skips the ferrule digit that follows 'Z' in the mask.
									m = m + 1; // Bump up for extra letter
									break;
								default :
							}
						}
						// If the mask produced nothing, value stays as originally typed.
						if (sb.length() > 0)
							value = sb.toString();

						// Marks the entry as handled so that the manual mask check below is
						// skipped.
						done = true;
					}

					// Assume User wants to specify their own....
					if (!done)
					{
						// Each mask character covers exactly one typed character, so the lengths
						// must match: the mask "YY###FI" needs seven characters, such as
						// "0701286".
						if (theSerNo.length() != theSerMask.length())
						{
							if (theSerNo.length() < theSerMask.length())
								serialNoError("Serial # too short!", theSerMask);
							else
								serialNoError("Serial # too long!", theSerMask);
							return;
						}

						// Walks the mask and the typed text in step; fields wider than one
						// character advance m past their extra positions. The first failing field
						// shows its message and returns without storing.
						for (int m = 0; m < theSerMask.length(); m++)
						{
							char c = theSerMask.charAt(m);

							switch (c)
							{
								// Two digits from 10 to 99, as in "42".
								case 'A' : // Maker's age
									if ((theSerNo.length() >= 2)
											&& Character.isDigit(theSerNo.charAt(m))
											&& Character
													.isDigit(theSerNo.charAt(m + 1)))
									{
										tempInt = Integer.parseInt(theSerNo
												.substring(m, m + 2));
										if ((tempInt >= 10) && (tempInt <= 99))
										{
											theErrorMessage = null;
											m = m + 1;
										} else
											theErrorMessage = AA_ERROR_MESSAGE;
									} else
										theErrorMessage = AA_ERROR_MESSAGE;

									break;
								case 'F' : // Feet
									if (!Character.isDigit(theSerNo.charAt(m)))
										theErrorMessage = F_ERROR_MESSAGE;

									break;
								case 'H' : // Hyphen/Dash character
									if (theSerNo.charAt(m) != '-')
										theErrorMessage = H_ERROR_MESSAGE;

									break;
								case 'I' : // Inches
								case 'X' :
									if (!Character.isDigit(theSerNo.charAt(m)))
										theErrorMessage = I_ERROR_MESSAGE;

									break;
								case 'L' : // Line size
									// One digit from 1 to 9, or a letter from A to D in either
									// case, matching the letters the generator writes for line
									// weights 10 to 13.
									if (theSerNo.length() >= 1)
									{
										if (Character
												.isDigit(theSerNo.charAt(m)))
										{
											tempInt = Integer
													.parseInt(theSerNo
															.substring(m,
																	m + 1));
											if ((tempInt >= 1) && (tempInt <= 9))
												theErrorMessage = null;
											else
												theErrorMessage = L_ERROR_MESSAGE;
										} else if (Character
												.isLetter(theSerNo.charAt(m)))
										{
											char l = Character
													.toLowerCase(theSerNo
															.charAt(m));
											if ((l == 'a') || (l == 'b')
													|| (l == 'c') || (l == 'd'))
												theErrorMessage = null;
											else
												theErrorMessage = L_ERROR_MESSAGE;
										} else
											theErrorMessage = L_ERROR_MESSAGE;
									} else
										theErrorMessage = L_ERROR_MESSAGE;

									break;
								case 'M' : // Maker's initials
									// Three letters in a row, such as "ABC".
									if (theSerNo.substring(m).length() >= 3)
									{
										if (Character.isLetter(theSerNo
												.charAt(m))
												&& Character.isLetter(theSerNo
														.charAt(m + 1))
												&& Character.isLetter(theSerNo
														.charAt(m + 2)))
										{
											theErrorMessage = null;
											m = m + 2;
										} else
											theErrorMessage = MMM_ERROR_MESSAGE;
									} else
										theErrorMessage = MMM_ERROR_MESSAGE;

									break;
								case 'R' : // Taper influence
									if (!Character.isLetter(theSerNo.charAt(m)))
										theErrorMessage = R_ERROR_MESSAGE;

									break;
								case 'P' : // # Pieces
									// One digit within the "min,max" pair of options row 26, which
									// is NO_PIECES_INDEX plus OPTION_BIAS minus one; an entry that
									// is not in that two-part form rejects every digit.
									if (Character.isDigit(theSerNo.charAt(m)))
									{
										// Check if piece count is within range
										StringTokenizer st = new StringTokenizer(
												opXML
														.getDOMCurrentValue(26),
												",");
										if (st.countTokens() == 2)
										{
											tempInt = Integer.parseInt(st
													.nextToken().trim());
											if (Integer.parseInt(theSerNo
													.substring(m, m + 1)) >= tempInt)
											{
												tempInt = Integer
														.parseInt(st
																.nextToken()
																.trim());
												if (Integer.parseInt(theSerNo
														.substring(m, m + 1)) <= tempInt)
													theErrorMessage = null;
												else
													theErrorMessage = P_ERROR_MESSAGE;
											} else
												theErrorMessage = P_ERROR_MESSAGE;
										} else
											theErrorMessage = P_ERROR_MESSAGE;
									} else
										theErrorMessage = P_ERROR_MESSAGE;

									break;
								case 'T' : // # Tips
									// Works like the pieces check, using options row 27 for
									// NO_TIPS_INDEX.
									if (Character.isDigit(theSerNo.charAt(m)))
									{
										// Check if Tip count is within range
										StringTokenizer st = new StringTokenizer(
												opXML
														.getDOMCurrentValue(27),
												",");
										if (st.countTokens() == 2)
										{
											tempInt = Integer.parseInt(st
													.nextToken().trim());
											if (Integer.parseInt(theSerNo
													.substring(m, m + 1)) >= tempInt)
											{
												tempInt = Integer
														.parseInt(st
																.nextToken()
																.trim());
												if (Integer.parseInt(theSerNo
														.substring(m, m + 1)) <= tempInt)
													theErrorMessage = null;
												else
													theErrorMessage = T_ERROR_MESSAGE;
											} else
												theErrorMessage = T_ERROR_MESSAGE;
										} else
											theErrorMessage = T_ERROR_MESSAGE;
									} else
										theErrorMessage = T_ERROR_MESSAGE;

									break;
								// Any two digits pass, from "00" to "99".
								case 'Y' : // Year
									if ((theSerNo.length() >= 2)
											&& Character.isDigit(theSerNo.charAt(m))
											&& Character
													.isDigit(theSerNo.charAt(m + 1)))
									{
										tempInt = Integer.parseInt(theSerNo
												.substring(m, m + 2));
										if ((tempInt >= 0) && (tempInt <= 99))
										{
											theErrorMessage = null;
											m = m + 1;
										} else
											theErrorMessage = YY_ERROR_MESSAGE;
									} else
										theErrorMessage = YY_ERROR_MESSAGE;

									break;
								// Two digits from 08 to 26 in sixty-fourths, so "14" passes and
								// "07" fails; the mask's ferrule digit after 'Z' is skipped along
								// with them.
								case 'Z' : // Ferrule size
									if ((theSerNo.length() >= 2)
											&& Character.isDigit(theSerNo.charAt(m))
											&& Character
													.isDigit(theSerNo.charAt(m + 1)))
									{
										tempInt = Integer.parseInt(theSerNo
												.substring(m, m + 2));
										if ((tempInt >= 8) && (tempInt <= 26))
										{
											theErrorMessage = null;
											m = m + 1;
										} else
											theErrorMessage = Z_ERROR_MESSAGE;
									} else
										theErrorMessage = Z_ERROR_MESSAGE;

									break;
								case '#' : // Total rod count
								case '&' : // ### for this size rod only
								case '%' : // ### for an exactly-alike rod
									// Three digits, with any value from 000 to 999.
									if ((theSerNo.substring(m).length() >= 3)
											&& Character.isDigit(theSerNo.charAt(m))
											&& Character
													.isDigit(theSerNo.charAt(m + 1))
											&& Character
													.isDigit(theSerNo.charAt(m + 2)))
									{
										tempInt = Integer.parseInt(theSerNo
												.substring(m, m + 3));
										if ((tempInt >= 0) && (tempInt <= 999))
										{
											theErrorMessage = null;
											m = m + 2;
										} else
											theErrorMessage = RODNO_ERROR_MESSAGE;
									} else
										theErrorMessage = RODNO_ERROR_MESSAGE;

									break;
								// '*' accepts any character.
								case '*' : // Allow any character
									break;
								// Any other mask character, lower-case letters included, rejects
								// the serial number.
								default :
									theErrorMessage = MASK_ERROR_MESSAGE;

									break;
							}
							if (theErrorMessage != null)
							{
								serialNoError(theErrorMessage, theSerMask);
								return;
							}
						}
					}
					break;

				// For float columns the value must lie inside the column's "min,max" option range;
				// on failure the dialog shows that range text and the value is not stored.
				case REEL_SEAT_SIZE_INDEX : // Reel seat size
					if (!validateFloatValues(value, REEL_SEAT_SIZE_INDEX))
					{
						// Options row 88 is REEL_SEAT_SIZE_INDEX plus OPTION_BIAS minus one, the
						// same row that validateFloatValues reads.
						floatNoError(opXML.getDOMCurrentValue(88));
						return;
					}
					break;
				case OVEN_TIME_INDEX : // Oven time
					if (!validateFloatValues(value, OVEN_TIME_INDEX))
					{
						floatNoError(opXML.getDOMCurrentValue(39));
						return;
					}
					break;
				case ROD_WEIGHT_INDEX : // Rod weight
					if (!validateFloatValues(value, ROD_WEIGHT_INDEX))
					{
						floatNoError(opXML.getDOMCurrentValue(22));
						return;
					}
					break;
				case GRIP_LENGTH_INDEX : // Grip length
					if (!validateFloatValues(value, GRIP_LENGTH_INDEX))
					{
						floatNoError(opXML.getDOMCurrentValue(82));
						return;
					}				
					break;
			}
			// Only reached when no check rejected the value; stores it, tells listeners which cell
			// changed and marks the data as edited.
			memx.setDOMValue(row, col, value);
			fireTableCellUpdated(row, col);
			isEdited = true;
		}

		public void tableChanged(TableModelEvent e)
		{
			// Passes events from the model this one listens to on to this model's own listeners.
			fireTableChanged(e);
		}
	}

	public class RodSelection implements ListSelectionListener
	{
		/**
		 * The selection model this listener reports on; getSelectedIndices queries it.
		 */
		ListSelectionModel model;

		public RodSelection(ListSelectionModel lsm)
		{
			model = lsm;
		}

		/**
		 * Ignores events that are still adjusting, then rebuilds theSelectedRows from the final
		 * selection. While the table is sorted, the selection is cleared instead of recorded.
		 */
		public void valueChanged(ListSelectionEvent lse)
		{
			if (lse.getValueIsAdjusting())
				return;
			StringBuffer buf = new StringBuffer();
			int[] selection = getSelectedIndices(model
					.getMinSelectionIndex(), model.getMaxSelectionIndex());
			if (sorter.isSorting())
				model.clearSelection();
			else
			{
				if (selection.length == 0)
				{
					theSelectedRows = "";
					updateEditMenuState();
				} else
				{
					// Joins the indices with commas and no trailing comma: rows 1, 3 and 4 give
					// "1,3,4".
					for (int i = 0; i < selection.length - 1; i++)
					{
						buf.append(selection[i]);
						buf.append(",");
					}
					buf.append(selection[selection.length - 1]);
					theSelectedRows = buf.toString();
					updateEditMenuState();
				}
			}
		}

		/**
		 * Returns the selected indices between start and stop in ascending order; for example,
		 * start 2 and stop 5 with row 3 unselected gives {2, 4, 5}. A -1 from an empty selection
		 * gives an empty array. The scratch array is sized for the whole span and trimmed
		 * afterwards.
		 */
		protected int[] getSelectedIndices(int start, int stop)
		{
			if ((start == -1) || (stop == -1))
			{
				return new int[0];
			}

			int[] guesses = new int[(stop - start) + 1];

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
			return (realthing);
		}
	}

	/**
	 * Shared by every error path that beeps.
	 */
	private Toolkit toolkit;
	/**
	 * Captured before zooming; zoom restores these values.
	 */
	private Font origjTableMemoryFont;
	private int origjTableMemoryRowHeight;

	// **************************Error Messages************************************
	private void serialNoError(String theMessage, String theMask)
	{
		// Beeps and shows a modal error naming the mask and listing the mask letters; the caller
		// then returns without storing the value.
		toolkit.beep();
		JOptionPane.showMessageDialog(null, theMessage + " -  Mask = "
				+ theMask + MASK_INFO_MESSAGE, "Serial Number Error!",
				JOptionPane.ERROR_MESSAGE);
	}

	private void floatNoError(String theRange)
	{
		// The range text shown is the raw options entry, such as "2.00,4.75".
		toolkit.beep();
		JOptionPane.showMessageDialog(null,
				"Invalid Number Entered! -  Range = " + theRange,
				"Number Range Error!", JOptionPane.ERROR_MESSAGE);
	}

	// Validates passed float data of data
	private boolean validateFloatValues(java.lang.Object value, int theXMLIndex)
	{

		// Reads options row theXMLIndex + OPTION_BIAS - 1 (ROD_WEIGHT_INDEX 10 gives row 22) and
		// accepts value only if it lies between that entry's two numbers inclusive: with
		// "2.00,4.75", 3.5 passes and 5.0 fails. An entry without exactly two parts rejects every
		// value, and value must be a Float.
		StringTokenizer st = new StringTokenizer(opXML
				.getDOMCurrentValue(theXMLIndex + OPTION_BIAS - 1), ",");
		if (st.countTokens() == 2)
		{
			// The "F" suffix keeps the text a valid float literal for the Float constructor.
			Float tempFloat = new Float(st.nextToken().trim() + "F");
			if (tempFloat.compareTo((Float) value) == 0
					|| tempFloat.compareTo((Float) value) < 0)
			{
				tempFloat = new Float(st.nextToken().trim() + "F");
				if (tempFloat.compareTo((Float) value) == 0
						|| tempFloat.compareTo((Float) value) > 0)
					return true;
			}
		}
		return false;
	}

	// Saves Rods XML file with name = a string containing File Name
	private boolean saveOrLoadRodsXMLfile(int theMode)
	{
		// Loads or saves memx according to the mode: -1 tries the stored name silently and then
		// falls back to a load chooser, 0 loads through the chooser, and 1 and 2 save through the
		// chooser, asking before overwriting. Returns true only when a load or save succeeded. A
		// successful save clears isEdited, and a failed load or save resets RodsXMLFileName to
		// null.
		boolean returnBool = false;

		// If no Rods XML data filename is set then use the default name
		if (RodsXMLFileName == null)
			RodsXMLFileName = DEFAULT_RODS_XML_FILE_NAME;

		if (theMode == -1)
			if (memx.LoadRodsXML(RodsXMLFileName))
			{
				jTextFieldInfo.setText("File \"" + RodsXMLFileName
						+ "\" Loaded");
				return true;
			}
		// The chooser opens in the working directory with the current name preselected.
		File fn = new File(System.getProperty("user.dir")
				+ System.getProperty("file.separator") + RodsXMLFileName);

		JFileChooser chooser = new JFileChooser(new File(System
				.getProperty("user.dir")));
		chooser.setMultiSelectionEnabled(false);
		chooser.setSelectedFile(fn);
		// Both extensions are offered, but the chosen name gets ".rdr" appended unless it already
		// ends with it, so "rods.csv" becomes "rods.csv.rdr".
		String[] files = { "rdr", "csv" };
		chooser.addChoosableFileFilter(new utilFileFilter(files,
				"Files (*.rdr, *.csv)"));
		chooser.setApproveButtonText((theMode <= 0) ? "Load" : "Save");
		chooser.setDialogTitle(((theMode <= 0) ? "Load" : "Save")
				+ " Rods File");
		int option = 0;
		if (theMode > 0)
			option = chooser.showSaveDialog(this);
		else
			option = chooser.showOpenDialog(this);
		if (option == JFileChooser.APPROVE_OPTION)
		{
			if (chooser.getSelectedFile() != null)
			{
				File f = chooser.getSelectedFile();
				// If file name not ending with "rdr" filter then add the
				// extension
				if (!chooser.getSelectedFile().getName().endsWith(".rdr"))
					f = new File(chooser.getSelectedFile().getPath() + ".rdr");
				// Only the bare name is remembered, not the chosen directory.
				RodsXMLFileName = f.getName();

				// Save and Save As behave the same from here on.
				if ((theMode == 1) || (theMode == 2))
				{
					int theReturn = 1;
					if (f.exists())
					{
						// Only the CANCEL answer, index 1, stops a save over an existing file.
						Object[] options = { "OK", "CANCEL" };
						JOptionPane op = new JOptionPane();
						op.setWantsInput(true);
						theReturn = JOptionPane
								.showOptionDialog(
										null,
										"Click OK to Overwrite Existing File",
										"Warning: Overwite File \""
												+ RodsXMLFileName + "\"?", JOptionPane.DEFAULT_OPTION,
										JOptionPane.WARNING_MESSAGE, null,
										options, options[1]);

						if (theReturn == 1)
						{
							toolkit.beep();
							jTextFieldInfo.setText("File Save Cancelled");
							return false;
						}
					}
					if (memx.SaveRodsXML(f))
					{
						jTextFieldInfo.setText("File \"" + RodsXMLFileName
								+ "\" Saved");
						// Once the file is written, nothing is unsaved any more.
						isEdited = false;
						returnBool = true;
					} else
					{
						toolkit.beep();
						jTextFieldInfo.setText("File \"" + RodsXMLFileName
								+ "\" Cannot be Saved");
						// Forgetting the name makes the next attempt start from the default file
						// name.
						RodsXMLFileName = null;
						returnBool = false;
					}
				} else
				{
					if (memx.LoadRodsXML(f))
					{
						jTextFieldInfo.setText("File \"" + RodsXMLFileName
								+ "\" Loaded");
						returnBool = true;
					} else
					{
						toolkit.beep();
						jTextFieldInfo.setText("File \"" + RodsXMLFileName
								+ "\" Cannot be Loaded");
						RodsXMLFileName = null;
						returnBool = false;
					}
				}
			}
		} else
		{
			// Cancelling the chooser beeps and reports which kind of operation was cancelled.
			toolkit.beep();
			if ((theMode == 1) || (theMode == 2))
				jTextFieldInfo.setText("File Save Cancelled");
			else
				jTextFieldInfo.setText("File Load Cancelled");
			returnBool = false;
		}

		// Repaints so that loaded data appears right away.
		jTableMemory.repaint();
		return returnBool;
	}

	// Validates Rod data
	protected boolean validateCurrentRodValues(RodsXML theRodXML,
			int noRods,
			int noEntries,
			boolean beSilent,
			int theRow)
	{
		// Stops at the first problem, reporting it and returning false. Row by row it checks for a
		// non-empty serial number that is unique across all rods ignoring case, a start date no
		// later than the finish date, and ferrule sizes that fit the piece count. theRow -1 checks
		// every row; any other value checks only that row. While sorted, or with autoValidate off,
		// it returns true without checking.
		int row, i;
		boolean isError;

		// If sorted or filtered and have selected individual cells then
		// return true
		if (sorter.isSorting())
		{
			JOptionPane
					.showMessageDialog(null,
							"You cannot validate Rods while sorted!",
							"Rods are Sorted:",
							JOptionPane.WARNING_MESSAGE);
			return true;
		}

		// Be sure we are set to forced validation
		if (!autoValidate)
			return true;

		int theStartingRow = 0;
		// The end row is exclusive: it covers all rods, or theRow + 1 to cover exactly one row.
		int theEndingRow = noRods;
		if (theRow != -1)
		{
			theStartingRow = theRow;
			theEndingRow = theRow + 1;
		}
		// Validate Serial Numbers (uniqueness) and Date consistency
		for (row = theStartingRow; row < theEndingRow; row++)
		{
			String theSerno = (String) theRodXML.getDOMValue(row,
					SERIAL_NO_INDEX - 1);
			// The inner loop compares against every rod, so a single-row check still catches a
			// duplicate anywhere in the file.
			for (i = 0; i < noRods; i++)
			{
				if (theSerno.length() == 0)
				{
					issueValidationErrorMessage(beSilent, row + 1,
							SERIAL_NO_INDEX, "Empty");
					return false;
				}
				// A row's serial always matches itself, so a match counts only when the rows
				// differ.
				if (theSerno.compareToIgnoreCase((String) theRodXML
						.getDOMValue(i, SERIAL_NO_INDEX - 1)) == 0)
					if (row != i)
					{
						issueValidationErrorMessage(beSilent, row + 1,
								SERIAL_NO_INDEX, "Duplicate");
						return false;
					}
			}

			// Check that the start date is not later than the finish date
			if (((java.util.Date) theRodXML.getDOMValue(row,
					DATE_STARTED_INDEX - 1)).compareTo(
					(java.util.Date) theRodXML.getDOMValue(row,
							DATE_FINISHED_INDEX - 1)) > 0)
			{
				// Date errors are reported against the Start Date column.
				issueValidationErrorMessage(beSilent, row + 1,
						DATE_STARTED_INDEX, "Invalid Dates");
				return false;

			}

			// Check ferrule sizes match the number of pieces
			isError = false;
			int fss1, fss2, fss3;
			String fs1 = (String) theRodXML.getDOMValue(row,
					FERRULE1_SIZE_INDEX - 1);
			String fs2 = (String) theRodXML.getDOMValue(row,
					FERRULE2_SIZE_INDEX - 1);
			String fs3 = (String) theRodXML.getDOMValue(row,
					FERRULE3_SIZE_INDEX - 1);
			// A size counts only if it ends in "64"; anything else, such as "None", is treated as
			// empty.
			if (!fs1.endsWith("64"))
				fs1 = "";
			if (!fs2.endsWith("64"))
				fs2 = "";
			if (!fs3.endsWith("64"))
				fs3 = "";
			fss1 = 0;
			fss2 = 0;
			fss3 = 0;
			// "14/64" yields 14 from the part before '/'; a value without '/' is parsed whole.
			if (fs1.indexOf('/') != -1)
				fss1 = Integer.parseInt(fs1.substring(0, fs1.indexOf('/')));
			else if (fs1.length() > 0)
				fss1 = Integer.parseInt(fs1);
			if (fs2.indexOf('/') != -1)
				fss2 = Integer.parseInt(fs2.substring(0, fs2.indexOf('/')));
			else if (fs2.length() > 0)
				fss2 = Integer.parseInt(fs2);
			if (fs3.indexOf('/') != -1)
				fss3 = Integer.parseInt(fs3.substring(0, fs3.indexOf('/')));
			else if (fs3.length() > 0)
				fss3 = Integer.parseInt(fs3);
			// Pieces 1: no ferrules. 2: only the first. 3: the first two, with the first no larger
			// than the second. 4: all three, never decreasing. A 3-piece rod with "13/64" then
			// "12/64" fails. Other piece counts skip this check.
			switch (((Integer) theRodXML.getDOMValue(row,
					NO_PIECES_INDEX - 1)).intValue())
			{
				case 1 : // 1 piece, no ferrules
					if ((fs1.length() + fs2.length() + fs3.length()) > 0)
						isError = true;
					break;
				case 2 : // 2 pieces, 1 ferrule
					if ((fs2.length() + fs3.length()) > 0)
						isError = true;
					else if (fs1.length() == 0)
						isError = true;
					break;
				case 3 : // 3 pieces, 2 ferrules
					if (fs3.length() > 0)
						isError = true;
					else if (fs1.length() == 0)
						isError = true;
					else if (fs2.length() == 0)
						isError = true;
					else if (!(fss1 <= fss2))
						isError = true;
					break;
				case 4 : // 4 pieces, 3 ferrules
					if (fs1.length() == 0)
						isError = true;
					else if (fs2.length() == 0)
						isError = true;
					else if (fs3.length() == 0)
						isError = true;
					else if (!(fss1 <= fss2))
						isError = true;
					else if (!(fss1 <= fss3))
						isError = true;
					else if (!(fss2 <= fss3))
						isError = true;
					break;
			}
			if (isError)
			{
				// Ferrule errors are reported against the first ferrule size column.
				issueValidationErrorMessage(beSilent, row + 1,
						FERRULE1_SIZE_INDEX, "Ferrule Size(s)");
				return false;
			}

		}
		// Reached only when every checked row passed.
		jTextFieldInfo.setText("Rod data is valid!");
		return true;
	}

	// Issues validation messages
	private void issueValidationErrorMessage(boolean beSilent,
			int row,
			int col,
			String theError)
	{
		// row and col arrive one-based (callers pass row + 1 and a *_INDEX) and are turned back
		// into table indexes with - 1. beSilent only drops the beep; the dialog is shown either
		// way.
		if (!beSilent)
			toolkit.beep();
		String message = "Error detected in ID# [ " + row + " ] Column [ "
				+ theColumnNames[col - 1][COLUMN_LABEL] + " ] \""
				+ theError + "\"; Correct and try again.";
		jTextFieldInfo.setText(message);
		JOptionPane.showMessageDialog(null, message,
				"Errors Detected in Rod Data", JOptionPane.INFORMATION_MESSAGE);
		// Selects the offending row and records the editing position without opening an editor.
		jTableMemory.getSelectionModel().setSelectionInterval(row - 1,
				row - 1);
		jTableMemory.setEditingColumn(col - 1);
		jTableMemory.setEditingRow(row - 1);
		tu.showCell(row - 1, col - 1, jTableMemory);
	}

	// Saves current data if the current table data has been edited
	protected void saveIfEdited()
	{
		// Does nothing unless isEdited is true. Answering NO (index 1) clears isEdited without
		// saving; any other answer, closing the dialog included, validates the data and saves
		// through the chooser. A failed validation or save returns with isEdited still true, which
		// the load, exit and close paths check before they go on.
		int theReturn;

		if (isEdited)
		{
			Object[] options = { "YES", "NO" };
			JOptionPane op = new JOptionPane();
			op.setWantsInput(true);
			theReturn = JOptionPane.showOptionDialog(null,
					"Click Yes to Save Rod Edits", "Warning: Save edits?",
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
					null, options, options[1]);
			if (theReturn == 1)
			{
				toolkit.beep();
				jTextFieldInfo.setText("Edits Not Saved");
			} else
			{
				// Mode 1 shows the save chooser even when a file name is already known.
				if (validateCurrentRodValues(memx, NUMBER_OF_RODS,
						theColumnNames.length, false, -1)
						&& saveOrLoadRodsXMLfile(1))
					jTextFieldInfo.setText("Edits Saved");
				else
					return; // invalid or unsaved data stays edited, so Exit, the close box and the loads stop
			}
		}
		// isEdited is cleared when the user declines or the edits were saved, so the same edits are
		// not prompted for again.
		isEdited = false;
	}

	// Updates tools menu item selection state
	protected void updateToolsSelectionState()
	{
		// Validation is offered only when there is at least one rod.
		if (NUMBER_OF_RODS > 0)
			validateRods.setEnabled(true);
		else
			validateRods.setEnabled(false);
	}

	/**
	 * Clears the selection and sets the file and edit menus to match the sorting state; while
	 * sorted, only the save-sort item is enabled.
	 */
	public void updateUIState()
	{
		theSelectedRows = "";
		jTableMemory.repaint();
		jTableMemory.clearSelection();
		if (sorter.isSorting())
			setMenuState(false);
		else
			setMenuState(true);
	}

	private void setMenuState(boolean state)
	{
		fileMenu.setEnabled(state);
		editMenu.setEnabled(state);
		// Print is always switched off here; setEditMenuState switches it back on once copying is
		// allowed.
		printMenu.setEnabled(false);
		// The save-sort item is enabled exactly when the other menus are not.
		toolsSaveAsSorted.setEnabled(!state);
	}

	// Updates edit menu state
	protected void updateEditMenuState()
	{
		// Runs on every cell read from getValueAt, on selection changes and after edits. While
		// sorted it disables editing and validation and enables only the save-sort item. Otherwise
		// Copy, Clear, Delete and Insert follow whether rows are selected, and Paste also needs
		// copied rows.
		boolean paste = false;

		if (cutPaste.isCopyAvailble())
			paste = true;

		if (sorter.isSorting())
		{
			editMenu.setEnabled(false);
			validateRods.setEnabled(false);
			toolsSaveAsSorted.setEnabled(true);
			return;
		} else
		{
			editMenu.setEnabled(true);
			validateRods.setEnabled(true);
			toolsSaveAsSorted.setEnabled(false);

			if (theSelectedRows.length() > 0)
				setEditMenuState(true, paste, true, true, true);

			else
				setEditMenuState(false, false, false, false, false);
		}
	}

	/**
	 * Append is always enabled because it needs no selection; the Print menu is enabled exactly
	 * when Copy is, so printing also needs a selection.
	 */
	protected void setEditMenuState(boolean copy,
			boolean paste,
			boolean clear,
			boolean delete,
			boolean insert)
	{
		editCopy.setEnabled(copy);
		editPaste.setEnabled(paste);
		editClear.setEnabled(clear);
		editDelete.setEnabled(delete);
		editInsert.setEnabled(insert);
		editAppend.setEnabled(true);

		if (editCopy.isEnabled())
			printMenu.setEnabled(true);
		else
			printMenu.setEnabled(false);
	}

	// Append current data
	protected void appendRod(ProgramOptionsXML opXML)
	{
		// Adds a row at the index equal to the current count, after the last row, then refreshes
		// the count, the tools menu, the sorter and the table in the same way updateTableInfo
		// does.
		memx.AddRodsRowXML(opXML, memx.getNumberOfEntries());
		NUMBER_OF_RODS = memx.getNumberOfEntries(); // Update Rod count
		updateToolsSelectionState(); // Update toos menu selection state

		sorter.reallocateIndexes();
		jTableMemory.revalidate(); // Update the size of the table
		jTableMemory.repaint(); // Update each of the cells in the table
		isEdited = true;
	}

	// Save current sort/filter state
	protected void saveCurrentSortState(ProgramOptionsXML opXML)
	{
		// Copies every row as the sorter currently shows it into a new document, replaces memx
		// with it and cancels sorting, so the shown order becomes the stored order. Column 0 (ID#)
		// is not copied and keeps whatever value the new row was given.
		RodsXML newXML = new RodsXML(report);
		newXML.CreateRodsXML(null, 0);
		for (int row = 0; row < memx.getNumberOfEntries(); row++)
		{
			// A new row has to exist before its cells can be set.
			newXML.AddRodsRowXML(opXML, row);
			for (int col = 1; col < theColumnNames.length; col++)
			{
				Object o = sorter.getValueAt(row, col);
				newXML.setDOMValue(row, col, o);
			}
		}
		memx = newXML;
		NUMBER_OF_RODS = memx.getNumberOfEntries(); // Update Rod count
		sorter.cancelSorting();
		sorter.clearSortingState();
		jTableMemory.revalidate(); // Update the size of the table
		jTableMemory.repaint(); // Update each of the cells in the table
		// The reordered data is not yet saved.
		isEdited = true;
	}

	// Insert empty rod
	protected void insertRod(ProgramOptionsXML opXML)
	{
		// Insert is enabled only while rows are selected, so the first token exists; the blank row
		// is added at that index.
		StringTokenizer st = new StringTokenizer(theSelectedRows.toString(),
				",");
		int insertRow = Integer.parseInt(st.nextToken());

		memx.AddRodsRowXML(opXML, insertRow);
		NUMBER_OF_RODS = memx.getNumberOfEntries(); // Update Rod count
		updateToolsSelectionState(); // Update toos menu selection state

		sorter.reallocateIndexes();
		jTableMemory.revalidate(); // Update the size of the table
		jTableMemory.repaint(); // Update each of the cells in the table
		isEdited = true;
	}

	// Copy, clear or delete selected rows (type 0 = copy, 1= delete, 2= clear)
	// Clipboard buffer
	protected void editCopy(int theType)
	{
		// Type 0 copies each selected row's cells into a clipboard array of selected rows by
		// columns, type 1 deletes the rows and type 2 resets every column to its default. Delete
		// and clear empty the clipboard. Afterwards the selection is cleared and the edit menu
		// refreshed.
		if (theSelectedRows.length() > 0)
		{
			StringTokenizer st = new StringTokenizer(theSelectedRows
					.toString(), ",");
			cutPaste.setCopy(new Object[st.countTokens()][theColumnNames.length]);

			int jdomY = 0, y = 0;
			int x;
			// Each deletion moves later rows up by one, so later indices are reduced by the number
			// already deleted: the selection "2,5" removes row 2 and then row 4, which was row 5.
			// This relies on theSelectedRows being in ascending order.
			int deleteBias = 0;
			while (st.hasMoreTokens())
			{
				jdomY = Integer.parseInt(st.nextToken());
				if (theType == 2)
				{
					for (x = 0; x < theColumnNames.length; x++)
					{
						Object o = null;
						String theFieldType;
						// Defaults come from the column table by type: combo, text and serial
						// columns take the string, dates take the current time, and integers and
						// floats parse it; ID# also goes back to 0.
						String s = theColumnNames[x][COLUMN_DEFAULT_VALUE];
						theFieldType = theColumnNames[x][COLUMN_FIELD_TYPE];
						if (theFieldType.endsWith(FIELD_TYPE_COMBOBOX))
							o = s;
						if (theFieldType.endsWith(FIELD_TYPE_DATE))
							o = new java.util.Date();
						if (theFieldType.endsWith(FIELD_TYPE_INTEGER))
							o = new Integer(s);
						if (theFieldType.endsWith(FIELD_TYPE_FLOAT))
							o = new Float(s);
						if (theFieldType.endsWith(FIELD_TYPE_TEXT))
							o = s;
						if (theFieldType.endsWith(FIELD_TYPE_BOOLEAN))
						{

							if (s.indexOf("true") != -1)
								o = new Boolean(true);
							else if (s.indexOf("false") != -1)
								o = new Boolean(false);
							else
								o = s;
						}
						if (theFieldType.endsWith(FIELD_TYPE_SERIALNO))
							o = s;
						memx.setDOMValue(jdomY, x, o);
						cutPaste.setIsCopy(false);
						cutPaste.setCopy(null);
						isEdited = true;
					}
					y++;
				} else if (theType == 1)
				{
					memx.RemoveRodsRowXML(jdomY - deleteBias);
					NUMBER_OF_RODS = memx.getNumberOfEntries(); // Update
					// Rod
					// count
					updateToolsSelectionState(); // Update toos menu
					// selection state

					sorter.reallocateIndexes();
					jTableMemory.revalidate(); // Update the size of the
					// table
					jTableMemory.repaint(); // Update each of the cells in
					// the table
					deleteBias++;
					isEdited = true;
					cutPaste.setIsCopy(false);
					cutPaste.setCopy(null);
				} else if (theType == 0)
				{
					for (x = 0; x < theColumnNames.length; x++)
					{
						// The copy holds the objects memx returns for each cell.
						cutPaste.setCopyElement(y, x, memx.getDOMValue(jdomY,
								x));
						cutPaste.setIsCopy(true);
					}
					y++;
				}
			}
		}
		theSelectedRows = "";
		jTableMemory.repaint();
		jTableMemory.clearSelection();
		updateEditMenuState();
	}

	// Paste selected rows from clipboard buffer
	protected void editPaste()
	{
		// Writes the copied rows over the selected rows in selection order, stopping when either
		// list runs out: three copied rows onto two selected rows shows "Unbalanced Copy/Paste"
		// and pastes the first two. Every column is overwritten, ID# included. The clipboard is
		// emptied afterwards, so a copy can be pasted only once.
		if (cutPaste.isCopyAvailble())
		{
			StringTokenizer st = new StringTokenizer(theSelectedRows
					.toString(), ",");
			if (st.countTokens() != cutPaste.getCopyElementLength())
			{
				JOptionPane.showMessageDialog(null, "Unbalanced Copy/Paste",
						"Edit Warning", JOptionPane.WARNING_MESSAGE);
			}
			int jdomY = 0;
			// The loop also stops after NUMBER_OF_RODS rows.
			for (int y = 0; st.hasMoreTokens() && y < NUMBER_OF_RODS
					&& y < cutPaste.getCopyElementLength(); y++)
			{
				jdomY = Integer.parseInt(st.nextToken());
				for (int x = 0; x < theColumnNames.length; x++)
				{
					memx.setDOMValue(jdomY, x, cutPaste.getCopyElement(y, x));
				}
			}
			isEdited = true;
		}
		cutPaste.setIsCopy(false);
		cutPaste.setCopy(null);
		theSelectedRows = "";
		updateEditMenuState();
		jTableMemory.repaint();
		jTableMemory.clearSelection();
	}

	// /////////////////////////REPORTS///////////////////////
	private void printRodsReport(boolean doList)
	{
		// Writes the selected rows to temporary text files and passes each file path to
		// pf.PrintPage. List mode writes one line per rod under a header, with 41 rods per file.
		// Report mode writes one file per rod listing every column after ID#, wraps long values,
		// and starts a new file after 43 lines and then after every 46. Each written line starts
		// with a one-letter marker.
		if (theSelectedRows.length() > 0)
		{
			String value, thePrintFile = null;
			PrintFile pf = new PrintFile();
			BufferedWriter out = null;
			StringTokenizer st = new StringTokenizer(theSelectedRows
					.toString(), ",");

			int jdomY = 0, y = 0;
			int x;
			int deleteBias = 0;
			int noLines = 0, linesPerPage = 43;
			while (st.hasMoreTokens())
			{
				jdomY = Integer.parseInt(st.nextToken());
				// The following simply gets the initial default value
				value = new String();
				java.util.Date date = new java.util.Date();
				Integer integer = new Integer(0);
				Float theFloat = new Float(0);

				try
				{
					// List mode opens a new file only at the start of a page; report mode opens
					// one per rod.
					if (!doList || (doList && noLines == 0))
					{
						// The files are deleted when the program exits.
						File outFile = File.createTempFile("rod", null, null);
						outFile.deleteOnExit();
						thePrintFile = outFile.getAbsolutePath();
						out = new BufferedWriter(new FileWriter(outFile));
					}

					if (doList)
					{
						if (noLines == 0)
						{
							out.write("HRod List Report");
							out.newLine();
							out.write("l");
							out.newLine();
							out
									.write("h  "
											+ theColumnNames[SERIAL_NO_INDEX - 1][COLUMN_LABEL]
											+ "    "
											+ theColumnNames[DATE_FINISHED_INDEX - 1][COLUMN_LABEL]
											+ "      "
											+ theColumnNames[MODEL_INDEX - 1][COLUMN_LABEL]
											+ "       "
											+ theColumnNames[LENGTH_INDEX - 1][COLUMN_LABEL]
											+ " "
											+ theColumnNames[NO_PIECES_INDEX - 1][COLUMN_LABEL]
											+ "       "
											+ theColumnNames[SOLD_TO_INDEX - 1][COLUMN_LABEL]);
							out.newLine();
							out.write("l");
							out.newLine();
						}
						StringBuffer sb = new StringBuffer();
						// Print serial number
						value = (String) jTableMemory.getValueAt(jdomY, SERIAL_NO_INDEX - 1);
						sb.append(value);
						// Pads each field to a fixed width: 15 for the serial number, 12 for the
						// date, 20 for the model, 6 each for length and pieces, and 20 for the
						// buyer. A value already at or over its width gets no padding.
						if (value.length() < 15)
							pad(sb, 15 - value.length());
						// Print end date
						date = (java.util.Date) jTableMemory.getValueAt(jdomY,
								DATE_FINISHED_INDEX - 1);
						value = DateFormat.getDateInstance().format(date);
						sb.append(value);
						if (value.length() < 12)
							pad(sb, 12 - value.length());
						// Print model
						value = (String) jTableMemory.getValueAt(jdomY, MODEL_INDEX - 1);
						sb.append(value);
						if (value.length() < 20)
							pad(sb, 20 - value.length());
						// Print length
						integer = (Integer) jTableMemory.getValueAt(jdomY,
								LENGTH_INDEX - 1);
						sb.append(integer.toString());
						if (integer.toString().length() < 6)
							pad(sb, 6 - integer.toString().length());
						// Print Pieces
						integer = (Integer) jTableMemory.getValueAt(jdomY,
								NO_PIECES_INDEX - 1);
						sb.append(integer.toString());
						if (integer.toString().length() < 6)
							pad(sb, 6 - integer.toString().length());
						// Print sold to
						value = (String) jTableMemory.getValueAt(jdomY,
								SOLD_TO_INDEX - 1);
						sb.append(value);
						if (value.length() < 20)
							pad(sb, 20 - value.length());

						out.write("t" + sb.toString());
						out.newLine();
						// After 41 rods the page file is closed and handed off, and setting
						// noLines to 0 makes the next rod open a new file.
						if (++noLines >= 41)
						{
							noLines = 0;
							out.flush();
							out.close();
							pf.PrintPage(thePrintFile, false);
						}
					} else
					{
						// Each rod starts a fresh count with 43 lines allowed; after the first
						// handoff the limit becomes 46.
						linesPerPage = 43;
						noLines = 0;
						out.write("HRod Report");
						out.newLine();
						out.write("l");
						out.newLine();
						// Starting at 1 leaves ID# out of the report.
						for (x = 1; x < theColumnNames.length; x++)
						{
							out
									.write("t  |"
											+ theColumnNames[x][COLUMN_LABEL]
											+ ": ^");
							// Formats by type letter: dates go through the default date format,
							// floats and integers through toString, and everything else is read as
							// a string.
							switch (theColumnNames[x][COLUMN_FIELD_TYPE]
									.charAt(0))
							{
								case 'D' :
									date = (java.util.Date) jTableMemory
											.getValueAt(jdomY, x);
									value = DateFormat.getDateInstance().format(date);
									break;
								case 'F' :
									theFloat = (Float) jTableMemory.getValueAt(
											jdomY, x);
									value = theFloat.toString();
									break;
								case 'I' :
									integer = (Integer) jTableMemory.getValueAt(
											jdomY, x);
									value = integer.toString();
									break;
								default :
									value = (String) jTableMemory.getValueAt(
											jdomY, x);

							}
							// Values over 70 characters are split on commas and spaces and rebuilt
							// as lines under 75 characters, each starting with "t  ", so "a, b"
							// comes out as "a b". The last partial line replaces value and is
							// written below.
							if (value.length() > 70)
							{
								out.newLine();
								noLines++;
								StringTokenizer st1 = new StringTokenizer(
										value, ", ");
								StringBuffer sb = new StringBuffer("t  ");
								while (st1.hasMoreTokens())
								{
									String theWord = st1.nextToken().trim();
									if (sb.length() + theWord.length() < 75)
										sb.append(theWord + " ");
									else
									{
										out.write(sb.toString());
										out.newLine();
										// A page that fills up during wrapping is handed off, and
										// a new file is opened in the middle of the value.
										if (++noLines >= linesPerPage)
										{
											noLines = 0;
											linesPerPage = 46;
											out.flush();
											out.close();
											pf.PrintPage(thePrintFile, false);

											File outFile = File
													.createTempFile("rod", null,
															null);
											outFile.deleteOnExit();
											thePrintFile = outFile.getAbsolutePath();
											out = new BufferedWriter(
													new FileWriter(outFile));
										}
										sb = new StringBuffer("t  " + theWord
												+ " ");
									}
								}
								// sb always holds at least its "t  " prefix here, so value is
								// always replaced.
								if (sb.length() > 0)
									value = sb.toString();
							}
							out.write(value);
							out.newLine();
							if (++noLines >= linesPerPage)
							{
								noLines = 0;
								linesPerPage = 46;
								out.flush();
								out.close();
								pf.PrintPage(thePrintFile, false);

								File outFile = File
										.createTempFile("rod", null, null);
								outFile.deleteOnExit();
								thePrintFile = outFile.getAbsolutePath();
								out = new BufferedWriter(new FileWriter(
										outFile));
							}

						}
						// Each rod's report closes its own file, which is handed off before the
						// next rod starts.
						out.flush();
						out.close();
						pf.PrintPage(thePrintFile, false);
					}

				} catch (IOException e)
				{
					// A file that cannot be created leaves this rod out; the loop goes on with the
					// next selected row.
					report.InfoMessage("Cannot create temporary print file!");
				}
				y++;
			}
			// Hands off the last, partly filled list page.
			if (doList && noLines != 0)
			{
				try
				{
					out.flush();
					out.close();
				} catch (IOException e)
				{
				}
				pf.PrintPage(thePrintFile, false);
			}
		}
		// The selection is always consumed, even when nothing was selected.
		theSelectedRows = "";
		jTableMemory.repaint();
		jTableMemory.clearSelection();
		updateEditMenuState();
	}

	/**
	 * Appends length spaces; a zero or negative length appends nothing.
	 */
	public void pad(StringBuffer sb, int length)
	{
		for (int i = 0; i < length; i++)
			sb.append(' ');
	}

	// ////////////////////Save data to server //////////////////////
	// Save data to server
	private void saveToNetwork(String theUserName)
	{
		// Asks before overwriting the network copy; YES_OPTION and OK_OPTION are both 0, so only
		// Yes continues. A successful network save clears isEdited even though no local file is
		// written.
		String m1 = "Current Rod data ", m2 = " saved to the network!";
		int n = JOptionPane.showConfirmDialog(null,
				"Click Yes to Overwrite Existing Saved Network Rods!",
				"Overwrite Existing Network Rods:", JOptionPane.YES_NO_OPTION);

		if (n != JOptionPane.OK_OPTION)
		{
			toolkit.beep();
			jTextFieldInfo.setText(m1 + "Not" + m2);
			return;
		}
		if (memx.networkSaveRodsXML(theUserName, theRodDNA.getTheServerObject()))
		{
			jTextFieldInfo.setText(m1 + m2);
			isEdited = false;
		} else
		{
			toolkit.beep();
			jTextFieldInfo.setText(m1 + "Not" + m2);
		}
	}

	// Load data from server
	private void loadFromNetwork(String theUserName)
	{
		// Like a file load, this first offers to save edits and stops if they remain unsaved.
		saveIfEdited();
		if (isEdited)
			return;

		int yesNo = JOptionPane
				.showConfirmDialog(null,
						"Would you like to Load your last saved Rod data?",
						"Load from Network", JOptionPane.YES_NO_OPTION);

		String m1 = "Rod data ", m2 = " loaded from the network", m3 = ": Cancelled by Rodmaker!";
		// theRet starts at 1 so that declining the prompt takes the failure path and keeps the
		// "Cancelled" message.
		int theRet = 1;
		if (yesNo == JOptionPane.OK_OPTION)
		{
			// Result codes from the network load are 0 for success, -1 for files not shared, 2 for
			// no data and 1 for a network error. The user name is passed as both arguments.
			theRet = memx.networkLoadRodsXML(theUserName, theUserName, theRodDNA.getTheServerObject());
			if (theRet == -1)
				m3 = ": Specified Rodmaker's files are not shared!";
			else if (theRet == 2)
				m3 = ": No data available from the Network!";
			else if (theRet == 1)
				m3 = ": Network error!";
			else if (theRet == 0)
				m3 = "!";
		}

		if (theRet == 0)
		{
			jTextFieldInfo.setText(m1 + m2 + m3);
			// Only a successful load refreshes the table count.
			updateTableInfo();
		} else
		{
			toolkit.beep();
			jTextFieldInfo.setText(m1 + "Not" + m2 + m3);
		}
	}

	/**
	 * The frame implements MouseListener with empty methods; table clicks are handled by the
	 * mouseListener field instead.
	 */
	public void mouseExited(MouseEvent mouseEvent)
	{
	}

	public void mouseReleased(MouseEvent mouseEvent)
	{
	}

	public void mousePressed(MouseEvent mouseEvent)
	{
	}

	public void mouseClicked(MouseEvent mouseEvent)
	{
	}

	public void mouseEntered(MouseEvent mouseEvent)
	{
	}

}
