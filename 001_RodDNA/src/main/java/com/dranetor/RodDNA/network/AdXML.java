/*
 * Keeps a per-day cache of ad records as a JDOM document whose root is "ads", each child an "ad"
 * element with an id attribute and six text children named by theAdColumnNames. Callers set the
 * day with setTheXMLDOY, then call LoadAdXML or, if it fails, CreateAdXML before any row method,
 * because those methods use theAdDocument directly. Rows are addressed by child index and columns
 * by the ADML_*_ROW constants. Saving and deleting act on the file named from the current day.
 */
package com.dranetor.RodDNA.network;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class AdXML {
  
  private Document theAdDocument = null;
  /**
   * -1 means no day has been set, and SaveAdXML refuses to write in that state.
   */
  protected int theAdXMLDOY = -1;
  private Toolkit toolkit = Toolkit.getDefaultToolkit();
  
  public static final int ADML_ID_ROW = 0;
  public static final int ADML_COMPANY_URL_ROW = 1;
  public static final int ADML_DESCRIPTION_ROW = 2;
  public static final int ADML_PROMOTION_URL_ROW = 3;
  public static final int ADML_PROMOTION_ROW = 4;
  public static final int ADML_IMAGE_FILE_ROW = 5;
  /**
   * Order must match the ADML_*_ROW constants; for example, column 5 selects the "image_file"
   * child.
   */
  protected static final String[] theAdColumnNames = { "id", "company_url", "description", "promotion_url", "promotion", "image_file" };

  public void setTheXMLDOY(int doy) {
    theAdXMLDOY = doy;
  }

  public int getTheXMLDOY() {
    return theAdXMLDOY;
  }

  /**
   * For day 45 with "/" as separator this gives "cache/45.xml", relative to the working directory.
   */
  public String getDOYFileName() {
    return "cache" + System.getProperty("file.separator")
        + theAdXMLDOY + ".xml";
  }

  public boolean CreateAdXML() {
    Element ads = new Element("ads");
    // Replaces any loaded document, so rows that were not saved are dropped.
    theAdDocument = new Document(ads);
    return true;
  }

  public boolean LoadAdXML() {
    File theFile = new File(getDOYFileName());
    if (!theFile.exists()) {
      return false;
    }
    try {
      SAXBuilder builder = new SAXBuilder();
      // never resolve external entities
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      // On any failure below, theAdDocument keeps whatever it held before.
      theAdDocument = builder.build(theFile);
      return true;
    } catch (JDOMException e) {
    } //malformed document
    catch (NullPointerException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // A missing file, malformed XML or an I/O error all end here with false.
    return false;
  }

  public boolean SaveAdXML() {
    if (theAdXMLDOY == -1) {
      return false;
    }
    try {
      // Config the outputter
      XMLOutputter outputter = new XMLOutputter(" ", false);
      // Set the field to normalize any white space like carriage return and line feeds
      // to prevent from having empty lines
      outputter.setTextNormalize(true);

      // closed when the output fails too
      try (FileWriter writer = new FileWriter(getDOYFileName())) {
        outputter.output(theAdDocument, writer);
      }
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  public boolean DeleteAdXMLFile() {

    if (getDOYFileName() != null) {
      File file = new File(getDOYFileName());
      // Returns false when the file is absent or cannot be removed.
      return file.delete();
    }
    return false;
  }

  public int getNumberOfAdElements() {
    List adElements = theAdDocument.getRootElement().getChildren();
    return adElements.size();
  }

  public boolean AddAdRowXML(String ID, String Company_url, String Description,
                             String Promotion_url, String Promotion,
                             String ImageFileName) {
    // An ID already present is not added again, and the method returns false.
    if (!AdXMLIDExists(ID)) {
      Element ad = (new Element("ad")).setAttribute("id", ID);

      ad.addContent(new Element("id").addContent(ID));
      ad.addContent(new Element("company_url").addContent(Company_url));
      ad.addContent(new Element("description").addContent(Description));
      ad.addContent(new Element("promotion_url").addContent(Promotion_url));
      ad.addContent(new Element("promotion").addContent(Promotion));
      ad.addContent(new Element("image_file").addContent(ImageFileName));
      List adElements = theAdDocument.getRootElement().getChildren();
      // getChildren returns JDOM's live list, so adding to it appends the ad to the document.
      adElements.add(ad);
      return true;
    }
    return false;
  }

  private boolean AdXMLIDExists(String theID) {
    List adElements = theAdDocument.getRootElement().getChildren();
    for (int row = 0; row < getNumberOfAdElements(); row++) {
      String theXMLValueString = ( ( (Element) adElements.get(row))
                                  .getChildText(theAdColumnNames[ADML_ID_ROW]));
      // A row with no id child ends the search with false, even if later rows would match.
      if (theXMLValueString == null) {
        return false;
      }
      if (theXMLValueString.compareTo(theID) == 0) {
        return true;
      }
    }
    return false;
  }

  public boolean RemoveAdRowXML(int row) {
    List adElements = theAdDocument.getRootElement().getChildren();

    // An out-of-range index throws from the list; otherwise the method always reports success.
    adElements.remove(row);
    return true;
  }

  public String getDOMValue(int row, int column) {
    List adElements = theAdDocument.getRootElement().getChildren();
    // Yields null when the ad lacks that column's child element.
    return ( ( (Element) adElements.get(row)).getChildText(
        theAdColumnNames[column]));
  }

  public boolean setDOMValue(int row, int column, Object value) {
    List adElements = theAdDocument.getRootElement().getChildren();
    Element adElement = ( (Element) adElements.get(row));
    Element valueElement = adElement.getChild(theAdColumnNames[column]);
    if (valueElement == null) {
      return false;
    }
    // The value must be a String, or the cast throws ClassCastException.
    valueElement.setText( (String) value);
    return true;
  }

  /**
   * Main case - testing only for now.
   *
   * @param argv String
   */
  public static void main(String[] argv) {
   
  }
}
