/*
 * Loads a gzip-compressed XML settings file into a JDOM document, lets callers read and overwrite
 * the text of the root element's children by position, and writes the document back compressed.
 * The constructor starts loading when it is given a Reporting object: the file is gunzipped into a
 * temporary file, which SAXBuilder parses into the shared document. Saving reverses the path,
 * writing UTF-8 XML to a temporary file and gzipping it over the target. The row accessors need a
 * loaded document, and main converts an uncompressed XML file into the compressed form.
 */
package com.dranetor.RodDNA.network;

import com.dranetor.RodDNA.util.Compress;
import com.dranetor.RodDNA.util.Decompress;
import com.dranetor.RodDNA.util.Reporting;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * The class is based on the JDOM libraries.
 * It loads and saves the compressed network settings file of the application.
 *
 */
public class NetworkXML{

	public static final String NETWORK_FILE = "RodDNANetwork.rdn";

	private Document theNetworkDocument = null;

	protected String NetworkXMLFileName = null;

	private Toolkit toolkit;

	private long[] lastNetworkFreqArray = null;

	private Reporting report;

	/**
	 * Root-child positions in the form getDOMValue and setDOMValue take, counted from 0.
	 */
	public static final int NXML_USERNAME_ROW = 0;
	public static final int NXML_EXPERTISE_ROW = 1;
	public static final int NXML_STATE_ROW = 2;
	public static final int NXML_COUNTRY_ROW = 3;
	public static final int NXML_SERVERS_ROW = 4;


	/** Creates a new instance of XML DOM Parser */
	public NetworkXML(Reporting r) {
		toolkit = Toolkit.getDefaultToolkit();
		report = r;
		// Loading is skipped without a Reporting object, since the error path calls report; main
		// passes null and sets report itself before it loads a different file.
		if(r != null){
			LoadNetworkXML();
		}
	}

	/**
	 * LoadNetworkXML
	 * <p>The routine loads the XML file and parses the
	 * correct configuration nodes.</p>
	 *
	 * @return boolean True if file exists and has been loaded correctly (and reached Parser), false otherwise
	 */
	public boolean LoadNetworkXML() {

		return LoadNetworkXML(NETWORK_FILE);
	}

	/**
	 * Returns true only when the document is built. A missing file ends the program with status -5
	 * after a modal error dialog, a parse error is passed to report, and I/O failures are only
	 * printed. A null name falls back to NETWORK_FILE.
	 */
	private boolean LoadNetworkXML(String theNetFile) {
		String theNetworkFile = NETWORK_FILE;
		if (theNetFile != null) {
			theNetworkFile = theNetFile;
		}
		try {
			File f = new File(theNetworkFile);
			if (!f.exists()) {
				JOptionPane.showMessageDialog(null, new String("File \"" + theNetworkFile + "\" does not exist and is required! - Exiting..."),
						"File missing error:",
						JOptionPane.ERROR_MESSAGE);
				System.exit(-5);
			}
			// The gzip content is expanded into a temporary file first because SAXBuilder parses
			// plain XML; deleteOnExit still removes that file if the build throws before the
			// explicit delete.
			File theTempFile = File.createTempFile("lrTemp", null, null);
			theTempFile.deleteOnExit();
			Decompress.gUnzipFile(theNetworkFile,theTempFile.getPath());

	        SAXBuilder builder = new SAXBuilder();
	        theNetworkDocument = builder.build(theTempFile);
	        theTempFile.delete();
	        return true;
		}catch (JDOMException jdome) {
			report.ErrorMessage(new String("File \""+theNetworkFile+"\" content error!"),
					"LoadNetworlXML", false);
		} catch (NullPointerException npex) {
			npex.printStackTrace();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}
		return false;
	}

	/**
	 * Same parse as the compressed load but read straight from the file, with no existence check
	 * and no temporary file.
	 */
	private boolean LoadNetworkXMLNonCompressed(String theNetFile) {
		String theNetworkFile = NETWORK_FILE;
		if (theNetFile != null) {
			theNetworkFile = theNetFile;
		}
		try {

	        SAXBuilder builder = new SAXBuilder();
	        theNetworkDocument = builder.build(new File(theNetworkFile));
	        return true;
		}catch (JDOMException jdome) {
			report.ErrorMessage(new String("File \""+theNetworkFile+"\" content error!"),
					"LoadNetworlXML", false);
		} catch (NullPointerException npex) {
			npex.printStackTrace();
		} catch(IOException ioex) {
			ioex.printStackTrace();
		}
	    return false;
	}


	public boolean SaveNetworkXML() {
		return SaveNetworkXML(NETWORK_FILE);
	}

	/**
	 * The whole XML is written to a temporary file before Compress gzips it into theFileName; only
	 * an IOException is reported, and it makes the method return false.
	 */
	private boolean SaveNetworkXML(String theFileName) {
		try {

	        File theTempFile = File.createTempFile("lrTemp", null, null);
			theTempFile.deleteOnExit();
			// One-space indent with newlines off; text normalization trims and collapses
			// whitespace inside element text on output.
			XMLOutputter outputter = new XMLOutputter(" ", false);
	        outputter.setTextNormalize(true);
	        Writer writer = new OutputStreamWriter(new FileOutputStream(theTempFile), "UTF-8");  // the UTF-8 the declaration names
	        outputter.output(theNetworkDocument, writer);
	        // Closing the writer flushes the encoded bytes to the temporary file, so gzipping
	        // before this point could compress a partial file.
	        writer.close();
	        Compress.gzipFile(theTempFile.getPath(),theFileName);
	        theTempFile.delete();
	        return true;
		} catch (IOException ioex) {
			report.ErrorMessage(new String("File \""+theFileName+"\" connot be written!"),
					"SaveNetworkXML", false);
		}
		return false;
	}

	/*
	 * getNumberOfNetworkElements
	 * Retrieves how many elements exist in the Network file
	 */
	public int getNumberOfNetworkElements() {
		java.util.List l = theNetworkDocument.getRootElement().getChildren();
		return l.size();
	}


	/*
	 * getDOMValue
	 * Retrieves the corrisponding value of the i-th element
	 */
	public String getDOMValue(int row) {
		java.util.List l = theNetworkDocument.getRootElement().getChildren();
		// Returns the text of the row-th root child; row must lie between 0 and the child count
		// minus 1, or the list lookup throws.
		return ((Element)l.get(row)).getText();
	}

	/**
	 * Replaces the row-th root child's text, so value must be a String; the change stays in memory
	 * until SaveNetworkXML writes it.
	 */
	public boolean setDOMValue(int row, Object value) {
		java.util.List l = theNetworkDocument.getRootElement().getChildren();
		Element e = (Element)l.get(row);
		if(e == null) {
			return false;
		}
		e.setText((String)value);
		return true;
	}

	/**
	 * Converts RodDNANetwork.xml into the compressed RodDNANetwork.rdn, exiting with status 1 when
	 * either the load or the save fails and with 0 on success.
	 */
	public static void main(String[] argv) {
		NetworkXML nxml = new NetworkXML(null);
		nxml.report = new Reporting(new javax.swing.JTextArea(), false);	// errors go to the console
		if (!nxml.LoadNetworkXMLNonCompressed("RodDNANetwork.xml") || !nxml.SaveNetworkXML("RodDNANetwork.rdn"))
			System.exit(1);
		System.out.println("Transformed RodDNANetwork.xml -> RodDNANetwork.rdn...");
		System.exit(0);
	}
}
