/*
 * Reads every row of the node models table over a given JDBC connection and builds a NodeModel
 * from each row, returning the list with code 0, or code -1 on SQL failure.
 */
package com.fenmeria.sync.services.nodes.models.callables;

import com.fenmeria.sync.business.common.entities.NodeModel;
import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.common.sql.SQLTables;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.nodes.models.results.SelectModelsResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class SelectModelsCallable implements Callable<SelectModelsResult> {

    private final static String LOG_TAG = SelectModelsCallable.class.getSimpleName();
    private Connection connection;

    public SelectModelsCallable(@NotNull Connection connection) {
        // The connection is only borrowed: call closes the statement and result set but never the
        // connection.
        this.connection = connection;
    }

    @Override
    public SelectModelsResult call() throws Exception {
        try(Statement return_nodes = connection.createStatement()) {
            // The query text is the shared generic select template with its #table# placeholder
            // replaced by the node models table name.
            try(ResultSet nodes = return_nodes.executeQuery(
                    SQLQueries.getInstance().get(SQLQuery.selectGeneric)
                    .replace("#table#", SQLTables.nodeModels.getName())
            )) {
                ArrayList<NodeModel> models = new ArrayList<>();
                while(nodes.next()) {
                    NodeModel.Builder builder = new NodeModel.Builder();
                    builder.setId(nodes.getInt("id"));
                    builder.setName(nodes.getString("name"));
                    builder.setImage(nodes.getString("image"));
                    models.add(builder.build());
                }
                // An empty table still succeeds, giving code 0 and an empty list.
                return new SelectModelsResult(0, models);
            }
        } catch(SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            // Models stay null in this result; exceptions other than SQLException escape call and
            // reach the submitter as an ExecutionException from Future.get.
            return new SelectModelsResult(-1);
        }
    }

}
