package com.dranetor.RodDNA.charting;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JInternalFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Collects XY series from model rows and renders them as one XY line chart inside a
 * caller-supplied internal frame.
 */
public class ChartDimensions
{
    // Chart type identifiers.
    
    public static final int PIE_CHART = 0;
    public static final int XY_CHART = 1;
    public static final int CATEGORY_CHART = 2;
    public static final int LINE_CHART = 3;
    public static final int STRESS_CHART = 4;
    public static final int XYLINE_CHART = 5;
    
    private ChartPanel chartPanel = null;
    private JInternalFrame theFrame = null;

    private int chartType = PIE_CHART;
    
    private XYSeriesCollection xys = new XYSeriesCollection();
    
    // Chart title and the labels for the X and Y axis.
    
    private String theTitle = null;
    private String theYAxisLabel = null;
    private String theXAxisLabel = null;
    
    public ChartDimensions(JInternalFrame frame, String title, String xTitle, String yTitle) throws Exception
    {
        this(XYLINE_CHART, frame, title, xTitle, yTitle);
    }
    
    public ChartDimensions(int type, JInternalFrame frame, String title, String xTitle, String yTitle) throws Exception
    {
        theFrame = frame;
        this.chartType = type;
        
        this.theTitle = title;
        this.theXAxisLabel = xTitle;
        this.theYAxisLabel = yTitle;
    }
    
    /*************************************************
     * Adds one series to the chart: the row index is
     * the x value and the column theStressesIndex of
     * each row (a Double) is the y value.
     ****************************************************/
    public void addModelDataset(Object[][] detailArray, int detailArrayLength, int theStressesIndex, String theLabel) throws Exception
    {
        XYSeries theSeries = new XYSeries(theLabel);
        
        for (int i = 0; i < detailArrayLength; i++)
        {
            // Each cell at column theStressesIndex must hold a Double, or the cast throws
            // ClassCastException. detailArrayLength must not exceed detailArray.length. The x
            // values are 0 to detailArrayLength - 1.
            theSeries.add(i, (Double) detailArray[i][theStressesIndex]);
        } // End row
        // Every call adds a new series. Nothing in this class removes series, so they accumulate
        // across renders.
        xys.addSeries(theSeries);
    } // End addModelDataset
    
    /*************************************************
     * Builds the XY line chart from the added series,
     * optionally saves it as ModelChart.jpg, and shows
     * it in the internal frame at the given size.
     ***************************************************/
    public void renderChart(int xDim, int yDim, boolean saveGraphicFile) throws Exception
    {
        JFreeChart chart = this.createXYLChart();
        if (saveGraphicFile)
        {
            // Written to the working directory at the same size as the panel. Each save overwrites
            // the previous file.
            ChartUtilities.saveChartAsJPEG(new File("ModelChart.jpg"), chart, xDim, yDim);
        }
        chartPanel = new ChartPanel(chart);

        chartPanel.setDomainZoomable(true);
        chartPanel.setRangeZoomable(true);
        
        // Draw lines to see selection:
        chartPanel.setHorizontalAxisTrace(true);
        chartPanel.setVerticalAxisTrace(true);
        
        chartPanel.setFillZoomRectangle(true);

        chartPanel.setPreferredSize(new java.awt.Dimension(xDim, yDim));
        
        // Add the newly created Chart Panel to the Internal Frame,
        // and show the Frame:
        theFrame.getContentPane().removeAll();
        theFrame.getContentPane().add(chartPanel, BorderLayout.CENTER);
        theFrame.setSize(xDim, yDim);
        theFrame.setVisible(true);
    } // end renderChart
    
    private JFreeChart createXYLChart() throws Exception
    {
        // The flags turn on the legend and tooltips and turn off URLs.
        return ChartFactory.createXYLineChart(theTitle, theXAxisLabel, theYAxisLabel, xys, PlotOrientation.VERTICAL, true, true, false);
    } // End createXYLChart
} // End EOF
