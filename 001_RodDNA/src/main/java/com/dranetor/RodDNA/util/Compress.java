package com.dranetor.RodDNA.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class Compress
{

    /**
     * Writes the gzip-compressed content of the file sSource to sDest, copying 4096 bytes at a
     * time; Decompress.gUnzipFile reverses it.
     */
    public static void gzipFile( String sSource , String sDest) throws IOException
    {
        FileInputStream src = null;
        GZIPOutputStream dst = null;
        byte[] bBuffer = new byte[ 4096 ];
        int  iBytes = 0;
        src = new FileInputStream( sSource );
        dst = new GZIPOutputStream(new FileOutputStream(sDest));
        while( ( iBytes = src.read(bBuffer) ) != -1 )
        {
            dst.write( bBuffer, 0, iBytes);
        }
        src.close();
        dst.close();
    }
}
