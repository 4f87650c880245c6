/*
 * Keeps a table of rod models as a JDOM document whose root holds one child element per model row,
 * and maps table cells to those elements through the column table taken from ModelsDialog. Loading
 * parses a file and accepts it only if the root names the Models module. Older version numbers are
 * walked forward through the conversion chain, which saves after each step. A rejected file
 * restores the previous document or builds a one-row default. Cell reads and writes convert text
 * by the column's field-type letter, and network saves and loads go through a temporary UTF-8 file
 * and the RMI storage helper. Row methods need a document to be loaded or created first.
 */
package com.dranetor.RodDNA.models;

import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.rmi.RodDNARMIServerInterface;
import com.dranetor.RodDNA.rmi.RodDNARMIXMLStorage;
import com.dranetor.RodDNA.util.ModuleNetworkXML;
import com.dranetor.RodDNA.util.Reporting;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 **  Models data Module.
 */

public class ModelsXML implements ModuleNetworkXML {

    private static final String MODELS_VERSION = "1.4";
		
	/**
	 * The document every row method reads; it is replaced by each successful load, conversion or
	 * create, and is null until one of them runs.
	 */
	private Document theModelsDocument;
	private Reporting report;
    /**
     * Column table shared with ModelsDialog: entry j gives the XML tag, default value, field type
     * and option index for table column j, while column 0 is the row number and has no tag in the
     * XML.
     */
    private String [][] theColNames;
    private Toolkit toolkit;
    
    /**
     * With a null path only the reporter and toolkit are set, so theColNames stays null and no
     * document exists. A path that does not exist ends the program through noFile.
     */
    public ModelsXML(String theFilePath,
                     Reporting reporting) {
        theModelsDocument = null;
        report = null;
        theColNames = null;
        this.report = reporting;
        toolkit = Toolkit.getDefaultToolkit();
        File f = null;        
        
        if(theFilePath == null)
        	return;
        
        f = new File(theFilePath);
        if(!f.exists())
          noFile();
        else {
          // Set before loading because a failed load builds its default rows from this table.
          theColNames = ModelsDialog.theColumnNames;             
          // a file that cannot be read as models leaves a one-model document
          if(!LoadModelsXML(theFilePath) && theModelsDocument == null)
            CreateModelsXML(null, 1);
        }        
    }
    
    /**
     * Sets the column table but loads nothing, so the caller must run LoadModelsXML or
     * CreateModelsXML before any row access.
     */
    public ModelsXML(Reporting reporting) {
        theModelsDocument = null;
        report = null;
        theColNames = null;
        theColNames = ModelsDialog.theColumnNames;
        this.report = reporting;        
    }

    /**
     * Shows an error dialog and then ends the JVM with status 3, so the path constructor never
     * returns for a missing file.
     */
    private void noFile()
    {
        JOptionPane.showMessageDialog(null, "Cannot locate the Models file!", "File Missing Error", JOptionPane.ERROR_MESSAGE);
        System.exit(3);
    }
    
    public boolean LoadModelsXML(String theFileName) {
       
        File f = new File(theFileName);
        return LoadModelsXML(f);
    }
    
