/*
 * Reads the rows of the scheduler table into ServiceSchedule objects, running as a task on the
 * scheduler service's worker thread. The query text comes from the SQLQueries catalogue with its
 * #table# token replaced by the scheduler table name. Code 0 comes with the list, which is empty
 * when no rows are returned. Code -1 is built without a list.
 */
package com.fenmeria.sync.services.scheduler.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.common.sql.SQLTables;
import com.fenmeria.sync.services.common.entities.ServiceSchedule;
import com.fenmeria.sync.services.scheduler.results.SelectSchedulesResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class SelectSchedulesCallable implements Callable<SelectSchedulesResult> {

    private Connection connection;

    public SelectSchedulesCallable(@NotNull Connection connection) {
        this.connection = connection;
    }

    @Override
    public SelectSchedulesResult call() throws Exception {

        SelectSchedulesResult result;

        // Only the statement and the result set are closed by this call. The connection stays open
        // for its other users.
        try (Statement statement=this.connection.createStatement()) {
            try (ResultSet resultSet = statement.executeQuery(SQLQueries.getInstance().get(SQLQuery.selectGeneric)
                    .replace("#table#", SQLTables.scheduler.getName()))  ) {

                ArrayList<ServiceSchedule> serviceSchedules = new ArrayList<>();
                while (resultSet.next()) {
                    // Arguments must follow ServiceSchedule's constructor order. getLong yields 0
                    // for a NULL column, so a missing last_run timestamp reads as 0.
                    serviceSchedules.add(
                            new ServiceSchedule(
                                    resultSet.getInt("id"),
                                    resultSet.getInt("type"),
                                    resultSet.getInt("interval"),
                                    resultSet.getInt("enabled"),
                                    resultSet.getString("time"),
                                    resultSet.getLong("last_run_started"),
                                    resultSet.getLong("last_run_finished"),
                                    resultSet.getInt("time_unit"))
                    );
                }
                result = new SelectSchedulesResult(0, serviceSchedules);
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here. Any other exception propagates out of call().
            result = new SelectSchedulesResult(-1);
        }

        return result;
    }
}
