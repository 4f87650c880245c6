/*
 * Placeholder until the Guides module's issue writes this window: opening it from the Modules menu
 * only shows "Module Not Loaded!", as the Beveler/Mill item does. theColumnNames is the real
 * column table GuidesXML reads.
 */
package com.dranetor.RodDNA.guides;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.util.CutAndPaste;
import com.dranetor.RodDNA.util.Reporting;

import javax.swing.JOptionPane;

public class GuidesDialog extends javax.swing.JFrame
{
	/**
	 * Label, display size, XML tag, default, type, minimum, maximum. Column 0 is the row number,
	 * column 1 the guide's "rod_size" attribute (inches), the rest are child elements.
	 */
	public static final String[][] theColumnNames = {
			{ "ID#", "4", "id_number", "0", "I", "0", "0" },
			{ "Rod Size", "8", "rod_size", "0", "I", "0", "144" },
			{ "Guide Positions", "60", "guide_positions", "", "T", "", "" },
			{ "Guide Sizes", "60", "guide_sizes", "", "T", "", "" } };

	/** The guides file in the working folder (until the Guides module's window lands). */
	public final static String GUIDES_FILE_NAME = "RodDNAGuides.rdg";

	public GuidesDialog(CutAndPaste theGuidesCutAndPaste, RodDNA theLR, ProgramOptionsXML optXML, Reporting reporting)
	{
	}

	public void setVisible(boolean b)
	{
		if (b)
			JOptionPane.showMessageDialog(null, "Module Not Loaded!", "RodDNA Guides", JOptionPane.INFORMATION_MESSAGE);
		dispose();
	}
}
