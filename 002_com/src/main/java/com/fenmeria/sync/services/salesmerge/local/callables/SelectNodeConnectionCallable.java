/*
 * Reads the nodes table and turns each wanted row into a ServiceNodeConnection holding its status,
 * name, number, address, database credentials, version and MAC fields. A null id list selects
 * every row. Otherwise only rows whose id is in the list are kept, in the order the query returns
 * them rather than the order of the list. The list comes back with code 0, or code -1 after an
 * SQLException is logged.
 */
package com.fenmeria.sync.services.salesmerge.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.common.sql.SQLTables;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.salesmerge.local.results.SelectServiceNodeConnectionResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class SelectNodeConnectionCallable implements Callable<SelectServiceNodeConnectionResult> {

	private static final String LOG_TAG = SelectNodeConnectionCallable.class.getSimpleName();

	private Connection connection;

	/**
	 * The constructor overwrites this empty list with its argument, which may be null, so null and
	 * not an empty list is what asks for all nodes.
	 */
	private ArrayList<Long> nodeIds = new ArrayList<>();

	public SelectNodeConnectionCallable(@NotNull Connection connection, ArrayList<Long> nodeIds) {
		this.connection = connection;
		this.nodeIds = nodeIds;
	}

	@Override
	public SelectServiceNodeConnectionResult call() throws Exception {
		try (Statement statement = connection.createStatement()) {
			try (ResultSet resultSet = statement.executeQuery(
					SQLQueries.getInstance().get(SQLQuery.selectGeneric)
					.replace("#table#", SQLTables.nodes.getName()))) {

				ArrayList<ServiceNodeConnection> nodesConnStatus = new ArrayList<>();

				// This branch fills lastSalesMerge and leaves model_id unset, while the filtered
				// branch below sets model_id and not lastSalesMerge.
				if (nodeIds == null) {
					while (resultSet.next()) {
						ServiceNodeConnection serviceNodeConnection = new ServiceNodeConnection();
						serviceNodeConnection.setId(resultSet.getLong("id"));
						serviceNodeConnection.setStatus(resultSet.getInt("status"));
						serviceNodeConnection.setName(resultSet.getString("name"));
						serviceNodeConnection.setNumber(resultSet.getString("number"));
						serviceNodeConnection.setLastSalesMerge(resultSet.getString("last_sales_merge"));
						serviceNodeConnection.setIpAddress(resultSet.getString("ip_address"));
						serviceNodeConnection.setDbName(resultSet.getString("db_name"));
						serviceNodeConnection.setDbPort(resultSet.getString("db_port"));
						serviceNodeConnection.setDbUser(resultSet.getString("db_user"));
						serviceNodeConnection.setDbPass(resultSet.getString("db_pass"));
						// The "lot" column is what gets stored as the version.
						serviceNodeConnection.setVersion(resultSet.getString("lot"));
						serviceNodeConnection.setMaceth(resultSet.getString("maceth"));
						serviceNodeConnection.setMacwifi(resultSet.getString("macwifi"));

						nodesConnStatus.add(serviceNodeConnection);
					}
				} else {
					// With an empty id list the inner loop never runs, so no node is returned.
					int maxNodeIds = nodeIds.size();

					while (resultSet.next()) {
						// Each row is checked against every requested id; for ids [3, 7] and rows
						// with ids 3, 5 and 7, entries for 3 and 7 are added. An id listed twice
						// adds the same row twice.
						for (int j = 0; j < maxNodeIds; j++) {
							// The Long from the list is unboxed here, so numeric values are
							// compared, not object identity.
							if (nodeIds.get(j) == resultSet.getLong("id")) {
								ServiceNodeConnection serviceNodeConnection = new ServiceNodeConnection();
								serviceNodeConnection.setId(resultSet.getLong("id"));
								serviceNodeConnection.setName(resultSet.getString("name"));
								serviceNodeConnection.setNumber(resultSet.getString("number"));
								serviceNodeConnection.setStatus(resultSet.getInt("status"));
								serviceNodeConnection.setIpAddress(resultSet.getString("ip_address"));
								serviceNodeConnection.setDbName(resultSet.getString("db_name"));
								serviceNodeConnection.setDbPort(resultSet.getString("db_port"));
								serviceNodeConnection.setDbUser(resultSet.getString("db_user"));
								serviceNodeConnection.setDbPass(resultSet.getString("db_pass"));
								// The stored integer is used as an index into MODEL_ID.values(): 0
								// picks the first constant, 1 the second. A value outside that
								// range throws out of call instead of giving code -1, since only
								// SQLException is caught.
								serviceNodeConnection.setModel_id(ServiceNodeConnection.MODEL_ID.values()[resultSet.getInt("model_id")]);
								serviceNodeConnection.setVersion(resultSet.getString("lot"));
								serviceNodeConnection.setMaceth(resultSet.getString("maceth"));
								serviceNodeConnection.setMacwifi(resultSet.getString("macwifi"));

								nodesConnStatus.add(serviceNodeConnection);
							}
						}
					}
				}

				return new SelectServiceNodeConnectionResult(0, nodesConnStatus);
			}
		} catch (SQLException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());

			return new SelectServiceNodeConnectionResult(-1);
		}
	}
}
