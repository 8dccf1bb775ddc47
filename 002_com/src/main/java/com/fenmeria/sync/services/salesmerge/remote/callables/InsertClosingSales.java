/*
 * Reads aggregated closing sales rows, a count and a total, and for each row writes a closing
 * record built from a query template by plain text substitution. The insert also gets an hour
 * offset derived from the database session's time zone, which is queried again for every row. The
 * select and the inserts run on the same connection, and one plain statement serves both the time
 * zone lookup and the inserts.
 */
package com.fenmeria.sync.services.salesmerge.remote.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class InsertClosingSales implements Callable<BaseResult>
{
    private static final String LOG_TAG = InsertClosingSales.class.getSimpleName();

    private Connection connection;
    private Connection connectionMaster;
    private @NotNull ArrayList<ServiceNodeConnection> serviceNodes;

    public InsertClosingSales(@NotNull Connection connection, @NotNull Connection conectionMaster, @NotNull ArrayList<ServiceNodeConnection> serviceNodes)
    {
        this.connection = connection;
        this.connectionMaster = conectionMaster;
        this.serviceNodes = serviceNodes;
    }

    @Override
    public BaseResult call() throws Exception
    {
        try (Statement statement = connection.createStatement();
             PreparedStatement preparedStatementselectClosingSales = connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.selectClosingSales));
             ResultSet resultSet = preparedStatementselectClosingSales.executeQuery())
        {
            while (resultSet.next())
            {
                String canti = String.valueOf(resultSet.getInt("canti"));
                String total = String.valueOf(resultSet.getFloat("total"));

                String Timezone;
                String hours = "";

                // Re-executing the shared statement for the insert below closes this result set,
                // so it is read fully before the update runs.
                ResultSet resultSet2 = statement.executeQuery("SHOW timezone");

                while (resultSet2.next())
                {
                    Timezone = resultSet2.getString("TimeZone");
                    TimeZone timezone = TimeZone.getTimeZone(Timezone);

                    int rawOffset = timezone.getRawOffset();
                    // The raw offset ignores daylight saving. For UTC-6 it is -21600000 ms, which
                    // divides to -6 and is negated to "6 hours". Integer division drops half
                    // hours, so UTC+5:30 gives "-5 hours", and an unrecognised zone ID falls back
                    // to GMT and gives "0 hours".
                    hours =  String.valueOf((rawOffset / 3600000) * -1) + " hours";
                }

                // If the time zone query returns no rows, hours stays empty and #hours# is
                // replaced with nothing.
                statement.executeUpdate( SQLQueries.getInstance().get(SQLQuery.insertClosingSales).replace("#hours#", hours).replace("#canti#", canti).replace("#total#", total) );
            }
        }
        catch (SQLException ex)
        {
            // Only SQL errors become a -1 result; any other exception leaves call through its
            // throws clause.
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            return new BaseResult( -1 );
        }

        return new BaseResult( 0 );
    }
}
