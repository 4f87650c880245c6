/*
 * Placeholder until the Customers module's issue writes this window: opening it from the Modules
 * menu only shows "Module Not Loaded!", as the Beveler/Mill item does. theColumnNames is the real
 * column table CustomersXML reads.
 */
package com.dranetor.RodDNA.customers;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.util.CutAndPaste;
import com.dranetor.RodDNA.util.Reporting;

import javax.swing.JOptionPane;

public class CustomersDialog extends javax.swing.JFrame
{
	/**
	 * Label, display size, XML tag, default, type, minimum, maximum. Column 0 is the row number;
	 * column 1, the name, fills the Rods "Sold To" list. Program option = column index + 2, as for
	 * Vendors, so State (5) reads the state list (7).
	 */
	public static final String[][] theColumnNames = {
			{ "ID#", "4", "id_number", "0", "I", "0", "0" },
			{ "Name", "20", "name", "", "T", "", "" },
			{ "Address 1", "20", "address1", "", "T", "", "" },
			{ "Address 2", "20", "address2", "", "T", "", "" },
			{ "City", "20", "city", "", "T", "", "" },
			{ "State", "20", "state", "", "C", "", "" },
			{ "Zip", "14", "zip", "", "T", "", "" },
			{ "Country", "20", "country", "", "T", "", "" },
			{ "Phone", "14", "phone", "", "T", "", "" },
			{ "Email", "40", "email", "", "T", "", "" },
			{ "Notes", "120", "notes", "", "T", "", "" } };

	public CustomersDialog(CutAndPaste theCustomersCutAndPaste, RodDNA theLR, ProgramOptionsXML optXML, Reporting reporting)
	{
	}

	public void setVisible(boolean b)
	{
		if (b)
			JOptionPane.showMessageDialog(null, "Module Not Loaded!", "RodDNA Customers", JOptionPane.INFORMATION_MESSAGE);
		dispose();
	}
}
