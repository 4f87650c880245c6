/*
 * Builds and previews a printed table of planing form settings for a rod, one group of station
 * rows per rod piece, using JFreeReport. The constructor assembles the report layout once from the
 * English/metric flag and the construction type, so those two settings fix which columns and
 * headings appear. createTheData then walks the station increments and taper dimensions into a
 * thirteen-column table model kept in data, deriving form depths from theBias and theMultiplier
 * and, for penta construction, drill blank sizes from the static lookup tables. printReport binds
 * that model to the report and opens a preview dialog, so it must be called after createTheData.
 */
package com.dranetor.RodDNA.printing;

import com.dranetor.RodDNA.util.Rounding;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jfree.report.JFreeReportBoot;
import org.jfree.report.ElementAlignment;
import org.jfree.report.Group;
import org.jfree.report.GroupFooter;
import org.jfree.report.GroupHeader;
import org.jfree.report.GroupList;
import org.jfree.report.ItemBand;
import org.jfree.report.JFreeReport;
import org.jfree.report.PageFooter;
import org.jfree.report.ReportHeader;
import org.jfree.report.ReportProcessingException;
import org.jfree.report.elementfactory.LabelElementFactory;
import org.jfree.report.elementfactory.StaticShapeElementFactory;
import org.jfree.report.elementfactory.TextFieldElementFactory;
import org.jfree.report.function.ElementVisibilitySwitchFunction;
import org.jfree.report.function.ExpressionCollection;
import org.jfree.report.function.FunctionInitializeException;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.jfree.report.style.ElementStyleSheet;
import org.jfree.report.style.FontDefinition;
import org.jfree.util.Log;
import org.jfree.ui.FloatDimension;

/* Prints the planing form settings for a rod model using JFreeReport. */
public class PrintPlaningFormSettings {
    /**
     * Window listener added to the preview dialog; its windowClosing body is empty, so closing the
     * preview runs no extra code from this handler.
     */
    protected static class CloseHandler extends WindowAdapter {
        public void windowClosing(final WindowEvent e) {
        }
    }
    
    /**
     * Report layout built once by the constructor through createReport; printReport attaches the
     * table data to it.
     */
    private JFreeReport report;

    /**
     * Table model filled by createTheData and handed to the report in printReport; it stays null
     * until createTheData has run.
     */
    private TableModel data;
    private String theModelName;
    /**
     * The FormDepthCM, FormDepth and FormDepthHalfThou columns each add the product theBias *
     * theMultiplier to a value derived from the dimension, while FormDepthPenta multiplies its
     * whole sum by theMultiplier. theMultiplier also scales the strip height used to choose a
     * drill blank, so a multiplier of 0 leaves the drill columns blank.
     */
    private double theMultiplier;
    private double theBias;
    /**
     * Fixed offset added together with theBias before scaling by theMultiplier; it is used only in
     * the FormDepthPenta column.
     */
    private double thePentaBias = -(0.022);
    private double theQuadBias = 0;
    /**
     * False gives the metric layout of four centimetre columns under the SectionCM label, true the
     * inch columns plus the construction-type columns; it is read only when the layout is built,
     * and createTheData fills both the centimetre and the inch columns regardless.
     */
    private boolean wantEnglish = true;
    /**
     * Construction type text mapped by getConstTypeIndex; in the English layout penta (index 1)
     * renames two headings and adds the drill blank columns, and createTheData uses it to pick the
     * penta formulas.
     */
    private String theConstType;
    
    /**
     * Creates the planing form settings report.
     */
    public PrintPlaningFormSettings(String modelName, double theBias, double theMultiplier, boolean wantEnglish, String theConstType) {
    	// All settings are stored before createReport runs, because the group header and item band
    	// read wantEnglish and theConstType while they are built; changing those values afterwards
    	// would not alter the layout.
    	report = null;
    	theModelName = modelName;
    	this.theBias = theBias;
    	this.theMultiplier = theMultiplier;
    	this.wantEnglish = wantEnglish;
    	this.theConstType = theConstType;
        // The system property is set before the reporting engine is booted so the boot sees it,
        // and the boot happens before any report object is created.
        System.setProperty("org.jfree.report.NoDefaultDebug", "true");
        JFreeReportBoot.getInstance().start();
        try {
            report = createReport();
        }
        catch (FunctionInitializeException e) {
        }
    }

 
    /**
     * Runs the report.
     */
    
    public void printReport() {
    	// createTheData must have run first so that data holds the station table.
    	report.setData(this.data);
        try {
            // If any call in this block throws ReportProcessingException, the remaining steps are
            // skipped and the error is logged, so no dialog appears.
            PreviewDialog preview = new PreviewDialog(report);
            preview.addWindowListener(new CloseHandler());
            preview.pack();
            preview.setVisible(true);
        }
        catch (ReportProcessingException e) {
            Log.error("Failed to generate report ", e);
        }
    }
    

