package com.dranetor.RodDNA.guides;

import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.util.ModuleXML;
import com.dranetor.RodDNA.util.Reporting;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Wraps one JDOM guides document. Each root child is a guide row whose "rod_size" attribute is
 * column 1 and whose child elements start at column 2. It also caches the positions and sizes
 * chosen by findGuidePositionsAndSpacings.
 */
public class GuidesXML implements ModuleXML {

    private Document theGuidesDocument = null;
    private static final String GUIDES_VERSION = "1.0";
    private Toolkit toolkit;
    private Reporting report;
    /**
     * Both arrays stay null until findGuidePositionsAndSpacings gets past its content check.
     * getPosition and getSize need them set.
     */
    private Double thePositionsArray[];
    private String theSizesArray[];
    private String theGuideFile;

    private String theColNames[][] = null;
    /**
     * This becomes true once LoadGuidesXML(File) sees an existing file, even if parsing then
     * fails. It is never reset.
     */
    private boolean fileExists = false;

    /**
     * Create a GuidesXML object and load the given file.
     * If the file pathname is null nothing is loaded; if the file does
     * not exist an error is shown and the program exits.
     *
     * @param theFilePath A String containing the file pathname of a saved GuidesXML file.
     */
    public GuidesXML(String theFilePath, Reporting reporting) {
    	this.LoadGuidesXML(theFilePath, reporting, true);
    }

    public GuidesXML(String theFilePath, Reporting reporting, boolean bVerbose) {
    	this.LoadGuidesXML(theFilePath, reporting, bVerbose);
    }

    /**
     * With bVerbose false, a missing file leaves the object with no document and FileExists()
     * false; a file chosen later loads into it. With bVerbose true, the process exits with status 3.
     */
    private void LoadGuidesXML(String theFilePath, Reporting reporting, boolean bVerbose) {

        report = reporting;
        toolkit = Toolkit.getDefaultToolkit();

        // get the local columnNames string array
        theColNames = GuidesDialog.theColumnNames;

        File f = null;

        // save the guide file name
        theGuideFile = theFilePath;

        // get out if no file name passed in
        if (theFilePath == null) {
            return;
        }

        // try to load the file; if not found and verbose, show an error and exit
        f = new File(theFilePath);
        if (!f.exists()) {
        	if( bVerbose ) noFile();
            return;
        }

        LoadGuidesXML(theFilePath);
    }

    /**
     * Create a GuidesXML object without a document.
     *
     */
    public GuidesXML(Reporting reporting) {
        // get the local columnNames string array
        theColNames = GuidesDialog.theColumnNames;
        report = reporting;
    }


    /**
     * Error message for a missing Guides file.
     *
    */
    private void noFile() {
        JOptionPane.showMessageDialog(null,
                "Cannot locate the Guides file!",
                "File Missing Error",
                JOptionPane.ERROR_MESSAGE);
        System.exit(3);
    }

    public boolean FileExists() {
    	return fileExists;
    }

    /**
     * Load a file and verify proper content and
     * correct version being opened.
     *
     * @param theFileName A String containing a full filepath to an guides.xml file.
     * @return A boolean of true if loaded, false otherwise.
     */
    public boolean LoadGuidesXML(String theFileName) {
        return LoadGuidesXML(new File(theFileName));
    }

