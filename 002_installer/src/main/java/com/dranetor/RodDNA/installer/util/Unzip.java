package com.dranetor.RodDNA.installer.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * This class handles uncompressing an archive using the java.util.zip.
 * It also store the files uncompressed and directories created in order
 * to make easier the uninstallation/removing files.
 * It also allows to do this in chunks so it can be periodically update.
 */
public class Unzip {
    private Vector extractedFiles;
    private Vector createdDirs;
    String zipFile;
    String destDir;
    // entry sizes counted by getStats2, for streams that report -1
    private Hashtable htSizes = new Hashtable();

    public static void main(String[] argv){
        // Arguments: the zip name as accepted by ResourceMgr.openResource, then the destination
        // directory. Prints a dot for every 3 percent of progress.
        Unzip u = new Unzip(argv[0], argv[1]);
        int ret;
        int sg = 3;
        while ((ret=u.chunkuncompress(false, true, true)) != -1){
            if (ret >= sg){
                System.out.print(".");
                sg += 3;
            }
        }
    }

    /**
     * Return a Vector of File objects that have been
     * extracted from the current zip file
     *
     * @return a Vector of File objects extracted
     */
    public Vector getExtractedFilesList(){
        // Returns the internal Vector itself, not a copy.
        return extractedFiles;
    }

    /**
     * Return a Vector of Directory objects that have been
     * created from the current zip file
     *
     * @return a Vector of File objects extracted
     */
    public Vector getCreatedDirsList(){
        return createdDirs;
    }

    /**
     * maxSize is the sum of uncompressed entry sizes; currSize is the part already written by
     * chunkuncompress. Sizes the stream reports as -1 are counted by reading the entry.
     */
    long maxSize = 0;
    long currSize = 0;

    /**
     * @param zFile is the name of the zip file to expand
     * @param dDir is the dest base dir where to put all the files in the zip file
     */
    public Unzip(String zFile, String dDir){
        zipFile = zFile;
        extractedFiles = new Vector();
        createdDirs = new Vector();
        destDir = dDir;
        // The totals take a full pass over the stream before anything is extracted; extraction
        // opens the stream again.
        getStats2();
        startChunking();
    }

    public long getMax(){
        return maxSize;
    }

    /**
     * Opens zip file and sums the uncompressed sizes of its entries
     */
    private void getStats(){
        ZipFile zip = null;
        try{
            zip = new ZipFile(zipFile);
            Enumeration e = zip.entries();
            while (e.hasMoreElements()){
                ZipEntry ze = (ZipEntry)e.nextElement();
                maxSize += ze.getSize();
           }
            zip.close();
        } catch (IOException ioe){
            Ut.error("Error reading zip file '"+zipFile+"':"+ioe);
            System.exit(1);
        }
    }

    /**
     * Opens zip stream and sums the uncompressed sizes of its entries
     */
    private void getStats2(){
        // getZIS is outside the try, so a zip that cannot be found surfaces from the constructor
        // as NullPointerException from ZipInputStream.
        ZipInputStream zis = getZIS();
        try{
            ZipEntry ze = null;
            while ( (ze = zis.getNextEntry()) != null){
                long size = ze.getSize() != -1 ? ze.getSize() : zis.skip(Long.MAX_VALUE);
                htSizes.put(ze.getName(), new Long(size));
                maxSize += size;
            }
            zis.close();
        } catch(ZipException ze){
            Ut.error("Error reading Zip file '"+zipFile+"':"+ze);
            // Any read error exits the JVM with status 1.
            System.exit(1);
        } catch (IOException ioe){
            Ut.error("Error reading zip file '"+zipFile+"':"+ioe);
            System.exit(1);
        }
    }

    /**
     * Resets only the counter; chunkzis keeps its position.
     */
    public void startChunking(){
        currSize = 0;
    }

