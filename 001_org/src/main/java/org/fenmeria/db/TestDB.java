package org.fenmeria.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fenmeria.CuoraNeoApp;

/**
 * TestDB represents the object that will be used to insert test records to a PostgreSQL DB
 */
public class TestDB {
    private Connection connection;
    private PreparedStatement insertTestStatement;
    private PreparedStatement insertDataStatement;
    private PreparedStatement nextTestIdStatement;
    private PreparedStatement nextDataIdStatement;
    
    private String url;
    private String user;
    private String password;
    
    private boolean connected;

    /**
     * A basic constructor that will allow to specify the database, user and password to use
     * @param url database URL
     * @param user database user
     * @param password database password
     */
    public TestDB(String url, String user, String password) {
        // An empty string selects the built-in default. A null argument throws
        // NullPointerException on equals.
        if (!url.equals(""))     
            this.url      = url;
        else
            this.url      = "jdbc:postgresql://localhost:5433/testdb";
        if (!user.equals(""))
            this.user     = user;
        else
           this.user     = "fenmeria"; 
        if (!password.equals(""))
            this.password = password;
        else
            this.password = CuoraNeoApp.pwd;
        this.connected    = false;
        this.connection   = null;
        this.insertTestStatement  = null;
        this.insertDataStatement  = null;
        this.nextTestIdStatement  = null;
        this.nextDataIdStatement  = null;
    }

    /**
     * A basic constructor with default values
     */
    public TestDB() {
        this("","","");
    }
    
