package com.dranetor.RodDNA.installer.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Manages loading resources internal to the jar-file.
 */
public class ResourceMgr extends ClassLoader{

    /**
     * If true, many extra debugging messages are printed.
     */
    static public boolean debug = false;

    /**
     * Uses different strategies to try to retrieve the ImageIcon for a given
     * resource.
     *
     */
    static public ImageIcon retrieveImageIcon(String image){
        // Tries the classpath root first and falls back to openResource; an image openResource
        // cannot find either, or an IOException while reading the fallback stream, ends in null.
        if (debug)
            Ut.infoln("Try with URL getResource with /");
        // The leading / makes the name absolute, so it is resolved from the classpath root rather
        // than this class's package; getResource gives null when nothing matches.
        URL u  = ResourceMgr.class.getResource("/"+image);
        ImageIcon ii = null;
        if (u != null){
            // if resource found, loads it as image
            ii = new ImageIcon(u);
            if (ii != null) return ii;
        }
        try{
            if (debug)
                Ut.infoln("Try with openResource...");
            InputStream is = openResource(image);
            // read data
            int c = -1;
            byte[] buf = new byte[0];
            // The stream is read in pieces sized by available(), each copied onto the end of buf
            // as far as read() filled it; e.g. pieces of 100 and 50 bytes give a 150-byte array.
            // Reading stops when available() reports 0 or the stream ends.
            while ((c = is.available()) > 0){
                byte[] b= new byte[c];
                if ((c = is.read(b)) == -1) break;
                byte[] tmp = new byte[buf.length+c];
                System.arraycopy(buf,0,tmp,0, buf.length);
                System.arraycopy(b,0,tmp,buf.length, c);
                buf = tmp;
            }
            if (debug)
                System.err.println("READ "+buf.length+"BYTES");
            ii = new ImageIcon(buf);
            if (ii != null) return ii;
        } catch (IOException ioe){
            if (debug)
                Ut.error("Error reading image bytes "+ioe.getMessage());
        } catch (NullPointerException npe){
            // not found by openResource either
        }
        if (debug)
            Ut.error("error retieving ImageIcon");
        return null;
    }

    /**
     * Created by the first fallback that needs it and then shared by retrieveImageIcon2 and
     * openResource; the jar name is fixed at creation.
     */
    static private MetaJarResources mjr = null;

    /**
     * Uses different strategies to try to retrieve the ImageIcon for a given
     * resource.
     *
     */
    static public ImageIcon retrieveImageIcon2(String image){
        try{
            if (debug)
                Ut.infoln("Try 2 with getResource with /");
            // A null URL makes the ImageIcon constructor throw NullPointerException, and that
            // exception is what selects the jar fallback below.
            ImageIcon ii = new ImageIcon(ResourceMgr.class.getResource("/"+image));
            ii.getIconHeight();
            return ii;
        } catch (NullPointerException npe){
            // try with MetaJarResources
            try{
                if (debug)
                    Ut.infoln("Try 2 with MetaJarClassLoader");
                if (mjr == null){
                    // create it
                    ResourceMgr irm = new ResourceMgr();
                    ClassLoader cl = irm.getClass().getClassLoader();
                    String jarFile = "";
                    // Only a BootstrapJarClassLoader can report the actual jar name; with any
                    // other loader MetaJarResources is built with an empty name.
                    if (cl instanceof BootstrapJarClassLoader){
                        BootstrapJarClassLoader m = (BootstrapJarClassLoader)cl;
                        jarFile = m.getActualJarName();
                        Ut.infoln("BootstrapJarClassLoader: retrieving image:'"+image+"'");
                    }
                    mjr = new MetaJarResources(jarFile);
                }
                byte[] b = mjr.getBytes(image);
                ImageIcon ii = new ImageIcon(b);
                ii.getIconHeight();
                return ii;
              } catch(NullPointerException npe2){
                Ut.error("RM1b: retrieving image:'"+image+"'");
            }
        }
        return null;
    }

    /**
     * This method handles retriving a file (at this time everything is
     * supposed not to be binary), specifying a path-and-file.
     * This will try to open the file given.
     *
     * @param fileName the file to retrieve
     * @return the whole file if found, an empty String if not
     */
    static public String retrieveFile(String fileName){
        // Every line gets Ut.nl appended, including the last, so line endings are normalized; e.g.
        // "a\r\nb" becomes "a"+nl+"b"+nl.
        String file = "";
        BufferedReader read;
        String line = "";
        try{
            // Try simple resource
            Reader r = new InputStreamReader(openResource(fileName));
            read = new BufferedReader(r);
            while ((line=read.readLine())!=null){
                file += line + Ut.nl;
            }
            r.close();
            return file;
        } catch (IOException ioe){
            Ut.error("RM1: reading (resource) file '"+fileName+"':"+ioe);
            return "";
        } catch (NullPointerException npe){
            // not found: openResource gave null
            return "";
        }
    }