    /**
     * Report header: a centred title with the model name in quotes, and below it a line giving the
     * station multiplier and bias; the band is at least 48 high so both 24-high labels fit.
     */
    private ReportHeader createReportHeader() {
        final ReportHeader header = new ReportHeader();
        header.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 48));

        header.getStyle().setFontDefinitionProperty
                (new FontDefinition("Serif", 14, true, false, false, false));

        LabelElementFactory factory = new LabelElementFactory();
        factory.setName("Label 1");
        factory.setAbsolutePosition(new Point2D.Float(0, 0));
        // A negative width is read by JFreeReport as a percentage of the band, so -100 stretches
        // the label across the full width and the centring applies to the whole page.
        factory.setMinimumSize(new FloatDimension
                (-100, 24));
        factory.setHorizontalAlignment(ElementAlignment.CENTER);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setText("Planing Form Settings For \"" + this.theModelName + "\"");
        header.addElement(factory.createElement());

        factory = new LabelElementFactory();
        factory.setName("Label 2");
        factory.setAbsolutePosition(new Point2D.Float(15, 15));
        factory.setMinimumSize(new FloatDimension
                (-100, 24));
        factory.setHorizontalAlignment(ElementAlignment.CENTER);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        // String concatenation prints the doubles in Java's default form, so zero shows as 0.0 and
        // values below 0.001 appear in E notation, such as 1.0E-4.
        factory.setText("(Station Multiplier = " + this.theMultiplier + " Station Bias = " + this.theBias + ")");
        header.addElement(factory.createElement());

        return header;
    }

    /**
     * Creates the page footer for the report.
     *
     * @return The page footer.
     */
    private PageFooter createPageFooter() {
        // Page footer: an outlined black rectangle spanning the whole band, with the generator
        // label inside it, at least 30 high on every page.
        final PageFooter pageFooter = new PageFooter();
        pageFooter.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 30));
        pageFooter.getStyle().setFontDefinitionProperty(new FontDefinition("Dialog", 10));
        pageFooter.addElement(StaticShapeElementFactory.createRectangleShapeElement
                (null, Color.black, null, new Rectangle2D.Float(0, 0, -100, -100), true, false));

        LabelElementFactory factory = new LabelElementFactory();
        factory.setName("Label 2");
        factory.setAbsolutePosition(new Point2D.Float(25, 12));
        factory.setMinimumSize(new FloatDimension
                (-100, 0));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.TOP);
        factory.setText("Generated by RodDNA - The \"Rod Design & Analysis Software\"  http://www.planingforms.example");
        // Dynamic height lets the label grow taller when its text wraps, since its minimum height
        // is 0.
        factory.setDynamicHeight(Boolean.TRUE);
        pageFooter.addElement(factory.createElement());

        return pageFooter;
    }

 

    /**
     * Creates the group list for the report.
     *
     */
    private GroupList createGroups() {
        // A single grouping level: item rows are grouped by rod section.
        final GroupList list = new GroupList();
        list.add(createRodSectionGroup());
        return list;
    }



    /**
     * Creates the report functions.
     * 
     * @throws FunctionInitializeException
     *             if one of the functions could not be initialized.
     */
    private ExpressionCollection createFunctions() throws FunctionInitializeException
    {

        // Registers one function, an ElementVisibilitySwitchFunction tied to the element named
        // background, the grey rectangle added in createItemBand; it flips that rectangle's
        // visibility from one item row to the next, which shades alternate rows.
        final ExpressionCollection functions = new ExpressionCollection();
        ElementVisibilitySwitchFunction backgroundTrigger = null;

        backgroundTrigger = new ElementVisibilitySwitchFunction();
        backgroundTrigger.setName("backgroundTrigger");
        backgroundTrigger.setElement("background");
        functions.add(backgroundTrigger);

        
        return functions;
    }


    /**
     * Creates a group that displays the current rod section.
     *
     * @return The group.
     */
    private Group createRodSectionGroup() {
        // Group keyed on the Section column: JFreeReport starts a new group, with its header,
        // whenever the Section value changes between rows. createTheData gives every row of a
        // piece the same inch label, such as "Tip 0.000 To 34.000 Inches", so each rod piece
        // becomes one group.
        final Group sectionGroup = new Group();
        sectionGroup.setName("Rod Section Group");
        sectionGroup.addField("Section");

        // create the header
        final GroupHeader header = new GroupHeader();
        // Header at least 18 high; the column labels sit at y 10 and the section label at y 1.
        header.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 18));
        header.getStyle().setFontDefinitionProperty(new FontDefinition("Serif", 9, true, false, false, false));

        LabelElementFactory factory = new LabelElementFactory();

        // Metric layout: four headings at x 0, 50, 100 and 150, the same x positions as the T1 to
        // T4 fields in createItemBand, so each heading lines up with its column.
        if (!this.wantEnglish) {
            factory = new LabelElementFactory();
            factory.setName("Label 6");
            factory.setAbsolutePosition(new Point2D.Float(0, 10));
            factory.setMinimumSize(new FloatDimension(76, 9));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setText("Station #");
            header.addElement(factory.createElement());

            factory = new LabelElementFactory();
            factory.setName("Label 7");
            factory.setAbsolutePosition(new Point2D.Float(50, 10));
            factory.setMinimumSize(new FloatDimension(76, 9));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setText("Increment");
            header.addElement(factory.createElement());

            factory = new LabelElementFactory();
            factory.setName("Label 8");
            factory.setAbsolutePosition(new Point2D.Float(100, 10));
            factory.setMinimumSize(new FloatDimension(76, 9));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setText("Rod Dim");
            header.addElement(factory.createElement());

            factory = new LabelElementFactory();
            factory.setName("Label 9");
            factory.setAbsolutePosition(new Point2D.Float(150, 10));
            factory.setMinimumSize(new FloatDimension(76, 9));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setText("Form Depth");
            header.addElement(factory.createElement());
        } else {
            // English layout: the first three headings match the metric ones; the fourth and fifth
            // depend on the construction type, and penta adds three more at x 250, 280 and 330
            // over the Drill#, Height and FormDepthPenta fields.
            factory = new LabelElementFactory();
            factory.setName("Label 9A");
            factory.setAbsolutePosition(new Point2D.Float(0, 10));
            factory.setMinimumSize(new FloatDimension(76, 9));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setText("Station #");
            header.addElement(factory.createElement());

            factory = new LabelElementFactory();
            factory.setName("Label 10");
            factory.setAbsolutePosition(new Point2D.Float(50, 10));
            factory.setMinimumSize(new FloatDimension(76, 9));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setText("Increment");
            header.addElement(factory.createElement());

            factory = new LabelElementFactory();
            factory.setName("Label 11");
            factory.setAbsolutePosition(new Point2D.Float(100, 10));
            factory.setMinimumSize(new FloatDimension(76, 9));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setText("Rod Dim");
            header.addElement(factory.createElement());

            factory = new LabelElementFactory();
            factory.setName("Label 12");
            factory.setAbsolutePosition(new Point2D.Float(150, 10));
            factory.setMinimumSize(new FloatDimension(76, 9));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            // Under penta, FormDepth holds the strip value R plus the bias term, and
            // FormDepthHalfThou holds the dimension divided by 2.236 plus the bias term, both
            // passed through roundTo0005; the headings are renamed to match.
            if (getConstTypeIndex(this.theConstType) == 1) 
              factory.setText("Strp.Dim");
            else
              factory.setText("Form Depth");
            header.addElement(factory.createElement());
            
            factory = new LabelElementFactory();
            factory.setName("Label 12a");
            factory.setAbsolutePosition(new Point2D.Float(200, 10));
            factory.setMinimumSize(new FloatDimension(76, 9));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            if (getConstTypeIndex(this.theConstType) == 1) 
              factory.setText("Strp.Height");
            else
              factory.setText("To .0005");
            header.addElement(factory.createElement());

            if (getConstTypeIndex(this.theConstType) == 1) {
              factory = new LabelElementFactory();
              factory.setName("Label 12b");
              factory.setAbsolutePosition(new Point2D.Float(250, 10));
              factory.setMinimumSize(new FloatDimension(76, 9));
              factory.setHorizontalAlignment(ElementAlignment.LEFT);
              factory.setVerticalAlignment(ElementAlignment.MIDDLE);
              factory.setText("Drill#");
              header.addElement(factory.createElement());

              factory = new LabelElementFactory();
              factory.setName("Label 12b");
              factory.setAbsolutePosition(new Point2D.Float(280, 10));
              factory.setMinimumSize(new FloatDimension(76, 9));
              factory.setHorizontalAlignment(ElementAlignment.LEFT);
              factory.setVerticalAlignment(ElementAlignment.MIDDLE);
              factory.setText("Height");
              header.addElement(factory.createElement());

              factory = new LabelElementFactory();
              factory.setName("Label 12b");
              factory.setAbsolutePosition(new Point2D.Float(330, 10));
              factory.setMinimumSize(new FloatDimension(76, 9));
              factory.setHorizontalAlignment(ElementAlignment.LEFT);
              factory.setVerticalAlignment(ElementAlignment.MIDDLE);
              factory.setText("Form Depth");
              header.addElement(factory.createElement());
            	
            }
        }

        // One text-field factory is reused: each setter overwrites the previous setting and
        // createElement builds a new element from the current settings, so every property that
        // should differ is set again before each element.
        final TextFieldElementFactory tfactory = new TextFieldElementFactory();

        // The section label is shown in the chosen units; SectionCM holds the centimetre form of
        // the same label as Section, so grouping on Section still splits metric reports at the
        // same piece boundaries.
        if (!this.wantEnglish) {
            tfactory.setName("Section Element");
            tfactory.setAbsolutePosition(new Point2D.Float(50, 1));
            tfactory.setMinimumSize(new FloatDimension(275, 9));
            tfactory.setHorizontalAlignment(ElementAlignment.LEFT);
            tfactory.setVerticalAlignment(ElementAlignment.MIDDLE);
            tfactory.setNullString("<null>");
            tfactory.setFieldname("SectionCM");
            header.addElement(tfactory.createElement());
        } else {
            tfactory.setName("Section Element");
            tfactory.setAbsolutePosition(new Point2D.Float(50, 1));
            tfactory.setMinimumSize(new FloatDimension(275, 9));
            tfactory.setHorizontalAlignment(ElementAlignment.LEFT);
            tfactory.setVerticalAlignment(ElementAlignment.MIDDLE);
            tfactory.setNullString("<null>");
            tfactory.setFieldname("Section");
            header.addElement(tfactory.createElement());
            
        }       
        // The notes field starts at x 395 under penta, to the right of the extra penta columns
        // that begin at 250, and at x 325 otherwise. setNullString makes NOTES the printed text
        // whenever the notes field is null; createTheData builds no column of that name.
        if (getConstTypeIndex(this.theConstType) == 1) {
          tfactory.setName("Section Element");
          tfactory.setAbsolutePosition(new Point2D.Float(395, 1));
          tfactory.setMinimumSize(new FloatDimension(275, 9));
          tfactory.setHorizontalAlignment(ElementAlignment.LEFT);
          tfactory.setVerticalAlignment(ElementAlignment.MIDDLE);
          tfactory.setNullString("NOTES");
          tfactory.setFieldname("notes");
          header.addElement(tfactory.createElement());            
        } else {
          tfactory.setName("Section Element");
          tfactory.setAbsolutePosition(new Point2D.Float(325, 1));
          tfactory.setMinimumSize(new FloatDimension(275, 9));
          tfactory.setHorizontalAlignment(ElementAlignment.LEFT);
          tfactory.setVerticalAlignment(ElementAlignment.MIDDLE);
          tfactory.setNullString("NOTES");
          tfactory.setFieldname("notes");
          header.addElement(tfactory.createElement());          	
        }

       
        header.addElement(StaticShapeElementFactory.createLineShapeElement
                ("line1", null, new BasicStroke(0.5f),
                        new Line2D.Float(0, 18, 0, 18)));
        sectionGroup.setHeader(header);

        // create the group footer
        final GroupFooter footer = new GroupFooter();
        // Empty footer; its 18-high minimum leaves a gap after each section's rows.
        footer.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 18));
        footer.getStyle().setFontDefinitionProperty
                (new FontDefinition("Monospaced", 9, true, false, false, false));
        
        sectionGroup.setFooter(footer);

        return sectionGroup;
    }

    /**
     * Fills data with one table row per station, piece by piece. Each piece steps theIncrement by
     * theStationIncrementInches while it is below the piece's end plus one step, reading one entry
     * of theDimensions per row; every piece after the first restarts three stations back, so
     * neighbouring pieces repeat three stations. Entries must be Double because each is cast, and
     * theDimensionArrayLength caps the index so the last dimension repeats once reached. The
     * sample in main gives 8, 10 and 10 rows.
     */
    public void createTheData(double theStationIncrementInches
    		                  ,double theRodLengthInches
    		                  ,int thePieces
    		                  ,Object[] theDimensions
    		                  ,int theDimensionArrayLength) {
    	/* create my model data. */
    	Object[] columnNames = {"Station","IncrementCM", "RodDimensionCM", "FormDepthCM",
    			                "Increment","RodDimension", "FormDepth","FormDepthHalfThou",
    			                "Section", "SectionCM","Drill#","Height","FormDepthPenta"};    	    	
    	/* Calculate increments per piece */
        double incrementsPerPiece = (Rounding.round(theRodLengthInches/theStationIncrementInches, 0)+1)/thePieces;
        
        // Starts with one empty row; setRowCount below grows the model by one row per station,
        // keeping the row count at tableIndex + 1. If no station is written, this single blank row
        // is all the table holds.
        DefaultTableModel result = new DefaultTableModel(columnNames,1);
        double theIncrement = 0;
        double thePieceIncrements = 0;
        // dimIndex selects the dimension for the current row and tableIndex the table row;
        // dimIndex moves back with the stations at each new piece, while tableIndex only grows.
        int dimIndex = 0;
        int tableIndex = 0;
        int theRowCount = 1;
        StrictMath.tan(StrictMath.toRadians(55.5));
        for(int s = 0; s < thePieces; s++) {           
          if(s == 0) {             
            thePieceIncrements = (incrementsPerPiece + 1);            
          } else {
            thePieceIncrements = (incrementsPerPiece + 2);
            // Later pieces step the increment and the dimension index back three stations from
            // where the previous piece stopped. In the sample, piece 1 stops at increment 40 with
            // dimIndex 8, so piece 2 starts at 25 with dimIndex 5 and piece 3 at 60 with dimIndex
            // 12.
            theIncrement = theIncrement - (theStationIncrementInches * 3) ;
            dimIndex = dimIndex - 3 ;
          }
          
          // Loop bound: the piece's end in inches plus one station step; for piece 1 of the sample
          // this is 34 + 5 = 39, so stations 0 to 35 are written, 8 rows.
          double theSectionLengthEnd = (theRodLengthInches/thePieces * (s + 1)) 
                                       + theStationIncrementInches;
          StringBuffer theSectionLabel = new StringBuffer();
          // Rod for a one-piece rod, otherwise Tip for the first piece and Butt for the last;
          // middle pieces are Mid when there are three pieces, and Mid[n] numbered from 1 when
          // there are four or more, giving Tip, Mid[2], Mid[3], Mid[4], Butt for five.
          if (thePieces == 1) {
        	  theSectionLabel.append("Rod"); 
          } else if (s == 0) {
        	  theSectionLabel.append("Tip"); 
          } else if (s == thePieces - 1){
        	  theSectionLabel.append("Butt");   
          } else if (thePieces < 4) {
        	  theSectionLabel.append("Mid");   
          } else {
        	  theSectionLabel.append("Mid[" + Integer.toString(s+1) + "]");   
          }
          // Labels give the piece's nominal start and end without the extra step or the repeated
          // stations; piece 2 of 3 on a 102-inch rod reads "Mid 34.000 To 68.000 Inches" and "Mid
          // 86.360 To 172.720 Centimeters".
          String theInchSectionLabel = theSectionLabel.toString() + " " 
          + PrintPlaningFormSettings.formatNumber("##0.000",theRodLengthInches/thePieces * s)+ " To "
          + PrintPlaningFormSettings.formatNumber("##0.000",theRodLengthInches/thePieces * (s + 1)) + " Inches"; 
          String theCMSectionLabel = "";
          theCMSectionLabel = theSectionLabel.toString() + " " 
          + PrintPlaningFormSettings.formatNumber("##0.000",(theRodLengthInches/thePieces * s) * 2.54)+ " To "
          + PrintPlaningFormSettings.formatNumber("##0.000",(theRodLengthInches/thePieces * (s + 1)) * 2.54) + " Centimeters";
                 
          String formatPI = "#0";
          // i counts stations within the piece, so station numbers restart at 1 in every piece,
          // including the three repeated stations.
          int i = 0;
          
          while(theIncrement  < theSectionLengthEnd) {             
        	
        	  result.setRowCount(theRowCount++) ;
        	  // Column 0 is the one-based station number within the piece; column 1 is the
        	  // increment in centimetres, so 35 inches shows as 88.9.
        	  result.setValueAt(PrintPlaningFormSettings.formatNumber(formatPI, i + 1), tableIndex, 0);
        	  result.setValueAt(PrintPlaningFormSettings.formatNumber("##0.0", theIncrement * 2.54), tableIndex, 1);
        	  // A non-Double entry fails the cast with ClassCastException. A 0.063 inch dimension
        	  // gives 0.16002 centimetres, shown as 0.160.
        	  result.setValueAt(PrintPlaningFormSettings.formatNumber("#0.000", Rounding.round(((Double)theDimensions[dimIndex]).doubleValue() * 2.54,3)), tableIndex, 2);
        	  double theDim = Rounding.round(((Double)theDimensions[dimIndex]).doubleValue() * 2.54,3);     
        	  double theStripDim = 0.00;
        	  double theStripHeightRoundedto0005 = 0.0000;     	
        	  // The metric column adds theBias * theMultiplier to half the dimension, as the English
        	  // column 6 below does. Dimensions are converted from inches to centimetres with the
        	  // factor 2.54.
        	  result.setValueAt(PrintPlaningFormSettings.formatNumber("#0.0000", (theDim / 2) + (theBias * theMultiplier)),tableIndex,3);
        	  // Columns 4 to 6 repeat the increment, the dimension and the half-dimension depth in
        	  // inches; with a bias or multiplier of 0, a 0.063 dimension shows as 0.0630 and
        	  // 0.0315.
        	  result.setValueAt(PrintPlaningFormSettings.formatNumber("##0.0", theIncrement),tableIndex,4);
        	  result.setValueAt(PrintPlaningFormSettings.formatNumber("#0.0000", Rounding.round(((Double)theDimensions[dimIndex]).doubleValue(),4)),tableIndex,5);
        	  result.setValueAt(PrintPlaningFormSettings.formatNumber("#0.0000", (Rounding.round(((Double)theDimensions[dimIndex]).doubleValue(),4)/2) + (theBias * theMultiplier )),tableIndex,6);
               
              // A, R2 and R are computed for every construction type, but R and R2 reach the table
              // only in the penta branches below.
              double A = Rounding.round(((Double)theDimensions[dimIndex]).doubleValue(),5);
              double R2 = (A/1.9030);
              double R = (R2/ 0.9510);
              theStripDim = R ;
               
              // Penta overwrites column 6 and fills column 7 with values rounded by roundTo0005;
              // other types fill column 7 with the dimension at three places, halved, plus the
              // bias term.
              if (getConstTypeIndex(this.theConstType) == 1) {
            	// Penta (5 sided) 
            	double theFormDepthHalfThou = (((Double)theDimensions[dimIndex])/2.236) + (theBias * theMultiplier); 
            	theFormDepthHalfThou = roundTo0005(theFormDepthHalfThou);                  	  
            	result.setValueAt(PrintPlaningFormSettings.formatNumber("#0.0000",theFormDepthHalfThou),tableIndex,7); 
                  double theFormDepth = R + (theBias * theMultiplier);
                  theFormDepth = roundTo0005(theFormDepth);                 	
                  result.setValueAt(PrintPlaningFormSettings.formatNumber("#0.0000",theFormDepth),tableIndex,6);                  
                } else {
              	// Hex or Quad
  				  result.setValueAt(PrintPlaningFormSettings.formatNumber("#0.0000", (Rounding.round(((Double)theDimensions[dimIndex]).doubleValue(),3)/2) + (theBias * theMultiplier )),tableIndex,7);
                }       	  	                         	
             
        	  // Columns 8 and 9 repeat the piece label on every row; the report groups on column
        	  // 8, Section.
        	  result.setValueAt(theInchSectionLabel.toString(), tableIndex, 8);
        	  result.setValueAt(theCMSectionLabel.toString(), tableIndex, 9);
        	  
        	  /* Populate Drill blank info */
        	  theStripHeightRoundedto0005 = Rounding.round(((Double)theDimensions[dimIndex]).doubleValue() /2.236 * theMultiplier,3);
                
        	  // Drill columns are filled only for penta with a positive strip height, which is the
        	  // dimension divided by 2.236 times theMultiplier, so a multiplier of 0 gives 0 and
        	  // blank cells. Other types and non-positive heights get empty strings in columns 10
        	  // to 12.
        	  if (getConstTypeIndex(this.theConstType) == 1) {            		  
        		if (theStripHeightRoundedto0005 > 0.0000) {
            	  result.setValueAt(getTaperDrillBlankSize(theStripHeightRoundedto0005, this.theConstType), tableIndex, 10);
            	  result.setValueAt(PrintPlaningFormSettings.formatNumber("#0.0000",getTaperSettingUsingDrillBlanks(theStripHeightRoundedto0005, this.theConstType)), tableIndex, 11);           		  
                  // Unlike the other depth columns, which add theBias * theMultiplier after
                  // scaling, this one adds thePentaBias and theBias to R2 and scales the whole sum
                  // by theMultiplier.
                  double theFormDepthPenta = ((R2 +  (this.thePentaBias + theBias)) * theMultiplier);
                  theFormDepthPenta = roundTo0005(theFormDepthPenta);                 	
                  result.setValueAt(PrintPlaningFormSettings.formatNumber("#0.0000",theFormDepthPenta),tableIndex,12);                  
        		} else {           
            	  result.setValueAt("", tableIndex, 10);
            	  result.setValueAt("", tableIndex, 11); 
            	  result.setValueAt("", tableIndex, 12);
        		}          	  
        	  } else {
            	  result.setValueAt("", tableIndex, 10);
            	  result.setValueAt("", tableIndex, 11);  
            	  result.setValueAt("", tableIndex, 12);
        	  }
        	  
        	  // Advance one station; tableIndex moves to the next row every time, while dimIndex
        	  // stops at the last dimension, so later rows reuse it: in the sample the last three
        	  // butt rows all use 0.375.
        	  theIncrement = theIncrement + theStationIncrementInches ;        	  
        	  tableIndex++;
        	  if (dimIndex < theDimensionArrayLength - 1) { dimIndex++; }
              i++;             
          } 
        }
        // The new model replaces any earlier one; printReport reads it from this field.
        this.data = result;  
    }
    /**
     * Formats number with a DecimalFormat pattern built on each call; DecimalFormat rounds
     * half-even and uses the default locale's decimal separator, so "##0.000" gives 34.000, or
     * 34,000 in locales with a comma.
     */
    static String formatNumber(String theMask, double number) { 
        DecimalFormat myFormatter = new DecimalFormat(theMask);        
        return myFormatter.format(number);
    }
 
    /**
     * Keeps the first three decimals and sets the fourth to 0 or 5, or moves up to the next
     * thousandth, by reading characters of Double.toString: a digit of 0 to 3 gives 0, 4 to 6
     * gives 5, and 7 to 9 adds 0.001 to the cut value. So 0.0312 becomes 0.031, 0.03155 becomes
     * 0.0315 and 0.0317 becomes about 0.032. The character positions assume one digit before the
     * point, as in 0.0315.
     */
    protected  double roundTo0005(double theValue) {
    	String theValueString = Double.toString(theValue) ;
    	// Strings of five characters or fewer, such as 0.03, have no fourth decimal and are
    	// returned unchanged.
    	if (theValueString.length() > 5) {
    	  int i = Character.getNumericValue(theValueString.charAt(5));
    	  if (i < 4) {
    		  return Double.parseDouble(theValueString.substring(0,5) + '0');
    	  } else if ((i > 3) && (i < 7)) {
    		  return Double.parseDouble(theValueString.substring(0,5) + '5');
    	  } else {
       	      // Adding 0.001 in floating point may leave a tiny binary error, which the #0.0000
       	      // masks used by the callers hide.
       	      double x = Double.parseDouble(theValueString.substring(0,5));
    		  x = x + 0.001;
    		  return x;
    	  }
    		  
    	} else {
    		return theValue;
    	}   
    }
    
    
    /**
     * One row per drill blank, in the same order as theDrillBlankIDValues. Unlike the range table,
     * the column is the getConstTypeIndex value itself (0 hex, 1 penta, 2 quad).
     */
    protected static final double[][] theDrillBlankAdjustedDiameterValues = {{0.0465,0.0419,0.0529},
                                                                             {0.0000,0.0906,0.1145},
                                                                             {0.1523,0.1371,0.1733},
                                                                             {0.1650,0.1486,0.1878},
                                                                             {0.2595,0.2337,0.2953},
                                                                             {0.4454,0.4010,0.5068}}; /* Hex - Penta - Quad */
    /**
     * One row per drill blank, in the same order as theDrillBlankIDValues. The columns hold a
     * low/high pair for each construction type, at getConstTypeIndex * 2 and * 2 + 1. Only the
     * penta pair has non-zero bounds. Values that fall between two ranges, such as 0.0457, match
     * no row.
     */
    protected static final double[][] theDrillBlankRangeValues = {{0.0000,0.0000,0.0160,0.0455,0.0,0.0},
                                                                  {0.0000,0.0000,0.0460,0.0895,0.0,0.0},
                                                                  {0.0000,0.0000,0.0900,0.1200,0.0,0.0},
                                                                  {0.0000,0.0000,0.1205,0.1440,0.0,0.0},
                                                                  {0.0000,0.0000,0.1445,0.2320,0.0,0.0},
                                                                  {0.0000,0.0000,0.2325,0.4000,0.0,0.0}}; /* Hex - Penta - Quad */
    /**
     * Drill blank labels, indexed by the row found in the range table; an index of 6 means no
     * blank matched.
     */
    protected static final String[] theDrillBlankIDValues = {"#68","#51","#38","#35","#17","19/64\""};

    /**
     * Finds the first drill blank whose range for this construction type contains
     * theHalfDimension, takes that blank's adjusted diameter, and for penta divides their absolute
     * difference by 0.8507; the result goes through Rounding.round at three places. It returns -1,
     * formatted by the caller as -1.0000, when no row matches. Hex and quad range columns are all
     * zero, so only a zero half dimension matches for them. Penta example: 0.05 matches #51,
     * 0.0906 - 0.05 = 0.0406, and 0.0406 / 0.8507 is about 0.0477 before rounding.
     */
    private double getTaperSettingUsingDrillBlanks(double theHalfDimension, String theConstType) {
    	int theDrillBlankIndex = 0;
    	 // Find correct drill blank#
    	 while((theDrillBlankIndex < 6) && ((theHalfDimension < PrintPlaningFormSettings.theDrillBlankRangeValues[theDrillBlankIndex][getConstTypeIndex(theConstType)*2]) ||
    		      (theHalfDimension > PrintPlaningFormSettings.theDrillBlankRangeValues[theDrillBlankIndex][getConstTypeIndex(theConstType)*2+1]) )) {                  	 
    		 theDrillBlankIndex++;
    	 }
    	 if (theDrillBlankIndex >= PrintPlaningFormSettings.theDrillBlankIDValues.length) return -1;
    	 
    	 double theDiameterFactor = PrintPlaningFormSettings.theDrillBlankAdjustedDiameterValues[theDrillBlankIndex][getConstTypeIndex(theConstType)];
    	 double theConstFactor = 0;
    	 double theSettingUsingDiameterDirectTouch = theHalfDimension;
    	     
    	 switch (getConstTypeIndex(theConstType)) {
    	    case(0): theConstFactor = 0.0;
    	             break;
    	    case(1): theConstFactor=0.8507;
    	             break;
    	    case(2): theConstFactor=0.7071;
    	             break;
    	 } 
    	 switch (getConstTypeIndex(theConstType)) {
	        case(0) : // hex do nothing
  	                  break;
	        // The first switch picks the divisor and this one applies it; taking the absolute
	        // difference means a half dimension above or below the blank's diameter by the same
	        // amount gives the same setting.
	        case(1) : double diff=0;
			          if(theDiameterFactor > theSettingUsingDiameterDirectTouch) {
	          	          diff = theDiameterFactor - theSettingUsingDiameterDirectTouch;
	                  } else {
				          diff = theSettingUsingDiameterDirectTouch - theDiameterFactor;
				      }
	                  theSettingUsingDiameterDirectTouch = (diff / theConstFactor); 
	                  break;
	        case(2):  // quad do nothing
	                  break;             
    	 }      
  	     theSettingUsingDiameterDirectTouch = Rounding.round(theSettingUsingDiameterDirectTouch,3);
    	 return theSettingUsingDiameterDirectTouch; 
    }
    
    /**
     * Returns the label of the first drill blank, scanning rows in order, whose range for the
     * construction type contains theHalfDimension; it returns ??? when the scan runs past all six
     * rows or the value is zero or negative. Penta example: 0.05 skips #68 (0.016 to 0.0455) and
     * matches #51 (0.046 to 0.0895).
     */
    private String getTaperDrillBlankSize(double theHalfDimension, String theConstType) {
       	int theDrillBlankIndex = 0;
       	// Find correct drill blank#
       	while((theDrillBlankIndex < 6) && ((theHalfDimension < PrintPlaningFormSettings.theDrillBlankRangeValues[theDrillBlankIndex][getConstTypeIndex(theConstType)*2]) || 
       		  (theHalfDimension > PrintPlaningFormSettings.theDrillBlankRangeValues[theDrillBlankIndex][getConstTypeIndex(theConstType)*2+1])) )                   	 
       		 theDrillBlankIndex++; 

        if(theDrillBlankIndex == -1 || (theDrillBlankIndex > 5 || theHalfDimension <=0)) return "???";
       	
        return PrintPlaningFormSettings.theDrillBlankIDValues[theDrillBlankIndex];        
    }       

    /**
     * Maps the construction type by case-insensitive prefix to 0 for hex, 1 for penta and 2 for
     * quad, so Hex and Hexagonal both give 0; any other text gives -1, and a null argument throws
     * NullPointerException from toLowerCase. The drill lookups index their tables with this value,
     * and createTheData calls them only for penta.
     */
    private int getConstTypeIndex(String theConstType) {
    	if (theConstType.toLowerCase().startsWith("hex")) return 0;
    	else if (theConstType.toLowerCase().startsWith("penta")) return 1;
    	else if (theConstType.toLowerCase().startsWith("quad")) return 2;
    	return -1;
    	
    }
    /**
     * Creates the report.
     * 
     * @return the report.
     * 
     * @throws FunctionInitializeException
     *             if initializing the report functions failed.
     */
    private JFreeReport createReport() throws FunctionInitializeException {
        // Name, header, page footer, section group, item band and the row-shading function are set
        // on a fresh report; the row data is attached later in printReport.
        final JFreeReport report = new JFreeReport();

        report.setName("Planing Form Settings Report");
        report.setReportHeader(createReportHeader());
        report.setPageFooter(createPageFooter());
        report.setGroups(createGroups());
        report.setItemBand(createItemBand());
        report.setExpressions(createFunctions());

        return report;
    }

    /**
     * Creates the item band.
     * 
     * @return the item band.
     */
    private ItemBand createItemBand() {
        // One item band line per table row, at least 10 high, in a 10-point monospaced font so the
        // digits line up; the fields sit at the same x positions as the group header labels.
        final ItemBand items = new ItemBand();

        items.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 10));
        items.getStyle().setFontDefinitionProperty(new FontDefinition("Monospaced", 10));

        // Named background so the function from createFunctions can find it; it is filled, with no
        // outline, across the whole band.
        items.addElement(StaticShapeElementFactory.createRectangleShapeElement
                ("background", Color.decode("#DFDFDF"), new BasicStroke(0),
                        new Rectangle2D.Float(0, 0, -100, -100), false, true));
        items.addElement
                (StaticShapeElementFactory.createLineShapeElement
                        ("top", Color.decode("#DFDFDF"), new BasicStroke(0.1f),
                        new Line2D.Float(0, 0, 0, 0)));
        items.addElement
                (StaticShapeElementFactory.createLineShapeElement
                        ("bottom", Color.decode("#DFDFDF"), new BasicStroke(0.1f),
                        new Line2D.Float(0, 15, 0, 15)));
        // Every field below resets its name, position, size, alignment, null string and field name
        // before createElement, since the reused factory keeps the previous field's settings.
        final TextFieldElementFactory factory = new TextFieldElementFactory();

        // Metric fields print - when a value is null; English fields print nothing.
        if (!this.wantEnglish) {
            factory.setName("T1");
            factory.setAbsolutePosition(new Point2D.Float(0, 0));
            factory.setMinimumSize(new FloatDimension(150, 15));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setNullString("-");
            factory.setFieldname("Station");
            items.addElement(factory.createElement());

            factory.setName("T2");
            factory.setAbsolutePosition(new Point2D.Float(50, 0));
            factory.setMinimumSize(new FloatDimension(150, 15));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setNullString("-");
            factory.setFieldname("IncrementCM");
            items.addElement(factory.createElement());

            factory.setName("T3");
            factory.setAbsolutePosition(new Point2D.Float(100, 0));
            factory.setMinimumSize(new FloatDimension(150, 15));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setNullString("-");
            factory.setFieldname("RodDimensionCM");
            items.addElement(factory.createElement());

            factory.setName("T4");
            factory.setAbsolutePosition(new Point2D.Float(150, 0));
            factory.setMinimumSize(new FloatDimension(150, 15));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setNullString("-");
            factory.setFieldname("FormDepthCM");
            items.addElement(factory.createElement());
        } else {

            factory.setName("T5A");
            factory.setAbsolutePosition(new Point2D.Float(0, 0));
            factory.setMinimumSize(new FloatDimension(150, 15));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setNullString("-");
            factory.setFieldname("Station");
            items.addElement(factory.createElement());

            factory.setName("T5");
            factory.setAbsolutePosition(new Point2D.Float(50, 0));
            factory.setMinimumSize(new FloatDimension(150, 15));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setNullString("");
            factory.setFieldname("Increment");
            items.addElement(factory.createElement());

            factory.setName("T6");
            factory.setAbsolutePosition(new Point2D.Float(100, 0));
            factory.setMinimumSize(new FloatDimension(150, 15));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setNullString("");
            factory.setFieldname("RodDimension");
            items.addElement(factory.createElement());

            factory.setName("T7");
            factory.setAbsolutePosition(new Point2D.Float(150, 0));
            factory.setMinimumSize(new FloatDimension(150, 15));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setNullString("");
            factory.setFieldname("FormDepth");
            items.addElement(factory.createElement());
            
            factory.setName("T8");
            factory.setAbsolutePosition(new Point2D.Float(200, 0));
            factory.setMinimumSize(new FloatDimension(150, 15));
            factory.setHorizontalAlignment(ElementAlignment.LEFT);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);
            factory.setNullString("");
            factory.setFieldname("FormDepthHalfThou");
            items.addElement(factory.createElement());
            
            // Penta adds the Drill#, Height and FormDepthPenta fields at x 250, 280 and 330, under
            // the matching penta headings.
            if (getConstTypeIndex(this.theConstType) == 1) {
                factory.setName("T8");
                factory.setAbsolutePosition(new Point2D.Float(250, 0));
                factory.setMinimumSize(new FloatDimension(150, 15));
                factory.setHorizontalAlignment(ElementAlignment.LEFT);
                factory.setVerticalAlignment(ElementAlignment.MIDDLE);
                factory.setNullString("");
                factory.setFieldname("Drill#");
                items.addElement(factory.createElement());
             
                factory.setName("T8");
                factory.setAbsolutePosition(new Point2D.Float(280, 0));
                factory.setMinimumSize(new FloatDimension(150, 15));
                factory.setHorizontalAlignment(ElementAlignment.LEFT);
                factory.setVerticalAlignment(ElementAlignment.MIDDLE);
                factory.setNullString("");
                factory.setFieldname("Height");
                items.addElement(factory.createElement());

                factory.setName("T8");
                factory.setAbsolutePosition(new Point2D.Float(330, 0));
                factory.setMinimumSize(new FloatDimension(150, 15));
                factory.setHorizontalAlignment(ElementAlignment.LEFT);
                factory.setVerticalAlignment(ElementAlignment.MIDDLE);
                factory.setNullString("");
                factory.setFieldname("FormDepthPenta");
                items.addElement(factory.createElement());           	
            	
            }
        }

        return items;
    }    
    /**
     * Starts the application.
     * 
     * @param args
     *            ignored.
     */
    public static void main(String[] args) {
    	 // Demonstration entry point: builds a sample English hex report with bias and multiplier
    	 // 0 and opens its preview.
    	 System.setProperty("org.jfree.report.NoDefaultDebug", "true");
         JFreeReportBoot.getInstance().start();
    	
    	 // With a multiplier of 0 the bias term is 0, so each depth column is half the dimension;
    	 // hex construction leaves the drill columns blank.
    	 PrintPlaningFormSettings pp = new PrintPlaningFormSettings("Wright-McGill Granger Victory 8' 6\" 3pc 5wt",0.000, 0.000, true, "Hex");
         
         // Twenty taper dimensions in inches, boxed as Double because createTheData casts each
         // entry to Double.
         Object[] dimensions = {new Double(.063),new Double(.077),new Double(.096),new Double(.113),
        		                new Double(.129),new Double(.139),new Double(.153),new Double(.167),
        		                new Double(.189),new Double(.209),new Double(.223),new Double(.238),
        		                new Double(.244), new Double(.247),new Double(.270),new Double(.287),
        		                new Double(.300),new Double(.315),new Double(.325), new Double(.375)}; 
         // 5-inch stations on a 102-inch rod in 3 pieces give 8 rows for the tip (0 to 35), 10 for
         // the mid (25 to 70) and 10 for the butt (60 to 105).
         pp.createTheData(5.0,102.0,3,dimensions,dimensions.length);
         
         // The report was built in the constructor and the data now exists, so the preview can
         // run.
         pp.printReport();
    }    
}
