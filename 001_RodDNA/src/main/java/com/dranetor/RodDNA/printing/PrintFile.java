package com.dranetor.RodDNA.printing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.attribute.DocAttributeSet;

/**
 * Prints a plain-text file whose first character on each line selects how it is drawn. Optionally
 * an intro page comes first.
 */
public class PrintFile {
	private static final int POINTS_PER_INCH = 72;
	private String thePrintFile = null;
	/**
	 * Stays true until a print started from the dialog returns without an exception. A cancelled
	 * dialog or a failed print leaves it true, so the next call asks again.
	 */
	private boolean firstPage = true;
	private PrinterJob printJob = null;
	
	// The pages to print: an optional intro page followed by the document.
	private Book book = null;
	
	public PrintFile() {
		// One job is kept for the life of this object, so later prints reuse the printer chosen in
		// the first dialog.
		this.printJob = PrinterJob.getPrinterJob();
	}
	
	// Print the given file, optionally preceded by an intro page.  A border is
	// drawn around the printable area of each page.  The print dialog is only
	// shown until the first successful print.
	public void PrintPage(String theFile, boolean wantIntro) {
		// Document reads this path each time it paints, not when the book is built.
		this.thePrintFile = theFile;
	    book = new Book();
	    
	    if (wantIntro) {
	        // append the intro page, using default page format
	        book.append(new IntroPage(), printJob.defaultPage());
	    }
	    
	    // Default page format for the document pages
	    PageFormat documentPageFormat = new PageFormat();
	    
	    // append the document pages
	    book.append(new Document(), documentPageFormat);

	    
	    // pass the book to the PrinterJob
	    printJob.setPageable(book);        
       
	  
        try {
        	if (firstPage) {
	        	if (printJob.printDialog()) {
	        		printJob.print();
	        		// Set only after print() returns. An exception skips it, so the dialog is
	        		// shown again next time.
	        		this.firstPage = false;
	        	}
        	} else {
        		printJob.print();
        	}
        } catch (Exception PrintException) {
        	PrintException.printStackTrace();
        }
	}

    
    /**
     * One-page title sheet. Book.append adds exactly one page for this painter.
     */
    private class IntroPage implements Printable {
     
        public int print(Graphics g, PageFormat pageFormat, int page) {
        	
            Graphics2D g2d = (Graphics2D)g;
            
            // Shifts the origin to the printable area, so all later coordinates, including the
            // title's 3 inches, are measured from there rather than from the paper edge.
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2d.setPaint(Color.black);            
            // Print a border around the entire page, giving us a nice border regardless
            // of the paper size being used.  But the border WILL fall within the printable
            // area, so we will not miss any data!
            Rectangle2D.Double border = new Rectangle2D.Double(0, 0, pageFormat.getImageableWidth(), pageFormat.getImageableHeight());
            g2d.draw(border); 
            
            // Print the title in 36 pt font at top of page.  (Note, PostScript points
            // are 1/72 of an inch.)
            String mytitle = "This is the title...";
            Font titleFont = new Font("helvetica", Font.BOLD, POINTS_PER_INCH/2);
            g2d.setFont(titleFont);
            FontMetrics fm = g2d.getFontMetrics();
            // stringWidth/2 is integer division. A 468 pt wide area and a 301 pt title give 234 -
            // 150 = 84.
            double titleX = (pageFormat.getImageableWidth()/2.0) - (fm.stringWidth(mytitle)/2);
            // Place the title 3 inches down from page top.
            double titleY = 3*POINTS_PER_INCH;
            // 3 * 72 = 216 points below the printable area's top.
            g2d.drawString(mytitle, (int)titleX, (int)titleY);           
            
            // Reports a page for every index. The Book decides how many pages are asked for.
            return Printable.PAGE_EXISTS;
        }
    }
    
    /**
     * Paints the whole file onto a single page. The command characters are: 'h' is a 12 pt header,
     * 'H' an 18 pt header, 't' body text and 'l' a horizontal rule.
     */
    private class Document implements Printable {
     
