/*
 * Loads the tables registered for process type 1 and maps each row to a ServiceTable with its id,
 * name, primary key, order and process type. The SQLQueries template gets the literal "1" in place
 * of its process-type placeholder. The resulting list is the kind of ServiceTable list the select
 * and delete sales callables take. Code 0 marks success, and code -1 follows a logged
 * SQLException.
 */
package com.fenmeria.sync.services.salesmerge.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.salesmerge.local.results.SelectTablesResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class SelectTablesCallable implements Callable<SelectTablesResult> {

	private static final String LOG_TAG = SelectTablesCallable.class.getSimpleName();

	private Connection connection;

	public SelectTablesCallable(@NotNull Connection connection) {
		this.connection = connection;
	}

	@Override
	public SelectTablesResult call() throws Exception {
		try (Statement statement = connection.createStatement()) {
			try (ResultSet resultSet = statement.executeQuery(
					SQLQueries.getInstance().get(SQLQuery.selectTablesByProcessType)
					.replace("#processType#", "1"))) {

				ArrayList<ServiceTable> serviceTables = new ArrayList<>();
				while (resultSet.next()) {
					ServiceTable serviceTable = new ServiceTable();
					serviceTable.setId(resultSet.getInt("id"));
					serviceTable.setName(resultSet.getString("name"));
					serviceTable.setPrimarKey(resultSet.getString("primary_key"));
					// The order value is stored as read and the list is not sorted by it, so the
					// query's row order is kept.
					serviceTable.setOrder(resultSet.getInt("order"));
					serviceTable.setProcessType(resultSet.getInt("process_type"));

					serviceTables.add(serviceTable);
				}

				return new SelectTablesResult(0, serviceTables);
			}
		} catch (SQLException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());

			return new SelectTablesResult(-1);
		}
	}
}