    // tries with multiple strategies to retrieve
    // the given resource (it could be specified with path absolute or relative)
    /**
     * Procedure for opening a file. This will search (i.e. to be run as webstart)
     * into the jar archive or in the current directory.
     *
     * @param filename the filenmae to be open as stream.
     */
    static public InputStream openResource(String filename){
        // Search order: absolute classpath resource, relative classpath resource, file path, jar
        // bytes through MetaJarResources, then lookup through the Runtime object's class. Returns
        // null when all of them fail.
        try{
            if (debug)
                Ut.infoln("read as simple resource with /");
            // available() on a null stream throws NullPointerException, which moves the search to
            // the branches below; an IOException ends the search at once with null.
            InputStream is = ResourceMgr.class.getResourceAsStream("/"+filename);
            is.available();
            return is;
        } catch(java.io.IOException e){
            // resource not found
            Ut.error("RM1: file not found:"+filename);
            return null;
        } catch(java.lang.NullPointerException e2){
            if (debug)
                Ut.infoln("read as simple resource w/o /");

            // try resource simple
            InputStream is = ResourceMgr.class.getResourceAsStream(filename);
            if (is==null){
                // Not found: try file
                try{
                    if (debug)
                        Ut.infoln("read as file");
                    is = new FileInputStream(filename);
                    return is;
                } catch (FileNotFoundException fnfe){
                    // Not found try again as bytes from class loader
                    if (debug)
                        Ut.infoln("Now read bytes from class loader");
                    try{
                        if (mjr == null){
                            // create it
                            ResourceMgr irm = new ResourceMgr();
                            ClassLoader cl = irm.getClass().getClassLoader();
                            String jarFile = "";
                            if (cl instanceof BootstrapJarClassLoader){
                                BootstrapJarClassLoader m = (BootstrapJarClassLoader)cl;
                                jarFile = m.getActualJarName();
                            }
                            mjr = new MetaJarResources(jarFile);
                        }
                        byte[] b = mjr.getBytes(filename);
                        is = new ByteArrayInputStream(b);
                        // ByteArrayInputStream rejects a null array with NullPointerException,
                        // reported as RM1b before the last strategy runs.
                        is.available();
                        return is;
                      } catch(java.io.IOException ioe){
                        Ut.error("RM1cb: retrieving stream:'"+filename+"'");
                    } catch(java.lang.NullPointerException npe2){
                        // probably not found
                        Ut.error("RM1b: retrieving stream:'"+filename+"'");
                    }

                    // Last but not least: for webstart: this does (isntead) work
                    try{
                        is = Runtime.getRuntime().getClass().getResourceAsStream(filename);
                        // The relative name is tried first, then the name with a leading /.
                        if (is == null){
                            is = Runtime.getRuntime().getClass().getResourceAsStream("/"+filename);
                        }
                        is.available();
                        return is;
                    } catch(IOException ioe){
                        Ut.error("RM1c: retrieving local stream:'"+filename+"'");
                    } catch(java.lang.NullPointerException npe2){
                        Ut.error("RM1c1: retrieving stream:'"+filename+"'");
                    } catch(Exception e){
                        Ut.error("RM1c3: retrieving stream:'"+filename+"'");
                    }
                    return null;
                }
            }
            return is;
        }
    }

    /**
     * From the name of the class, it will retrieve the class using a ClassLoader.
     *
     * @param className name of the class to retrieve
     */
    static public Class retrieveClass(String className)
    throws ClassNotFoundException{
        // Each call uses a new loader, so classes defined here belong to different ClassLoader
        // instances.
        ResourceMgr rm = new ResourceMgr();
        return rm.findClass(className);
    }

    // this function is called to find/load a class if not loaded yet.
    // Given class name, first tries Class.forName, then loads the bytes
    // of the resource named with / substituted to .
    @Override
    protected Class findClass(String className)
    throws ClassNotFoundException{
        try{
            // Delegating first avoids defining a second time a class the normal loaders already
            // reach.
            return Class.forName(className);
        } catch(ClassNotFoundException cnfe){
            if (debug)
                Ut.infoln("cant' find in simple way");
        }

        // e.g. "a.b.C" becomes the resource name "a/b/C.class".
        String urlName = className.replace('.', '/');
        urlName += ".class";
        try{
            // read data
            InputStream is = openResource(urlName);
            int c = -1;
            byte[] buf = new byte[0];

            while ((c = is.available()) > 0){
                byte[] b= new byte[c];

                if ((c = is.read(b)) == -1) break;

                byte[] tmp = new byte[buf.length+c];
                System.arraycopy(buf,0,tmp,0, buf.length);
                System.arraycopy(b,0,tmp,buf.length, c);
                buf = tmp;
            }

            // defineClass requires className to match the name inside the bytes; malformed bytes
            // raise ClassFormatError, which is logged and turned into ClassNotFoundException
            // below.
            return defineClass (className, buf, 0, buf.length);
        } catch (java.io.IOException ioe){
            Ut.error("Errore IO:"+ioe);
        } catch (java.lang.ClassFormatError cfe){
            Ut.error("'"+className+"':"+cfe);
        } catch (java.lang.NullPointerException npe){
            // not found: openResource gave null
        }
        throw new ClassNotFoundException("Can't find class '"+className+"'");
    }

    /**
     * Prints at most limit bytes, one line each: prefix, the signed decimal value in quotes, then
     * hex; e.g. byte 65 gives '65' = 41. Negative bytes are sign-extended, so -1 shows as
     * ffffffff. A negative limit yields an empty string.
     */
    static public String toHexString(byte[] orig, String prefix, String newLineSep, int limit){
        StringBuffer sb = new StringBuffer();

        int len = limit > orig.length ? orig.length : limit;
        for (int i=0; i <len; i++){
            byte c = orig[i];
            sb.append(prefix)
            .append("'")
            .append(c)
            .append("' = ")
            .append(Integer.toHexString(c))
            .append(newLineSep);
        }
        return sb.toString();
    }
}
