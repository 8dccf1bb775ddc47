/*
 * Shared int result codes. Zero means no error, common failures are -1 to -4, setup and unpack
 * failures are -1000 to -1004, and discovery outcomes, both success and failure, are 3000 to 3005.
 */
package com.fenmeria.sync.common;

/**
 * Defines the result and error codes
 */
public interface ErrorCodes {
    /* Common */
    int UniqueError = -4;
    int ConnectionError = -3;
    int CouldNotPerform = -2;
    int UnexpectedError = -1;
    int NoError = 0;

    /* Setup and Unpack */
    int LocalConnectionFailure = -1000;
    int MasterConnectionFailure = -1001;
    int InstallConnectionFailure = -1002;
    int DatabaseCreationFailure = -1003;
    int TablesCreationFailure = -1004;

    /* Discovery */
    int NewNodeDiscovered = 3000;
    int UpdateNodeDiscoveredFailure = 3001;
    int UpdateNodeDiscoveredSuccess = 3002;
    int HostConnectionFailure = 3003;
    int NodeRepeat = 3004;
    int NodeDelete = 3005;
}