    /**
     * A basic utility that will provide the next value of the auxiliary test identifier
     * @return next value of sequence tests_id_seq, -1 otherwise (error)
     */
    private long nextTestId(){
        // Before connect the statements are null, so this guard returns -1 instead of querying.
        if (isConnected()) { 
            try {
                ResultSet result = this.nextTestIdStatement.executeQuery();
                // The sequence query always yields one row. PostgreSQL names the function's result
                // column "nextval", which is the label read below.
                result.next();
                return result.getLong("nextval");
            } catch (SQLException ex) {
                Logger.getLogger(TestDB.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
        return -1;
    }
    
    /**
     * Connect to the database pointed to by the url. The connected flag will be updated to reflect the 
     * results of this operation
     * @return true if the connection was successful, false otherwise
     */
    public boolean connect() {
        // Calling connect again closes the previous statements and connection before opening new
        // ones.
        if (connected) this.disconnect();
        this.connection = null;
        insertTestStatement = null;
        insertDataStatement = null;
        nextTestIdStatement = null;
        nextDataIdStatement = null;
        try {
            this.connection = DriverManager.getConnection(url,user,password);
            // The placeholder order here must match the parameter indexes 1 to 5 in newTestRecord.
            // Change both together.
            insertTestStatement = connection.prepareStatement(
                "INSERT INTO tests(id, name, start_at, tf, is_comp) VALUES(?, ?, ?, ?, ?)");
            // There are eleven placeholders, set by index 1 to 11 in newDataRecord. Reordering
            // these columns means reindexing those setters.
            insertDataStatement = connection.prepareStatement(
                "INSERT INTO tests_data(test_id, adq_at, weight, weight_rnd, " +
                "samples_raw, samples_filtered, zero, cpu_temp, scale_temp, chamber_temp, ctf) VALUES(" +
                "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            nextTestIdStatement = connection.prepareStatement("SELECT nextval('tests_id_seq')");
            nextDataIdStatement = connection.prepareStatement("SELECT nextval('tests_data_id_seq')");
        } catch (SQLException ex) {
            Logger.getLogger(TestDB.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            this.disconnect();
        } finally {
            // This runs whether or not an exception was thrown. The flag ends up true only when
            // the connection is open and all four statements were prepared, so a partial failure
            // reports as not connected. All four null checks are evaluated.
            connected = (connection == null) ? false : 
                (insertTestStatement != null) & (insertDataStatement != null) & 
                (nextTestIdStatement != null) & (nextDataIdStatement != null);
        }
        return connected;
    }
    
    /**
     * Close the prepared statements and the existing connection to the database. The connected
     * flag is updated to reflect this operation. 
     */
    public void disconnect() {
        try {
            // Statements are closed before the connection that created them. The connected flag is
            // cleared only if every close succeeds.
            if (insertTestStatement != null) {
                insertTestStatement.close();
            }
            if (insertDataStatement != null) {
                insertDataStatement.close();
            }
            if (nextTestIdStatement != null) {
                nextTestIdStatement.close();
            }
            if (nextDataIdStatement != null) {
                nextDataIdStatement.close();
            }
            if (connection != null) {
                connection.close();
            }
            connected = false;
        } catch (SQLException ex) {
            Logger.getLogger(TestDB.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }
    
    /**
     * Sample getter for the connected attribute
     * @return true if the DB connection is open, false otherwise
     */
    public boolean isConnected() {
        return connected;
    }
    
    /**
     * Getter for the URL
     * @return value of the URL
     */
    public String getUrl() {
        return url;
    }
    
    /**
     * Setter of the URL. If the DB connection is open it will be closed and reopened with the new
     * authentication information provided. 
     * @param url value of the URL
     */
    public void setUrl(String url) {
        // The reconnect happens only when the value actually changes and a connection is open. Its
        // outcome is not returned, so check isConnected afterwards.
        if (!this.url.equals(url)) {
            this.url = url;
            if (isConnected()) {
                this.disconnect();
                this.connect();
            }
        }
    }
    
    /**
     * Getter of the user value
     * @return value of the user being used
     */
    public String getUser() {
        return user;
    }
    
    /**
     * Setter of the user. If the DB connection is open it will be closed and reopened with the new
     * authentication information provided. 
     * @param user value of the user
     */
    public void setUser(String user) {
        if (!this.user.equals(user)) {
            this.user = user;
            if (isConnected()) {
                this.disconnect();
                this.connect();
            }
        }
    }
    
    /**
     * Getter of the password value
     * @return value of the password being used
     */
    public String getPassword() {
        return password;
    }
    
    /**
     * Setter of the password. If the DB connection is open it will be closed and reopened with the new
     * authentication information provided. 
     * @param password value of the password
     */
    public void setPassword(String password) {
        if (!this.password.equals(password)) {
            this.password = password;
            if (isConnected()) {
                this.disconnect();
                this.connect();
            }
        }
    }
    
    /**
     * Add a new record to tests table in the DB
     * @param name Test name
     * @param startAt Test start time in milliseconds
     * @param tf record tf
     * @param isComp record is_comp
     * @return -1 if there is a database error or cannot obtain the test identifier, ID otherwise
     */
    public long newTestRecord(String name, long startAt, double tf, boolean isComp) {
        long id; 
        // The id is drawn from the sequence before the insert so it can be returned to the caller.
        // A failed insert still uses up that sequence value, because PostgreSQL does not roll
        // sequences back.
        if ((id = nextTestId()) < 0) {
            return -1;
        }
        try {
            insertTestStatement.setLong(1, id);
            insertTestStatement.setString(2, name);
            // startAt is milliseconds since the epoch, the same unit Date.getTime returns. For
            // example, 1500 gives one and a half seconds past the epoch.
            Timestamp timestamp = new Timestamp(startAt);
            insertTestStatement.setTimestamp(3, timestamp);
            insertTestStatement.setDouble(4, tf);
            insertTestStatement.setBoolean(5, isComp);
            insertTestStatement.executeUpdate();
            return id;
        } catch (SQLException ex) {
            Logger.getLogger(TestDB.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            return -1;
        } catch (Throwable ex) {
            Logger.getLogger(TestDB.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            return -1;
        }
    }
    
    /**
     * Add a new record to tests_data table in the DB
     * @param testId record test_id
     * @param adqAt record adq_at
     * @param weight record weight
     * @param weightRnd record weight_rnd
     * @param samplesRaw record samples_raw
     * @param samplesFiltered record samples_filtered
     * @param zero record zero
     * @param cpuTemp record cpu_temp
     * @param scaleTemp record scale_temp
     * @param chamberTemp record chamber_temp
     * @param ctf record ctf
     * @return 0 on success, -1 if there is a database error
     */
    public long newDataRecord(long testId, Date adqAt, double weight, double weightRnd, int samplesRaw, 
                              int samplesFiltered, int zero, double cpuTemp, double scaleTemp, double chamberTemp, 
                              double ctf) { 
        try {
            this.insertDataStatement.setLong(1, testId);
            // adqAt must not be null, because getTime is called on it.
            Timestamp timestamp = new Timestamp(adqAt.getTime());
            this.insertDataStatement.setTimestamp(2, timestamp); 
            this.insertDataStatement.setDouble(3, weight);
            this.insertDataStatement.setDouble(4, weightRnd);
            this.insertDataStatement.setInt(5, samplesRaw);
            this.insertDataStatement.setInt(6, samplesFiltered);
            this.insertDataStatement.setDouble(7, zero);
            this.insertDataStatement.setDouble(8, cpuTemp);
            this.insertDataStatement.setDouble(9, scaleTemp);
            this.insertDataStatement.setDouble(10, chamberTemp);
            this.insertDataStatement.setDouble(11, ctf);
            this.insertDataStatement.executeUpdate();
            return 0;
        } catch (SQLException ex) {
            Logger.getLogger(TestDB.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            return -1;
        } catch (Throwable ex) {
            Logger.getLogger(TestDB.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            return -1;
        }
    }
    
}
