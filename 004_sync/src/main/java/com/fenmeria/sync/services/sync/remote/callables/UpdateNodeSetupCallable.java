/*
 * Copies setup values from a master database into one node's database, then writes a status marker
 * into the node's setup row, as a task run through Callable. call prepares every node-side update
 * statement first, then works through a fixed sequence of master lookups. Each lookup goes through
 * selectMaster, which closes the statement behind the previous result set before opening the next,
 * so the single resultSet variable is the only master cursor alive at any time. A setting is
 * written to the node only when its master query returns a row; otherwise the node keeps its
 * current value. The node connection is closed when call finishes, so an instance serves one call,
 * while the master connection stays open for whoever owns it.
 */
package com.fenmeria.sync.services.sync.remote.callables;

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

import javax.validation.constraints.NotNull;

/**
 * Returns BaseResult(0) when every step ran and BaseResult(-1) when an SQLException was caught
 * inside the main block; other exceptions, and a failure while closing the node connection, leave
 * call as thrown exceptions instead of a result.
 */
public final class UpdateNodeSetupCallable implements Callable<BaseResult> {

    /**
     * Tag passed to ServicesLog so that error lines from this task carry the class's simple name.
     */
    private final static String LOG_TAG = UpdateNodeSetupCallable.class.getSimpleName();

    /**
     * Node-side connection that receives every update; call closes it in its finally block, so it
     * cannot be used again after one run.
     */
    private Connection connection;

    /**
     * Supplies the model, which decides whether the extra configuration update runs, and the
     * status, which decides the marker written last; call reads it without a null check, so it
     * must be set before call runs.
     */
    private ServiceNodeConnection nodeConnection;

    /**
     * Source of all setup values; it is only read through selectMaster and is never closed here,
     * so its lifetime belongs to whoever created this task.
     */
    private Connection connectionMaster;

    public UpdateNodeSetupCallable(@NotNull Connection connection, ServiceNodeConnection nodeConnection, @NotNull Connection connectionMaster) {
        this.connection = connection;
        this.connectionMaster = connectionMaster;
        this.nodeConnection = nodeConnection;
    }

