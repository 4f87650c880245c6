package com.dranetor.RodDNA.options;

import com.dranetor.RodDNA.util.Reporting;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Tool set for options configuration management.
 */
    
public class ProgramOptionsXML extends JComponent implements OptionsXML {
    
    /**
     * Used when a null File reaches the loader, resolved against the working directory.
     */
    public static    final String    DEFAULT_OPTIONS_FILE    = "RodDNAProgramOptions.xml";
    /**
     * Positions of options among the root element's children. They hold only while the file lists
     * its options in this order.
     */
    public static    final int       RODS_FILE_ROW           = 0;
    public static    final int       VENDORS_FILE_ROW        = 1;
    public static    final int       CUSTOMERS_FILE_ROW      = 2;
    public static    final int       MODELS_FILE_ROW         = 3;
    public static    final int       CHARTING_METHOD_ROW     = 4;
    public static    final int       AUTO_VALIDATE_ROW       = 5;
    public static    final int       COUNTRY_LIST_ROW        = 6;
    public static    final int       STATE_LIST_ROW          = 7;
    public static    final int       RODMAKERS_LIST_ROW      = 8;
    public static    final int       INVOKE_BROWSER_CMD_ROW  = 9;
    public static    final int       SERIAL_MASK_ROW         = 10;
    public static    final int       RODMAKERS_AGE_ROW       = 11;
    public static    final int       RODMAKERS_INITIALS_ROW  = 12;
    public static    final int       LINE_WEIGHTS_ROW        = 13;
    public static    final int       STANDARD_FERRULE_WEIGHTS_ROW   = 14;
    public static    final int       TRUNCATED_FERRULE_WEIGHTS_ROW  = 15;
    public static    final int       RODMAKERS_EXPERTISE_ROW         = 16;
    
    public static    final int       PLANING_REPORT_INCREMENT_ROW    = 100;
    public static    final int       AUTO_FERRULE_CALCULATIONS_ROW   = 101;
    public static    final int       COMPARE_VALUES_METHOD_ROW       = 102;
    public static    final int       LWV_VALUES_ROW                  = 103;
    public static    final int       TAPER_DIMENSIONS_VALUES_DISPLAY_METHOD_ROW    = 104;
    public static    final int       PLANING_INCHES_MODE_ROW          = 105;
    
    
    
    /**
     * Field selectors for getDOMValue. setDOMValue also uses them as the first index into the
     * column-name table.
     */
    protected static final int     ID                      = 0;
    protected static final int     ITEM                    = 1;
    protected static final int     CURRENT_VALUE           = 2;
    protected static final int     VALUES                  = 3;
    protected static final int     DEFAULT_VALUE           = 4;
    protected static final int     DESCRIPTION             = 5;
    protected static final int     MODEL                   = 6;
    protected static final int     ENABLE                  = 7;
    protected static final int     FORMAT                  = 8;
    
    /**
     * The file's version attribute must equal this string exactly.
     */
    private static final String OPTIONS_VERSION  = "1.0";
    
    private Document theProgramOptionsDocument = null;
    private Toolkit toolkit;
    private Reporting report;
    
    
    /** Creates a new instance of ProgramOptionsXML */
    public ProgramOptionsXML( String theFilePath, Reporting reporting ) 
    {
        report = reporting;
        toolkit = Toolkit.getDefaultToolkit();
        File f = null;
        
        // With no path no document is loaded, and every getter needs a later successful
        // LoadProgramOptionsXML.
        if ( theFilePath == null )
        {
            return;
        }
        f = new File( theFilePath );
        if ( !f.exists() ) 
        {
            noFile();
            return;
        }
        LoadProgramOptionsXML( theFilePath );
    }
    
    /**
     * Shows a modal error, then ends the whole JVM with status 3, so callers never get control
     * back.
     */
    private void noFile() {
        JOptionPane.showMessageDialog( null, 
            "Cannot locate the Program Options file!", "File Missing Error", 
            JOptionPane.ERROR_MESSAGE );
        System.exit( 3 );
    }
    