        public int print(Graphics g, PageFormat pageFormat, int page) {
        	
        	int fontHeight, textY;
            Graphics2D g2d = (Graphics2D)g;

            Font bodyFont = new Font("Monospaced", Font.PLAIN, 10);
            Font boldFont = new Font("Monospaced", Font.BOLD, 10);
            Font headerFont = new Font("Monospaced", Font.BOLD, 12);
            Font HeaderFont = new Font("Monospaced", Font.BOLD, 18);
            
            // SET THE STARTING [X,Y] OFFSET
            textY = 0;
            // The line height is measured from the body font once and used for every line,
            // including headers.
            g2d.setFont(bodyFont);
            
            // Find the height of the text string
            fontHeight = g2d.getFontMetrics().getHeight();
            
            
            // Keeps text 3 points in from the left edge so it clears the border.
            int xBias = 3;
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            
            
            // Set the brush (paint) to black so we can paint the border we need below
            g2d.setPaint(Color.black);
            // Wide stroke for the page border only. Text is not affected by stroke.
            g2d.setStroke(new BasicStroke(4));
            
    
            
            
            // Print a border around the entire page, giving us a nice border regardless
            // of the paper size being used.  But the border WILL fall within the printable
            // area, so we will not miss any data!
            Rectangle2D.Double border = new Rectangle2D.Double(0, 0, pageFormat.getImageableWidth(), pageFormat.getImageableHeight());
            g2d.draw(border);

            
            BufferedReader inFile = null;
            String line = null;
            
            // 1. Open the file
            try {
            	// The file is reopened on every call because a printer job may paint the same page
            	// more than once, and each pass must read from the start.
            	inFile = new BufferedReader(new FileReader(thePrintFile));
            } catch (Exception e) {
            	// If the open fails, inFile stays null. The read below then throws, and that is
            	// caught there, so only the border is printed.
            	System.err.println("Print file not found!");
            	e.printStackTrace();
            }
                        
            // 2. Tokenize the file for printing...
            try {
            	
            	// 2.1 Read until end-of-file
            	while ((line = inFile.readLine()) != null) {
            		// 2.2 Skip blank lines
            		if (line.length() == 0) {
            			// Blank lines take no vertical space.
            			continue;
            		}
            		            		
            		// 2.3 Add the lines height to the output variable
            		textY += fontHeight;
            		
            		// The line already advanced textY. A line starting with any other character
            		// leaves a gap and draws nothing.
            		switch(line.charAt(0)) {
	            		case 'h':   // headers
	            		case 'H':	// headers
	            			// Set the font to header...
	            			if (line.charAt(0) == 'h') {
		        				g2d.setFont(headerFont);
	            			} else {
	            				g2d.setFont(HeaderFont);
	            			}
	        				
	        				// adjust the Y position.
	        				textY += (fontHeight / 2);
	            			
	        				// Center horizontally
	            			FontMetrics fm = g2d.getFontMetrics();
	    		            // Centres the text without its command character. With fontHeight 13 a
	    		            // header line moves down 13 + 6 points.
	    		            double titleX = (pageFormat.getImageableWidth()/2.0) - (fm.stringWidth(line.substring(1))/2);
	    		            line = line.substring(1);	   // Skip over the header and print THIS string instead            
	    		            g2d.drawString(line, (int)titleX, textY);
	    		            // Set the font back to the body font
	    		            g2d.setFont(bodyFont);
	            			break;
	            		
	            		case 't':	// text
	            			// Running x offset from xBias, summed over the widths of the
	            			// characters drawn so far.
	            			int charBias = 0;

	            			// Set the font to the body font (normal)
	        				g2d.setFont(bodyFont);
	            			
	        				// Send each character of the string individually so we get
	        				// the character positions correct...
	        				for (int i=1; i < line.length(); i++) {
	        					
	        					// Set for bold?
	        					if (line.charAt(i) == '|') {
	        						// Markers switch the font but are not drawn and take no width.
	        						g2d.setFont(boldFont);
	        					// Out of bold?
	        					} else if (line.charAt(i) == '^') {
	        						g2d.setFont(bodyFont);
	        					} else {	
	        						
	        						// Drawn one character at a time because bold and plain widths
	        						// can differ, so each advance uses the font currently in
	        						// effect.
	        						g2d.drawString(line.substring(i,i+1), xBias + charBias, textY);
	                				
	        						// Adjust the X position...
			                		charBias += g2d.getFontMetrics().charWidth(line.charAt(i));
		                		}
	        				}
	        				// Set the style back to the body font (Normal)
	        				g2d.setFont(bodyFont);
	        				
	            			break;
	            			
	            		case 'l':	// lines
	            			// This 2 pt stroke stays in effect for any later rule on the page.
	            			g2d.setStroke(new BasicStroke(2));
	            			// The rule is 504 points long, 7 inches at 72 points per inch.
	            			g2d.drawLine(xBias, textY, xBias+504, textY);
	            			break;
	            	 // end-switch()
            		}
            	// end-while()
            	}
            	inFile.close();
            } catch (Exception e) {
            	System.err.println("Print file read error!");
            	e.printStackTrace();
            }
            	
            
            	return Printable.PAGE_EXISTS;
        }
    }
    
   
   /** Class implements interface javax.print.Doc to provide
    *   an input stream to Postscript file to be printed.
    */
   
	class InputStreamDoc implements Doc {
       private String filename;
       private DocFlavor docFlavor;
       private InputStream stream;
       public InputStreamDoc(String name, DocFlavor flavor) {
            filename = name;
            docFlavor = flavor;
       }
       public DocFlavor getDocFlavor() { return docFlavor; }
       /**
        * No attributes are supplied, and there is no character reader, so the data is taken only
        * as a byte stream.
        */
       public DocAttributeSet getAttributes() { return null; }
       public Object getPrintData() throws IOException {
           return getStreamForBytes();
       }
       public Reader getReaderForText() throws IOException { return null; }
       public InputStream getStreamForBytes() throws IOException {
           // The stream is opened on first request and the same instance is returned afterwards,
           // so all callers share one read position.
           synchronized (this) {
              if (stream == null) stream = new FileInputStream(filename);
              return stream;
           }
       }
   }
	public static void main(String[] args) {
		// Prints test.txt from the working directory without an intro page.
		new PrintFile().PrintPage("test.txt", false);
	}
}
// end-class()
