/*
 * Builds a report that lists guide number, position, size and fraction for one rod model, and
 * shows it in a preview dialog. The constructor boots the report engine and assembles the report
 * layout once: a titled report header, a framed page footer, one group whose header carries the
 * column captions, and an item band of four text fields plus a shaded background row. Callers must
 * pass the table data through createTheData before printReport, which attaches that data and opens
 * the preview. The item band reads its values by column name, so the table model's column names
 * must match the field names set there.
 */
package com.dranetor.RodDNA.printing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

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
* PrintGuideInfo - Builds and previews the guide placement/size report for a rod model.
*/
  public class PrintGuideInfo {
	  /**
	   * Built once in the constructor and reused by every printReport call; only the data attached
	   * to it changes between calls.
	   */
	  private JFreeReport report = null;
	  /**
	   * Supplied by createTheData and handed to the report when printReport runs, not when it is
	   * set.
	   */
	  private TableModel data;
	  /**
	   * Quoted into the title shown in the report header.
	   */
	  private String theModelName; 
	  
	  /**
	   * A window listener for the preview dialog that does nothing when the
	   * dialog is closed.
	   */
	  protected static class CloseHandler extends WindowAdapter {
	    /**
	     * Creates a new close handler.
	     */
	    public CloseHandler() {
	    }
	
	    /**
	     * Invoked when a window is in the process of being closed.
	     *
	     * @param e the event details.
	     */
	    public void windowClosing(final WindowEvent e) {
	      // do nothing
	    }
	  }
	  
	  /**
	   * Fixes the model name before createReport runs, because createReportHeader copies it into
	   * the title text at build time; later changes to the field would not reach the header.
	   */
	  public PrintGuideInfo(String modelName) {
		this.theModelName = modelName;
		// Set before the engine is started so the setting is in place when the boot reads its
		// configuration.
		System.setProperty("org.jfree.report.NoDefaultDebug", "true");
	    JFreeReportBoot.getInstance().start();
	    try {
	    	report = createReport();
	    } catch (FunctionInitializeException e) {
	    	//no need to handle this
	    }
	    	
	  }
	  
	  /**
	   * Attaches the current data to the report, then opens a preview dialog. A
	   * ReportProcessingException raised while building the preview is logged rather than passed
	   * on, so no dialog appears in that case.
	   */
	  public void printReport() {
		  report.setData(data);
		    try {
		      PreviewDialog preview = new PreviewDialog(report);
		      // The handler's windowClosing is empty, so closing the preview is left to the
		      // dialog's own close behaviour.
		      preview.addWindowListener(new CloseHandler());
		      preview.pack();
		      preview.setVisible(true);
		    }
		    catch (ReportProcessingException e) {
		      Log.error("Failed to generate report ", e);
		    }
	  }
	  
	  /**
	   * Creates a header band at least 48 points tall in 14 pt bold serif, holding one title label
	   * centred both ways.
	   */
	  private ReportHeader createReportHeader() {
		    final ReportHeader reportHeader = new ReportHeader();
		    reportHeader.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 48));
		    reportHeader.getStyle().setFontDefinitionProperty(new FontDefinition("Serif", 14, true, false, false, false));
		    LabelElementFactory labelElementFactory1 = new LabelElementFactory();
		    labelElementFactory1.setName("Label 1");
		    labelElementFactory1.setAbsolutePosition(new Point2D.Float(0f, 0f));
		    // A negative size is read by the report engine as a percentage of the band, so -100
		    // makes the label span the full band width; 24 is its height in points.
		    labelElementFactory1.setMinimumSize(new FloatDimension(-100, 24));
		    labelElementFactory1.setHorizontalAlignment(ElementAlignment.CENTER);
		    labelElementFactory1.setVerticalAlignment(ElementAlignment.MIDDLE);
		    labelElementFactory1.setText("Guide Placement/Size Report For \"" + theModelName + "\"");
		    reportHeader.addElement(labelElementFactory1.createElement());
		    return reportHeader;
		  }


		  /**
		   * Creates a footer band at least 30 points tall that holds a frame around the band and a
		   * left-aligned credit label.
		   */
		  private PageFooter createPageFooter() {
		    final PageFooter pageFooter = new PageFooter();
		    pageFooter.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 30));
		    pageFooter.getStyle().setFontDefinitionProperty(new FontDefinition("Dialog", 10));
		    // The rectangle spans the full band (-100 by -100 as percentages), is outlined in
		    // black and not filled, which frames the footer on each page.
		    pageFooter.addElement(StaticShapeElementFactory.createRectangleShapeElement
		            (null, Color.black, null, new Rectangle2D.Float(0, 0, -100, -100), true, false));    
		    LabelElementFactory labelElementFactory2 = new LabelElementFactory();
		    labelElementFactory2.setName("Label 2");
		    // Offset 25 points from the left and 12 down so the text sits inside the frame drawn
		    // above.
		    labelElementFactory2.setAbsolutePosition(new Point2D.Float(25f, 12f));
		    labelElementFactory2.setMinimumSize(new FloatDimension(-100, 0));
		    labelElementFactory2.setHorizontalAlignment(ElementAlignment.LEFT);
		    labelElementFactory2.setVerticalAlignment(ElementAlignment.TOP);
		    labelElementFactory2.setText("Generated by RodDNA - The \"Rod Design & Analysis Software\"  http://www.vendor.example");
		    // Lets the label grow taller when its text wraps, since its minimum height is zero.
		    labelElementFactory2.setDynamicHeight(Boolean.TRUE);
		    pageFooter.addElement(labelElementFactory2.createElement());
		    return pageFooter;
		  }


		  private GroupList createGroups() {
		    final GroupList groups = new GroupList();
		    groups.add(createRodSectionGroup());
		    return groups;
		  }
		  
		  /**
		   * Registers the single expression that switches the visibility of the element named
		   * "background", giving rows their alternating shading.
		   */
		  private ExpressionCollection createFunctions() throws FunctionInitializeException {
		    final ExpressionCollection functions = new ExpressionCollection();
		    final ElementVisibilitySwitchFunction backgroundTrigger = new ElementVisibilitySwitchFunction();
		    backgroundTrigger.setName("backgroundTrigger");
		    // Must match the name given to the shaded rectangle in createItemBand; if the names
		    // differ the switch finds no element and the rows are not shaded.
		    backgroundTrigger.setElement("background");
		    functions.add(backgroundTrigger);
		    return functions;
		  }


		  /**
		   * Builds the only group in the report; its header prints the four column captions in 9
		   * pt bold serif, with a minimum height of 18 points.
		   */
		  private Group createRodSectionGroup() {
		    final Group group = new Group();
		    group.setName("Rod Section Group");
		    final GroupHeader groupHeader = new GroupHeader();
		    groupHeader.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 18));
		    groupHeader.getStyle().setFontDefinitionProperty(new FontDefinition("Serif", 9, true, false, false, false));
		    LabelElementFactory labelElementFactory6 = new LabelElementFactory();
		    labelElementFactory6 = new LabelElementFactory();
		    labelElementFactory6.setName("Label 6");
		    // The caption x positions (0, 50, 110 and 160) match the x positions of the text
		    // fields in createItemBand, so each caption sits above its own column.
		    labelElementFactory6.setAbsolutePosition(new Point2D.Float(0f, 10f));
		    labelElementFactory6.setMinimumSize(new FloatDimension(76, 9));
		    labelElementFactory6.setHorizontalAlignment(ElementAlignment.LEFT);
		    labelElementFactory6.setVerticalAlignment(ElementAlignment.MIDDLE);
		    labelElementFactory6.setText("Guide #");
		    groupHeader.addElement(labelElementFactory6.createElement());
		    labelElementFactory6 = new LabelElementFactory();
		    labelElementFactory6.setName("Label 7");
		    labelElementFactory6.setAbsolutePosition(new Point2D.Float(50f, 10f));
		    labelElementFactory6.setMinimumSize(new FloatDimension(76, 9));
		    labelElementFactory6.setHorizontalAlignment(ElementAlignment.LEFT);
		    labelElementFactory6.setVerticalAlignment(ElementAlignment.MIDDLE);
		    labelElementFactory6.setText("Position");
		    groupHeader.addElement(labelElementFactory6.createElement());   
		    labelElementFactory6 = new LabelElementFactory();
		    labelElementFactory6.setName("Label 8");
		    labelElementFactory6.setAbsolutePosition(new Point2D.Float(110f, 10f));
		    labelElementFactory6.setMinimumSize(new FloatDimension(76, 9));
		    labelElementFactory6.setHorizontalAlignment(ElementAlignment.LEFT);
		    labelElementFactory6.setVerticalAlignment(ElementAlignment.MIDDLE);
		    labelElementFactory6.setText("Guide Size");
		    groupHeader.addElement(labelElementFactory6.createElement()); 
		    labelElementFactory6 = new LabelElementFactory();
		    labelElementFactory6.setName("Label 9");
		    labelElementFactory6.setAbsolutePosition(new Point2D.Float(160f, 10f));
		    labelElementFactory6.setMinimumSize(new FloatDimension(76, 9));
		    labelElementFactory6.setHorizontalAlignment(ElementAlignment.LEFT);
		    labelElementFactory6.setVerticalAlignment(ElementAlignment.MIDDLE);
		    labelElementFactory6.setText("Fraction");
		    groupHeader.addElement(labelElementFactory6.createElement());   
		    // A thin 0.5 pt line at y 18, the bottom of the 18-point header, separating the
		    // captions from the rows beneath.
		    groupHeader.addElement(StaticShapeElementFactory.createLineShapeElement
		            ("line1", null, new BasicStroke(0.5f), new Line2D.Float(0,18,0, 18)));    
		    group.setHeader(groupHeader);
		    // The footer holds no elements; only its 18-point minimum height adds space after the
		    // group's rows.
		    final GroupFooter groupFooter = new GroupFooter();
		    groupFooter.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 18));
		    groupFooter.getStyle().setFontDefinitionProperty(new FontDefinition("Monospaced", 9, true, false, false, false));
		    group.setFooter(groupFooter);
		    return group;
		  }
		  
		  public void createTheData(TableModel theData) {
			  this.data = theData;
		  }
		   
		  /**
		   * Formats a number with a DecimalFormat pattern; for example mask "0.00" and 3.14159
		   * give "3.14".
		   */
		  static String formatNumber(String theMask, double number) {
				DecimalFormat myFormatter = new DecimalFormat(theMask);
			    return myFormatter.format(number);
		  }
		  
		  /**
		   * Assembles the report from the band builders; createFunctions is the only step that can
		   * throw FunctionInitializeException, and that exception is passed on to the constructor.
		   */
		  private JFreeReport createReport() throws FunctionInitializeException {
		    final JFreeReport report = new JFreeReport();
		    report.setName("Guide Placement/Size Report");
		    report.setReportHeader(createReportHeader());
		    report.setPageFooter(createPageFooter());
		    report.setGroups(createGroups());
		    report.setItemBand(createItemBand());
		    report.setExpressions(createFunctions());
		    return report;
		  }
		  
		  /**
		   * Creates the band printed for each data row: a gray background rectangle that the
		   * visibility switch turns on and off, thin gray lines at the top and bottom, and four
		   * text fields bound by column name.
		   */
		  private ItemBand createItemBand() {
		    final ItemBand itemBand = new ItemBand();
		    itemBand.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE, new FloatDimension(0, 10));
		    itemBand.getStyle().setFontDefinitionProperty(new FontDefinition("Monospaced", 10));
		    itemBand.addElement(StaticShapeElementFactory.createRectangleShapeElement
		            ("background", Color.decode("#DFDFDF"), new BasicStroke(00f), new Rectangle2D.Float(0, 0, -100, -100), false, true));   
		    itemBand.addElement(StaticShapeElementFactory.createLineShapeElement
		            ("top", Color.decode("#DFDFDF"), new BasicStroke(0.1f), new Line2D.Float(0,0, 0, 0)));    
		    itemBand.addElement(StaticShapeElementFactory.createLineShapeElement
		            ("bottom", Color.decode("#DFDFDF"), new BasicStroke(0.1f), new Line2D.Float(0,15, 0, 15)));    
		    TextFieldElementFactory textFieldElementFactory1 = new TextFieldElementFactory();
		    textFieldElementFactory1.setName("T1");
		    textFieldElementFactory1.setAbsolutePosition(new Point2D.Float(0f, 0f));
		    textFieldElementFactory1.setMinimumSize(new FloatDimension(150, 15));
		    textFieldElementFactory1.setHorizontalAlignment(ElementAlignment.LEFT);
		    textFieldElementFactory1.setVerticalAlignment(ElementAlignment.MIDDLE);
		    // A null cell prints as "-" so an empty value still shows up in its column.
		    textFieldElementFactory1.setNullString("-");
		    // Binds this field to the table column named "Guide#"; the T2 to T4 fields below bind
		    // to "Position", "Size" and "Fraction" in the same way.
		    textFieldElementFactory1.setFieldname("Guide#");
		    itemBand.addElement(textFieldElementFactory1.createElement());   
		    textFieldElementFactory1 = new TextFieldElementFactory();
		    textFieldElementFactory1.setName("T2");
		    textFieldElementFactory1.setAbsolutePosition(new Point2D.Float(50f, 0f));
		    textFieldElementFactory1.setMinimumSize(new FloatDimension(150, 15));
		    textFieldElementFactory1.setHorizontalAlignment(ElementAlignment.LEFT);
		    textFieldElementFactory1.setVerticalAlignment(ElementAlignment.MIDDLE);
		    textFieldElementFactory1.setNullString("-");
		    textFieldElementFactory1.setFieldname("Position");
		    itemBand.addElement(textFieldElementFactory1.createElement());    
		    textFieldElementFactory1 = new TextFieldElementFactory();
		    textFieldElementFactory1.setName("T3");
		    textFieldElementFactory1.setAbsolutePosition(new Point2D.Float(110f, 0f));
		    textFieldElementFactory1.setMinimumSize(new FloatDimension(150, 15));
		    textFieldElementFactory1.setHorizontalAlignment(ElementAlignment.LEFT);
		    textFieldElementFactory1.setVerticalAlignment(ElementAlignment.MIDDLE);
		    textFieldElementFactory1.setNullString("-");
		    textFieldElementFactory1.setFieldname("Size");
		    itemBand.addElement(textFieldElementFactory1.createElement());  
		    textFieldElementFactory1 = new TextFieldElementFactory();
		    textFieldElementFactory1.setName("T4");
		    textFieldElementFactory1.setAbsolutePosition(new Point2D.Float(160f, 0f));
		    textFieldElementFactory1.setMinimumSize(new FloatDimension(150, 15));
		    textFieldElementFactory1.setHorizontalAlignment(ElementAlignment.LEFT);
		    textFieldElementFactory1.setVerticalAlignment(ElementAlignment.MIDDLE);
		    textFieldElementFactory1.setNullString("-");
		    textFieldElementFactory1.setFieldname("Fraction");
		    itemBand.addElement(textFieldElementFactory1.createElement());  
		    return itemBand;
		  }
	  
		  public static void main(String[] args) {
				  
		  }
}