    public void uncompress(ZipEntry entry, boolean verbose){
        // ready to skim
        ZipInputStream zis = getZIS();
        ZipEntry ze = null;
        try{
            while ( (ze = zis.getNextEntry()) != null){
                // now read until you find file
                if (ze.getName().equals(entry.getName())){
                    int size = (int)ze.getSize();
                    if (size == -1)
                        size = ((Long)htSizes.get(ze.getName())).intValue();
                    byte[] b= new byte[size];
                    int rb = 0;
                    int chunk = 0;
                    while ((size-rb) > 0){
                        chunk=zis.read(b,rb,size-rb);
                        // On an early end of data the rest of b stays zero-filled and is still
                        // written.
                        if (chunk==-1){
                            break;
                        }
                        rb+=chunk;
                    }
                    writeUncompressedFile(ze, b, verbose);
                    break;
                }
            }
            zis.close();
        } catch (IOException ioe){
            Ut.error(" decompressing "+ze+":"+ioe);
        }
    }
    /**
     * @return false if the archive could not be found or read
     */
    public boolean uncompress(boolean verbose){
        try{
            // ready to skim
            ZipInputStream zis = getZIS();
            ZipEntry ze = null;
            while ( (ze = zis.getNextEntry()) != null){
                if (ze.isDirectory()) continue;
                // single file found:
                int size = (int)ze.getSize();
                if (size == -1)
                    size = ((Long)htSizes.get(ze.getName())).intValue();
                byte[] b= new byte[size];
                int rb = 0;
                int chunk = 0;
                while ((size-rb) > 0){
                    chunk=zis.read(b,rb,size-rb);
                    if (chunk==-1){
                        break;
                    }
                    rb+=chunk;
                }
                writeUncompressedFile(ze, b, verbose);
            }
            zis.close();
            return true;
        }catch(NullPointerException e){
            Ut.error("Error reading zip file '"+zipFile+"':"+e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every call opens a new stream positioned at the first entry.
     */
    private ZipInputStream getZIS(){
        InputStream is = ResourceMgr.openResource(zipFile);
        // ready to skim
        return new ZipInputStream(is);
    }

    ZipInputStream chunkzis = null;
    /**
     *
     * @param verbose verbose
     * @param acc true if returns accumulative chunk or false if returns single chunk
     * @param percentage true if returns percentage or false if returns amount
     * @return the single or accumulative number of bytes read so far or percentage from begin of stream
     */
    public int chunkuncompress(boolean verbose, boolean acc, boolean percentage){
        try{
            // Opened on the first call and kept, so each call handles exactly one entry,
            // continuing where the previous call stopped.
            if (chunkzis == null){
                // ready to loop/skim: open stream
                chunkzis = getZIS();
            }
            ZipEntry ze = null;
            if ( (ze = chunkzis.getNextEntry()) != null){
                if (ze.isDirectory() ) {
                    // skip directories: they will be created when creating files
                    return acc? (percentage ? (int)(currSize*100.0f/maxSize) :(int)currSize) : 0;
                }
                int size = (int)ze.getSize();
                if (size == -1)
                    size = ((Long)htSizes.get(ze.getName())).intValue();
                byte[] b= new byte[size];
                int rb = 0;
                int chunk = 0;
                while ((size-rb) > 0){
                    chunk=chunkzis.read(b,rb,size-rb);
                    if (chunk==-1){
                        break;
                    }
                    rb+=chunk;
                }
                writeUncompressedFile(ze, b, verbose);
                if (acc){
                    currSize+= size;
                    if (percentage){
                        // e.g. 500 of 2000 bytes gives 25. With maxSize 0 the float division
                        // yields NaN or Infinity, cast to 0 or Integer.MAX_VALUE.
                        return (int)(currSize*100.0f/maxSize);
                    } else {
                        return (int)currSize;
                    }
                } else {
                    if (percentage){
                        // The share of the total taken by this entry alone.
                        return (int)(size*100.0f/maxSize);
                    } else {
                        return size;
                    }
                }
            }
        }catch(NullPointerException e){
            Ut.error("zip:done.");
            return -1;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // No more entries also gives -1.
        return -1;
    }

    // Writes the entry's bytes under destDir, creating
    // missing directories on the fly
    private void writeUncompressedFile(ZipEntry ze, byte[] buffer, boolean verbose){
        if (ze.isDirectory()) return;

        File f = new File(destDir);
        File n = new File(f.getAbsolutePath()+File.separator+ze.getName());
        // Names such as ../x resolve outside destDir; such entries are skipped with an error
        // instead of written.
        if (!isInsideDir(f, n)){
            Ut.error("Error: entry outside destination directory " + ze.getName());
            return;
        }
        File dir = n.getParentFile();

        if (!dir.exists()){
            // remembered so it can be removed on uninstall
            createdDirs.add(dir);
            // create all the missing parent directories
            boolean ret = dir.mkdirs();
            if (!ret){
                Ut.error("Error: impossible to create directory(ies)" +dir);
                return;
            }
        }
        try{
            if (Ut.writeBinFile(n.getCanonicalPath(), buffer, true)){
                // Only files that were written are recorded for removal.
                extractedFiles.add(n);
                if (verbose){
                    Ut.infoln(""+ze.getName()+"> "+n.getCanonicalPath());
                }
            } else {
                Ut.error("Error uncompressing/writing to file " +n);
            }
        } catch(IOException ioe){
            Ut.error("Error uncompressing/writing to file " + n+":"+ioe);
        }
    }

    // true if file resolves to a location below the base directory
    private static boolean isInsideDir(File base, File file){
        try{
            String basePath = base.getAbsoluteFile().getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so that base /dest does not accept /destination/x.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch(IOException ioe){
            // A path that cannot be canonicalized counts as outside.
            return false;
        }
    }
}
