package com.dranetor.RodDNA.core;

import static org.junit.Assert.*;

import com.dranetor.RodDNA.models.NetworkModelComments;

import java.awt.Window;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Model comments on the stand-in server, with Network > Enable Network ticked. */
public class ModelCommentsTest {

    @Before public void setUp() throws Exception { Gui.setUp(); }
    @After public void tearDown() throws Exception { Gui.tearDown(); }

    @Test public void aCommentIsAddedOnlyWithANumberOfRodsAndThenShown() throws Exception {
        Gui.registered("alice", "Novice", "AL", "United States");
        new File("RodDNAProgram.properties").delete();
        RodDNA r = new RodDNA();
        r.show();
        r.jCheckboxNetworkEnable.doClick();
        Gui.answer("Model Comment", w -> Gui.click(w, "OK"));

        NetworkModelComments add = new NetworkModelComments(r, r, false, true, 7, "alice", "Payne 98");
        ((JEditorPane) Gui.get(add, "jEditorPaneComments")).setText("Fast and light.");
        Gui.type(add, "jTextFieldRodsBuilt", "two");
        Gui.click(add, "Add Comment");
        assertTrue(Gui.waitFor(() -> Gui.saw("Model Comment: Number of Rods Built must be a number!")));
        assertFalse(Gui.server.getAllComments(7).contains("Fast"));

        Gui.type(add, "jTextFieldRodsBuilt", "2");
        Gui.click(add, "Add Comment");
        assertTrue(Gui.waitFor(() -> Gui.saw("Model Comment: Model Comment added!")));

        NetworkModelComments view = new NetworkModelComments(r, r, false, false, 7, "alice", "Payne 98");
        String shown = ((JEditorPane) Gui.get(view, "jEditorPaneComments")).getText();
        assertTrue(shown, shown.contains("Fast and light.") && shown.contains("rods built: 2"));
    }
}
