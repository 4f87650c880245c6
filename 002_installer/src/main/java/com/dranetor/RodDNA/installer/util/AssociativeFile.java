/*
 * Binds the key=value parser to one file path: parseAssociative opens that path through
 * ResourceMgr.openResource and hands the reader to the shared parser, while write rewrites the
 * same path through Ut.openOut with one key=value per line.
 */
package com.dranetor.RodDNA.installer.util;

import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AssociativeFile extends AssociativeReader {
	String associativeFile;  

	public static void main(String[] argv) {
		AssociativeFile aa = new AssociativeFile(argv[0]);
		HashMap map = new HashMap();
		aa.parseAssociative(map);
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry me = (Map.Entry)it.next();
			System.out.println("<" + me.getKey() + ">='" + me.getValue() + "'");
		}
	}  
	
	public AssociativeFile(String file) {
		init(file, false);
	}
	
	public AssociativeFile(String file, boolean autocreate) {
		init(file, autocreate);
	}

	/**
	 * With autocreate set and nothing at the path, a writer from Ut.openOut is closed at once with
	 * nothing written, before any parse runs.
	 */
	void init(String file, boolean autocreate) {
		associativeFile = file;
		if (autocreate) {
			File f = new File(file);
			if (!f.exists()) {
				PrintWriter p = Ut.openOut(associativeFile);
				p.close();
			}
			f = null;
		}		
	}
	
	public boolean parseAssociative(HashMap map) {
		Reader r = new InputStreamReader(ResourceMgr.openResource(associativeFile));
		return super.parseAssociativeReader(map, r);
	}	

	public void write(HashMap map) {
		PrintWriter p = Ut.openOut(associativeFile);
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry me = (Map.Entry)it.next();
			// Keys holding '=' do not read back the same: key 'a=b' with value 'c' is written as
			// 'a=b=c' and parsed back as key 'a', value 'b=c'.
			p.println(me.getKey() + "=" + me.getValue());
		}
		p.close();
	}
	

}
