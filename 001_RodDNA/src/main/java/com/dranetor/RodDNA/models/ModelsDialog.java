/*
 * Placeholder until the Models module's issue writes this window: opening it from the Modules menu
 * only shows "Module Not Loaded!", as the Beveler/Mill item does. theColumnNames is the real
 * column table ModelsXML and ModelsCalc read.
 */
package com.dranetor.RodDNA.models;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptions;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.util.CutAndPaste;
import com.dranetor.RodDNA.util.Reporting;

import javax.swing.JOptionPane;

public class ModelsDialog extends javax.swing.JFrame implements ModelsUpdateUIState
{
	/**
	 * Label, display size, XML tag, default, type (B, J, T, C, S, I, d, F, D), minimum, maximum,
	 * program option index ("" for none; ModelsXML takes a new row's default from it). Column 0
	 * is the row number and has no element. Lengths are inches; 11-13 read the ferrule size lists.
	 */
	public static final String[][] theColumnNames = {
			{ "#", "4", "", "0", "I", "0", "0", "" },
			{ "DB#", "6", "db_number", "0", "I", "0", "0", "" },
			{ "Model", "40", "name", "", "T", "", "", "" },
			{ "Rod Length", "8", "rod_length", "84", "I", "48", "144", "" },
			{ "Action Length", "8", "action_length", "84", "I", "48", "144", "" },
			{ "Type", "12", "type", "Fly-Rod", "C", "", "", "" },
			{ "Construction", "12", "construction", "Hex", "C", "", "", "" },
			{ "Line Weight", "8", "line_weight", "5", "I", "1", "13", "" },
			{ "Line Length", "8", "line_length", "30", "I", "0", "100", "" },
			{ "Line Cast", "8", "line_cast", "30", "I", "0", "100", "" },
			{ "Pieces", "8", "pieces", "2", "I", "1", "6", "" },
			{ "F1Size", "8", "ferrule1_size", "", "C", "", "", "47" },
			{ "F2Size", "8", "ferrule2_size", "", "C", "", "", "48" },
			{ "F3Size", "8", "ferrule3_size", "", "C", "", "", "49" },
			{ "Ferrule Type", "12", "ferrule_type", "Standard", "C", "", "", "" },
			{ "F1 Location", "10", "ferrule1_location", "0.0", "d", "0", "144", "" },
			{ "F2 Location", "10", "ferrule2_location", "0.0", "d", "0", "144", "" },
			{ "F3 Location", "10", "ferrule3_location", "0.0", "d", "0", "144", "" },
			{ "TipTop Size", "8", "tiptop_size", "4.5", "d", "3", "7", "" },
			{ "LWV", "8", "lwv", ".000", "d", "", "", "" },
			{ "RAV", "8", "rav", ".000", "d", "", "", "" },
			{ "Tip Impact", "8", "tip_impact", "1.0", "d", "", "", "" },
			{ "Bamboo Density", "8", "bamboo_density", "0.0", "d", "", "", "" },
			{ "Tip-Guide Weight", "8", "tip_guide_weight", "0.0", "d", "", "", "" },
			{ "Guide Spacings", "40", "guide_spacings", "", "T", "", "", "" },
			{ "Guide Sizes", "40", "guide_sizes", "", "T", "", "", "" },
			{ "Station Inc", "8", "station_increment", "5", "I", "1", "12", "" },
			{ "Notes", "80", "notes", "", "T", "", "", "" },
			{ "Taper Dimensions", "16", "dimensions", "", "J", "", "", "" } };

	public ModelsDialog(CutAndPaste theModelsCutAndPaste, RodDNA theLR, ProgramOptions theProgramOptions, ProgramOptionsXML optXML, Reporting reporting)
	{
	}

	public void setVisible(boolean b)
	{
		if (b)
			JOptionPane.showMessageDialog(null, "Module Not Loaded!", "RodDNA Models", JOptionPane.INFORMATION_MESSAGE);
		dispose();
	}

	public void updateUIState()
	{
	}
}
