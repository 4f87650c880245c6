/*
 * Inflates a gzip file in 4096-byte chunks, either copying the bytes to a destination file or
 * printing each byte to a servlet output stream. The source stream is opened before the try, so if
 * opening it throws, there is nothing to close. Otherwise, the finally block closes the source,
 * and the destination too if it was opened.
 */
package com.dranetor.RodDNA.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import javax.servlet.ServletOutputStream;

public class Decompress
{

    public static void gUnzipFile( String sSource , String sDest) throws IOException
    {
        GZIPInputStream src = null;
        FileOutputStream dst = null;
        byte[] bBuffer = new byte[ 4096 ];
        int  iBytes = 0;
        src = new GZIPInputStream(new FileInputStream( sSource ));
        try
        {
            dst = new FileOutputStream(sDest);
            // read returns -1 only at end of stream, and its count tells how much of the buffer
            // was filled, so the write sends only those bytes.
            while( ( iBytes = src.read(bBuffer) ) != -1 )
            {
                dst.write( bBuffer, 0, iBytes);
            }
        }
        finally
        {
            src.close();
            // dst is still null if opening the destination threw, and this check keeps that
            // original exception from being replaced.
            if ( dst != null ) dst.close();
        }
    }



    /**
     * Each decompressed byte is printed to out as one char, 0 to 255.
     */
    public static void gUnzipURL( String sSource , ServletOutputStream out ) throws IOException
    {
        GZIPInputStream src = null;
        byte[] bBuffer = new byte[ 4096 ];
        int  iBytes = 0;
        String sLine = new String();
        src = new GZIPInputStream(new FileInputStream( sSource ));
        try
        {
            while( ( iBytes = src.read(bBuffer) ) != -1 )
            {
                // Masking with 0xFF keeps a negative byte such as -1 as 255 before the cast.
                for ( int i = 0; i < iBytes; ++i)
                    out.print( (char) (bBuffer[i] & 0xFF) );

            }
        }
        finally
        {
            src.close();
        }
    }
}
