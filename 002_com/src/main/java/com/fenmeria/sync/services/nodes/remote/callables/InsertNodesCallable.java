/*
 * Replaces the contents of the scales table with a list of nodes as one transaction on the given
 * connection, and reports 0 on success or -1 on an SQL error. call() opens a plain statement for
 * the clearing query and a prepared statement for the inserts, turns auto-commit off, clears the
 * table, inserts each node, then commits and turns auto-commit back on.
 */
package com.fenmeria.sync.services.nodes.remote.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNode;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class InsertNodesCallable implements Callable<BaseResult> {

	private static final String LOG_TAG = InsertNodesCallable.class.getSimpleName();
	private Connection connection;
	private ArrayList<ServiceNode> serviceNodes;

	public InsertNodesCallable(@NotNull Connection connection, @NotNull ArrayList<ServiceNode> serviceNodes) {
		this.connection = connection;
		this.serviceNodes = serviceNodes;
	}
	
	@Override
	public BaseResult call() throws Exception {
				
		BaseResult result;
		try{
		
			try(Statement statement = this.connection.createStatement()) {				
				try (PreparedStatement preparedStatement = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.insertMasterNode))) {
					// Auto-commit is turned off only after both statements are created, so an
					// error while creating them reaches the catch block with auto-commit
					// unchanged.
					this.connection.setAutoCommit(false);
					// The clearing statement runs inside the same transaction as the inserts, so a
					// failed insert rolls it back too.
					statement.execute(SQLQueries.getInstance().get(SQLQuery.deleteGeneric).replace("#table#", "scales"));
					
					// Each node is one executeUpdate; with an empty list only the clearing
					// statement runs and is committed, giving result 0.
					for(ServiceNode serviceNode: serviceNodes) {
						preparedStatement.setString(1, serviceNode.getNumber());
						preparedStatement.setString(2, serviceNode.getIpAddress());
						preparedStatement.setString(3, serviceNode.getName());
						preparedStatement.setString(4, serviceNode.getStatusName());
						preparedStatement.setString(5, serviceNode.getUser());
						// The user value fills both the fifth and the sixth placeholder of the
						// insertMasterNode query.
						preparedStatement.setString(6, serviceNode.getUser());
						preparedStatement.executeUpdate();	
						preparedStatement.clearParameters();
					}
					
					this.connection.commit();										
					this.connection.setAutoCommit(true);		
						
					result = new BaseResult(0);
					
				}
			}
		
		} catch (SQLException ex) {
			// Rollback happens only while auto-commit is off, which undoes the clearing and any
			// inserts made before the failure; auto-commit is then set back to true.
			if (!this.connection.getAutoCommit()) {
				this.connection.rollback();
			}
			this.connection.setAutoCommit(true);
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			result = new BaseResult(-1);
		}
		
		return result;
	}

}
