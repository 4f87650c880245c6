package com.dranetor.RodDNA.vendors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.dranetor.RodDNA.customers.CustomersDialogTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.dranetor.RodDNA.models.ModelsDialogTest;

import org.junit.Test;

/**
 * The program reads and writes its files in its working folder: under maven (working folder =
 * the module) the module windows' tests (VendorsDialogTest, RodsDialogTest, CustomersDialogTest,
 * ModelsDialogTest) each run in a child JVM inside a copy of data/, as start.sh lays it out. The
 * desktop's opener (xdg-open) is a stand-in there that writes the URL it is given to opened.log
 * in that folder.
 */
public class VendorsWorkFolderTest {

    @Test
    public void vendorsJobsPassInAWorkFolder() throws Exception {
        runInAWorkFolder(VendorsDialogTest.class);
    }

    @Test
    public void rodsJobsPassInAWorkFolder() throws Exception {
        runInAWorkFolder(com.dranetor.RodDNA.rods.RodsDialogTest.class);
    }

    @Test
    public void customersJobsPassInAWorkFolder() throws Exception {
        runInAWorkFolder(CustomersDialogTest.class);
    }

    @Test
    public void modelsJobsPassInAWorkFolder() throws Exception {
        runInAWorkFolder(ModelsDialogTest.class);
    }

    static void runInAWorkFolder(Class<?> tests) throws Exception {
        Path data = new File("data").getAbsoluteFile().toPath();
        assumeTrue(Files.isDirectory(data) && !new File("RodDNAProgramOptions.xml").exists());
        Path work = Files.createTempDirectory("work");
        try (Stream<Path> files = Files.walk(data)) {
            for (Path p : (Iterable<Path>) files::iterator)
                if (!p.equals(data))
                    Files.copy(p, work.resolve(data.relativize(p).toString()));
        }
        File opener = Files.createDirectory(work.resolve("bin")).resolve("xdg-open").toFile();
        Files.write(opener.toPath(), "#!/bin/sh\necho \"$1\" >> opened.log\n".getBytes());
        opener.setExecutable(true);
        ProcessBuilder pb = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Dfile.encoding=ISO-8859-1",                   // a platform charset other than the files' UTF-8
            "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", tests.getName());
        pb.environment().put("PATH", opener.getParent() + File.pathSeparator + System.getenv("PATH"));
        File log = work.resolve("tests.log").toFile();
        pb.directory(work.toFile()).redirectErrorStream(true).redirectOutput(log);
        int exit = pb.start().waitFor();
        assertEquals(new String(Files.readAllBytes(log.toPath())), 0, exit);
    }
}