    /**
     * Using a Java File, load it and verify proper content and
     * correct version being opened.
     *
     * @param theFile A File object referencing an guides.xml file.
     * @return A boolean of true if loaded, false otherwise.
     */
    public boolean LoadGuidesXML(File theFile) {

        if (!theFile.exists()) { // does the selected file exist?
            return false; // no, get our of here
        } else
        	fileExists = true;

        if( report!=null )
          report.InfoMessage("Loading Guide data from -> "+theFile.getPath());

        // we will need this in case we need to
        // recover the previous jdom document
        Document theSavedGuidesDocument = theGuidesDocument;

        try {
            // Load up the selected file
            SAXBuilder builder = new SAXBuilder();
            // do not resolve external entities or DTDs
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            theGuidesDocument = builder.build(theFile.getPath());

            // verify it is a valid file of the same version and content
            String theModule = theGuidesDocument.getRootElement().
                    getAttributeValue(
                    "module");
            String theVersion = theGuidesDocument.getRootElement().
                    getAttributeValue(
                    "version");
            if ((theVersion == null) || (theModule == null)) {

            	// Unlike CustomersXML, no empty document is created here. With no earlier document
            	// the field keeps the rejected one.
            	report.ErrorMessage(
                        new String(
                        "File \"" + theFile +
                        "\" incorrect version/content!").
                        toString(),
                        "LoadGuidesXML", false);

                if (theSavedGuidesDocument != null)
                    theGuidesDocument = theSavedGuidesDocument; // recover and keep going

                return false;

            } else {
                // The module is matched as a substring containing "Guides". The version must equal
                // GUIDES_VERSION exactly.
                if (theModule.indexOf("Guides") == -1 ||
                        theVersion.compareTo(this.GUIDES_VERSION) != 0) {
                    // could not load the selected
                    // guide file, recover and keep going
                	report.ErrorMessage(
                            new String(
                            "File \"" + theFile +
                            "\" incorrect content!").
                            toString(),
                            "LoadGuidesXML", false);

                    if (theSavedGuidesDocument != null) {
                        theGuidesDocument = theSavedGuidesDocument; // recover and keep going
                    }

                    return false;

                } else { // File loaded file ok!
                    return true;
                }
            }
        } catch (JDOMException e) {
        	report.ErrorMessage(
                    new String("File \"" + theFile + "\" content error!").
                    toString(),
                    "LoadGuidesXML", false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Saves the Guides Document to a char file.
     *
     * @param theFileName A String containing a full filepath to where
     *                    this file will be saved to.
     * @return A boolean of true if file was saved to disk, false otherwise.
     */
    public boolean SaveGuidesXML(String theFileName) {
        return SaveGuidesXML(new File(theFileName));
    }

    /**
     * Saves the Guides Document to a char file.
     *
     * @param theFile A File of a full file pathname of the theFileName.
     * @return A boolean of true if file was saved to disk, false otherwise.
     */
    public boolean SaveGuidesXML(File theFile) {

        try {
            XMLOutputter outputter = new XMLOutputter("", false);
            // in the UTF-8 the XML declaration names; closed when the output fails too
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(theFile.getPath()), "UTF-8")) {
                outputter.output(theGuidesDocument, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Gets the DOM's guide value as an object.
     *
     * @param row A int of which row to get.
     * @param column A int of which column value to get.
     * @return An Object of an Integer or String.
     */
    public Object getDOMValue(int row, int column) {

        // return row # value on the column 0
        if (column == 0) {
            return new Integer(row + 1);
        }

        // get the root element
        final Element root = theGuidesDocument.getRootElement();
        final List l = root.getChildren();

        // Get, figure out type, and return the field value
        final String fieldType = theColNames[column][GuidesDialog.COLUMN_FIELD_TYPE];

        final String theXMLValueString =
                ( (Element) l.get(row)).getChildText(theColNames[column][2]);

        // column 1 is the rod attribute, handle differently
        if( column==1 ) {
            return new Integer(
            	( (Element) l.get(row)).getAttributeValue("rod_size"));
        }

        if (fieldType.endsWith("T")) {
            return ( (Element) l.get(row)).getChildText(
                    theColNames[column][2]);
        } else if (fieldType.endsWith("I")) {
            return theXMLValueString != null ?
                    Integer.decode( ( (Element) l.get(row)).getChildText(
                            theColNames[column][2])) :
                    Integer.decode("0");
        }

		// default
		return ((Element) l.get(row)).getChildText(
			theColNames[column][2]);
    }

    /**
     * Sets the value into the DOM.
     *
     * @param row A int of which row to set.
     * @param column A int column value to change.
     * @return A boolean value of true if the value passed in was set, else false.
     */
    public boolean setDOMValue(int row, int column, Object value) {

        // return true, cannot change value on the column 0
        if (column == 0) {
            return true;
        }

        // this is bad
        if (value == null) {
        	return false;
        }

        // get the root element
        final Element root = theGuidesDocument.getRootElement();
        final List l = root.getChildren();

        // does this change the "rod_size" attribute?
        if( column==1 ) {
        	( (Element) l.get(row)).setAttribute("rod_size",((Integer)value).toString());
        	return true;
        }

        // Get and figure out the type
        Element e = (Element) l.get(row);
        Element c = e.getChild(theColNames[column][2]);
        if (c == null) {
            return false;
        }
        String fieldType = theColNames[column][GuidesDialog.COLUMN_FIELD_TYPE];

        // Set the jdom field based on its type
        if (fieldType.endsWith("T")) {

            // Empty text is stored as "0".
            if ( ((String) value).length()<1 )
             value = new String("0");

            c.setText( (String) value);

        } else if (fieldType.endsWith("I")) {
            // must place an int into a string for internal type setText
            c.setText(String.valueOf( ( (Integer) value)));
        }

        return true;
    }

    /**
     * Add a Guide row to the document.
     *
     * @param theIndex A int of where to insert new row.
     */
    public boolean AddGuidesRowXML(ProgramOptionsXML opXML, int theIndex) {

        // Add the guide and its contents (fields)
        Element guide = new Element("guide");
        guide.setAttribute("rod_size", "0");

        String theDefaultValue = null;
        // build the xml dom tree
        // element starts with col 2 of the columnname
        for (int j = 2; j < theColNames.length; j++) {

            theDefaultValue = theColNames[j][3];

            // build the guide for insertion
            guide.addContent(new Element(theColNames[j][2]).
                    addContent(theDefaultValue));
        }

        // get the root element
        final Element root = theGuidesDocument.getRootElement();
        List l = root.getChildren();

        // insert the guide
        l.add(theIndex, guide);

        return true;
    }

    /**
     * Remove a guide row from the document.
     *
     * @param row A int of which row to delete.
     * @return Always true.
     */
    public boolean RemoveGuidesRowXML(int row) {

        // get the root element
        final Element root = theGuidesDocument.getRootElement();
        List l = root.getChildren();

        // remove the guide
        l.remove(row);

        return true;
    }

    /**
     * Gets the number of guide entries in the document.
     *
     * @return An int of the number of guide entries in the document.
     */
    public int getNumberOfEntries() {
        // get the root element
        final Element root = theGuidesDocument.getRootElement();
        final List l = root.getChildren();

        return l.size();
    }

    // get the correct xml element name to search for
    private String getTheElementName(int col) {
    	// Maps 0 to guide_positions and 1 to guide_sizes. Any other value gives "?".
    	switch( col ) {
    	   case 0:
    		 return new String("guide_positions");
    	   case 1:
    	     return new String("guide_sizes");
    	   default:
    	   	 return new String("?");
    	}
    }


    /**
     * Rows are scanned in document order, and each row with rod_size at most the target overwrites
     * the choice. An exact match stops the scan. For example, with rows 84, 96 and 90, a target of
     * 92 picks 90 and a target of 96 picks 96. Returns false without touching the cached arrays
     * when nothing matches or the chosen positions are empty.
     */
    public boolean findGuidePositionsAndSpacings(int theRodLengthInches) {

    	int length;
    	String thePositions = "";
    	String theSizes = "";

    	// get the root element
        final Element root = theGuidesDocument.getRootElement();
        final List l = root.getChildren();

        // get the guide spacings
        for( int i=0; i<l.size(); i++ ) {
        	length = Integer.parseInt(
        		((Element) l.get(i)).getAttributeValue("rod_size"));

        	// found a match?
        	if ( (length==theRodLengthInches) || length<theRodLengthInches ) {

        		thePositions = ( (Element) l.get(i)).getChildText("guide_positions");
        		theSizes = ( (Element) l.get(i)).getChildText("guide_sizes");

        		// exact match?, get outa here
        		if( length==theRodLengthInches)
        			break;
        	}
        }

        // found a guide position setting
        if( thePositions.length()>0 ) {
        	// Commas and spaces both split tokens and repeats collapse, so "12, 24,,36" gives
        	// three values.
        	StringTokenizer positions = new StringTokenizer(thePositions,", ");
        	StringTokenizer sizes = new StringTokenizer(theSizes,", ");

        	thePositionsArray = new Double[positions.countTokens()];
            theSizesArray = new String[sizes.countTokens()];

            // The arrays are already replaced at this point. After a mismatch, getPosition and
            // getSize return null for every index.
            if (thePositionsArray.length != theSizesArray.length) {
            	report.ErrorMessage(
                        new String("File \"" + theGuideFile + "\" content error!").
                        toString(),
                        "LoadGuidesXML", false);
            	return false;
            }

            int i = 0;
            while( positions.hasMoreTokens() ) {
            	// A non-numeric token throws NumberFormatException from here.
            	thePositionsArray[i++]= new Double( positions.nextToken().trim() );
            }

            i = 0;
            while( sizes.hasMoreTokens() ) {
            	theSizesArray[i++]=sizes.nextToken().trim();
            }

            return true;
        }

        return false;
    }

    /**
     * An index at or beyond the count returns null. The arrays must have been filled by an earlier
     * find.
     */
    public Double getPosition(int theIndex) {
    	if( theIndex<thePositionsArray.length )
    		return thePositionsArray[theIndex];
    	else
    		return null;
    }

    public String getSize(int theIndex) {
    	if( theIndex<theSizesArray.length )
    		return theSizesArray[theIndex];
    	else
    		return null;
    }

    // The names the shared window helpers (util/ModuleFile, CutAndPaste) call
    public boolean LoadXML(File theFile) { return LoadGuidesXML(theFile); }
    public boolean SaveXML(File theFile) { return SaveGuidesXML(theFile); }
    public boolean RemoveRowXML(int row) { return RemoveGuidesRowXML(row); }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        System.exit(0);

    }
}
