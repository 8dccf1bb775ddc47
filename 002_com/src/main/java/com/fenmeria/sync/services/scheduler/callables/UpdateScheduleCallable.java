/*
 * Rewrites the interval, enabled flag and time of a batch of schedules inside one transaction,
 * reusing a single prepared statement for every row. The batch commits only after each row has
 * updated. A failure partway rolls back the earlier rows. An empty list commits nothing and still
 * returns 0.
 */
package com.fenmeria.sync.services.scheduler.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.entities.ServiceSchedule;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class UpdateScheduleCallable implements Callable<BaseResult> {

    private Connection connection;

    private ArrayList<ServiceSchedule> serviceSchedules;

    public UpdateScheduleCallable(@NotNull Connection connection, @NotNull ArrayList<ServiceSchedule> serviceSchedules) {
        this.connection = connection;
        this.serviceSchedules = serviceSchedules;
    }

    @Override
    public BaseResult call() throws Exception {

        BaseResult result;

        try (PreparedStatement preparedStatement = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateScheduler))) {

            // Autocommit is turned off only after the statement is prepared. If prepareStatement
            // fails, autocommit is still on, so the catch skips the rollback.
            this.connection.setAutoCommit(false);

            for(ServiceSchedule serviceSchedule : this.serviceSchedules ) {
                preparedStatement.setInt(1, serviceSchedule.getInterval());
                preparedStatement.setInt(2, serviceSchedule.getEnabled());
                try {
                    // Time.valueOf accepts only hh:mm:ss text. A null or malformed value such as
                    // "08:30" throws IllegalArgumentException, and the column is then written as
                    // NULL.
                    preparedStatement.setTime(3, Time.valueOf(serviceSchedule.getTime()));
                } catch (IllegalArgumentException ex) {
                    preparedStatement.setTime(3, null);
                }
                preparedStatement.setInt(4, serviceSchedule.getId());

                preparedStatement.executeUpdate();
                preparedStatement.clearParameters();
            }

            this.connection.commit();
            this.connection.setAutoCommit(true);
            result = new BaseResult(0);

        } catch (SQLException ex) {
            // Rolls back only when this call has turned autocommit off. If the rollback itself
            // throws, the exception leaves call() without a result.
            if (!this.connection.getAutoCommit()) {
                this.connection.rollback();
            }
            this.connection.setAutoCommit(true);
            result = new BaseResult(-1);
        }

        return result;
    }
}
