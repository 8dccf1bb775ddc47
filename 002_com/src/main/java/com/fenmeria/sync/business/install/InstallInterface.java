/*
 * Declares four install operations: test the install, run an install, update the database for node
 * addresses, and set the master address.
 */
package com.fenmeria.sync.business.install;

import com.fenmeria.sync.business.common.entities.InstallData;

import java.util.ArrayList;

/**
 * API contract for install management.
 */
public interface InstallInterface {
    void testInstall();

    void install(InstallData installData);

    void updateDb(ArrayList<String> nodeIps);

    void setMasterIp(String masterIpAddress);
}
