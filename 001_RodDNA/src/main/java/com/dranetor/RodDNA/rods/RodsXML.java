package com.dranetor.RodDNA.rods;

import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.rmi.RodDNARMIServerInterface;
import com.dranetor.RodDNA.rmi.RodDNARMIXMLStorage;
import com.dranetor.RodDNA.util.Reporting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Wraps one JDOM rods document. Each element child of the root is one rod row, addressed by its
 * position. Columns come from RodsDialog.theColumnNames: [2] is the element name, [3] the default
 * text and [4] the type code. Column 0 is the row number and is not stored.
 */
public class RodsXML {

	private Document theRodsDocument = null;
	private static final String RODS_VERSION = "1.0";
	private String[][] theColNames = RodsDialog.theColumnNames;
	private Reporting report;

	/**
	 * No document exists until CreateRodsXML or LoadRodsXML runs.
	 */
	public RodsXML(Reporting reporting) {
		report = reporting;
	}

	public boolean LoadRodsXML(String theFileName) {
		return LoadRodsXML(new File(theFileName));
	}

	public boolean LoadRodsXML(File theFile) {
		// If the file doesn't exist the current data stays.
		if (!theFile.exists())
			return false;
		if (report != null)
			report.InfoMessage("Loading Rod data from -> " + theFile.getPath());
		return LoadRodsXML(new InputSource(theFile.toURI().toString()), theFile.getPath());
	}

