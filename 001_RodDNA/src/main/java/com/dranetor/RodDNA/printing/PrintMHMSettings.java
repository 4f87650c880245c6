/*
 * Builds and previews a report of hand-mill station settings for a tapered rod. The constructor
 * stores the bias, multiplier, construction type and unit choice, and builds a JFreeReport layout
 * once. createTheData turns a flat array of rod dimensions into a table model with one group of
 * rows per rod piece. printReport then binds that model to the layout and opens it in a preview
 * dialog, so createTheData must run first. The table's column names must match the field names
 * used by the item band and the section group. For metric output, values are scaled to centimeters
 * or millimeters and formatNumber writes them with a decimal comma.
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

/**
 * Prints Morgan Hand-Mill settings for a rod design model. The rod is
 * split into pieces and each piece gets its own section of stations.
 * For the metric scale, section positions are in centimeters and the
 * other values are in millimeters; for the english scale everything is
 * in inches.
 */
public class PrintMHMSettings {

    /**
     * Built once in the constructor by createReport and reused by every printReport call.
     */
    private JFreeReport report = null;
    /**
     * Table model written by createTheData; each call replaces the previous one, and printReport
     * binds whichever is current.
     */
    private TableModel data;
    private String theModelName;
    /**
     * Printed in the header; it scales the form-depth and height columns but not the increase or
     * setting columns.
     */
    private double theMultiplier;
    /**
     * Printed in the header, added to the form-depth, height and setting values, and its sign
     * picks the suffix printed after them.
     */
    private double theBias;
    /**
     * Only its lower-cased prefix matters; getConstTypeIndex maps it to the formula used for the
     * form-depth column and to the height divisor.
     */
    private String theConstType;
    /**
     * True gives inches with a decimal point; false gives centimeters for positions and
     * millimeters for dimensions, written with a decimal comma.
     */
    private boolean wantEnglish;

    /**
     * Window listener attached to each preview dialog; its windowClosing override performs no
     * action of its own.
     */
    protected static class CloseHandler extends WindowAdapter {
        public CloseHandler() {
        }

        @Override
        public void windowClosing(final WindowEvent event) {
        }
    }

    /**
     * The system property is set before the library boots so it is in place when JFreeReport
     * starts, and the boot precedes createReport so report objects are built on an initialized
     * library.
     */
    public PrintMHMSettings(String modelName, double theBias, double theMultiplier, boolean wantEnglish, String theConstType) {
        theModelName = modelName;
        this.theBias = theBias;
        this.theMultiplier = theMultiplier;
        this.theConstType = theConstType;
        this.wantEnglish = wantEnglish;
        System.setProperty("org.jfree.report.NoDefaultDebug", "true");
        JFreeReportBoot.getInstance().start();
        try {
            report = createReport();
        } catch (FunctionInitializeException e) {
        }
    }

    /**
     * Binds the current table model and opens the preview; createTheData must have been called
     * first. A ReportProcessingException from building the preview is logged rather than rethrown.
     */
    public void printReport() {
        report.setData(data);
        // show report in a preview dialog
        try {
            final PreviewDialog preview = new PreviewDialog(report);
            preview.addWindowListener(new CloseHandler());
            preview.pack();
            preview.setVisible(true);
        } catch (ReportProcessingException e) {
            Log.error("Failed to generate MHM Settings report ", e);
        }
    }

