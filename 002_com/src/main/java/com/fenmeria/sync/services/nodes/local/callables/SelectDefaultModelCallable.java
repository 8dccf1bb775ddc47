package com.fenmeria.sync.services.nodes.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.nodes.local.results.SelectDefaultModelResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class SelectDefaultModelCallable implements Callable<SelectDefaultModelResult> {

    // Etiqueta por defecto para la clase.
    private static final String LOG_TAG = SelectDefaultModelCallable.class.getSimpleName();

    // Conexión con la base de datos.
    private Connection connection;

    public SelectDefaultModelCallable(@NotNull final Connection connection) {
        this.connection = connection;
    }

    /**
     * Obtiene el ID del modelo por defecto en la base de datos.
     * @return Objeto {@link SelectDefaultModelResult} con código de resultado y ID.
     */
    @Override
    public SelectDefaultModelResult call() throws Exception {

        try {

            try (Statement stmt = this.connection.createStatement()) {
                try (ResultSet rs = stmt.executeQuery(SQLQueries.getInstance().get(SQLQuery.selectDefaultNodeModel))) {
                    // Only the first row's "id" is used. An empty result gives -1.
                    if (rs.next()) {
                        return new SelectDefaultModelResult(0, rs.getInt("id"));
                    }
                }
            }

        } catch (SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
        }

        // -1 covers both an empty result and an SQL error. The caller cannot tell them apart.
        return new SelectDefaultModelResult(-1);

    }

}
