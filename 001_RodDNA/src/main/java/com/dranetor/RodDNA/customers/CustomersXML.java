package com.dranetor.RodDNA.customers;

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

/**
 * Wraps one JDOM customers document. Each element child of the root is one customer row, addressed
 * by its position. Columns come from CustomersDialog.theColumnNames: [2] is the element name, [3]
 * the default text, and [4] a type code read by its last character.
 */
public class CustomersXML implements ModuleNetworkXML {

    /**
     * This stays null until a load or create succeeds. Row methods dereference it without
     * checking.
     */
    private Document theCustomersDocument = null;
    private static final String CUSTOMERS_VERSION = "1.0";
    /**
     * This stays null when the constructor gets a null path or a missing file. Create and Add
     * iterate it.
     */
    private String theColNames[][] = null;
    private Toolkit toolkit;
    private Reporting report;

    /**
     * Create a CustomersXML object and load the given file.
     * If the file pathname is null nothing is loaded; if the file does
     * not exist an error is shown and the program exits.
     *
     * @param theFilePath A String containing the file pathname of a saved CustomersXML file.
     */
    public CustomersXML(String theFilePath, Reporting reporting) {

        report = reporting;
        toolkit = Toolkit.getDefaultToolkit();

        File f = null;

        // get out if no file name passed in
        if (theFilePath == null) {
            return;
        }

        // try to load the file, if not found exception error, exit
        f = new File(theFilePath);
        if (!f.exists()) {
            this.noFile();
            return;
        }

        // get the local columnNames string array
        theColNames = CustomersDialog.theColumnNames;

        // a file that cannot be read as Customers data leaves a one-row document
        if (!LoadCustomersXML(theFilePath) && theCustomersDocument == null)
            CreateCustomersXML(null, 1);
    }


    /**
     * Create a CustomersXML object without a document; use
     * CreateCustomersXML or LoadCustomersXML to provide one.
     *
     */
    public CustomersXML(Reporting reporting) {
        // get the local columnNames string array
        theColNames = CustomersDialog.theColumnNames;
        report = reporting;
    }


    /**
     * Error message for a missing Customers file.
     *
    */
    private void noFile() {
        JOptionPane.showMessageDialog(null,
                "Cannot locate the Customers file!",
                "File Missing Error",
                JOptionPane.ERROR_MESSAGE);
        System.exit(3);
    }

    /**
     * Load a file and verify proper content and
     * correct version being opened.
     *
     * @param theFileName A String containing a full filepath to an customers.xml file.
     * @return A boolean of true if loaded, false otherwise.
     */
    public boolean LoadCustomersXML(String theFileName) {
        File f = new File(theFileName);
        return LoadCustomersXML(f);
    }

