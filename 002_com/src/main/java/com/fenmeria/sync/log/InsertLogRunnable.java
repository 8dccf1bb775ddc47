/*
 * Writes one ServiceLog as a row through the insertLog query on the connection it is given, as a
 * task for LogService's background executor.
 */
package com.fenmeria.sync.log;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import org.jetbrains.annotations.NotNull;

public final class InsertLogRunnable implements Runnable {

    private ServiceLog log;
    private Connection  connection;


    public InsertLogRunnable(@NotNull Connection connection, @NotNull ServiceLog log){
        this.connection = connection;
        this.log = log;
    }


    @Override
    public void run(){
        // The six parameters are bound in the column order the insertLog statement expects;
        // try-with-resources closes the statement but leaves the connection open, and an
        // SQLException is swallowed, so a failed insert is neither retried nor reported.
        try(PreparedStatement st = connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.insertLog),
                                                               Statement.RETURN_GENERATED_KEYS)){
            st.setString(1, log.getLogType());
            st.setString(2, log.getAppPackage());
            st.setString(3, log.getClassName());
            st.setLong(4, log.getThreadId());
            st.setTimestamp(5, Timestamp.valueOf(log.getTimeStamp()));
            st.setString(6, log.getMessage());
            st.executeUpdate();
        }
        catch (SQLException ignored) {}
    }
}
