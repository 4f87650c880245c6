/*
 * Gzips four bytes, two of them above 127, to a temporary file. The file is sent through
 * Decompress.gUnzipURL to a ServletOutputStream that copies each byte into memory, and the exact
 * bytes must come back, so no text decoding may happen on the way.
 */
package com.dranetor.RodDNA.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;

import org.junit.Test;

/** A gzip file sent to a servlet's output stream. */
public class DecompressTest {

    @Test
    public void bytesAbove127ReachTheStreamUnchanged() throws Exception {
        byte[] data = {'A', (byte) 0xE9, (byte) 0xFF, '\n'};
        File f = File.createTempFile("page", ".gz");
        try (OutputStream o = new GZIPOutputStream(new FileOutputStream(f))) {
            o.write(data);
        }
        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        Decompress.gUnzipURL(f.getPath(), new ServletOutputStream() {
            public void write(int b) { got.write(b); }
        });
        assertArrayEquals(data, got.toByteArray());
    }
}
