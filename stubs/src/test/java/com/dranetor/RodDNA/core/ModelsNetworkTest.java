package com.dranetor.RodDNA.core;

import static org.junit.Assert.*;

import com.dranetor.RodDNA.models.ModelsDialog;
import com.dranetor.RodDNA.models.ModelsXML;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Models > File > Save To Network and Load From Network (a shared file) through the stand-in server. */
public class ModelsNetworkTest {

    @Before public void setUp() throws Exception { Gui.setUp(); }
    @After public void tearDown() throws Exception { Gui.tearDown(); }

    @Test public void savesTheModelsAndLoadsAnotherRodmakersSharedModels() throws Exception {
        Gui.registered("bobby", "Advanced", "CA", "Albania");
        String shipped = new String(Files.readAllBytes(new File("RodDNAModels.rdm").toPath()), "UTF-8");
        Gui.server.updateXMLStorage("bobby", 3, shipped.replace("Sample 7ft 4wt", "Bobby's 7ft 4wt"));
        Gui.server.createXMLShares("bobby", "[Everyone]");
        ModelsDialog m = ModelCommentsTest.openModelsOnTheNetwork();
        JMenuItem save = (JMenuItem) Gui.get(m, "jMenuItemSaveToNetwork");
        assertTrue(Gui.waitFor(save::isEnabled));

        Gui.answer("Overwrite Existing Network Models:", w -> Gui.click(w, "Yes"));
        save.doClick();
        assertTrue(Gui.server.getXMLStorage("alice", 3).contains("<name>Sample 7ft 4wt 2pc</name>"));
        assertEquals("Current Model data  saved to the network!", ((JTextField) Gui.get(m, "jTextFieldInfo")).getText());

        Gui.answer("Load Models from the Network", w -> {
            Gui.find(w, JComboBox.class, null).setSelectedItem("bobby");
            Gui.click(w, "OK");
        });
        ((JMenuItem) Gui.get(m, "jMenuItemLoadFromNetwork")).doClick();
        assertEquals("Bobby's 7ft 4wt 2pc", ((ModelsXML) Gui.get(m, "memx")).getDOMValue(0, 2));
        assertEquals("Model data  loaded from the network!", ((JTextField) Gui.get(m, "jTextFieldInfo")).getText());
    }
}
