/*
 * Inserts one node into the local cache by turning the insertNode query template into a prepared
 * statement. call() scans the template for #name# markers, quoted or not, swaps each for a ? and
 * records the names in order. bind() then fills each ? from the ServiceNode getter named by the
 * marker at the same position. The result code is 0 when a row is inserted, -4 for the
 * unique-violation SQL state and -1 for any other outcome.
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Implementación de {@link Callable} para insertar un nodo en la caché local.
 */
public final class InsertNodeCallable implements Callable<BaseResult> {

    // Etiqueta por defecto para la clase.
    private static final String LOG_TAG = InsertNodeCallable.class.getSimpleName();

    // Marcadores de la consulta, con o sin comillas alrededor.
    private static final Pattern PLACEHOLDER = Pattern.compile("'#(\\w+)#'|#(\\w+)#");

    // Conexión con la base de datos.
    private Connection connection;

    // Nodo a insertar.
    private ServiceNode node;

    public InsertNodeCallable(@NotNull final Connection connection, @NotNull final ServiceNode node) {
        this.node = node;
        this.connection = connection;
    }

    /**
     * Guarda los datos del nodo en la caché local.
     * @return Objeto {@link BaseResult} con código de resultado.
     */
    @Override
    public BaseResult call() throws Exception {

        try {

            // Quoted markers match the first alternative, so their quotes are replaced along with
            // the marker; for example VALUES ('#name#', #status#) becomes VALUES (?, ?) with names
            // [name, status].
            Matcher matcher = PLACEHOLDER.matcher(SQLQueries.getInstance().get(SQLQuery.insertNode));
            List<String> names = new ArrayList<>();
            StringBuffer sql = new StringBuffer();
            while (matcher.find()) {
                // Only one group is set per match, depending on whether the marker was quoted.
                names.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
                matcher.appendReplacement(sql, "?");
            }
            // Copies the text after the last marker, which would otherwise be dropped.
            matcher.appendTail(sql);

            try (PreparedStatement pstmt = this.connection.prepareStatement(sql.toString())) {
                // Parameter indexes are 1-based, so names.get(0) fills the first ?.
                for (int i = 0; i < names.size(); i++)
                    bind(pstmt, i + 1, names.get(i));
                // If no row is affected, the method falls through to -1.
                if (pstmt.executeUpdate() > 0)
                    return new BaseResult(0);

            }

        } catch (SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            // A marker with no case in bind() also lands here; its exception has no SQL state, so
            // it ends as -1.
            if ("23505".equals(ex.getSQLState())) // UNIQUE VIOLATION
                return new BaseResult(-4);
        }

        return new BaseResult(-1);

    }

    // Asigna al parámetro indicado el valor del nodo que corresponde al marcador.
    private void bind(final PreparedStatement pstmt, final int index, final String name) throws SQLException {
        switch (name) {
            case "status": pstmt.setInt(index, this.node.getStatus()); return;
            case "modelId": pstmt.setInt(index, this.node.getModelId()); return;
            case "ipAddress": pstmt.setString(index, this.node.getIpAddress()); return;
            case "number": pstmt.setString(index, this.node.getNumber()); return;
            case "name": pstmt.setString(index, this.node.getName()); return;
            // Description, lot, maceth and macwifi are bound as empty strings when null, while the
            // other string fields are passed as they are.
            case "description": pstmt.setString(index, orEmpty(this.node.getDescription())); return;
            case "dbPort": pstmt.setString(index, this.node.getDbPort()); return;
            case "dbName": pstmt.setString(index, this.node.getDbName()); return;
            case "dbUser": pstmt.setString(index, this.node.getDbUser()); return;
            case "dbPass": pstmt.setString(index, this.node.getDbPass()); return;
            // The lot marker takes the node's version.
            case "lot": pstmt.setString(index, orEmpty(this.node.getVersion())); return;
            case "maceth": pstmt.setString(index, orEmpty(this.node.getMaceth())); return;
            case "macwifi": pstmt.setString(index, orEmpty(this.node.getMacwifi())); return;
            // Every marker the template uses needs a case here, otherwise the insert fails before
            // it runs.
            default: throw new SQLException("Unknown placeholder: " + name);
        }
    }

    private static String orEmpty(final String value) {
        return value != null ? value : "";
    }

}
