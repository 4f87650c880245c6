package com.dranetor.RodDNA.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranetor.RodDNA.options.ProgramOptionsXML;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * Help > Contents: Help builds the local page's URL at a module's anchor and BrowserLaunch hands
 * it to the desktop's opener (a fake xdg-open on the PATH of a child JVM logs it).
 */
public class HelpLaunchTest {

    /** Child JVM: opens the local help at the anchor args[0]. */
    public static void main(String[] args) {
        Help.linkToHelpURL(new ProgramOptionsXML(null, null), args[0], false);
    }

    @Test
    public void contentsOpenTheLocalPageAtTheModuleAnchor() throws Exception {
        org.junit.Assume.assumeTrue(File.separatorChar == '/');
        File bin = Files.createTempDirectory("bin").toFile();
        File log = new File(bin, "opened.log");
        File opener = new File(bin, "xdg-open");
        Files.write(opener.toPath(), ("#!/bin/sh\necho \"$1\" > " + log.getPath() + "\n").getBytes());
        opener.setExecutable(true);
        File data = new File("data").getAbsoluteFile();

        ProcessBuilder pb = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
            "-cp", System.getProperty("java.class.path"), HelpLaunchTest.class.getName(), "Rods_Module");
        pb.environment().put("PATH", bin.getPath() + File.pathSeparator + System.getenv("PATH"));
        pb.directory(data).inheritIO();
        assertEquals(0, pb.start().waitFor());
        for (int i = 0; i < 100 && log.length() == 0; i++) Thread.sleep(100);

        String url = new String(Files.readAllBytes(log.toPath())).trim();
        String page = data.getPath() + "/help/RodDNA-v1.3.htm";
        assertEquals("file://" + page + "#Rods_Module", url);
        // the page has a section for every anchor a module passes
        String html = new String(Files.readAllBytes(Paths.get(page)));
        for (String anchor : new String[] {"Program_Options", "Rods_Module", "Vendors_Module", "Query_Chat", "Registering"})
            assertTrue(anchor, html.contains("name=\"" + anchor + "\""));
    }
}
