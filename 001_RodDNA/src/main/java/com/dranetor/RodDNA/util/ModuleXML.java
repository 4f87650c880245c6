package com.dranetor.RodDNA.util;

import com.dranetor.RodDNA.rmi.RodDNARMIServerInterface;

import java.io.File;

/**
 * @description: A module's XML document (vendors, customers) as the shared window helpers
 * ModuleFile and CutAndPaste use it. Rows and columns are those of the module's table.
 */
public interface ModuleXML{

    /**
     * @returns true when the file was loaded; false keeps the document held before.
     */
    public boolean LoadXML(File theFile);

    public boolean SaveXML(File theFile);

    public boolean RemoveRowXML(int row);

    public Object getDOMValue(int row, int column);

    public boolean setDOMValue(int row, int column, Object value);

    public boolean networkSaveXML(String theUserName, RodDNARMIServerInterface theServerObject);

    /**
     * @returns 0 loaded, 2 no data on the network, -1 not shared, 1 any other error.
     */
    public int networkLoadXML(String theUserName, String theShareUserName, RodDNARMIServerInterface theServerObject);
}