    /**
     * Returns true only when the file is at MODELS_VERSION or the conversion steps to it ran and saved it.
     */
    public boolean LoadModelsXML(File theFile) {
       
        // A missing file returns false and leaves the current document untouched.
        if(!theFile.exists()) 
            return false;
        
        // Kept so that a file with wrong content can be replaced by the document that was loaded
        // before, instead of leaving the rejected one in place.
        Document theSavedModelsDocument = theModelsDocument;        
                 
        if (report != null) {
            // Temporary files from File.createTempFile with a null suffix end in .tmp, so network
            // loads are not announced as file loads here.
            if (!theFile.getPath().endsWith(".tmp")) {
                report.InfoMessage("Loading Model data from -> " + theFile.getPath());
            }
        }       
           
        try {
            SAXBuilder builder = new SAXBuilder();
            // Every external entity resolves to an empty source, so a DOCTYPE reference in the
            // file is never fetched while parsing.
            builder.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            // If build throws, the assignment never happens and the earlier document stays;
            // otherwise the new one is in place and the failure branches below put the saved one
            // back.
            theModelsDocument = builder.build(theFile);
            String theModule = theModelsDocument.getRootElement().
                    getAttributeValue("module");
            String theVersion = theModelsDocument.getRootElement().
                    getAttributeValue("version");
            if ((theVersion != null) && (theModule != null)) {
                // The module is matched as a substring and the version as an exact string. For
                // example, "1.4" is accepted at once, while "1.2" runs the 1.2 and 1.3 conversion
                // steps.
                if ((theModule.indexOf("Models") != -1) && 
						(theVersion.compareTo(MODELS_VERSION) == 0)) {
                	return true;
                }else if ((theModule.indexOf("Models") != -1) && 
						(theVersion.compareTo(MODELS_VERSION) != 0)) {
                	// The conversion rewrites the document just parsed and saves it back to the
                	// same path it was read from.
                	if (ConvertXMLVersion(theFile.getPath(), 
										theVersion))
                		return true;
                	else
                		return false;
                }else {
                    report.ErrorMessage(new String("File \"" + theFile +
                        "\" incorrect content!").toString(),
                                     "LoadModelsXML", false); 
                    
                    // With nothing loaded before, a one-row default document replaces the rejected
                    // one; either way the result is false.
                    if (theSavedModelsDocument == null) {
                        CreateModelsXML(null, 1);
                        return false;
                    }else{
                        theModelsDocument = theSavedModelsDocument;
                        return false;
                    }
                }                
            }else{
                // A root lacking either the module or the version attribute takes the same
                // fallback, but without an error report.
                if (theSavedModelsDocument == null) {
                    CreateModelsXML(null, 1);
                    return false;
                }else{
                    theModelsDocument = theSavedModelsDocument;
                    return false;
                }                                    
            }
        }catch (JDOMException e) {
            report.ErrorMessage(new String("File \"" + theFile +
                "\" content error!").toString(),
                             "LoadModelsXML", false); 
        }catch (NullPointerException e) {
            // Null-pointer and IO failures are only printed; control falls through to return false
            // with theModelsDocument possibly already holding the newly parsed content.
            e.printStackTrace();;           
        }catch (IOException e) {
            e.printStackTrace();;
        }       
        return false;
    }   //end LoadModelsXML 
    
    
    /**
     * Upgrades theModelsDocument in place by one version per call, saves the file, and recurses
     * with the next version until 1.4. A 1.0 file therefore passes through four saves. The result
     * is true only when the chain reaches 1.4; any other version string returns false with the
     * document unchanged.
     */
    private boolean ConvertXMLVersion(String theFileName, String theFileVersion) {
        
        // Each step converts to the next version, then the steps after it run, up to 1.4.
        if (theFileVersion.equals("1.0")) {   // Convert from version 1.0 
        
        	theModelsDocument.getRootElement().setAttribute("version", "1.1");
            // The new empty guide_spacings and guide_sizes elements are appended after everything
            // else in each model.
            List l = theModelsDocument.getRootElement().getChildren();
            
            for (int i = 0; i < l.size(); i++) {            
            // getContent is JDOM's live list of all content nodes, text included, so the numeric
            // insert positions in later steps count every node, not only elements.
            List content = ((Element) l.get(i)).getContent();            			
                Element gs = new Element("guide_spacings").addContent("");
                content.add(gs);
                Element gz = new Element("guide_sizes").addContent("");
                content.add(gz);            
            }
            SaveModelsXML(theFileName);
            if (report != null) {
                report.InfoMessage(new String("Converting Model data from -> " 
                        + System.getProperty("user.dir")
                        + System.getProperty("file.separator") + theFileName 
                        + " to version 1.1...")); 
            }
            return ConvertXMLVersion(theFileName, "1.1");
                
        } else if (theFileVersion.equals("1.1")) {    // Convert from version 1.1     

        			theModelsDocument.getRootElement().setAttribute("version", "1.2");
                    List m = theModelsDocument.getRootElement().getChildren();
                    
                    for (int i = 0; i < m.size(); i++) {            
                    List Mcontent = ((Element) m.get(i)).getContent();            			
                        Element gs = new Element("tiptop_size").addContent("4.5");
                        // The insert at 16 runs before the insert at 4, so adding type at 4 shifts
                        // tiptop_size from 16 to 17.
                        Mcontent.add(16, gs);
                        Element gz = new Element("type").addContent("Fly-Rod");
                        Mcontent.add(4, gz);           
                    }
            
                    SaveModelsXML(theFileName);
                    if (report != null) {
                        report.InfoMessage(new String("Converting Model data from -> " 
                                + System.getProperty("user.dir")
                                + System.getProperty("file.separator") + theFileName 
                                + " to version 1.2..."));
                    }
                    return ConvertXMLVersion(theFileName, "1.2");
                
        } else if (theFileVersion.equals("1.2")) {    // Convert from version 1.2     
    
				theModelsDocument.getRootElement().setAttribute("version", "1.3");
                List m = theModelsDocument.getRootElement().getChildren();
                
                for (int i = 0; i < m.size(); i++) {            
                List Mcontent = ((Element) m.get(i)).getContent();            			
                    Element gz = new Element("rav").addContent(".000");
                    // Both go to index 16, so lwv, inserted second, ends at 16 and pushes rav to
                    // 17.
                    Mcontent.add(16, gz);
                    Element gs = new Element("lwv").addContent(".000");
                	Mcontent.add(16, gs);           
                }
                SaveModelsXML(theFileName);
                if (report != null) {
                    report.InfoMessage(new String("Converting Model data from -> " 
                            + System.getProperty("user.dir")
                            + System.getProperty("file.separator") + theFileName 
                            + " to version 1.3..."));
                }
                return ConvertXMLVersion(theFileName, "1.3");	                
        } else if (theFileVersion.equals("1.3")) {    // Convert from version 1.3     
        
        			theModelsDocument.getRootElement().setAttribute("version", "1.4");
                    List m = theModelsDocument.getRootElement().getChildren();
                    
                    for (int i = 0; i < m.size(); i++) {            
                    List Mcontent = ((Element) m.get(i)).getContent();            			
                        // Each model gets its 0-based position as db_number, placed first; the
                        // third model, for example, gets "2".
                        Element gz = new Element("db_number").addContent(Integer.toString(i));
                        Mcontent.add(0, gz);
                    }
                    SaveModelsXML(theFileName);
                    if (report != null) {
                        report.InfoMessage(new String("Converting Model data from -> " 
                                + System.getProperty("user.dir")
                                + System.getProperty("file.separator") + theFileName 
                                + " to version 1.4..."));
                    }
                    return true;	                
        
        }   // Unknown version: no conversion
        return false;
                  
    }  // end ConvertXMLVersion       
 
