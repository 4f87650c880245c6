/*
 * Keeps the vendor table as a JDOM document whose root holds one vendor element per table row,
 * each with one child element per column after the first. Column metadata from
 * VendorsDialog.theColumnNames supplies tag names, default values and a type code, which
 * getDOMValue and setDOMValue use to convert element text to and from Boolean, Integer, Float,
 * Date or String values. Documents are loaded from and saved to UTF-8 files, or passed through a
 * temporary file to and from RMI storage slot 1. theColNames must be set before rows are created
 * or added, either by the path constructor given an existing file or by the Reporting-only
 * constructor.
 */
package com.dranetor.RodDNA.vendors;

import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.rmi.RodDNARMIServerInterface;
import com.dranetor.RodDNA.rmi.RodDNARMIXMLStorage;
import com.dranetor.RodDNA.util.ModuleNetworkXML;
import com.dranetor.RodDNA.util.Reporting;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class VendorsXML implements ModuleNetworkXML {

	/**
	 * The root element is vendors, and its element children are the table rows in order; the field
	 * stays null until a load or create succeeds.
	 */
	private Document theVendorsDocument = null;
	private static final String VENDORS_VERSION = "1.0";
	/**
	 * Rows are indexed by table column; column 0 is the displayed row number and has no XML
	 * element.
	 */
	private String[][] theColNames = null;
	private Toolkit toolkit;	
	/**
	 * May be null, as main passes; only the first info message in LoadVendorsXML checks for that.
	 */
	private Reporting report;
	
	
	/**
	 * A null path leaves both the document and the column names unset, so later calls on this
	 * object need a load or create first.
	 */
	public VendorsXML(String theFilePath, Reporting reporting) {
		report = reporting;
		toolkit = java.awt.Toolkit.getDefaultToolkit();
		File f = null;
		if (theFilePath == null)
			return;
		f = new File(theFilePath);
		if (f.exists()) {
			// Column names are assigned before the first load, which may create a default document.
			theColNames = VendorsDialog.theColumnNames;
			// A bad header already builds a default inside the load; this null check covers parse
			// and read failures, which leave the document null, so a one-vendor default is created
			// in memory without being written back.
			if (!LoadVendorsXML(theFilePath) && theVendorsDocument == null)
				CreateVendorsXML(null, 1);
		} else 
			noFile();
	}
	
	public VendorsXML(Reporting reporting) {
		theColNames = VendorsDialog.theColumnNames;
		report = reporting;
	}
	
	/**
	 * Shows a modal error and ends the process with status 3, so construction never finishes
	 * without a file.
	 */
	private void noFile() {
		JOptionPane.showMessageDialog(null, "Cannot locate the Vendors file!", "File Missing Error", javax.swing.JOptionPane.ERROR_MESSAGE);
		System.exit(3);
	}
	
	public boolean LoadVendorsXML(String theFileName) {
		return LoadVendorsXML(new File(theFileName));
	}
	
	/**
	 * Returns true only when the root's module attribute contains Vendors and its version is
	 * exactly 1.0. A bad header restores the previous document or, if there was none, builds a
	 * one-vendor default; parse and read errors leave the field as it was.
	 */
	public boolean LoadVendorsXML(File theFile) {
		// If the file doesn't exist all of our data is potentially lost!
		if (!theFile.exists()) {
			return false;
		}
		if (report != null)
			report.InfoMessage("Loading Vendor data from -> " + theFile.getPath());
		Document theSavedVendorsDocument = theVendorsDocument;	// Save before build()
		try {
			SAXBuilder builder = new SAXBuilder();
			// Resolving every external entity to empty text stops a DOCTYPE from making the parser
			// read another file or URL.
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			theVendorsDocument = builder.build(theFile.getPath());
			String theModule = theVendorsDocument.getRootElement().getAttributeValue("module");
			String theVersion = theVendorsDocument.getRootElement().getAttributeValue("version");
			if (theVersion == null || theModule == null) {
				if (theSavedVendorsDocument == null) {
					CreateVendorsXML(null, 1);
					return false;
				}
				theVendorsDocument = theSavedVendorsDocument;
				return false;
			} else if (theModule.indexOf("Vendors") != -1 && theVersion.compareTo(VENDORS_VERSION) == 0) {
				return true;
			} else {
				report.ErrorMessage((new String("File \"" + theFile + "\" incorrect content!").toString()), "LoadVendorsXML", false);
				if (theSavedVendorsDocument == null) {
					CreateVendorsXML(null, 1);
					return false;
				}
				theVendorsDocument = theSavedVendorsDocument;
				return false;
			}
		}
		catch(JDOMException e) {					//indicates a well-formedness error
			report.ErrorMessage((new String("File \"" + theFile + "\" content error!").toString()), "LoadVendorsXML", false);
		}
		catch (NullPointerException e) {			//indicates No Document
			e.printStackTrace();
		}
		catch(IOException e) {						//indicates file reading error
			e.printStackTrace();
		}		
		return false;
	}

	/**
	 * Replaces any current document with noVendors rows whose ids run vendor-1 upward; zero gives
	 * an empty table. The three comments are not elements, so getChildren skips them and row 0 is
	 * still the first vendor. A file name also writes the result and returns the save status.
	 */
	public boolean CreateVendorsXML(String theFileName, int noVendors) {
		Element theVendorsDocumentRoot =
		new Element("vendors").setAttribute("module", "Vendors").setAttribute("version", VENDORS_VERSION);
		theVendorsDocument = new Document(theVendorsDocumentRoot);
		theVendorsDocumentRoot.addContent(new Comment("RodDNA v1.3"));
		theVendorsDocumentRoot.addContent(new Comment("Copyright (c) 2003-2008 by Example Author. All Rights Reserved."));
		theVendorsDocumentRoot.addContent(new Comment("RodDNA Vendor's Module"));
		for(int i=0; i<noVendors; i++) {
			Element vendor = new Element("vendor").setAttribute("id", "vendor-" + (i+1));
			theVendorsDocumentRoot.addContent(vendor);
			// Add the basic TAGs.
			// Column 0 is the row index and is not saved.
			for(int j=1; j<theColNames.length; j++) {
				vendor.addContent(new Element(theColNames[j][VendorsDialog.COLUMN_XML_TAG_NAME]).addContent(theColNames[j][VendorsDialog.COLUMN_DEFAULT_VALUE]));
			}
		}
		if (theFileName != null)
			return (SaveVendorsXML(theFileName));
		return true;
	}
	
	/**
	 * getChildren is a live list of element children, so removing from it deletes the row from the
	 * document; a row outside 0 to size-1 throws IndexOutOfBoundsException.
	 */
	public boolean RemoveVendorsRowXML(int row) {
		List l = theVendorsDocument.getRootElement().getChildren();
		l.remove(row);
		return true;
	}
	
	/**
	 * Inserts one row at theIndex, which may range from 0 to the current row count; every row
	 * added here gets the same id attribute.
	 */
	public boolean AddVendorsRowXML(ProgramOptionsXML opXML, int theIndex) {
		Element vendor = new Element("vendor").setAttribute("id", "vendor-9999");
		String theDefaultValue = null;
		for(int j=1; j<theColNames.length; j++) {
			// For columns 100 to 200 take the default value from the Program Options.
			if (j >= VendorsDialog.OPTION_BEGIN && j <= VendorsDialog.OPTION_END)
				theDefaultValue = opXML.getDOMValues(j+VendorsDialog.OPTION_BIAS);
			else
				theDefaultValue = null;
			// Columns outside the option range, or options that return null, fall back to the
			// column's default value.
			if (theDefaultValue == null)
				theDefaultValue = theColNames[j][VendorsDialog.COLUMN_DEFAULT_VALUE];
			vendor.addContent(new Element(theColNames[j][VendorsDialog.COLUMN_XML_TAG_NAME]).addContent(theDefaultValue));
		}
		List l = theVendorsDocument.getRootElement().getChildren();
		l.add(theIndex, vendor);
		return true;
	}

	public boolean SaveVendorsXML(String theFileName) {
		return SaveVendorsXML(new File(theFileName));
	}
	
	/**
	 * Writes without indentation or added newlines; on an IOException it prints the trace and
	 * returns false, and the file may then be only partly written.
	 */
	public boolean SaveVendorsXML(File theFile) {
		try	{
			XMLOutputter outputter = new XMLOutputter("", false);
			// in the UTF-8 the XML declaration names; closed when the output fails too
			try (Writer writer = new OutputStreamWriter(new FileOutputStream(theFile.getPath()), "UTF-8")) {
				outputter.output(theVendorsDocument, writer);
			}
			return true;
		}   
		catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**********************************************************
     * Save the Vendors data to the network.
     *********************************************************/
    public boolean networkSaveVendorsXML(String theUserName, RodDNARMIServerInterface theServerObject) {  	
    	// Passes through a temporary file to turn the document into one string, then stores it in
    	// slot 1 for theUserName; it returns false with no user, no RMI connection or an I/O
    	// error.
    	Reader in = null;
    	if (theUserName == null)
    		return false;
		try	{
			//
			// Save the current Vendors data to a temporary file.
			//
			File theTempFile = File.createTempFile("RodDNAVendors", null, null);
			theTempFile.deleteOnExit();
			XMLOutputter outputter = new XMLOutputter();
			Writer writer = new OutputStreamWriter(new FileOutputStream(theTempFile), "UTF-8");
			outputter.output(theVendorsDocument, writer);
			writer.close();
			//
			// Open the temporary file and read in the data.
			//
			in = new InputStreamReader(new FileInputStream(theTempFile), "UTF-8");			
	        // The buffer is sized in bytes, which is at least the char count in UTF-8; a 10-byte
	        // file holding one two-byte character decodes to 9 chars, read then returns -1 and
	        // only those 9 are sent.
	        int size = (int) (theTempFile.length());
	        char data[] = new char[size];
	        int chars_read = 0;
	        while(chars_read < size) {
	        	int n = in.read(data, chars_read, size-chars_read);
	        	if (n < 0)	// fewer chars than bytes in the file
	        		break;
	        	chars_read += n;
	        }
			//
			// Save the data to the network.
			//
			RodDNARMIXMLStorage xmls = new RodDNARMIXMLStorage(theServerObject);
			if (xmls.isRMIConnection()) {
				report.InfoMessage((new String("Saving Vendor data to the network...")));
				return (xmls.updateXMLStorage(theUserName, 1, (new String(data, 0, chars_read))));
			}
			else
				return false;
		} 
		catch(java.io.IOException e) {
			e.printStackTrace();
			return false;
		}
		finally {
			// Closes the reader on every path, including early returns; a failing close is
			// ignored.
			try {
				if (in != null) {
					in.close();
				}
			} catch (java.io.IOException e) {
			}
		}
    }
    
	/**********************************************************
     * Load the Vendors data from the network.
     * Returns 0 when loaded, 1 on a storage error, 2 if there is no data.
     *********************************************************/
    public int networkLoadVendorsXML(String theUserName, String theShareUserName, RodDNARMIServerInterface theServerObject) { 	
    	// theUserName is only checked for null; the data is read from slot 1 of theShareUserName.
    	if (theUserName == null)
    		return 1;
		RodDNARMIXMLStorage xmls = new RodDNARMIXMLStorage(theServerObject);
		String theXML = null;
		if (xmls.isRMIConnection()) {
			theXML = xmls.getXMLStorage(theShareUserName, 1);
			if (theXML == null)
				return 2;
			Writer writer = null;
			try {
				//
				// Save the Vendors data in a temporary file.
				//
				File theTempFile = File.createTempFile("RodDNAVendors", null, null);
				theTempFile.deleteOnExit();
				writer = new OutputStreamWriter(new FileOutputStream(theTempFile), "UTF-8");
				writer.write(theXML);
				writer.close();
				report.InfoMessage((new String("Loading Vendor data from the network...")));
				//
				// Load the Vendors data from the temporary file.
				//
				if (LoadVendorsXML(theTempFile))
					return 0;
				return 1;	// Really MAJOR error condition!
			} 
			catch(java.io.IOException e) {
				e.printStackTrace();
				return 1;	
			}
			finally {
				// The writer was already closed after writing, so this second close does nothing;
				// after an I/O error it releases the file.
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (java.io.IOException e) {
				}
			}
		} else
			return 1;
    }

	/**
	 * Throws NullPointerException when no document has been loaded or created.
	 */
	public String getVersion() {
		return theVendorsDocument.getRootElement().getAttributeValue("version");
	}

	/*******************************************************************
	 * Get the current Vendors table value from the DOM.
	 * @param row
	 * @param column
	 * @return DOM Value
	 ******************************************************************/
	public Object getDOMValue(int row, int column) {
		// Column 0 is computed, not stored: row 0 shows 1.
		if (column == 0) 
			return (new Integer(row + 1));
		List l = theVendorsDocument.getRootElement().getChildren();
		// The type code is matched by its last character, tested in the order B, T, I, F, C, S, D;
		// any other code returns the raw text.
		String fieldType = theColNames[column][VendorsDialog.COLUMN_FIELD_TYPE];
	    String theXMLValueString = ((Element)l.get(row)).getChildText(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]);
		if (fieldType.endsWith("B")) {
			String theBooleanText = ((Element)l.get(row)).getChildText(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]);
			// Any text containing true, such as true itself, gives TRUE; false or any other text
			// gives FALSE.
			if (theBooleanText.indexOf("true") != -1) 
				return Boolean.TRUE;
			else
				return Boolean.FALSE;
		}
		else if (fieldType.endsWith("T")) {
			return ((Element)l.get(row)).getChildText(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]);
		}
		else if (fieldType.endsWith("I")) {
			// decode also reads hex and octal forms, so 0x1F gives 31 and 010 gives 8; a missing
			// element gives 0.
			if (theXMLValueString != null)
				return Integer.decode(((Element)l.get(row)).getChildText(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]));
			else
				return Integer.decode("0");
		}
		else if (fieldType.endsWith("F")) {
			return Float.valueOf(((Element)l.get(row)).getChildText(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]));
		}
		else if (fieldType.endsWith("C")) {	// Currency
			return ((Element)l.get(row)).getChildText(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]);
		}
		else if (fieldType.endsWith("S")) {	// String
			return ((Element)l.get(row)).getChildText(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]);
		}
		else if (fieldType.endsWith("D")) {	// Date
			// Parsing uses the default locale's short date style, the same one setDOMValue writes
			// with; unparseable text yields the current date instead of an error.
			DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
			String temp = ((Element)l.get(row)).getChildText(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]);
			try {
				return (dateFormatter.parse(temp));
			} catch (java.text.ParseException e) {
				return new Date();
			}
		}
		return ((Element)l.get(row)).getChildText(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]);
	}
	
	/**
	 * Counts element children only, so the root comments are not counted as rows.
	 */
	public int getNumberOfEntries() {
		List l = theVendorsDocument.getRootElement().getChildren();
		return l.size();
	}
	
	/*******************************************************************
	 * Put a new value into the corresponding DOM entry.
	 * @param row
	 * @param column
	 * @param value
	 * @return false if the entry has no such field
	 ******************************************************************/
	public boolean setDOMValue(int row, int column, Object value) {
		if (column == 0) // Never set the index!!
			return true;
		List l = theVendorsDocument.getRootElement().getChildren();
		Element e = (Element)l.get(row);
		Element c = e.getChild(theColNames[column][VendorsDialog.COLUMN_XML_TAG_NAME]);
		if (c == null)
			return false;
		// The value must have the type the code names, for example Boolean for B or Date for D, or
		// the cast throws ClassCastException; an unknown code changes nothing and still returns
		// true.
		String fieldType = theColNames[column][VendorsDialog.COLUMN_FIELD_TYPE];
		if (fieldType.endsWith("B")) {
			Boolean b = (Boolean)value;
			if (b.booleanValue() == true) 
				c.setText("true");
			else
				c.setText("false");
		}
		else if (fieldType.endsWith("T")) {
			c.setText((String)value);
		}
		else if (fieldType.endsWith("I")) {
			c.setText(String.valueOf((Integer)value));
		}
		else if (fieldType.endsWith("F")) {
			c.setText(String.valueOf((Float)value));
		}
		else if (fieldType.endsWith("C")) { // Currency
			c.setText((String)value);
		}
		else if (fieldType.endsWith("S")) { // String
			c.setText((String)value);
		}
		else if (fieldType.endsWith("D")) { // Date
			DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());			
			c.setText(dateFormatter.format((Date)value));
		}
		return true;
	}

	// The names the shared window helpers (util/ModuleFile, CutAndPaste) call
	public boolean LoadXML(File theFile) { return LoadVendorsXML(theFile); }
	/**
	 * Each of these delegates directly, with the same results as the Vendors-prefixed method.
	 */
	public boolean SaveXML(File theFile) { return SaveVendorsXML(theFile); }
	public boolean RemoveRowXML(int row) { return RemoveVendorsRowXML(row); }
	public boolean networkSaveXML(String user, RodDNARMIServerInterface server) { return networkSaveVendorsXML(user, server); }
	public int networkLoadXML(String user, String shareUser, RodDNARMIServerInterface server) { return networkLoadVendorsXML(user, shareUser, server); }

	/**
	 * The Reporting-only constructor sets the column names without reading a file. The first
	 * create writes TestVendors.xml with five default vendors through its own save, then the same
	 * table is rebuilt in memory and saved as TestVendors1.xml.
	 */
	public static void main(String[] argv) {
		VendorsXML mxml = new VendorsXML((Reporting)null);
		mxml.CreateVendorsXML("TestVendors.xml", 5);
		mxml.CreateVendorsXML(null, 5);
		mxml.SaveVendorsXML("TestVendors1.xml");
		System.exit(0);
	}
		
}
