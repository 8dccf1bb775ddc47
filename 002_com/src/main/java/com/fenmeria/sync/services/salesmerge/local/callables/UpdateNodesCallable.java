/*
 * Runs one update from the updateNodeSalesMerge template, filling in the given end date and the
 * given node ids. The ids are joined into a comma-separated list before they are put in. The
 * database's affected-row count comes back with code 0, or code -1 after a logged SQLException. No
 * transaction is opened here, so the statement runs under the connection's current auto-commit
 * mode.
 */
package com.fenmeria.sync.services.salesmerge.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.results.AffectedRowsResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class UpdateNodesCallable implements Callable<AffectedRowsResult> {

	private static final String LOG_TAG = UpdateNodesCallable.class.getSimpleName();

	private Connection connection;

	private ArrayList<Long> nodeIds;

	private String endDate;

	public UpdateNodesCallable(@NotNull Connection connection, @NotNull ArrayList<Long> nodeIds, @NotNull String endDate) {
		this.connection = connection;
		this.nodeIds = nodeIds;
		this.endDate = endDate;
	}

	@Override
	public AffectedRowsResult call() throws Exception {
		try (Statement statement = connection.createStatement()) {

			StringBuilder nodeIdsBuilder = new StringBuilder();

			// A separator is added only while more ids follow, so [4, 9, 12] becomes "4, 9, 12"
			// with no trailing comma, and an empty list puts in an empty string.
			int index = 0;
			for( Long id : nodeIds ) {
				nodeIdsBuilder.append(id);

				index++;
				if ( index < nodeIds.size() ) {
					nodeIdsBuilder.append(", ");
				}
			}

			int affectedRows = statement.executeUpdate(SQLQueries.getInstance().get(SQLQuery.updateNodeSalesMerge)
					.replace("#endDate#", endDate)
					.replace("#nodeIds#", nodeIdsBuilder.toString()));
			return new AffectedRowsResult(0, affectedRows);

		} catch (SQLException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());

			return new AffectedRowsResult(-1);
		}
	}
}
