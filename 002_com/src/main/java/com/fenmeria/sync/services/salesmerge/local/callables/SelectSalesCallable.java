/*
 * Copies the full contents of each given table into memory as ServiceTableData, the shape the
 * insert callable reads: the column labels once per table, then every row as strings in column
 * order. Each table gets its own statement and result set, closed before the next table is read.
 * The result is all or nothing: code 0 with every table, or code -1 after a logged SQLException or
 * NullPointerException, which drops any tables already read.
 */
package com.fenmeria.sync.services.salesmerge.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.entities.ServiceTableRow;
import com.fenmeria.sync.services.salesmerge.local.results.SelectSalesResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class SelectSalesCallable implements Callable<SelectSalesResult> {

	private static final String LOG_TAG = SelectSalesCallable.class.getSimpleName();

	private Connection connection;

	private ArrayList<ServiceTable> tables;

	public SelectSalesCallable(@NotNull Connection connection, @NotNull ArrayList<ServiceTable> tables) {
		this.connection = connection;
		this.tables = tables;
	}

	@Override
	public SelectSalesResult call() throws Exception {
		try {
			ArrayList<ServiceTableData> serviceTableDataList = new ArrayList<>();
			for( ServiceTable table : tables ) {
				ServiceTableData serviceTableData = new ServiceTableData(table.getId(), table.getName());

				try (Statement statement = connection.createStatement();
				ResultSet resultSet = statement.executeQuery(
						SQLQueries.getInstance().get(SQLQuery.selectGeneric).replace("#table#", table.getName()))) {

				// Column labels come from the result set metadata, so the column list follows
				// whatever the select query returns.
				ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
				int columnCount = resultSetMetaData.getColumnCount();

				// JDBC column indexes start at 1, so for three columns this reads labels 1, 2 and
				// 3.
				for (int i = 1; i <= columnCount; i++) {
					serviceTableData.getColumnNames().add(resultSetMetaData.getColumnLabel(i));
				}

				while (resultSet.next()) {
					ServiceTableRow serviceTableRow = new ServiceTableRow();

					for (int i = 1; i <= columnCount; i++) {
						// Every value is read as a string whatever its SQL type, and SQL NULL
						// becomes null in the row.
						serviceTableRow.getRow().add(resultSet.getString(i));
					}

					serviceTableData.getRows().add(serviceTableRow);
				}
				}

				serviceTableDataList.add(serviceTableData);
			}

			return new SelectSalesResult(0, serviceTableDataList);

		} catch (SQLException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());

			return new SelectSalesResult(-1);
		} catch (NullPointerException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());

			return new SelectSalesResult(-1);
		}
	}
}
