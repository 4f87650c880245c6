package com.dranetor.RodDNA.core;

import static org.junit.Assert.*;

import com.dranetor.RodDNA.models.ModelsDialog;
import com.dranetor.RodDNA.models.NetworkModelComments;

import java.awt.Window;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Models > Tools > Add Model Comment and Model Comments on the stand-in server, Network > Enable Network ticked. */
public class ModelCommentsTest {

    @Before public void setUp() throws Exception { Gui.setUp(); }
    @After public void tearDown() throws Exception { Gui.tearDown(); }

    static NetworkModelComments open(ModelsDialog m, String item) throws Exception {
        SwingUtilities.invokeLater(() -> ((JMenuItem) Gui.get(m, item)).doClick());
        NetworkModelComments[] c = { null };
        assertTrue(Gui.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof NetworkModelComments && w.isShowing()) c[0] = (NetworkModelComments) w;
            return c[0] != null;
        }));
        return c[0];
    }

    /** alice's Models window, then Enable Network ticked (after opening: the licence check would end the program). */
    static ModelsDialog openModelsOnTheNetwork() throws Exception {
        Gui.registered("alice", "Novice", "AL", "United States");
        new File("RodDNAProgram.properties").delete();
        RodDNA r = new RodDNA();
        r.show();
        ((JMenuItem) Gui.get(r, "jMenuItemModels")).doClick();
        ModelsDialog m = null;
        for (Window w : Window.getWindows())
            if (w instanceof ModelsDialog && w.isShowing()) m = (ModelsDialog) w;
        r.jCheckboxNetworkEnable.doClick();
        return m;
    }

    @Test public void aCommentIsAddedOnlyWithANumberOfRodsAndThenShown() throws Exception {
        ModelsDialog m = openModelsOnTheNetwork();
        assertTrue(Gui.waitFor(((JMenuItem) Gui.get(m, "toolsAddModelComment"))::isEnabled));
        ((JTable) Gui.get(m, "jTableMemory")).setRowSelectionInterval(0, 0);   // DB# 1
        Gui.answer("Model Comment", w -> Gui.click(w, "OK"));

        NetworkModelComments add = open(m, "toolsAddModelComment");
        ((JEditorPane) Gui.get(add, "jEditorPaneComments")).setText("Fast and light.");
        Gui.type(add, "jTextFieldRodsBuilt", "two");
        Gui.click(add, "Add Comment");
        assertTrue(Gui.saw("Model Comment: Number of Rods Built must be a number!"));
        assertFalse(Gui.server.getAllComments(1).contains("Fast"));

        Gui.type(add, "jTextFieldRodsBuilt", "2");
        Gui.click(add, "Add Comment");
        assertTrue(Gui.saw("Model Comment: Model Comment added!"));

        NetworkModelComments view = open(m, "toolsModelComments");
        String shown = ((JEditorPane) Gui.get(view, "jEditorPaneComments")).getText();
        assertTrue(shown, shown.contains("Fast and light.") && shown.contains("rods built: 2"));
    }
}
