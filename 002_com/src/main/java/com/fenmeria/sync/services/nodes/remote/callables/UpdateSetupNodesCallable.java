/*
 * Copies a node's name and number into the local database, each only when a matching check on the
 * master connection returns a row. Two prepared updates are built on the local connection from the
 * updateRemoteNode template, with its #id# placeholder set to scalename and scalenumber, and two
 * queries are built on the master connection from SelectConectionRemoteNode the same way. The name
 * step runs before the number step, and the result is 0 when neither throws, or -1 after a logged
 * SQL error.
 */
package com.fenmeria.sync.services.nodes.remote.callables;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class UpdateSetupNodesCallable implements Callable<BaseResult> {

	private static final String LOG_TAG = UpdateSetupNodesCallable.class.getSimpleName();
	private Connection connection;
	private Connection connectionMaster;
	private ServiceNodeConnection nodeConnection;
	private Node node;
	
	public UpdateSetupNodesCallable(@NotNull Connection connection, @NotNull Connection conectionMaster, @NotNull ServiceNodeConnection nodeConnection, @NotNull Node node) {
		this.connection = connection;
		this.connectionMaster = conectionMaster;
		this.nodeConnection = nodeConnection;
		this.node = node;
	}
	
	@Override
	public BaseResult call() throws Exception {
				
		BaseResult result;
		// Both update statements are prepared before either master query runs, so an error
		// preparing them means no query is made.
		try(PreparedStatement preparedStatementRemoteNode = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateRemoteNode).replace("#id#", "scalename"))) {
			try(PreparedStatement preparedStatementRemoteNodeO = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateRemoteNode).replace("#id#", "scalenumber"))) {
				ResultSet resultSet;
				String srs = "";
				try (PreparedStatement statementMasterName = this.connectionMaster.prepareStatement(SQLQueries.getInstance().get(SQLQuery.SelectConectionRemoteNode).replace("#id#", "scalename"))) {
				resultSet = statementMasterName.executeQuery();
				
			    // Only whether a first row exists matters; no column of the row is read, and the
			    // update binds the node's name as its single parameter.
			    if( resultSet.next() ) {
		            srs = node.getName();	
					preparedStatementRemoteNode.setString(1, srs);
					preparedStatementRemoteNode.executeUpdate();
				}
			    
				}
			    try (PreparedStatement statementMasterNumber = this.connectionMaster.prepareStatement(SQLQueries.getInstance().get(SQLQuery.SelectConectionRemoteNode).replace("#id#", "scalenumber"))) {
			    resultSet = statementMasterNumber.executeQuery();
				  
			    // Same test for the number column: with a row, the node's number is written; with
			    // an empty result nothing is updated.
			    if( resultSet.next() ) {
			    	srs = node.getNumber();	
			    	preparedStatementRemoteNodeO.setString(1, srs);
			    	preparedStatementRemoteNodeO.executeUpdate(); 
				}
				}
				
				// A result of 0 does not say whether any update ran, since both master queries may
				// return no rows.
				result = new BaseResult(0);
				
			}
		} catch (SQLException ex) {
			this.connection.setAutoCommit(true);
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			result = new BaseResult(-1);
		}
		
		return result;
	}

}
