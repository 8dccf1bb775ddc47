/*
 * Reads every node from the local cache with the selectNodesJoinModels query, which also supplies
 * each node's model name and image. call() builds one Node per row through Node.Builder and
 * returns them with code 0. If the query or the mapping throws, the error is logged and -1 is
 * returned with no list.
 */
package com.fenmeria.sync.services.nodes.local.callables;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.nodes.local.results.SelectNodesResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

/**
 * Implementación de {@link Callable} para obtener todos los nodos desde la caché local.
 */
public final class SelectNodesCallable implements Callable<SelectNodesResult> {

    // Etiqueta por defecto para la clase.
    private static final String LOG_TAG = SelectNodesCallable.class.getSimpleName();

    // Conexión con la base de datos.
    private Connection connection;

    public SelectNodesCallable(@NotNull final Connection connection) {
        this.connection = connection;
    }

    /**
     * Obtiene todos los nodos almacenados en la caché local.
     * @return Objeto {@link SelectNodesResult} con código de resultado y lista de nodos.
     */
    @Override
    public SelectNodesResult call() throws Exception {

        try {

            // The statement and the result set both close when the block exits, including on the
            // early return.
            try (Statement stmt = this.connection.createStatement()) {
                try (ResultSet rs = stmt.executeQuery(SQLQueries.getInstance()
                        .get(SQLQuery.selectNodesJoinModels))) {

                    // An empty result set still yields code 0 with an empty list.
                    ArrayList<Node> nodes = new ArrayList<>();
                    Node.Builder nodeBuilder;

                    while (rs.next()) {

                        // A fresh builder for each row keeps values from one row out of the next.
                        nodeBuilder = new Node.Builder();
                        nodeBuilder.setId(rs.getLong("id"));
                        nodeBuilder.setIpAddress(rs.getString("ipAddress"));
                        nodeBuilder.setName(rs.getString("name"));
                        nodeBuilder.setNumber(rs.getString("number"));
                        nodeBuilder.setDescription(rs.getString("description"));
                        nodeBuilder.setStatus(rs.getInt("status"));
                        nodeBuilder.setLastSync(rs.getString("lastSync"));
                        // Some column names differ from the setters: lastVerification fills
                        // lastCheck and lot fills version.
                        nodeBuilder.setLastCheck(rs.getString("lastVerification"));
                        nodeBuilder.setLastSalesMerge(rs.getString("lastSalesMerge"));
                        nodeBuilder.setModelId(rs.getInt("modelId"));
                        nodeBuilder.setModelName(rs.getString("modelName"));
                        nodeBuilder.setModelImage(rs.getString("modelImage"));
                        nodeBuilder.setVersion(rs.getString("lot"));
                        nodeBuilder.setMACEth(rs.getString("maceth"));
                        nodeBuilder.setMACWiFi(rs.getString("macwifi"));

                        nodes.add(nodeBuilder.build());

                    }

                    // Reached only after every row is read; a failure partway through discards the
                    // rows already built.
                    return new SelectNodesResult(0, nodes);

                }
            }

        } catch (SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
        } catch (Exception ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
        }

        return new SelectNodesResult(-1);

    }

}