    @Override
    public BaseResult call() throws Exception {

        // Declared outside the try so that the finally block can still reach the last master
        // result set and close its statement when an exception cut the sequence short.
        ResultSet resultSet = null;

        String string_value = "";
        Integer int_value = 0;

        // All node statements are prepared before any master read; if any one fails to prepare,
        // the SQLException is caught below and nothing is copied. The try-with-resources closes
        // these statements before the catch and finally blocks run, so they are closed before the
        // node connection is.
        try (
                PreparedStatement preparedStatement = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetup));
                PreparedStatement preparedStatementTkt = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupTkt));
                PreparedStatement preparedStatementCompanyName = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupCompanyName));
                PreparedStatement preparedStatementCompanyAddress = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupCompanyAddress));
                PreparedStatement preparedStatementCompanyPhone = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupCompanyPhone));
                PreparedStatement preparedStatementMoneda = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupMoneda));
                PreparedStatement preparedStatementCopias = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupCopias));
                PreparedStatement preparedStatementPreciosManuales = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupPreciosManuales));
                PreparedStatement preparedStatementGenerico = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupGenerico));
                PreparedStatement preparedStatementReimprimir = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupReimprimir));
                PreparedStatement preparedStatementQrDataType = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupQrDataType));
                PreparedStatement preparedStatementQrPrint = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupQrPrint));
                PreparedStatement preparedStatementDescuento = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupDescuento));
                PreparedStatement preparedStatementTiempoMarquesina = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupTiempoMarquesina));
                PreparedStatement preparedStatementFTPImport = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPImport));
                PreparedStatement preparedStatementIntervalMinutes = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupIntervalMinutes));
                PreparedStatement preparedStatementIntervalType = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupIntervalType));
                PreparedStatement preparedStatementEmailUser = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailUser));
                PreparedStatement preparedStatementFTPHost = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPHost));
                PreparedStatement preparedStatementFTPPort = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPPort));
                PreparedStatement preparedStatementFTPUser = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPUser));
                PreparedStatement preparedStatementFTPFilePath = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPFilePath));
                PreparedStatement preparedStatementEmailHost = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailHost));
                PreparedStatement preparedStatementEmailPort = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailPort));
                PreparedStatement preparedStatementNTPServer = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupNTPServer));
                PreparedStatement preparedStatementSepMiles = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupSepMiles));
                PreparedStatement preparedStatementSepDecimales = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupSepDecimales));
                PreparedStatement preparedStatementIntervalHours = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupIntervalHours));
                PreparedStatement preparedStatementFTPFileType = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPFileType));
                PreparedStatement preparedStatementMGVNutInfo = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupMGVNutInfo));
                PreparedStatement preparedStatementMGVTara = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupMGVTara));
                PreparedStatement preparedStatementMGVReceing = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupMGVReceing));
                PreparedStatement preparedStatementEmailDestinatary = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailDestinatary));
                PreparedStatement preparedStatementFTPPass = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPPass));
                PreparedStatement preparedStatementDateSyncroType = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupDateSyncroType));
                PreparedStatement preparedStatementEmailPass = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailPass));
                PreparedStatement preparedStatementConfigurationPRICE_POINT = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeConfigurationPRICE_POINT));
                PreparedStatement preparedStatementCompressMode = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupCompressMode))

        ) {

            // Every block below has the same shape: swap the cursor through selectMaster, read the
            // first row only, bind its column or columns, and run the node update. Extra rows
            // returned by a master query are ignored.
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupCompanyAddress));

            string_value = "";
            // next() returns false on an empty result, in which case the update is skipped and the
            // node keeps its own value. getString yields null for an SQL NULL, so a NULL
            // value_string on the master is written through to the node as NULL.
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementCompanyAddress.setString(1, string_value);
                preparedStatementCompanyAddress.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupCompanyPhone));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementCompanyPhone.setString(1, string_value);
                preparedStatementCompanyPhone.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupCompanyName));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementCompanyName.setString(1, string_value);
                preparedStatementCompanyName.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupTkt));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementTkt.setString(1, string_value);
                preparedStatementTkt.executeUpdate();
            }

            // Rows that carry both columns bind value_int as parameter 1 and value_string as
            // parameter 2, so the SQL behind updateNodeSetupMoneda must list its placeholders in
            // that order; a master row (7, "x") binds 7 and then "x".
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupMoneda));

            string_value = "";
            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                string_value = resultSet.getString("value_string");
                preparedStatementMoneda.setInt(1, int_value);
                preparedStatementMoneda.setString(2, string_value);
                preparedStatementMoneda.executeUpdate();
            }

            // Int-only settings start here. getInt returns 0 for an SQL NULL, so a NULL value_int
            // on the master reaches the node as 0 rather than NULL, unlike the string columns.
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupCopias));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementCopias.setInt(1, int_value);
                preparedStatementCopias.executeUpdate();
            }

            // For example, a master value_int of 1 binds 1 as parameter 1 of the node update; the
            // value passes through unchanged.
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupPreciosManuales));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementPreciosManuales.setInt(1, int_value);
                preparedStatementPreciosManuales.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupGenerico));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementGenerico.setInt(1, int_value);
                preparedStatementGenerico.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupReimprimir));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementReimprimir.setInt(1, int_value);
                preparedStatementReimprimir.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupQrDataType));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementQrDataType.setInt(1, int_value);
                preparedStatementQrDataType.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupQrPrint));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementQrPrint.setInt(1, int_value);
                preparedStatementQrPrint.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupDescuento));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementDescuento.setInt(1, int_value);
                preparedStatementDescuento.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupTiempoMarquesina));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementTiempoMarquesina.setInt(1, int_value);
                preparedStatementTiempoMarquesina.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPImport));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementFTPImport.setInt(1, int_value);
                preparedStatementFTPImport.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupIntervalMinutes));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementIntervalMinutes.setInt(1, int_value);
                preparedStatementIntervalMinutes.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupIntervalType));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementIntervalType.setInt(1, int_value);
                preparedStatementIntervalType.executeUpdate();
            }

            // Like Moneda, both the integer and the string of the master row are copied, so the
            // node row ends up matching the master row in both columns.
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailUser));

            string_value = "";
            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                string_value = resultSet.getString("value_string");
                preparedStatementEmailUser.setInt(1, int_value);
                preparedStatementEmailUser.setString(2, string_value);
                preparedStatementEmailUser.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPHost));

            string_value = "";
            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                string_value = resultSet.getString("value_string");
                preparedStatementFTPHost.setInt(1, int_value);
                preparedStatementFTPHost.setString(2, string_value);
                preparedStatementFTPHost.executeUpdate();
            }

            // From here most settings copy value_string alone, even where the name reads as
            // numeric; a port stored as "21" on the master is bound with setString as "21".
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPPort));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementFTPPort.setString(1, string_value);
                preparedStatementFTPPort.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPUser));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementFTPUser.setString(1, string_value);
                preparedStatementFTPUser.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPFilePath));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementFTPFilePath.setString(1, string_value);
                preparedStatementFTPFilePath.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailHost));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementEmailHost.setString(1, string_value);
                preparedStatementEmailHost.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailPort));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementEmailPort.setString(1, string_value);
                preparedStatementEmailPort.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupNTPServer));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementNTPServer.setString(1, string_value);
                preparedStatementNTPServer.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupSepMiles));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementSepMiles.setString(1, string_value);
                preparedStatementSepMiles.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupSepDecimales));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementSepDecimales.setString(1, string_value);
                preparedStatementSepDecimales.executeUpdate();
            }

            // Copied through value_string and setString, while IntervalMinutes above goes through
            // value_int and setInt, so the two interval settings use different column types.
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupIntervalHours));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementIntervalHours.setString(1, string_value);
                preparedStatementIntervalHours.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPFileType));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementFTPFileType.setString(1, string_value);
                preparedStatementFTPFileType.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupMGVNutInfo));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementMGVNutInfo.setString(1, string_value);
                preparedStatementMGVNutInfo.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupMGVTara));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementMGVTara.setString(1, string_value);
                preparedStatementMGVTara.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupMGVReceing));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementMGVReceing.setString(1, string_value);
                preparedStatementMGVReceing.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailDestinatary));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementEmailDestinatary.setString(1, string_value);
                preparedStatementEmailDestinatary.executeUpdate();
            }

            // The value read here is bound to the node update exactly as read; no block in this
            // method transforms a value between master and node.
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPPass));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementFTPPass.setString(1, string_value);
                preparedStatementFTPPass.executeUpdate();
            }

            // Another two-column setting after Moneda, EmailUser and FTPHost, with the same order:
            // value_int as parameter 1, value_string as parameter 2.
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupDateSyncroType));

            int_value = 0;
            string_value = "";
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                string_value = resultSet.getString("value_string");
                preparedStatementDateSyncroType.setInt(1, int_value);
                preparedStatementDateSyncroType.setString(2, string_value);
                preparedStatementDateSyncroType.executeUpdate();
            }

            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailPass));

            string_value = "";
            if (resultSet.next()) {
                string_value = resultSet.getString("value_string");
                preparedStatementEmailPass.setString(1, string_value);
                preparedStatementEmailPass.executeUpdate();
            }

            // Last master lookup; its result set stays open after this block and is released by
            // the finally block rather than by selectMaster.
            resultSet = selectMaster(resultSet, SQLQueries.getInstance().get(SQLQuery.selectSetupCompressMode));

            int_value = 0;
            if (resultSet.next()) {
                int_value = resultSet.getInt("value_int");
                preparedStatementCompressMode.setInt(1, int_value);
                preparedStatementCompressMode.executeUpdate();
            }

            // The model id is compared by its enum constant name, ignoring case, so only nodes
            // whose model is PRICE_POINT or VICL get this extra update. Its statement runs with no
            // parameters bound, so its SQL must carry no placeholders.
            if (this.nodeConnection.getModel_id().name().equalsIgnoreCase("PRICE_POINT") || this.nodeConnection.getModel_id().name().equalsIgnoreCase("VICL")) {
                preparedStatementConfigurationPRICE_POINT.executeUpdate();
            }

            // The marker is written after every copy, so it is reached only when all earlier steps
            // succeeded. Status 3 binds "ready"; any other status, for example 2, binds SQL NULL
            // through setString.
            preparedStatement.setString(1, this.nodeConnection.getStatus() == 3 ? "ready" : null);
            preparedStatement.executeUpdate();

            // 0 means that every lookup and update ran without an SQLException; it does not mean
            // that any node row changed, since a missing master row skips its update without
            // notice.
            return new BaseResult(0);

        } catch (SQLException e) {
            // Only the message is logged; the exception and its stack trace go no further, and the
            // caller sees just the -1 code.
            ServicesLog.logError(LOG_TAG, e.getMessage());
            return new BaseResult(-1);
        } finally {
            // Closing a JDBC Statement also closes its current ResultSet, so this releases the
            // last master cursor. The isClosed check skips the case where selectMaster had already
            // closed it before failing to open the next one.
            try {
                if (resultSet != null && !resultSet.isClosed()) {
                    resultSet.getStatement().close();
                }
            } catch (SQLException e) {
                // A failure here is logged and not rethrown, so the node connection below still
                // gets closed.
                ServicesLog.logError(LOG_TAG, e.getMessage());
            }
            resultSet = null;
            // Runs on both the success and the failure path; an SQLException from this close is
            // outside any catch, so it propagates out of call and replaces the BaseResult that was
            // about to be returned.
            this.connection.close();
        }
    }

    /**
     * Opens a master query and returns its result set, after releasing the previous one. The
     * caller passes back the reference it got last time, so the chain needs the old result set on
     * each call. Closing the previous statement before preparing the next keeps at most one master
     * statement open.
     */
    private ResultSet selectMaster(ResultSet previous, String sql) throws SQLException {
        // previous is null only on the first lookup in call.
        if (previous != null) {
            previous.getStatement().close();
        }
        PreparedStatement statement = this.connectionMaster.prepareStatement(sql);
        try {
            return statement.executeQuery();
        } catch (SQLException e) {
            // The caller never receives a reference to this statement when the query fails, and
            // still holds only the previous, already closed result set, so this close is the only
            // one the statement gets.
            statement.close();
            throw e;
        }
    }
}
