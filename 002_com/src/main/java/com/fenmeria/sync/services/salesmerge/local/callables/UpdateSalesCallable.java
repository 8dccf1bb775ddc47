/*
 * Runs one update from the updateUnknownSales template over the product ids taken from the given
 * product data, with the literal "-1" in place of the unknown-product placeholder. The ids are
 * joined into a comma-separated list in the same way as in the node update. The affected-row count
 * comes back with code 0, or code -1 after a logged SQLException. No transaction is opened, so the
 * connection's current auto-commit mode applies.
 */
package com.fenmeria.sync.services.salesmerge.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceProductData;
import com.fenmeria.sync.services.common.results.AffectedRowsResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class UpdateSalesCallable implements Callable<AffectedRowsResult> {

	private static final String LOG_TAG = UpdateSalesCallable.class.getSimpleName();

	private Connection connection;

	private ArrayList<ServiceProductData> serviceProductData;

	public UpdateSalesCallable(@NotNull Connection connection, @NotNull ArrayList<ServiceProductData> serviceProductData) {
		this.connection = connection;
		this.serviceProductData = serviceProductData;
	}

	@Override
	public AffectedRowsResult call() throws Exception {
		try (Statement statement = connection.createStatement()) {

			StringBuilder productIdsBuilder = new StringBuilder();

			// index counts the ids written so far, and a comma goes in only while more follow, so
			// ids 101 and 205 give "101, 205". An empty list puts in an empty string.
			int index = 0;
			for( ServiceProductData data : serviceProductData ) {
				productIdsBuilder.append(data.getProductId());

				index++;
				if ( index < serviceProductData.size() ) {
					productIdsBuilder.append(", ");
				}
			}
			int affectedRows = statement.executeUpdate(SQLQueries.getInstance().get(SQLQuery.updateUnknownSales)
					.replace("#unknownProductId#", "-1")
					.replace("#productIds#", productIdsBuilder.toString()));

			return new AffectedRowsResult(0, affectedRows);

		} catch (SQLException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());

			return new AffectedRowsResult(-1);
		}
	}
}
