package com.dranetor.RodDNA.core;

import static org.junit.Assert.*;

import com.dranetor.RodDNA.customers.CustomersDialog;

import java.awt.Window;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Customers window's File > Save To Network and Load From Network on the stand-in server. */
public class CustomersNetworkTest {

    @Before public void setUp() throws Exception { Gui.setUp(); }
    @After public void tearDown() throws Exception { Gui.tearDown(); }

    private static JMenuItem item(Object window, String field) {
        return (JMenuItem) Gui.get(window, field);
    }

    @Test public void savesToAndLoadsFromTheNetworkOnceEnabledAfterOpening() throws Exception {
        Gui.registered("alice", "Novice", "AL", "United States");
        RodDNA r = new RodDNA();
        r.show();
        item(r, "jMenuItemLoadCustomers").doClick();
        CustomersDialog d = null;
        for (Window w : Window.getWindows())
            if (w instanceof CustomersDialog && w.isShowing()) d = (CustomersDialog) w;
        assertFalse(item(d, "jMenuItemSaveToNetwork").isEnabled());
        r.jCheckboxNetworkEnable.doClick();
        assertTrue(item(d, "jMenuItemSaveToNetwork").isEnabled() && item(d, "jMenuItemLoadFromNetwork").isEnabled());

        JTable t = Gui.find(d, JTable.class, null);
        item(d, "editAppend").doClick();
        t.setValueAt("Walton", 0, 1);
        Gui.answer("Overwrite Existing Network Customers:", w -> Gui.click(w, "Yes"));
        item(d, "jMenuItemSaveToNetwork").doClick();
        assertTrue(Gui.server.getXMLStorage("alice", 0).contains("<name>Walton</name>"));

        item(d, "editAppend").doClick();
        Gui.answer("Warning: Save edits?", w -> Gui.click(w, "NO"));
        Gui.answer("Load Customers from the Network", w -> Gui.click(w, "OK"));
        item(d, "jMenuItemLoadFromNetwork").doClick();
        assertEquals(1, t.getRowCount());
        assertEquals("Walton", t.getValueAt(0, 1));
        assertNull(Gui.exitCode);
    }
}
