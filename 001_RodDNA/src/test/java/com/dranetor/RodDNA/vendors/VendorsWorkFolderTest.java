package com.dranetor.RodDNA.vendors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.dranetor.RodDNA.models.ModelsDialogTest;

import org.junit.Test;

/**
 * The program reads and writes its files in its working folder: under maven (working folder =
 * the module) VendorsDialogTest and ModelsDialogTest run in a child JVM inside a copy of data/, as start.sh lays it out.
 */
public class VendorsWorkFolderTest {

    @Test
    public void vendorsJobsPassInAWorkFolder() throws Exception {
        Path data = new File("data").getAbsoluteFile().toPath();
        assumeTrue(Files.isDirectory(data) && !new File("RodDNAProgramOptions.xml").exists());
        Path work = Files.createTempDirectory("work");
        try (Stream<Path> files = Files.walk(data)) {
            for (Path p : (Iterable<Path>) files::iterator)
                if (!p.equals(data))
                    Files.copy(p, work.resolve(data.relativize(p).toString()));
        }
        ProcessBuilder pb = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", VendorsDialogTest.class.getName(), ModelsDialogTest.class.getName());
        File log = work.resolve("tests.log").toFile();
        pb.directory(work.toFile()).redirectErrorStream(true).redirectOutput(log);
        int exit = pb.start().waitFor();
        assertEquals(new String(Files.readAllBytes(log.toPath())), 0, exit);
    }
}
