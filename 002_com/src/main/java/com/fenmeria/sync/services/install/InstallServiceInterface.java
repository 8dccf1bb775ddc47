package com.fenmeria.sync.services.install;

import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.services.common.ServiceCallback;

import java.util.ArrayList;

/**
 * Setup operations that report through a callback instead of a return value. InstallService passes
 * 0 on success and negative codes on failure, and calls the callback before returning.
 */
public interface InstallServiceInterface {
    /**
     * Test install.
     *
     * @param callback the callback
     */
    void testInstall(ServiceCallback<Integer, Integer> callback);

    /**
     * Install.
     *
     * @param installData the install data
     * @param callback    the callback
     */
    void install(InstallData installData, ServiceCallback<Integer, Integer> callback);

    /**
     * Sets master ip.
     *
     * @param masterIpAddress the master ip address
     * @param callback        the callback
     */
    void setMasterIp(String masterIpAddress, ServiceCallback<Integer, Integer> callback);

    /**
     * Update db.
     *
     * @param callback the callback
     * @param nodeIPs  the node ips
     * @param psqlPath the psql path
     */
    void updateDb(ServiceCallback<Integer, Integer> callback, ArrayList<String> nodeIPs, String psqlPath);
}
