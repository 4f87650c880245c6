package com.dranetor.RodDNA.util;

import com.dranetor.RodDNA.rmi.RodDNARMIServerInterface;

/**
 * @description: A module's XML document that is also kept on the network (vendors, customers),
 * as ModuleFile's Load From Network and Save To Network use it.
 */
public interface ModuleNetworkXML extends ModuleXML{

    public boolean networkSaveXML(String theUserName, RodDNARMIServerInterface theServerObject);

    /**
     * @returns 0 loaded, 2 no data on the network, -1 not shared, 1 any other error.
     */
    public int networkLoadXML(String theUserName, String theShareUserName, RodDNARMIServerInterface theServerObject);
}
