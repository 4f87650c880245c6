package com.dranetor.RodDNA.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JComboBox;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The class is based on the JDOM libraries.
 * It loads the list of countries (root "countries", one "country" child per country)
 * that the registration and query dialogs offer.
 */
public class CountriesXML{
    
    public static final String COUNTRIES_FILE = "RodDNACountries.xml";
    
    private Document theCountriesDocument = null;
    
    private Reporting report;
    
    public CountriesXML(Reporting r) {
        report = r;
    }
    
    /**
     * LoadCountriesXML
     * @param theFileName - the countries file, null for COUNTRIES_FILE in the working directory.
     * @return boolean True if the file exists and has been loaded, false otherwise
     */
    public boolean LoadCountriesXML(String theFileName) {
        String theCountriesFile = COUNTRIES_FILE;
        if (theFileName != null) {
            theCountriesFile = theFileName;
        }
        try {
            File f = new File(theCountriesFile);
            if (!f.exists()) {
                report.ErrorMessage(new String("File \"" + theCountriesFile + "\" does not exist!"),
                        "LoadCountriesXML", false);
                return false;
            }
            SAXBuilder builder = new SAXBuilder();
            theCountriesDocument = builder.build(f);
            return true;
        } catch (JDOMException jdome) {
            report.ErrorMessage(new String("File \""+theCountriesFile+"\" content error!"),
                    "LoadCountriesXML", false);
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
        return false;
    }
    
    /**
     * Adds every country of the loaded document to the combo box, in document order.
     */
    public void loadComboBox(JComboBox theComboBox) {
        List l = theCountriesDocument.getRootElement().getChildren();
        for (int i = 0; i < l.size(); i++) {
            theComboBox.addItem(((Element)l.get(i)).getText());
        }
    }
}
