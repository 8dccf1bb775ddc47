package com.fenmeria.sync.services.common;

import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens the PostgreSQL connections of the sync engine from the configuration. The local and the
 * master connections are opened on first use and then shared (callers do not close them); the
 * install connection and each node connection are new on every call, and the caller closes them.
 * Nothing is opened in the constructor.
 */
public class ConnectionService {

    /**
     * Seconds to wait for a server, so that an offline node or master fails fast.
     */
    private static final String CONNECT_TIMEOUT = "3";
    private static final String LOGIN_TIMEOUT = "5";

    private ConfigurationService configurationService;
    private Connection localConnection;
    private Connection masterConnection;

    public ConnectionService(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    public ConfigurationService getConfigurationService() {
        return configurationService;
    }

    public void setConfigurationService(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    public synchronized Connection getLocalConnection() throws ConnectionException {
        if (isClosed(localConnection)) {
            localConnection = connect(configurationService.getSyncDBHost(), configurationService.getSyncDBPort(),
                    configurationService.getSyncDBName(), configurationService.getSyncDBUser(),
                    configurationService.getSyncDBPassword());
        }
        return localConnection;
    }

    public synchronized Connection getMasterConnection() throws ConnectionException {
        if (isClosed(masterConnection)) {
            masterConnection = connect(configurationService.getMasterDBHost(), configurationService.getMasterDBPort(),
                    configurationService.getMasterDBName(), configurationService.getMasterDBUser(),
                    configurationService.getMasterDBPassword());
        }
        return masterConnection;
    }

    /**
     * A new connection to the maintenance database of the local server, from which the sync
     * database is dropped and created.
     */
    public Connection getInstallConnection() throws ConnectionException {
        return connect(configurationService.getSyncDBHost(), configurationService.getSyncDBPort(),
                configurationService.getInstallDBName(), configurationService.getSyncDBUser(),
                configurationService.getSyncDBPassword());
    }

    /**
     * A new connection to a node's database, with the address and settings of its nodes row.
     */
    public Connection getRemoteConnection(ServiceNodeConnection nodeConnection) throws ConnectionException {
        return connect(nodeConnection.getIpAddress(), nodeConnection.getDbPort(), nodeConnection.getDbName(),
                nodeConnection.getDbUser(), nodeConnection.getDbPass());
    }

    public synchronized void resetLocalConnection() {
        close(localConnection);
        localConnection = null;
    }

    public synchronized void resetMasterConnection() {
        close(masterConnection);
        masterConnection = null;
    }

    private Connection connect(String host, String port, String database, String user, String password)
            throws ConnectionException {
        String url = "jdbc:postgresql://" + host + ":" + port + "/" + database;
        Properties properties = new Properties();
        properties.setProperty("user", user == null ? "" : user);
        properties.setProperty("password", password == null ? "" : password);
        properties.setProperty("connectTimeout", CONNECT_TIMEOUT);
        properties.setProperty("loginTimeout", LOGIN_TIMEOUT);
        try {
            return DriverManager.getConnection(url, properties);
        } catch (SQLException ex) {
            throw new ConnectionException(url + ": " + ex.getMessage(), ex);
        }
    }

    private static boolean isClosed(Connection connection) {
        try {
            return connection == null || connection.isClosed();
        } catch (SQLException ex) {
            return true;
        }
    }

    private static void close(Connection connection) {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException ignored) {
            // the connection is dropped anyway
        }
    }
}
