/*
 * Empties each given table in a single transaction, running one delete per table through a shared
 * statement and summing the row counts the database reports. The delete template comes from
 * SQLQueries, with the table name put in place of its placeholder. Code 0 with the total means
 * every delete committed; code -1 means an SQLException rolled all of them back.
 */
package com.fenmeria.sync.services.salesmerge.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.results.AffectedRowsResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class DeleteSalesCallable implements Callable<AffectedRowsResult> {

	private static final String LOG_TAG = DeleteSalesCallable.class.getSimpleName();

	private Connection connection;

	private ArrayList<ServiceTable> tables;

	public DeleteSalesCallable(@NotNull Connection connection, @NotNull ArrayList<ServiceTable> tables) {
		this.connection = connection;
		this.tables = tables;
	}

	@Override
	public AffectedRowsResult call() throws Exception {
		try (Statement statement = connection.createStatement()) {
			// Turned off before the loop so the deletes commit or roll back together; an empty
			// table list commits nothing and returns 0 rows.
			connection.setAutoCommit(false);

			int affectedRows = 0;
			for( ServiceTable table : tables ) {
				affectedRows += statement.executeUpdate(SQLQueries.getInstance().get(SQLQuery.deleteGeneric).replace("#table#", table.getName()));
			}

			connection.commit();
			connection.setAutoCommit(true);

			return new AffectedRowsResult(0, affectedRows);
		} catch (SQLException ex) {
			// The rollback comes before auto-commit is turned back on, because in JDBC turning it
			// on commits pending work, which would keep the deletes that already ran.
			connection.rollback();
			connection.setAutoCommit(true);

			ServicesLog.logError(LOG_TAG, ex.getMessage());

			return new AffectedRowsResult(-1);
		}
	}
}
