package com.dranetor.RodDNA.util;

import java.io.File;

/**
 * @description: A module's XML document (vendors, customers, guides) as the shared window helpers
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
}