    /**
     * Creates a report header.
     *
     * @return The header.
     */
    private ReportHeader createReportHeader() {
        final ReportHeader header = new ReportHeader();
        // The 48-unit minimum height leaves room for the second label, which sits 15 units down
        // and is 24 units tall.
        header.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 48));
        header.getStyle().setFontDefinitionProperty
                (new FontDefinition("Serif", 14, true, false, false, false));

        final LabelElementFactory factory = new LabelElementFactory();
        factory.setName("Label 1");
        factory.setAbsolutePosition(new Point2D.Float(0f, 0f));
        // A negative size is relative in JFreeReport, so -100 makes the label span the full band
        // width and the centered title is centered on the page.
        factory.setMinimumSize(new FloatDimension(-100, 24));
        factory.setHorizontalAlignment(ElementAlignment.CENTER);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setText("Morgan Hand-Mill Settings For \"" + theModelName + "\"");
        header.addElement(factory.createElement());


        final LabelElementFactory factory2 = new LabelElementFactory();
        factory2.setName("Label 2");
        factory2.setAbsolutePosition(new Point2D.Float(15f, 15f));
        factory2.setMinimumSize(new FloatDimension(-100, 24));
        factory2.setHorizontalAlignment(ElementAlignment.CENTER);
        factory2.setVerticalAlignment(ElementAlignment.MIDDLE);
        // These numbers are joined with Java's default double-to-string conversion and not passed
        // through formatNumber, so they keep a decimal point even in metric output.
        factory2.setText("(Station Multiplier = " + theMultiplier + " Station Bias = " + theBias + ")");
        header.addElement(factory2.createElement());

        return header;
    }

    /**
     * Creates a page footer with a border and the generator label.
     *
     * @return The footer.
     */
    private PageFooter createPageFooter() {
        final PageFooter pageFooter = new PageFooter();

        pageFooter.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 30));
        pageFooter.getStyle().setFontDefinitionProperty(
                new FontDefinition("Dialog", 10));

        // The -100 by -100 rectangle covers the full band width and height; it is drawn as an
        // outline only (draw true, fill false), which gives the footer its border.
        pageFooter.addElement(StaticShapeElementFactory.createRectangleShapeElement
                (null, Color.black, null, new Rectangle2D.Float(0f, 0f, -100, -100), true, false));
        final LabelElementFactory factory = new LabelElementFactory();
        factory.setName("Label 2");
        factory.setAbsolutePosition(new Point2D.Float(25f, 12f));
        factory.setMinimumSize(new FloatDimension(-100f, 0f));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.TOP);
        factory.setText("Generated by RodDNA - The \"Rod Design & Analysis Software\"  http://www.vendor.example");
        // Dynamic height lets the footer label grow if its text wraps onto more lines.
        factory.setDynamicHeight(Boolean.TRUE);
        pageFooter.addElement(factory.createElement());

        return pageFooter;
    }

    /**
     * Creates the list of groups for the report.  This report defines a single group
     * which divides the data by rod section.
     *
     * @return The group list.
     */
    private GroupList createGroups() {
        final GroupList list = new GroupList();
        // A single grouping level, so the report is divided only by rod piece.
        list.add(createRodSectionGroup());
        return list;
    }

    /**
     * Creates a collection of functions for the report.
     *
     * @return The function collection.
     * @throws org.jfree.report.function.FunctionInitializeException
     *          if there is one or more problems while initialising the report functions.
     */
    private ExpressionCollection createFunctions() throws FunctionInitializeException {
        final ExpressionCollection functions = new ExpressionCollection();
        // Toggles the visibility of the item-band element named "background" from row to row,
        // giving striped rows. The name set here must stay equal to the rectangle's name in
        // createItemBand.
        final ElementVisibilitySwitchFunction backgroundTrigger = new ElementVisibilitySwitchFunction();
        backgroundTrigger.setName("backgroundTrigger");
        backgroundTrigger.setElement("background");
        functions.add(backgroundTrigger);
        return functions;
    }

    /**
     * Creates a group that starts a new block of stations for each rod section.
     *
     * @return The group.
     */
    private Group createRodSectionGroup() {
        final Group sectionGroup = new Group();
        sectionGroup.setName("Rod Section Group");
        // The group breaks whenever the Section column changes. createTheData writes one label per
        // piece, and the labels differ by their position range, so each piece starts a new group
        // with its own header.
        sectionGroup.addField("Section");

        // add a header to the group...
        final GroupHeader header = new GroupHeader();
        header.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 18));
        header.getStyle().setFontDefinitionProperty
                (new FontDefinition("Serif", 9, true, false, false, false));
        LabelElementFactory factory = new LabelElementFactory();
        factory = new LabelElementFactory();
        factory.setName("Label 6");
        // The column titles sit at x positions matching the item-band fields: 0, 50, 100, about
        // 150, 200, about 250 and 300.
        factory.setAbsolutePosition(new Point2D.Float(0f, 10f));
        factory.setMinimumSize(new FloatDimension(76, 9));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setText("Station #");
        header.addElement(factory.createElement());
        factory = new LabelElementFactory();
        factory.setName("Label 7");
        factory.setAbsolutePosition(new Point2D.Float(50f, 10f));
        factory.setMinimumSize(new FloatDimension(76, 9));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setText("Increment");
        header.addElement(factory.createElement());
        factory = new LabelElementFactory();
        factory.setName("Label 8");
        factory.setAbsolutePosition(new Point2D.Float(100f, 10f));
        factory.setMinimumSize(new FloatDimension(76, 9));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setText("Rod Dim");
        header.addElement(factory.createElement());
        factory = new LabelElementFactory();
        factory.setName("Label 9");
        factory.setAbsolutePosition(new Point2D.Float(145f, 10f));
        factory.setMinimumSize(new FloatDimension(76, 9));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        // This title heads the FormDepth column, and "Strip Height" further on heads the Height
        // column.
        factory.setText("Strip Dim");
        header.addElement(factory.createElement());
        factory = new LabelElementFactory();
        factory.setName("Label 9a");
        factory.setAbsolutePosition(new Point2D.Float(200f, 10f));
        factory.setMinimumSize(new FloatDimension(76, 9));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setText("Increase");
        header.addElement(factory.createElement());
        factory = new LabelElementFactory();
        factory.setName("Label 9b");
        factory.setAbsolutePosition(new Point2D.Float(240f, 10f));
        factory.setMinimumSize(new FloatDimension(76, 9));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setText("MHM Setting");
        header.addElement(factory.createElement());
        factory = new LabelElementFactory();
        factory.setName("Label 9c");
        factory.setAbsolutePosition(new Point2D.Float(300f, 10f));
        factory.setMinimumSize(new FloatDimension(76, 9));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setText("Strip Height");
        header.addElement(factory.createElement());
        final TextFieldElementFactory tfactory = new TextFieldElementFactory();
        tfactory.setName("Section Element");
        // Sits at y 1, above the column titles at y 10, and prints the piece label with its range
        // and units.
        tfactory.setAbsolutePosition(new Point2D.Float(200f, 1f));
        tfactory.setMinimumSize(new FloatDimension(275, 9));
        tfactory.setHorizontalAlignment(ElementAlignment.LEFT);
        tfactory.setVerticalAlignment(ElementAlignment.MIDDLE);
        tfactory.setNullString("<null>");
        tfactory.setFieldname("Section");
        header.addElement(tfactory.createElement());

        header.addElement(StaticShapeElementFactory.createLineShapeElement
                ("line1", null, new BasicStroke(0.5f),
                 new Line2D.Float(0f, 18f, 0f, 18f)));
        sectionGroup.setHeader(header);

        // add a footer to the group...
        final GroupFooter footer = new GroupFooter();
        // The footer has no elements; it only reserves 18 units of space after each piece.
        footer.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 18));
        footer.getStyle().setFontDefinitionProperty(new FontDefinition("Monospaced", 9, true, false, false, false));

        sectionGroup.setFooter(footer);

        return sectionGroup;
    }

    /**
     * Dimensions are read in array order, the first piece being labeled Tip, and each entry must
     * be a Double. Each piece gets incrementsPerPiece real dimensions plus an extrapolated one
     * before and after, and one table row per slot.
     */
    public void createTheData(double theStationIncrementInches, double theRodLengthInches,
                              int thePieces, boolean wantCentimeters, Object[] theDimensions, int theDimensionArrayLength) {
         // These names are the field names the item band and section group look up, so renaming
         // one requires changing the matching factory.
         Object[] columnNames = {"Station", "Increment", "RodDimension",
                                    "FormDepth", "Increase", "Setting", "Section", "Height"};

        // number of stations along the rod, divided by the number of pieces
        double incrementsPerPiece =
                Rounding.round((Rounding.round(theRodLengthInches / theStationIncrementInches, 0) + 1) / thePieces, 0);
         // The model starts with one row and is grown before each write, so row tempindex always
         // exists. With main's demo (102 in, 5 in, 3 pieces), incrementsPerPiece is 20.4 rounded
         // to 20, plus 1 = 21, divided by 3 = 7.
         DefaultTableModel result = new DefaultTableModel(columnNames, 1);

        double theIncrement = -5.0;
        double theIncrementLable = -5.0;
        double thePieceIncrements = 0;
        // Table row being written; it runs on across all pieces.
        int tempindex = 0;
        // Next index into theDimensions, shared by all pieces.
        int sect_index = 0;
        // Always one more than tempindex, so setRowCount(theRowCount++) adds exactly the row about
        // to be filled.
        int theRowCount = 1;
        double delta = 0;
        double temp = 0.0;
        for (int s = 0; s < thePieces; s++) {
            // The increment column restarts at -5.0 for each piece and rises by the station
            // increment per row. With a 5-inch increment, nine rows read -5 up to 35; metric
            // output multiplies by 2.54 for centimeters.
            theIncrementLable = -5.0;
            if (s == 0) {
                thePieceIncrements = incrementsPerPiece + 1.0;
            } else {
                thePieceIncrements = incrementsPerPiece + 1.0;
            }
            double theSectionLengthEnd = theRodLengthInches / thePieces * (s + 1) + theStationIncrementInches;
            StringBuffer theSectionLabel = new StringBuffer();
            // One piece is "Rod". With more pieces, the first is "Tip", the last "Butt", and a
            // single middle piece of three is "Mid". For four or more pieces the middle ones are
            // numbered, e.g. Tip, Mid[1], Mid[2], Butt.
            if (thePieces == 1) {
                theSectionLabel.append("Rod");
            } else {
                if (s == 0) {
                    theSectionLabel.append("Tip");
                } else if (s == thePieces - 1) {
                    theSectionLabel.append("Butt");
                } else {
                    if (thePieces < 4) {
                        theSectionLabel.append("Mid");
                    } else {
                        theSectionLabel.append("Mid[" + Integer.toString(s) + "]");
                    }
                }
            }
            // For 102 inches in 3 pieces, the first label is "Tip 0.000 To 34.000 Inches". In
            // metric, 34 × 2.54 = 86.36 gives "Tip 0,000 To 86,360 Centimeters (other values in
            // Millimeters)".
            String theInchSectionLabel = theSectionLabel.toString() + " " +
                    formatNumber("##0.000",(theRodLengthInches / thePieces) * s * (wantEnglish ? 1.0 : 2.54)) + " To " +
                    formatNumber("##0.000",(theRodLengthInches / thePieces) * (s + 1) * (wantEnglish ? 1.0 : 2.54))
                    + (wantEnglish ? " Inches" : " Centimeters (other values in Millimeters)");
            // Restarts at 13 for each piece and counts down one per row, so nine rows are numbered
            // 13 to 5.
            int theStationNumber = 13;

            // theSectionDimensions is used to store section dimensions as a set, THEN converted to MHM settings...
            int theNumberOfSectionDimensions = new Double(incrementsPerPiece).intValue();
            // Slots 1..n hold the piece's dimensions, and slots 0 and n+1 are extrapolated edges;
            // n must be at least 2 because the first-edge step reads slot 2. For n = 7 there are 9
            // slots.
            Object[] theSectionDimensions = new Object[theNumberOfSectionDimensions + 2];
            // With main's 20 dimensions, the pieces read indexes 0–6, 7–13 and 14–20. Index 20 is
            // clamped to 19, so the butt piece ends with .375 twice.
            for (int i = 0; i < theNumberOfSectionDimensions; i++) {
                // sect_index is never reset, so each piece takes the next incrementsPerPiece
                // entries of theDimensions, continuing where the previous piece stopped. Entries
                // must be Doubles. Past the last dimension the last one is repeated.
                theSectionDimensions[i + 1] = theDimensions[Math.min(sect_index++, theDimensionArrayLength - 1)];
                // a blank (zero) dimension is extrapolated from the two stations before it
                if (((Double) theSectionDimensions[i + 1]).doubleValue() == 0) {
                    // The next value continues the last step: slots holding .10 and .12 turn a
                    // zero into .14. This reads the two slots before it, so the zero needs two
                    // earlier slots in the same piece.
                    delta = ((Double)theSectionDimensions[i]) - ((Double)theSectionDimensions[i - 1]);
                    delta = ((Double)theSectionDimensions[i]) + delta;
                    theSectionDimensions[i + 1] = new Double(delta);
                }
            }
            // compute first dimension
            delta = ((Double)theSectionDimensions[2]) - ((Double)theSectionDimensions[1]);
            // The first slot is stepped back by the first difference: with .063 and .077, slot 0
            // becomes .063 - .014 = .049.
            delta = ((Double)theSectionDimensions[1]) - delta;
            theSectionDimensions[0] = new Double(delta);
            // compute last dimension
            delta = ((Double)theSectionDimensions[theNumberOfSectionDimensions]) -
                    ((Double)theSectionDimensions[theNumberOfSectionDimensions - 1]);
            // The last slot continues the final difference: the tip piece ends .139, .153, so slot
            // 8 becomes .167.
            delta = ((Double)theSectionDimensions[theNumberOfSectionDimensions]) + delta;
            theSectionDimensions[theNumberOfSectionDimensions + 1] = new Double(delta);
            // Always equal to i; it marks where the remaining-increase sum for the setting column
            // begins.
            int theCurrentIncrement = 0;
            // Stays a space when the bias is zero, so the pattern then prints a trailing blank.
            String theSuffix = " ";
            // Runs n + 2 times, once per slot including both extrapolated edges, so n = 7 gives
            // nine rows per piece and 27 rows for the demo.
            for (int i = 0; i < incrementsPerPiece + 2.0; i++) {
                result.setRowCount(theRowCount++);
                result.setValueAt(formatNumber("#0",theStationNumber--), tempindex, 0);
                // The label is in inches, times 2.54 for centimeters; the rod dimension below is
                // times 25.4 for millimeters.
                result.setValueAt(formatNumber("##0.0",(theIncrementLable*(wantEnglish ? 1.0 : 2.54))), tempindex, 1);
                // convert measurement to decimal inches or millimeters
                result.setValueAt(formatNumber("#0.000",Rounding.round(((Double) theSectionDimensions[i]).doubleValue() *
                        (wantEnglish ? 1.0 : 25.4),3)), tempindex, 2);

                // the sign of the bias is shown after the setting values
                if(theBias < 0)  {
                    // The suffix is appended to the DecimalFormat pattern, so with a positive bias
                    // a setting of .059 prints as 0.059+.
                    theSuffix = "-";
                } else if (theBias > 0) {
                    theSuffix = "+";
                }

                // 2.236 is used only for pentagon; hex, quad and unmatched types (-1) all keep
                // 2.0. The height column uses this divisor for every type, and the hex branch uses
                // it for the form depth.
                double theDivisor = 2.0; //default Hex
                if (getConstTypeIndex(theConstType) == 1) { //Pentagon
                    theDivisor = 2.236;
                }
                // R is the rounded dimension divided by 1.903 and then 0.951 (about 0.0553 for
                // .100), and only the pentagon branch uses it.
                double A = Rounding.round(((Double) theSectionDimensions[i]).doubleValue(),5);
                double R2 = A/1.903;
                double R = R2/0.951;
                double theStripDim = R;

                if (getConstTypeIndex(theConstType) == 1) { //Pentagonal
                    // Pentagon: (R + bias) × multiplier, converted to millimeters for metric
                    // output, then rounded to three places.
                    temp = (R+theBias) * theMultiplier * (wantEnglish ? 1.0 : 25.4);
                    result.setValueAt(formatNumber("#0.000" + theSuffix,Rounding.round(temp,3)), tempindex,3);
                } else if (getConstTypeIndex(theConstType) == 2) { //Quad
                    // Quad: the dimension times 1.414, roughly the square root of two, halved, so
                    // .100 gives about .0707 before bias and multiplier.
                    temp = (((Double) theSectionDimensions[i]) * 1.414 / 2.0 + theBias) * theMultiplier
                            * (wantEnglish ? 1.0 : 25.4);
                    result.setValueAt(formatNumber("#0.000" + theSuffix,Rounding.round(temp,3)), tempindex,3);
                } else { //other (Hex)
                    // Hex and any unmatched type use half the dimension, e.g. .100 gives .050
                    // before bias and multiplier.
                    temp = (((Double) theSectionDimensions[i]) / theDivisor + theBias) * theMultiplier
                            * (wantEnglish ? 1.0 : 25.4);
                    result.setValueAt(formatNumber("#0.000" + theSuffix,Rounding.round(temp,3)), tempindex, 3);
                }

                // strip height
                temp = (((Double) theSectionDimensions[i]) / theDivisor + theBias) * theMultiplier
                        * (wantEnglish ? 1.0 : 25.4);
                // Height is the dimension over theDivisor plus bias, times the multiplier,
                // formatted with four decimals.
                result.setValueAt(formatNumber("#0.0000" + theSuffix,Rounding.round(temp,3)), tempindex, 7);

                // if not on last station...
                if (i + 1 < theSectionDimensions.length) {
                    // The increase is half the change to the next slot: from .049 to .063 it is
                    // .007.
                    delta = ((Double)theSectionDimensions[i+1])/2 - ((Double)theSectionDimensions[i])/2;
                } else {
                    delta = 0;
                }
                // Rounded to three places after the unit conversion, so metric values are rounded
                // in millimeters.
                result.setValueAt(formatNumber("#0.000",Rounding.round(delta * (wantEnglish ? 1.0 : 25.4),3)), tempindex, 4);
                /* The setting is the sum of the remaining increases in the section, plus the bias */
                delta = 0;
                // if not on last station...
                if (i + 1 < theSectionDimensions.length) {
                    // Because the loop starts at the current slot, the sum telescopes to half of
                    // (last slot minus current slot). For the tip piece this gives .059 on the
                    // first row ((.167 - .049)/2) and .007 on the second-to-last.
                    for (int j = theCurrentIncrement;j < theSectionDimensions.length;j++) {
                        // if not on last station...
                        if (j + 1 < theSectionDimensions.length) {
                            delta += ((Double)theSectionDimensions[j+1])/2 - ((Double)theSectionDimensions[j])/2;
                        }
                    }
                }
                // The bias is added only when the sum is nonzero, so the last row of each piece
                // prints zero; the multiplier is not applied to the setting.
                result.setValueAt(formatNumber("#0.000" + theSuffix, Rounding.round((delta == 0 ? delta : delta + theBias) * (wantEnglish ? 1.0 : 25.4),3)), tempindex, 5);
                // Every row carries its piece's label, which is the field the section group breaks
                // on.
                result.setValueAt(theInchSectionLabel.toString(), tempindex, 6);

                theIncrement += theStationIncrementInches;
                // Advances the increment column by one station for the next row.
                theIncrementLable += theStationIncrementInches;
                tempindex++;
                theCurrentIncrement++;
            }
        }

        data = result;
    }

    /**
     * Builds a new DecimalFormat from the mask on each call, using the default locale's symbols.
     * The masks have no grouping separators, so the replacement only changes the decimal point:
     * 1.5 with "#0.000" gives "1.500", or "1,500" for metric output.
     */
    private String formatNumber(String theMask, double number) {
        DecimalFormat myFormatter = new DecimalFormat(theMask);
        if (wantEnglish) {
            return myFormatter.format(number);
        }
        // metric output uses a decimal comma
        return myFormatter.format(number).replace('.', ',');
    }

    /**
     * Maps the construction type to an index: 0 for hex, 1 for penta,
     * 2 for quad and -1 for anything else.
     *
     * @param theConstType the construction type name
     * @return the construction type index
     */
    private int getConstTypeIndex(final String theConstType){
        // Matching is on the lower-cased prefix, so "Hex" and "HEXAGONAL" both give 0, and a null
        // type throws NullPointerException.
        if (theConstType.toLowerCase().startsWith("hex")) {
            return 0;
        } else if (theConstType.toLowerCase().startsWith("penta")) {
            return 1;
        } else if (theConstType.toLowerCase().startsWith("quad")) {
            return 2;
        }
        return -1;
    }

    /**
     * Assembles the header, footer, section group, item band and the row-striping function. The
     * band and function are linked only by the element name "background", and the group and item
     * band are linked to the table only through column names.
     */
    private JFreeReport createReport() throws FunctionInitializeException {
        final JFreeReport report = new JFreeReport();
        report.setName("MHM Settings Report");
        report.setReportHeader(createReportHeader());
        report.setPageFooter(createPageFooter());
        report.setGroups(createGroups());
        report.setItemBand(createItemBand());
        report.setExpressions(createFunctions());
        return report;
    }

    /**
     * Creates details band for the report.
     *
     * @return The band.
     */
    private ItemBand createItemBand() {
        final ItemBand items = new ItemBand();
        // The rows are at least 10 units tall, but the text fields are 15 units, so the band grows
        // to fit them.
        items.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 10));
        items.getStyle().setFontDefinitionProperty(
                new FontDefinition("Monospaced", 10));

        // The grey rectangle spans the whole band and is filled, not outlined (draw false, fill
        // true); backgroundTrigger shows it on alternate rows.
        items.addElement(StaticShapeElementFactory.createRectangleShapeElement
                ("background", Color.decode("#DFDFDF"), new BasicStroke(0), new Rectangle2D.Float(0, 0, -100, -100), false, true));

        // The "top" and "bottom" lines are thin grey lines at the row's top and at y 15, the
        // bottom of the text fields.
        items.addElement(StaticShapeElementFactory.createLineShapeElement
                ("top", Color.decode("#DFDFDF"), new BasicStroke(0.1f), new Line2D.Float(0f, 0f, 0f, 0f)));
        items.addElement(StaticShapeElementFactory.createLineShapeElement
                ("bottom", Color.decode("#DFDFDF"), new BasicStroke(0.1f), new Line2D.Float(0f, 15f, 0f, 15f)));

        // Each text field finds its value by column name and shows "-" for a null cell.
        TextFieldElementFactory factory = new TextFieldElementFactory();
        factory.setName("T1");
        factory.setAbsolutePosition(new Point2D.Float(0f, 0f));
        factory.setMinimumSize(new FloatDimension(150, 15));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setNullString("-");
        factory.setFieldname("Station");
        items.addElement(factory.createElement());

        factory = new TextFieldElementFactory();
        factory.setName("T2");
        factory.setAbsolutePosition(new Point2D.Float(50f, 0f));
        factory.setMinimumSize(new FloatDimension(150, 15));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setNullString("-");
        factory.setFieldname("Increment");
        items.addElement(factory.createElement());

        factory = new TextFieldElementFactory();
        factory.setName("T3");
        factory.setAbsolutePosition(new Point2D.Float(100f, 0f));
        factory.setMinimumSize(new FloatDimension(150, 15));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setNullString("-");
        factory.setFieldname("RodDimension");
        items.addElement(factory.createElement());

        factory = new TextFieldElementFactory();
        factory.setName("T4");
        factory.setAbsolutePosition(new Point2D.Float(150f, 0f));
        factory.setMinimumSize(new FloatDimension(150, 15));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setNullString("-");
        // Shows the form-depth values under the "Strip Dim" title.
        factory.setFieldname("FormDepth");
        items.addElement(factory.createElement());

        factory = new TextFieldElementFactory();
        factory.setName("T5");
        factory.setMinimumSize(new FloatDimension(150, 15));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setNullString("-");
        factory.setAbsolutePosition(new Point2D.Float(200f, 0f));
        factory.setFieldname("Increase");
        items.addElement(factory.createElement());

        factory = new TextFieldElementFactory();
        factory.setName("T5");
        factory.setAbsolutePosition(new Point2D.Float(250f, 0f));
        factory.setMinimumSize(new FloatDimension(150, 15));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setNullString("-");
        factory.setFieldname("Setting");
        items.addElement(factory.createElement());

        factory = new TextFieldElementFactory();
        factory.setName("T5");
        factory.setMinimumSize(new FloatDimension(150, 15));
        factory.setHorizontalAlignment(ElementAlignment.LEFT);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setNullString("-");
        factory.setAbsolutePosition(new Point2D.Float(300f, 0f));
        // Shows the height values under the "Strip Height" title.
        factory.setFieldname("Height");
        items.addElement(factory.createElement());

        return items;
    }

    /**
     * Starts the application.
     *
     * @param args Ignored.
     */
    public static void main(final String[] args) {
        System.setProperty("org.jfree.report.NoDefaultDebug", "true");
        JFreeReportBoot.getInstance().start();
        // The demo uses bias 0, multiplier 0, English units and hex, so the form-depth and height
        // columns all come out 0.000, while the increase and setting columns do not depend on the
        // multiplier.
        PrintMHMSettings pp = new PrintMHMSettings("Wright-McGill Granger Victory 8' 6\" 3pc 5wt", 0, 0, true,"hex");
        Object[] dimensions = {new Double(.063), new Double(.077), new Double(.096),
                               new Double(.113), new Double(.129), new Double(.139),
                               new Double(.153), new Double(.167), new Double(.189),
                               new Double(.209), new Double(.223), new Double(.238),
                               new Double(.244), new Double(.247), new Double(.270),
                               new Double(.287), new Double(.300), new Double(.315),
                               new Double(.325), new Double(.375)};
        // A 5-inch increment on a 102-inch rod in 3 pieces gives 7 dimensions per piece, i.e. 9
        // rows per piece and 27 rows in all.
        pp.createTheData(5.0, 102.0, 3, true, dimensions, dimensions.length);
        pp.printReport();
    }
}
