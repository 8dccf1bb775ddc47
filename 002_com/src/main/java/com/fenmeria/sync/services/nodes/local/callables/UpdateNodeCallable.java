/*
 * Writes a node's edited fields back to the local cache using the updateNode query with nine
 * positional parameters. It returns 0 once the statement runs, -4 for the unique-violation SQL
 * state and -1 for other SQL errors.
 */
package com.fenmeria.sync.services.nodes.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNode;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class UpdateNodeCallable implements Callable<BaseResult> {

    // Etiqueta por defecto para la clase.
    private static final String LOG_TAG = UpdateNodeCallable.class.getSimpleName();

    // Conexión con la base de datos.
    private Connection connection;

    // Nodo a actualizar.
    private ServiceNode node;

    public UpdateNodeCallable(@NotNull final Connection connection, @NotNull final ServiceNode node) {
        this.node = node;
        this.connection = connection;
    }

    /**
     * Actualiza los datos del nodo en la caché local.
     * @return Objeto {@link BaseResult} con el resultado de la operación.
     */
    @Override
    public BaseResult call() throws Exception {

        try {
            try (PreparedStatement pstmt = this.connection.prepareStatement(SQLQueries.getInstance()
                    .get(SQLQuery.updateNode))) {

                // The indexes are fixed, so they must follow the order of the ? markers in the
                // updateNode query; the node id is sixth, not last.
                pstmt.setString(1, this.node.getIpAddress());
                pstmt.setString(2, this.node.getName());
                pstmt.setString(3, this.node.getNumber());
                // Unlike the insert, null description, version or MAC values are not turned into
                // empty strings and reach the database as SQL NULL.
                pstmt.setString(4, this.node.getDescription());
                pstmt.setInt(5, this.node.getModelId());
                pstmt.setLong(6, this.node.getId());
                pstmt.setString(7, this.node.getVersion());
                pstmt.setString(8, this.node.getMaceth());
                pstmt.setString(9, this.node.getMacwifi());

                // The affected row count is ignored, so an id that matches no row still yields 0.
                pstmt.executeUpdate();

                return new BaseResult(0);

            }
        } catch (SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            if ("23505".equals(ex.getSQLState())) // UNIQUE VIOLATION
                return new BaseResult(-4);
        }

        return new BaseResult(-1);

    }

}