    /**
     * Replaces the document with noModels rows filled from the column defaults, with ids model-1
     * to model-n; zero rows leaves only the root and its comments. The file is written only when a
     * name is given, otherwise the result is true.
     */
    public boolean CreateModelsXML(String theFileName,
                                    int noModels) {
        
        Element models = new Element("models").setAttribute("module","Models").
                setAttribute("version", MODELS_VERSION);
        theModelsDocument = new Document(models);
      
        // add RodDNA Status info
        models.addContent(new Comment("RodDNA v1.3"));
        models.addContent(new Comment(
        		"Copyright (c) 2003-2008 by Alex Example. All Rights Reserved."));
        models.addContent(new Comment("RodDNA Model's Module"));
      
        // The leading comments do not count as rows, because getChildren returns only elements, so
        // row 0 is still the first model.
        for (int i=0; i < noModels; i++) {
          Element model = new Element("model").setAttribute("id","model-"+(i+1));
          models.addContent(model);
        
          // add the default column values
          for (int j=1; j < theColNames.length; j++) {
            model.addContent(new Element(theColNames[j][ModelsDialog.COLUMN_XML_TAG_NAME]).
                    addContent(theColNames[j][ModelsDialog.COLUMN_DEFAULT_VALUE]));
          }
        }  
        // now write the model data out to file.
        if(theFileName != null)
            return(SaveModelsXML(theFileName));
        else
            return true;
    }
    
    /**
     * Removes by index from the live child list, so every later row shifts down by one; the result
     * is true whenever the list removal does not throw.
     */
    public boolean RemoveModelsRowXML(int row) 
    {
        List l = theModelsDocument.getRootElement().getChildren();   
        l.remove(row);
    	return true;
    }
    
