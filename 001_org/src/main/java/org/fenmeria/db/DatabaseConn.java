/*
 * Holds one JDBC connection together with a connected flag that guards most operations. connect
 * fills empty url, user or password arguments with built-in defaults, opens the connection through
 * DriverManager at READ_COMMITTED isolation, and sets the flag only on success. The url, user and
 * password setters refuse a different value while connected. The transaction methods pass through
 * to the open connection.
 */
package org.fenmeria.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fenmeria.CuoraNeoApp;

/**
 * This is the class responsible to establish the connection
 * with the database
 *
 */
public class DatabaseConn {

    private Connection connection;

    private String url;
    private String user;
    private String password;
    private boolean connected = false;

    public DatabaseConn() {
        this.connection = null;
    }

    /**
     * Returns false without touching the current connection when already connected. Each argument
     * must be non-null, and an empty string selects the built-in default. A SQLException is logged
     * and yields false; any other failure leaves the flag false and is rethrown.
     */
    public boolean connect(String url, String user, String password) {
        if (connected) {
            return false;
        }
        if (!url.equals("")) {
            this.url = url;
        } else {
            this.url = "jdbc:postgresql://localhost:5433/cuora";
        }
        if (!user.equals("")) {
            this.user = user;
        } else {
            this.user = "fenmeria";
        }
        if (!password.equals("")) {
            this.password = password;
        } else {
            this.password = CuoraNeoApp.pwd;
        }
        try {
            connection = DriverManager.getConnection(this.url, this.user, this.password);
            connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseConn.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException closeEx) {
                    Logger.getLogger(DatabaseConn.class.getName()).log(Level.SEVERE, closeEx.getMessage(), closeEx);
                }
            }
            connected = false;
            return connected;
        } catch (Throwable ex) {
            connected = false;
            throw ex;
        }
        connected = true;
        return connected;
    }

    /**
     * If close throws, the exception propagates before the flag is cleared, so isConnected still
     * reports true.
     */
    public void disconnect() throws SQLException {
        if (connected) {
            if (connection != null) {
                connection.close();
            }
        }
        connected = false;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Setting the value already held is allowed even while connected. The comparison needs url to
     * have been filled by connect first; setUser and setPassword follow the same rule.
     */
    public void setUrl(String url) throws Exception {
        if (!this.url.equals(url)) {
            if (isConnected()) {
                throw new Exception("Can not perform this operation on an open database.");
            } else {
                this.url = url;
            }
        }
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) throws Exception {
        if (!this.user.equals(user)) {
            if (isConnected()) {
                throw new Exception("Can not perform this operation on an open database.");
            } else {
                this.user = user;
            }
        }
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) throws Exception {
        if (!this.password.equals(password)) {
            if (isConnected()) {
                throw new Exception("Can not perform this operation on an open database.");
            } else {
                this.password = password;
            }
        }
    }

    /**
     * Reports false both when not connected and when the driver throws, so a false result does not
     * prove auto-commit is off.
     */
    public boolean getAutoCommit() {
        if (connected) {
            try {
                return connection.getAutoCommit();
            } catch (SQLException ex) {
                Logger.getLogger(DatabaseConn.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }


    /**
     * Does nothing while disconnected and calls the driver only when the mode actually changes.
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        if (!connected) {
            return;
        }
        if (this.getAutoCommit() != autoCommit) {
            connection.setAutoCommit(autoCommit);
        }
    }

    /**
     * Returns false instead of committing when not connected; a driver failure is thrown to the
     * caller.
     */
    public boolean commit() throws SQLException {
        if (!connected) {
            return false;
        }
        connection.commit();
        return true;
    }


    /**
     * This method and the savepoint methods call the connection directly, so a successful connect
     * must come first.
     */
    public void rollback() throws SQLException {
        connection.rollback();
    }



    public Savepoint setSavepoint() throws SQLException {
        return connection.setSavepoint();
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        return connection.setSavepoint(name);
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        connection.rollback(savepoint);
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        connection.releaseSavepoint(savepoint);
    }


}
