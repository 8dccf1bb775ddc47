/*
 * Runs each table's own node query, after filling its placeholders with a given node's connection
 * details, and collects the returned rows as string lists keyed by table id. The query text comes
 * from getSqlForNode. Its markers #host#, #port#, #dbname#, #user# and #pass# are replaced by the
 * node's IP address, database port, database name, user and password. Column labels come from the
 * result metadata, so each row lines up with the column-name list. Tables that return no rows are
 * left out. Any exception, SQL or other, is logged and gives code -1 instead of being thrown;
 * success returns 0 with the map.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.entities.ServiceTableRow;
import com.fenmeria.sync.services.sync.results.TableDataResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class SelectTableDataIdsCallable implements Callable<TableDataResult> {

    // ---------------------------------------------------------------------------------------------------- Static Fields

    private static final String LOG_TAG = SelectTableDataIdsCallable.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------------- Members

    private Set<ServiceTable> serviceTables;
    private Connection connection;
    /**
     * Supplies the values substituted into every table's node query; it is read once per table in
     * the loop.
     */
    private ServiceNodeConnection nodeConnection;

    // ---------------------------------------------------------------------------------------------------- Constructors

    public SelectTableDataIdsCallable(@NotNull final Connection connection, final ServiceNodeConnection nodeConnection, @NotNull final Set<ServiceTable> serviceTables)
    {
        this.connection = connection;
        this.nodeConnection = nodeConnection;
        this.serviceTables = serviceTables;
    }

    @Override
    public TableDataResult call() throws Exception {
        try(Statement statement = connection.createStatement()) {

            LinkedHashMap<Integer, ServiceTableData> recordIds = new LinkedHashMap<>();

            for (ServiceTable serviceTable : serviceTables) {

                // String.replace swaps every occurrence of a marker, and a marker missing from the
                // query text is simply left unreplaced.
                ResultSet resultSet = statement.executeQuery(
                        serviceTable.getSqlForNode()
                            .replace("#host#", nodeConnection.getIpAddress())
                            .replace("#port#", nodeConnection.getDbPort())
                            .replace("#dbname#", nodeConnection.getDbName())
                            .replace("#user#", nodeConnection.getDbUser())
                            .replace("#pass#", nodeConnection.getDbPass())
                );

                ResultSetMetaData resultSetMetaData = resultSet.getMetaData();

                ServiceTableData tableData = new ServiceTableData(serviceTable.getId());

                int columnCount = resultSetMetaData.getColumnCount();

                for (int i = 1; i <= columnCount; i++) {
                    tableData.getColumnNames().add(resultSetMetaData.getColumnLabel(i));
                }

                while (resultSet.next()) {
                    ServiceTableRow data = new ServiceTableRow();
                    for (int i = 1; i <= columnCount; i++) {
                        // getString returns Java null for SQL NULL, and it is stored as is, unlike
                        // SelectTableDataCallable, which writes the text "null".
                        data.getRow().add(resultSet.getString(i));
                    }
                    tableData.getRows().add(data);
                }

                if (tableData.getRows().size() > 0) {
                    // The map key is the table id, so iterating the map follows the order of
                    // serviceTables for tables that had rows.
                    recordIds.put(serviceTable.getId(), tableData);
                }
            }

            return new TableDataResult(0, recordIds);
        }
        catch(SQLException ex) {
            ServicesLog.logError(LOG_TAG,ex.getMessage());
            return new TableDataResult(-1);
        }catch(Exception e) {
            ServicesLog.logError(LOG_TAG,e.getMessage());
            return new TableDataResult(-1);
        }
    }
}