    /**
     * Builds a row whose id is model-9999 for every added row and inserts it at theIndex among the
     * model elements. An index equal to the row count appends. Each cell default comes from the
     * program option named by the column's option index, or from the column default.
     */
    public boolean AddModelsRowXML(ProgramOptionsXML opXML, 
                                   int theIndex) 
    {                
       Element model = new Element("model").setAttribute("id","model-9999");
       String theDefaultValue = null;
       
       for (int j=1; j < theColNames.length; j++) {
               // An empty option-index entry marks a column that has no program option.
               boolean isOption = theColNames[j][ModelsDialog.COLUMN_OPTION_INDEX].length() != 0;
               int theOptionIndex = -1;
               if (isOption) {
                   theOptionIndex = Integer.parseInt(theColNames[j][ModelsDialog.COLUMN_OPTION_INDEX]);
                   theDefaultValue = opXML.getDOMValues(theOptionIndex);
                   // An option holding a list of choices (a combo's) gives no default.
                   if (theDefaultValue != null && theDefaultValue.indexOf(',') != -1)
                       theDefaultValue = null;
               }else{
                   theDefaultValue = null;
               }
               if (theDefaultValue == null)
                   theDefaultValue = theColNames[j][ModelsDialog.COLUMN_DEFAULT_VALUE];
              // For example, an option value "a,b" falls back to the column default, while a value
              // without commas is used as the cell text.
              model.addContent(new Element(theColNames[j][ModelsDialog.COLUMN_XML_TAG_NAME]).
                      addContent(theDefaultValue));
       }	   	     
       List l = theModelsDocument.getRootElement().getChildren();   
       l.add(theIndex, model);	   
       return true;
    }	
	    
	public boolean SaveModelsXML(String theFileName) {
		
        File f = new File(theFileName);
        return SaveModelsXML(f);
    }
    
    /**
     * Writes the whole document over the file in UTF-8; an IO failure is printed and gives false.
     */
    public boolean SaveModelsXML(File theFile) {
		
        if (report != null) {
            report.InfoMessage("Saving Model data to -> " + theFile.getPath());
        }        
        try // now write the model data out to file.		               
        {            
            // Empty indent and no added newlines, so the document is written without reformatting.
            XMLOutputter outputter = new XMLOutputter("", false); // false for no format 
            // in the UTF-8 the XML declaration names; closed when the output fails too
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(theFile.getPath()), "UTF-8")) {
                outputter.output(theModelsDocument, writer);
            }
            return true;
        }catch( java.io.IOException ex ){
            
        	ex.printStackTrace();
        }           
        return false;
	}
	
	/* 
	==========================================================
	################### Network Methods ######################
	==========================================================
	*/
	public boolean networkSaveModelsXML(String theUserName,
                                        RodDNARMIServerInterface theServerObject) {
	
	InputStreamReader in = null;
	
	if (theUserName == null)
		return false;
	
	try // write the model data out to a temp file.		               
    {
		// The temporary file is removed when the JVM exits, not when this method returns.
		File theTempFile = File.createTempFile("RodDNAModels",null,null);
		theTempFile.deleteOnExit();
        // The default outputter is used here, unlike the unformatted one in SaveModelsXML.
        XMLOutputter outputter = new XMLOutputter();
              
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(theTempFile), "UTF-8");                
        outputter.output(theModelsDocument, writer);
        writer.close();  
        
        // Build a string from the temp Models file...
        in = new InputStreamReader(new FileInputStream(theTempFile), "UTF-8");
               
        // Get the size of the Models file.
        int size = (int)theTempFile.length();
        
        // Allocate a character array of that size
        char[] data = new char[size];
        
        /* Read the xml file into the array. */       
        int chars_read = 0;
        while(chars_read  < size) {
            int count = in.read(data, chars_read, size-chars_read);
            if (count < 0)
                break;
            chars_read += count;
        }
       
        RodDNARMIXMLStorage xmls = new RodDNARMIXMLStorage(theServerObject);
        
        // Without an RMI connection nothing is sent.
        if (xmls.isRMIConnection()) {
        	report.InfoMessage("Saving Model data to the network...");
          	// Only the characters actually read are sent, not the unused tail of the array.
          	return xmls.updateXMLStorage(theUserName, 3, new String(data, 0, chars_read)); 
        }else
        	return false;
     }catch( java.io.IOException ex ){
            ex.printStackTrace();
     }finally {	// Close file. 
			if(in != null) {	
				try {
				in.close();
				}
				catch (java.io.IOException ex) {}
			}
		}    
     return false;
	}
	
    /**
     * Returns 0 when the fetched text loads, 2 when the server holds nothing for theShareUserName,
     * and 1 otherwise (null user, no connection, IO error or rejected content). theUserName is
     * only checked for null; the data comes from theShareUserName.
     */
    public int networkLoadModelsXML(String theUserName,
									String theShareUserName,
									RodDNARMIServerInterface theServerObject) {
        
		 if (theUserName == null) {
			 return 1;
		 }		
		 		
        RodDNARMIXMLStorage xmls = new RodDNARMIXMLStorage(theServerObject);
		String theXML = null;
        
		if (xmls.isRMIConnection()) {
			theXML = xmls.getXMLStorage(theShareUserName, 3);
			if (theXML == null) {				
				return 2;
			}else {
				OutputStreamWriter out = null;
				
				try
				{
				File theTempFile = File.createTempFile("RodDNAModels",null,null);
				theTempFile.deleteOnExit();
				
				out = new OutputStreamWriter(new FileOutputStream(theTempFile), "UTF-8");
				// The fetched text is written to a .tmp file so it can go through the same
				// LoadModelsXML checks and conversions as a local file.
				out.write(theXML);
				out.close();
				
				report.InfoMessage("Loading Model data from the network...");
						
				// A rejected load leaves either the previous document or a one-row default, as
				// LoadModelsXML decides.
				return    LoadModelsXML(theTempFile) == true ? 0 : 1;
				}
				catch (java.io.IOException ex) {
					ex.printStackTrace();
				}finally {	// Close file. 
						if(out != null) {	
							try {
							out.close();
							}
							catch (java.io.IOException ex) {}
						}
				}
			}			
		}
		
		return 1;
    }