	/**
	 * A rejected or unreadable document leaves the current one in place.
	 */
	private boolean LoadRodsXML(InputSource theInput, String theSource) {
		try {
			SAXBuilder builder = new SAXBuilder();
			// Every external entity, such as a DTD, resolves to empty input.
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document theLoadedDocument = builder.build(theInput);
			String theModule = theLoadedDocument.getRootElement().getAttributeValue("module");
			String theVersion = theLoadedDocument.getRootElement().getAttributeValue("version");
			if (theModule != null && theModule.indexOf("Rods") != -1 && RODS_VERSION.equals(theVersion)) {
				theRodsDocument = theLoadedDocument;
				return true;
			}
			report.ErrorMessage("File \"" + theSource + "\" incorrect content!", "LoadRodsXML", false);
		}
		catch(JDOMException e) {					//indicates a well-formedness error
			report.ErrorMessage("File \"" + theSource + "\" content error!", "LoadRodsXML", false);
		}
		catch(IOException e) {						//indicates file reading error
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Replaces the current document with noRods rows of column defaults; it is written to disk
	 * only when a file name is given.
	 */
	public boolean CreateRodsXML(String theFileName, int noRods) {
		Element theRodsDocumentRoot =
		new Element("rods").setAttribute("module", "Rods").setAttribute("version", RODS_VERSION);
		theRodsDocument = new Document(theRodsDocumentRoot);
		theRodsDocumentRoot.addContent(new Comment("RodDNA v1.3"));
		theRodsDocumentRoot.addContent(new Comment("Copyright (c) 2003-2008 by Example Author. All Rights Reserved."));
		theRodsDocumentRoot.addContent(new Comment("RodDNA Rod's Module"));
		for (int i=0; i<noRods; i++)
			theRodsDocumentRoot.addContent(newRod("rod-" + (i+1)));
		if (theFileName != null)
			return SaveRodsXML(new File(theFileName));
		return true;
	}

	/**
	 * A rod element holding the default text of every stored column (1 and up).
	 */
	private Element newRod(String theId) {
		Element rod = new Element("rod").setAttribute("id", theId);
		for (int j=1; j<theColNames.length; j++)
			rod.addContent(new Element(theColNames[j][RodsDialog.COLUMN_XML_TAG_NAME]).addContent(theColNames[j][RodsDialog.COLUMN_DEFAULT_VALUE]));
		return rod;
	}

	public boolean RemoveRodsRowXML(int row) {
		// getChildren returns only elements, not the comments, so row n is the n-th rod.
		theRodsDocument.getRootElement().getChildren().remove(row);
		return true;
	}

	/**
	 * Inserts a row of column defaults at theIndex (0 to the current size; the size appends).
	 * No Rods column takes its default from the Program Options.
	 */
	public boolean AddRodsRowXML(ProgramOptionsXML opXML, int theIndex) {
		theRodsDocument.getRootElement().getChildren().add(theIndex, newRod("rod-9999"));
		return true;
	}

	public boolean SaveRodsXML(File theFile) {
		try	{
			// Written as bytes in the UTF-8 the XML declaration names, without added line breaks.
			FileOutputStream out = new FileOutputStream(theFile);
			new XMLOutputter("", false).output(theRodsDocument, out);
			out.close();
			return true;
		}
		catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**********************************************************
     * Save the Rods data to the network (slot 2).
     * Returns false without a user name or a connection.
     *********************************************************/
	public boolean networkSaveRodsXML(String theUserName, RodDNARMIServerInterface theServerObject) {
		RodDNARMIXMLStorage xmls = new RodDNARMIXMLStorage(theServerObject);
		if (theUserName == null || !xmls.isRMIConnection())
			return false;
		report.InfoMessage("Saving Rod data to the network...");
		return xmls.updateXMLStorage(theUserName, 2, new XMLOutputter().outputString(theRodsDocument));
	}

	/**********************************************************
     * Load theShareUserName's Rods data from the network (slot 2).
     * Returns 0 when loaded, -1 if theShareUserName does not share with theUserName,
     * 2 if there is no data, 1 on a network error or rejected data.
     *********************************************************/
	public int networkLoadRodsXML(String theUserName, String theShareUserName, RodDNARMIServerInterface theServerObject) {
		RodDNARMIXMLStorage xmls = new RodDNARMIXMLStorage(theServerObject);
		if (theUserName == null || !xmls.isRMIConnection())
			return 1;
		if (!xmls.checkXMLSharing(theShareUserName, theUserName))
			return -1;
		String theXML = xmls.getXMLStorage(theShareUserName, 2);
		if (theXML == null)
			return 2;
		report.InfoMessage("Loading Rod data from the network...");
		return LoadRodsXML(new InputSource(new StringReader(theXML)), "Network Rods") ? 0 : 1;
	}

	public int getNumberOfEntries() {
		return theRodsDocument.getRootElement().getChildren().size();
	}

	/*******************************************************************
	 * Get the current Rods table value from the DOM: Integer for "I", Float for "F",
	 * Date for "D" (default locale short format; unparseable text gives today), else the text.
	 * @param row
	 * @param column
	 * @return DOM Value
	 ******************************************************************/
	public Object getDOMValue(int row, int column) {
		if (column == 0)
			return new Integer(row + 1);
		String fieldType = theColNames[column][RodsDialog.COLUMN_FIELD_TYPE];
		String theXMLValueString = getRod(row).getChildText(theColNames[column][RodsDialog.COLUMN_XML_TAG_NAME]);
		if (fieldType.endsWith("I"))
			return Integer.valueOf(theXMLValueString != null ? theXMLValueString : "0");
		else if (fieldType.endsWith("F"))
			return Float.valueOf(theXMLValueString);
		else if (fieldType.endsWith("D")) {
			try {
				return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).parse(theXMLValueString);
			} catch (ParseException e) {
				return new Date();
			}
		}
		return theXMLValueString;
	}

	/*******************************************************************
	 * Put a new value, of the column's type as getDOMValue returns it, into the DOM.
	 * @param row
	 * @param column
	 * @param value
	 * @return false if the entry has no such field
	 ******************************************************************/
	public boolean setDOMValue(int row, int column, Object value) {
		if (column == 0) // Never set the index!!
			return true;
		Element c = getRod(row).getChild(theColNames[column][RodsDialog.COLUMN_XML_TAG_NAME]);
		if (c == null)
			return false;
		if (theColNames[column][RodsDialog.COLUMN_FIELD_TYPE].endsWith("D"))
			c.setText(DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format((Date)value));
		else
			c.setText(String.valueOf(value));
		return true;
	}

	private Element getRod(int row) {
		List l = theRodsDocument.getRootElement().getChildren();
		return (Element)l.get(row);
	}
}
