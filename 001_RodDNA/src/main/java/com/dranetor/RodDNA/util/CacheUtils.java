package com.dranetor.RodDNA.util;

import java.io.File;

/**
 * @description:  Keeps the ad cache folder ("cache" in the working directory) that
 * the network daemon reads and writes.
 */
public class CacheUtils{

    // Day files are named by day of year only, so a file older than this would be
    // taken for this year's day of the same number.
    private static final long MAX_AGE_MILLIS = 300L * 24 * 60 * 60 * 1000;

    public CacheUtils(){
    }


    /**
     * Creates the cache folder when it is missing and deletes the cached files
     * that are too old to be used again.
     */
    public void clearCache(){
        File theCache = new File("cache");
        theCache.mkdirs();
        File[] theFiles = theCache.listFiles();
        for (int i = 0; theFiles != null && i < theFiles.length; i++) {
            if (System.currentTimeMillis() - theFiles[i].lastModified() > MAX_AGE_MILLIS) {
                theFiles[i].delete();
            }
        }
    }
}