//==========================================================  	      
	
    public Object getDOMValue(int row, 
                              int column) {
        return getDOMValue(row, column, true);
    }
    
    /**
     * Column 0 gives the 1-based row number; other columns read the child text under the column's
     * tag and convert it by the last letter of the field type. An unknown letter returns the raw
     * text.
     */
    public Object getDOMValue(int row, 
                              int column,
                              boolean wantTextOnly) {
        
        if (column == 0)
            return new Integer(row + 1);
                    
        List l = theModelsDocument.getRootElement().getChildren();
        String fieldType = theColNames[column][ModelsDialog.COLUMN_FIELD_TYPE];           
        String theXMLValueString = ((Element)l.get(row)).
                getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]);

        // A boolean is true when the text contains "true" anywhere, so "untrue" also reads as
        // true.
        if (fieldType.endsWith("B")) {
            String theBooleanText = ((Element)l.get(row)).
                    getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]);
            if (theBooleanText.indexOf("true") != -1) {
                return Boolean.TRUE;
            }else{
                return Boolean.FALSE; 
            }                        
        }else if (fieldType.endsWith("J")) {
            // The same cell gives plain text for wantTextOnly and otherwise a new JButton labelled
            // with that text.
            if (wantTextOnly) {
                return ((Element)l.get(row)).
                        getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]);                
            }else                                    
                return new JButton(((Element)l.get(row)).
                    getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME])); 
        }else if (fieldType.endsWith("T")) {
            return ((Element)l.get(row)).
                    getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]); 
        }else if (fieldType.endsWith("I")) {
            // A missing tag reads as 0 instead of failing the integer parse.
            if (theXMLValueString != null) {
                return Integer.valueOf(((Element)l.get(row)).
                        getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]));
            }else{
                return Integer.valueOf("0");
            }                
        }else if (fieldType.endsWith("d")) {            
           return Double.valueOf(((Element)l.get(row)).
                   getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]));                 
        }else if (fieldType.endsWith("F")) {
           return Float.valueOf(((Element)l.get(row)).
                   getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]));
        }else if (fieldType.endsWith("C")) {
            // Handled the same as T
            return ((Element)l.get(row)).
                    getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]);
        }else if (fieldType.endsWith("S")) {
            return ((Element)l.get(row)).
                    getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]);
        }else if (fieldType.endsWith("D")) {
            // Dates are parsed in the short style of the default locale, and unparseable text
            // yields the current date, not an error.
            DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, 
						Locale.getDefault());
			String temp = ((Element)l.get(row)).
                    getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]); 
			try {
				return dateFormatter.parse(temp);
			}
			catch (ParseException ex) {
				return new Date();
			}
        }
        return ((Element)l.get(row)).
        	getChildText(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]);     
    }
    
    /**
     * Counts only model elements, since the root's comments are not children in this sense.
     */
    public int getNumberOfEntries () {
        List l = theModelsDocument.getRootElement().getChildren();
        return l.size();
    }    
    
    /**
     * Column 0 is ignored and gives true, and a missing child tag gives false. Otherwise the value
     * is turned back to text by the same type letters as getDOMValue, so it must be of the
     * matching class; J accepts either a String or a JButton.
     */
    public boolean setDOMValue(int row, 
                               int column, 
                               Object value) {
        
        if (column == 0)
            return true;
        List l = theModelsDocument.getRootElement().getChildren();
        Element e = (Element)l.get(row);
        Element c = e.getChild(theColNames[column][ModelsDialog.COLUMN_XML_TAG_NAME]);
        if (c == null)
            return false;
        String fieldType = theColNames[column][ModelsDialog.COLUMN_FIELD_TYPE];
        if (fieldType.endsWith("B")) {
          Boolean b = (Boolean) value;
            if(b) {
                c.setText("true");
            }
            else
            {
                c.setText("false");
            }                    
        }else if (fieldType.endsWith("J")) {
            if (value instanceof String) {
                 c.setText((String) value);
            }else{
                 c.setText(((JButton)value).getText());
            }
        }else if (fieldType.endsWith("T")) {
             c.setText((String) value);
        }else if (fieldType.endsWith("I")) {
             c.setText(String.valueOf((Integer) value));
        }else if (fieldType.endsWith("d")) {
             c.setText(String.valueOf((Double) value));
        }else if (fieldType.endsWith("F")) {
             c.setText(String.valueOf((Float) value));
        }else if (fieldType.endsWith("C")) {
            // Handled the same as T
             c.setText((String) value);
        } else if (fieldType.endsWith("S")) {
             c.setText((String) value);
         }else if (fieldType.endsWith("D")) {
		    // The same short default-locale format as getDOMValue, so a date round-trips only
		    // while the locale is unchanged.
		    DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, 
						Locale.getDefault());
			c.setText(dateFormatter.format((Date)value));
        }
        return true;                 
    }    
    
    // The names the shared window helpers (util/ModuleFile, CutAndPaste) call
    public boolean LoadXML(File theFile) { return LoadModelsXML(theFile); }
    public boolean SaveXML(File theFile) { return SaveModelsXML(theFile); }
    public boolean RemoveRowXML(int row) { return RemoveModelsRowXML(row); }
    public boolean networkSaveXML(String user, RodDNARMIServerInterface server) { return networkSaveModelsXML(user, server); }
    public int networkLoadXML(String user, String shareUser, RodDNARMIServerInterface server) { return networkLoadModelsXML(user, shareUser, server); }

    /**
     * Loads RodDNAModels.rdm from the working directory with no reporter, passes each row's
     * 1-based index to columns 0 and 1, and writes the result to RodDNAModels[MASTER].rdm; the
     * column-0 call returns at once.
     */
    public static void main(String[] argv) {
        ModelsXML mxml = new ModelsXML(null);
        if(mxml.LoadModelsXML("RodDNAModels.rdm")) {
          	List l = mxml.theModelsDocument.getRootElement().getChildren();
        	for (int i = 0; i < l.size(); i++) {   
                System.out.println("Resequencing the RodDNAModel.rdm file["
                        +(i+1)+"]["
                        +(i+1)+"]");
            	mxml.setDOMValue(i, 0, i+1);
                mxml.setDOMValue(i, 1, i+1);
        	}
        	mxml.SaveModelsXML("RodDNAModels[MASTER].rdm"); 
        }
        System.exit(0);
    }    
}
