/*
 * Round-trips a Rods document through RodsXML. Rows are created, inserted and removed, and typed
 * values are set at the RodsDialog column constants less one. The document is saved to a temporary
 * file, and a second RodsXML must load back equal String, Date, Integer and Float objects. That
 * loaded object must then refuse a file whose root belongs to the Vendors module and keep its
 * rows. A second test gives a headerless file and a malformed file to the Customers, Vendors and
 * Models readers, and each must report one entry.
 */
package com.dranetor.RodDNA.rods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranetor.RodDNA.customers.CustomersXML;
import com.dranetor.RodDNA.models.ModelsXML;
import com.dranetor.RodDNA.util.Reporting;
import com.dranetor.RodDNA.vendors.VendorsXML;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Rods file: rows edited as RodsDialog does, saved, loaded back with their column types.
 */
public class RodsXMLTest {

    @Test
    public void saveAndLoadKeepTypedValues() throws Exception {
        Reporting report = new Reporting(new JTextArea(), false);
        RodsXML rods = new RodsXML(report);
        // Two rows, then one inserted at index 1, then the first removed: two rows remain, with
        // the inserted one now at index 0 and a created row at index 1, which the count and column
        // 0 checks after loading rely on.
        rods.CreateRodsXML(null, 2);
        rods.AddRodsRowXML(null, 1);                       // inserted between the two
        rods.RemoveRodsRowXML(0);
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
        // Formatting and reparsing in the short style drops the time of day, so the compared Date
        // holds only what the file keeps.
        Date started = df.parse(df.format(new Date()));     // a day, as the file keeps it
        // Each RodsDialog constant less one addresses the same field in the DOM row.
        rods.setDOMValue(0, RodsDialog.SERIAL_NO_INDEX - 1, "07001FIP");
        rods.setDOMValue(0, RodsDialog.DATE_STARTED_INDEX - 1, started);
        rods.setDOMValue(0, RodsDialog.LENGTH_INDEX - 1, new Integer(84));
        rods.setDOMValue(0, RodsDialog.ROD_WEIGHT_INDEX - 1, new Float(3.25f));
        rods.setDOMValue(1, RodsDialog.NOTES_INDEX - 1, "Tonkin cane, \u00e9t\u00e9");
        File f = File.createTempFile("RodDNARods", ".rdr");
        f.deleteOnExit();
        assertTrue(rods.SaveRodsXML(f));

        RodsXML loaded = new RodsXML(report);
        assertTrue(loaded.LoadRodsXML(f.getPath()));
        assertEquals(2, loaded.getNumberOfEntries());
        assertEquals(new Integer(2), loaded.getDOMValue(1, 0));
        assertEquals("07001FIP", loaded.getDOMValue(0, RodsDialog.SERIAL_NO_INDEX - 1));
        assertEquals(started, loaded.getDOMValue(0, RodsDialog.DATE_STARTED_INDEX - 1));
        assertEquals(new Integer(84), loaded.getDOMValue(0, RodsDialog.LENGTH_INDEX - 1));
        assertEquals(new Float(3.25f), loaded.getDOMValue(0, RodsDialog.ROD_WEIGHT_INDEX - 1));
        // Row 1's weight is never set here, so 3.5 must come from RodsXML when the row is made.
        assertEquals(new Float(3.5f), loaded.getDOMValue(1, RodsDialog.ROD_WEIGHT_INDEX - 1));
        assertEquals("Tonkin cane, \u00e9t\u00e9", loaded.getDOMValue(1, RodsDialog.NOTES_INDEX - 1));

        // A file of another module is refused and the loaded rods stay.
        FileWriter w = new FileWriter(f);
        w.write("<vendors module=\"Vendors\" version=\"1.0\"/>");
        w.close();
        assertFalse(loaded.LoadRodsXML(f));
        assertEquals(2, loaded.getNumberOfEntries());
    }

    /** The Rods window's vendor, customer and model lists: a file it cannot take reads as one empty row. */
    @Test
    public void aBadVendorsCustomersOrModelsFileGivesOneEmptyRow() throws Exception {
        Reporting report = new Reporting(new JTextArea(), false);
        File f = File.createTempFile("RodDNAList", ".xml");
        f.deleteOnExit();
        for (String content : new String[] {"<customers/>", "<customers>"}) {  // no header, not well-formed
            FileWriter w = new FileWriter(f);
            w.write(content);
            w.close();
            assertEquals(content, 1, new CustomersXML(f.getPath(), report).getNumberOfEntries());
            assertEquals(content, 1, new VendorsXML(f.getPath(), report).getNumberOfEntries());
            assertEquals(content, 1, new ModelsXML(f.getPath(), report).getNumberOfEntries());
        }
    }
}