    /**
     * Loads data from XML file into the tree.
     * @param theFileName File name.
     */
    public boolean LoadProgramOptionsXML( String theFileName ) 
    {
        File f = new File( theFileName );
        return LoadProgramOptionsXML( f );
    }
    
    
    /**
     * Returns true only for a parsed document whose root has a module attribute containing
     * "Options" and a version equal to OPTIONS_VERSION. On every failure the previously loaded
     * document stays in place.
     */
    public boolean LoadProgramOptionsXML( File theFile ) 
    {
        if ( theFile != null && !theFile.exists() ) return false;
        // Kept so a rejected file can be rolled back after the build below has replaced the
        // document.
        Document theSavedOptionsDocument = theProgramOptionsDocument;
        try 
        {
            if ( theFile == null )
            {
                theFile = new File( DEFAULT_OPTIONS_FILE );
            }
            if ( !theFile.exists() ) 
            {
                noFile();
                return false;
            }
            if (report != null) report.InfoMessage( "Loading Program Options from -> "+theFile.getPath() );
            SAXBuilder builder = new SAXBuilder();
            // External general and parameter entities are not resolved, so parsing cannot pull in
            // content from other files or URLs.
            builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            // A parse or read failure throws here before the assignment, which leaves the old
            // document in place.
            theProgramOptionsDocument = builder.build( theFile.getPath() );
            String theModule  = theProgramOptionsDocument.getRootElement().getAttributeValue( "module" );
            String theVersion = theProgramOptionsDocument.getRootElement().getAttributeValue( "version" );
            // Missing attributes fail without a report message.
            if ( theVersion == null || theModule == null ) {
                theProgramOptionsDocument = theSavedOptionsDocument;
                return false;
            }
            else if ( (theModule.indexOf("Options") != -1) && 
                       (theVersion.compareTo(OPTIONS_VERSION) == 0) ) {
                return true;
            }
            else {
                if (report != null) report.ErrorMessage( new String("File \""+theFile+"\" incorrect content!").toString(),
                    "LoadOptionsXML", false );
                theProgramOptionsDocument = theSavedOptionsDocument;
                return false;
            }
        }
        catch ( JDOMException e )
        {
            if (report != null) report.ErrorMessage( new String("File \""+theFile+"\" content error!").toString(), 
                "LoadOptionsXML", false );
        }
        catch (NullPointerException e) 
        {
            e.printStackTrace();
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Saves data from the tree into XML file.
     * @param theFileName File name.
     */
    public boolean SaveProgramOptionsXML( String theFileName ) 
    {
        
        File f = new File( theFileName );
        return SaveProgramOptionsXML( f );
    }
    
    /**
     * Overwrites the file with the in-memory document.
     */
    public boolean SaveProgramOptionsXML( File theFile ) 
    {
        try 
        {
            // No indent and no added newlines. The bytes are UTF-8, the encoding the file declares.
            XMLOutputter outputter = new XMLOutputter("", false);
            // closed when the output fails too
            try ( Writer writer = new OutputStreamWriter( new FileOutputStream( theFile.getPath() ), "UTF-8" ) ) {
                outputter.output( theProgramOptionsDocument, writer);
            }
            return true;
        }
        catch (IOException e) 
        {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Returns String value of the selected item from the DOM
     * @param row
     * @return String
     */
    public String getDOMItem( int row ) 
    {
        return (String) getDOMValue( row, ITEM, "none" );
    }
    
    /**
     * Returns String value of the selected item from the DOM
     * @param row
     * @return String
     */
    public String getDOMCurrentValue( int row ) {
        // The current value is handed out wrapped in a JButton, and this returns its text.
        return ((JButton)getDOMValue( row, CURRENT_VALUE, "none" )).getText();
    }
    
    /**
     * Returns String value of the selected item from the DOM
     * @param row
     * @return String
     */
    public String getDOMDefaultValue( int row ) 
    {
        return (String) getDOMValue( row, DEFAULT_VALUE, "none" );
    }
    
    /**
     * Returns String value of the selected item from the DOM
     * @param row
     * @return String
     */
    public String getDOMValues( int row ) 
    {
        return (String) getDOMValue( row, VALUES, "none" );
    }
    
    /**
     * Returns String value of the selected item from the DOM
     * @param row
     * @return String
     */
    public String getDOMDescription( int row ) 
    {
        return (String) getDOMValue( row, DESCRIPTION, "none" );
    }
    
    /**
     * Returns String value of the selected item from the DOM
     * @param row
     * @return String
     */
    public String getDOMFormat( int row ) 
    {
        return (String) getDOMValue( row, FORMAT, "none" );
    }
    
    /**
     * Returns the value of the selected element from the DOM
     * @param row
     * @return Object
     */
    public Object getDOMValue( int row, int element ) 
    {
        return getDOMValue( row, element, "none" );
    }
    
    public boolean getDOMBoolValue( int row )
    {
        // True only for options whose model starts with "bool" and whose values list starts with
        // the current value, so the first listed value means true. Example: values "Yes,No" with
        // current "Yes" gives true, and with "No" gives false.
        if ( ((String)getDOMValue( row, MODEL, "none" )).startsWith("bool") )
        {
            JButton jb = (JButton)getDOMValue( row, CURRENT_VALUE, "none" );
            if ( ((String) getDOMValue( row, VALUES, "none" )).startsWith( jb.getText() ) ) return true;
            else return false;
        }
        else return false;
    }
    
    /**
     * Returns the value of the selected element from the DOM
     * (the current value is wrapped in a JButton)
     * @param row
     * @return Object
     */
    public Object getDOMValue( int row, int element, String theModel ) 
    {
        // row is a child index, and one outside 0..getNumberOfOptions()-1 throws
        // IndexOutOfBoundsException. A missing child element yields null. CURRENT_VALUE returns a
        // new JButton on each call, the other fields return Strings, and an unknown selector
        // returns the string "Unknown".
        List l = theProgramOptionsDocument.getRootElement().getChildren();
        switch ( element )
        {
            case ID :
                return ((Element)l.get( row )).getAttributeValue( "option_id" );
            case ITEM :
                return ((Element)l.get( row )).getChildText( "item" );
            case CURRENT_VALUE :
                return new JButton(((Element)l.get( row )).getChildText( "current_value" ));
            case VALUES :
                return ((Element)l.get( row )).getChildText( "values" );
            case DEFAULT_VALUE :
                return ((Element)l.get( row )).getChildText( "default_value" );
            case DESCRIPTION :
                return ((Element)l.get( row )).getChildText( "description" );
            case MODEL :
                return ((Element)l.get( row )).getChildText( "model" );
            case ENABLE :
                return ((Element)l.get( row )).getChildText( "enable" );
            case FORMAT :
                return ((Element)l.get( row )).getChildText( "format" );
            default :
                return "Unknown";
        }
    }
    
    /**
     * Returns number of options in the DOM
     */
    public int getNumberOfOptions() 
    {
        List l = theProgramOptionsDocument.getRootElement().getChildren();
        return l.size();
    }
    
    
    /**
     * Updates the current value of an option.
     * @param row Index of the option in the DOM.
     * @param theValue New current value.
     */
    public boolean setDOMCurrentValue( int row, String theValue )
    {
        // setDOMValue expects the CURRENT_VALUE column as a JButton, so the text is wrapped first.
        JButton tempButton = new JButton();
        tempButton.setText( theValue );
        return setDOMValue( row, CURRENT_VALUE, tempButton, 
            ProgramOptions.theColumnNames, "", "" );
    }
    
    /**
     * Updates the values of an option.
     * @param row Index of the option in the DOM.
     * @param theValue New values.
     */
    public boolean setDOMValues( int row, String theValue )
    {
        return setDOMValue( row, VALUES, theValue, 
            ProgramOptions.theColumnNames, "", "" );
    }
    
    
    /**
     * Updates an element's data.
     * @param row Index of the option in the DOM.
     * @param column Index of the element to be replaced.
     */
    public boolean setDOMValue( int row, int column, Object value, 
        String[][] theColNames, String theModel, String theBoolFalseString )
    {
        List l = theProgramOptionsDocument.getRootElement().getChildren();
        Element e = (Element) l.get( row );
        // theColNames[column][2] names the child element to change. When that child is absent
        // nothing is created and false is returned.
        Element c = e.getChild( theColNames[column][2] );
        if ( c == null ) return false;
        // Only the in-memory document changes. SaveProgramOptionsXML writes it out.
        if ( column == CURRENT_VALUE ) c.setText( ((JButton) value).getText() );
        else c.setText( (String) value );
        return true;
    }
    
    public static void main( String[] argv ) 
    {
        // With no path the constructor loads nothing, and the default file is then loaded from the
        // working directory.
        ProgramOptionsXML rxml = new ProgramOptionsXML( null, null );
        rxml.LoadProgramOptionsXML( DEFAULT_OPTIONS_FILE );
        for (int i=0; i<3; i++) {
            // Prints the id, item and current value of the first three options. The current value
            // prints as a JButton, not as its text.
            System.out.println("\n value 0 = "+rxml.getDOMValue( i, 0, "range" ) );
            System.out.println(" value 1 = "+rxml.getDOMValue( i, 1, "range" ) );
            System.out.println(" value 2 = "+rxml.getDOMValue( i, 2, "bool" ) );
        }
        System.exit(0);
    }
}