    /**
     * Using a Java File, load it and verify proper content and
     * correct version being opened.
     *
     * @param theFile A File object referencing an customers.xml file.
     * @return A boolean of true if loaded, false otherwise.
     */
    public boolean LoadCustomersXML(File theFile) {

        if (!theFile.exists()) { // does the selected file exist?
            return false; // no, get our of here
        }

        if( report!=null )
            report.InfoMessage("Loading Customer data from -> "+theFile.getPath());

        // we will need this in case we need to
        // recover the previous jdom document
        Document theSavedCustomersDocument = theCustomersDocument;

        try {
            // Load up the selected file
            SAXBuilder builder = new SAXBuilder();
            // do not resolve external entities or DTDs
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // From here on the field holds the new document. Every rejecting branch below must
            // restore or replace it.
            theCustomersDocument = builder.build(theFile.getPath());

            // verify it is a valid file of the same version and content
            String theModule = theCustomersDocument.getRootElement().
                    getAttributeValue(
                    "module");
            String theVersion = theCustomersDocument.getRootElement().
                    getAttributeValue(
                    "version");
            if ((theVersion == null) || (theModule == null)) {

                // With no earlier document, a one-row in-memory document is created so the object
                // stays usable. The method still returns false.
                if (theSavedCustomersDocument == null) {
                    CreateCustomersXML(null, 1);
                    return false;
                } else {
                    theCustomersDocument = theSavedCustomersDocument; // recover and keep going
                    return false;
                }

            } else {
                // The module is matched as a substring, so any value containing "Customers"
                // passes. The version must equal CUSTOMERS_VERSION exactly.
                if (theModule.indexOf("Customers") == -1 ||
                        theVersion.compareTo(this.CUSTOMERS_VERSION) != 0) {
                    // could not load the selected
                    // customer file, recover and keep going
                    report.ErrorMessage(
                            new String(
                            "File \"" + theFile +
                            "\" incorrect content!").
                            toString(),
                            "LoadCustomersXML", false);

                    if (theSavedCustomersDocument == null) {
                        CreateCustomersXML(null, 1);
                        return false;
                    } else {
                        theCustomersDocument = theSavedCustomersDocument; // recover and keep going
                        return false;
                    }

                } else { // File loaded file ok!
                    return true;
                }
            }
        } catch (JDOMException e) {
            report.ErrorMessage(
                    new String("File \"" + theFile + "\" content error!").
                    toString(),
                    "LoadCustomersXML", false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Creates a Customers Document. The noCustomers variable is
     * just a starting flag value for the intial customers to create.
     *
     * @param theFileName A String containing a full filepath to where
     *                    this file will be saved to, or null to keep it in memory only.
     * @param noCustomers A starting int of how many customers to create.
     * @return A boolean of false if saving to disk failed, true otherwise.
     */
    public boolean CreateCustomersXML(String theFileName, int noCustomers) {

        // root element
        Element customers = new Element("customers");
        customers.setAttribute("module", "Customers");
        customers.setAttribute("version", this.CUSTOMERS_VERSION);

        // create a document using root
        theCustomersDocument = new Document(customers);

        // add some comments to the document
        customers.addContent(new Comment("RodDNA v1.3"));
        customers.addContent(new Comment(
                "Copyright (c) 2003-2008 by Alex Example. " +
                "All Rights Reserved."));
        customers.addContent(new Comment("RodDNA Customer's Module"));

        // Add the customer and its contents (fields)
        for (int i = 0; i < noCustomers; i++) {
            Element customer = new Element("customer");
            customer.setAttribute("id", "customer-" + (i + 1));

            customers.addContent(customer);

            // build the xml dom tree
            // element starts with col 1 of the columnnames
            for (int j = 1; j < theColNames.length; j++) {
                customer.addContent(new Element(theColNames[j][CustomersDialog.COLUMN_XML_TAG_NAME]).
                        addContent(theColNames[j][3]));
            }
        }

        if (theFileName != null) {
            return SaveCustomersXML(theFileName);
        } else {
            return true;
        }
    }

    /**
     * Remove a Customer row from the document.
     *
     * @param row A int of which row to delete.
     * @return Always true.
     */
    public boolean RemoveCustomersRowXML(int row) {

        // get the root element
        final Element root = theCustomersDocument.getRootElement();
        // The list is live, so removing from it changes the document. An out-of-range row throws
        // IndexOutOfBoundsException.
        List l = root.getChildren();

        // remove the customer
        l.remove(row);

        return true;
    }

    /**
     * Add a Customer row to the document.
     *
     * @param theIndex A int of where to insert new row.
     */
    public boolean AddCustomersRowXML(ProgramOptionsXML opXML, int theIndex) {

        // Add the customer and its contents (fields)
        Element customer = new Element("customer");
        // Every added row gets this same id. Rows in this class are found by position, not by id.
        customer.setAttribute("id", "customer-9999");

        String theDefaultValue = null;
        // build the xml dom tree
        // element starts with col 1 of the columnname
        for (int j = 1; j < theColNames.length; j++) {

            // is column in the new customer default range?
            if (j >= 100 && j <= 200) {
                theDefaultValue = opXML.getDOMValues(j + CustomersDialog.OPTION_BIAS); // add 2 to j for program options offset

                // is there are program options default, use it?
                if (theDefaultValue == null) {
                    theDefaultValue = theColNames[j][3];
                }

            } else { // nope, use standard defaults
                theDefaultValue = theColNames[j][3];
            }

            // build the customer for insertion
            customer.addContent(new Element(theColNames[j][CustomersDialog.COLUMN_XML_TAG_NAME]).
                    addContent(theDefaultValue));
        }

        // get the root element
        final Element root = theCustomersDocument.getRootElement();
        List l = root.getChildren();

        // insert the customer
        l.add(theIndex, customer);

        return true;
    }

    /**
     * Saves the Customers Document to a char file.
     *
     * @param theFileName A String containing a full filepath to where
     *                    this file will be saved to.
     * @return A boolean of true if file was saved to disk, false otherwise.
     */
    public boolean SaveCustomersXML(String theFileName) {
        File f = new File(theFileName);
        return SaveCustomersXML(f);
    }

    /**
     * Saves the Customers Document to a char file.
     *
     * @param theFile A File of a full file pathname of the theFileName.
     * @return A boolean of true if file was saved to disk, false otherwise.
     */
    public boolean SaveCustomersXML(File theFile) {

        try {
            // An empty indent with newlines off writes the whole document without line breaks.
            XMLOutputter outputter = new XMLOutputter("", false);
            // in the UTF-8 the XML declaration names; closed when the output fails too
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(theFile.getPath()), "UTF-8")) {
                outputter.output(theCustomersDocument, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Saves the Customers Document to a char memory array, then
     * uploads the char array thru a RodDNARMI server object.
     *
     * @return A boolean of the RMI upload result, true if there is no RMI
     *         connection, false on a local error.
     */
    public boolean networkSaveCustomersXML(String theUserName,
      RodDNARMIServerInterface theServerObject) {

      Reader in = null;
      // A null user name returns false before anything is written.
      if( theUserName==null )
        return false;

      try {
        // The temp file is deleted only when the JVM exits, not after the upload.
        File theTempFile = File.createTempFile("RodDNAMemories",null,null);
        theTempFile.deleteOnExit();
        XMLOutputter outputter = new XMLOutputter();
        Writer writer = new OutputStreamWriter(new FileOutputStream(theTempFile), "UTF-8");
        outputter.output(theCustomersDocument, writer);
        writer.close();
        in = new InputStreamReader(new FileInputStream(theTempFile), "UTF-8");
        // file length is in bytes, so it may exceed the number of chars
        final int size = (int)theTempFile.length();
        char[] data = new char[size];

        int chars_read = 0;
        // A single read may return fewer chars than requested, so the loop repeats until EOF or
        // the buffer is full. chars_read then bounds the String.
        while (chars_read < size) {
          int n = in.read(data, chars_read, size - chars_read);
          if (n == -1)
            break;
          chars_read += n;
        }

        RodDNARMIXMLStorage xmls = new RodDNARMIXMLStorage(theServerObject);
    	if( xmls.isRMIConnection() ) {
    	  report.InfoMessage(new String("Saving Customer data to the network..."));
          // Stores at index 0, the same index networkLoadCustomersXML reads.
          return xmls.updateXMLStorage(theUserName, 0, new String(data, 0, chars_read));
    	}
    	// Without an RMI connection nothing is uploaded, yet the call reports success.
    	return true;
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      } finally {
         try {
           if (in != null)
             in.close();
         } catch (IOException e) {}
      }
    }

    /**
     * Returns 0 when loaded, 2 when the server has no XML, and 1 for a null user, no connection,
     * an I/O error or a rejected document. It reads theShareUserName's storage; theUserName only
     * gates the call.
     */
    public int networkLoadCustomersXML(String theUserName, String theShareUserName,
      RodDNARMIServerInterface theServerObject) {

      if( theUserName==null )
        return 1;

      RodDNARMIXMLStorage xmls = new RodDNARMIXMLStorage(theServerObject);
      String theXML = null;
      if( xmls.isRMIConnection() ) {
        theXML = xmls.getXMLStorage(theShareUserName, 0);
        if( theXML==null ) {
          return 2;
        }

        Writer writer = null;
        try {
          File theTempFile = File.createTempFile("RodDNACustomers",null,null);
          theTempFile.deleteOnExit();
          writer = new OutputStreamWriter(new FileOutputStream(theTempFile), "UTF-8");
          writer.write(theXML);
          writer.close();
          report.InfoMessage(new String("Loading Customer data from the network..."));
          // Going through a temp file gives network data the same validation and rollback as a
          // disk load.
          return LoadCustomersXML(theTempFile) ? 0 : 1;

        } catch (IOException e) {
          e.printStackTrace();
          return 1;
        } finally {
          try {
            if (writer != null)
              writer.close();
          } catch (IOException e) {}
        }
      }

      return 1;
    }

    /**
     * Gets the DOM's customer value as an object.
     *
     * @param row A int of which row to get.
     * @param column A int of which column value to get.
     * @return An Object of the column's type (Integer, Boolean, Float, Date or String).
     */
    public Object getDOMValue(int row, int column) {

        // return row # value on the column 0
        if (column == 0) {
            return new Integer(row + 1);
        }

        // get the root element
        final Element root = theCustomersDocument.getRootElement();
        final List l = root.getChildren();

        // Get, figure out type, and return the field value
        final String fieldType = theColNames[column][CustomersDialog.COLUMN_FIELD_TYPE];

        final String theXMLValueString = ( (Element) l.get(row)).getChildText(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]);

        // Any text containing "true" gives TRUE, and all other text gives FALSE.
        if (fieldType.endsWith("B")) {
        	final String theBooleanText = ( (Element) l.get(row)).getChildText(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]);
        	if (theBooleanText.indexOf("true") != -1)
        		return Boolean.TRUE;
        	else
        		return Boolean.FALSE;

        } else if (fieldType.endsWith("T")) {
            return ( (Element) l.get(row)).getChildText(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]);

        } else if (fieldType.endsWith("I")) {
            // Integer.decode accepts hex and octal prefixes, so "0x1F" gives 31. A missing element
            // gives 0.
            return theXMLValueString != null
                ? Integer.decode( ( (Element) l.get(row)).getChildText(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]) )
                : Integer.decode("0");

        } else if (fieldType.endsWith("F")) {
            return new Float( ( (Element) l.get(row)).getChildText(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]) );

        } else if (fieldType.endsWith("C")) {
            return ( (Element) l.get(row)).getChildText(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]);

        } else if (fieldType.endsWith("S")) {
        	return ( (Element) l.get(row)).getChildText(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]);

        } else if (fieldType.endsWith("D")) {
        	// The date is parsed in the default locale's SHORT style, the same style setDOMValue
        	// writes. Text that does not parse gives the current date.
        	DateFormat dateFormatter = DateFormat.getDateInstance(
				DateFormat.SHORT, Locale.getDefault());
        	String temp = ( (Element) l.get(row)).getChildText(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]);
        	try {
        		return dateFormatter.parse(temp);
        	} catch (ParseException e) {
        		return new Date();
        	}
        }

        // default
        return ((Element) l.get(row)).getChildText(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]);
    }

    /**
     * Gets the number of customer entries in the document.
     *
     * @return An int of the number of customer entries in the document.
     */
    public int getNumberOfEntries() {
        // get the root element
        final Element root = theCustomersDocument.getRootElement();
        final List l = root.getChildren();

        return l.size();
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

        // get the root element
        final Element root = theCustomersDocument.getRootElement();
        final List l = root.getChildren();

        // Get and figure out the type
        Element e = (Element) l.get(row);
        Element c = e.getChild(theColNames[column][CustomersDialog.COLUMN_XML_TAG_NAME]);
        if (c == null) {
            return false;
        }
        String fieldType = theColNames[column][CustomersDialog.COLUMN_FIELD_TYPE];

        // Set the jdom field based on its type
        if (fieldType.endsWith("B")) {
            Boolean b = (Boolean) value;
            if (b.booleanValue() == true) {
                c.setText("true");
            } else {
                c.setText("false");
            }
        } else if (fieldType.endsWith("T")) {
            c.setText( (String) value);
        } else if (fieldType.endsWith("I")) {
            c.setText(String.valueOf( ( (Integer) value))); // must place an int into a string for internal type setText
        } else if (fieldType.endsWith("F")) {
            c.setText(String.valueOf( ( (Float) value))); // must place an float into a string for internal type setText
        } else if (fieldType.endsWith("C")) {
            c.setText( (String) value);
        } else if (fieldType.endsWith("S")) {
            c.setText( (String) value);
        } else if (fieldType.endsWith("D")) {
        	DateFormat dateFormatter = DateFormat.getDateInstance(
  				DateFormat.SHORT, Locale.getDefault());
            c.setText(dateFormatter.format( (java.util.Date) value));
        }

        return true;
    }

    // The names the shared window helpers (util/ModuleFile, CutAndPaste) call
    public boolean LoadXML(File theFile) { return LoadCustomersXML(theFile); }
    public boolean SaveXML(File theFile) { return SaveCustomersXML(theFile); }
    public boolean RemoveRowXML(int row) { return RemoveCustomersRowXML(row); }
    public boolean networkSaveXML(String user, RodDNARMIServerInterface server) { return networkSaveCustomersXML(user, server); }
    public int networkLoadXML(String user, String shareUser, RodDNARMIServerInterface server) { return networkLoadCustomersXML(user, shareUser, server); }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        // A single null argument selects the Reporting constructor, so theColNames is set and
        // report is null.
        CustomersXML mxml = new CustomersXML(null);
        mxml.CreateCustomersXML("TestCustomers.xml", 5);
        // This replaces the in-memory document without saving it; the next line writes it to a
        // second file.
        mxml.CreateCustomersXML(null, 5);
        mxml.SaveCustomersXML("TestCustomers1.xml");

        System.exit(0);

    }
}
