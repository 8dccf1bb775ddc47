/*
 * Copies a node's setup values from a master database connection into a local connection, one
 * setting at a time. A single call() prepares one update statement per setting on the local
 * connection. For each setting it then runs a select on the master through selectFromMaster, reads
 * the first row's value_string and/or value_int, and writes that value with the matching update
 * only when a row exists. selectFromMaster and closeMasterSelect share the one open master result,
 * and each new select closes the statement behind the previous one, so at most one master
 * statement is open at a time. After the settings, the node's model and status drive two final
 * updates, and the local connection is closed whatever the outcome.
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
 * An instance supports one call(), because call() closes the local connection it was given; a
 * second call would run against the connection the first one already closed.
 */
public final class UpdateNodeSetupCallable implements Callable<BaseResult>
{
    /**
     * Tag passed to ServicesLog both for the SQL error caught in call() and for close failures in
     * closeMasterSelect.
     */
    private final static String LOG_TAG = UpdateNodeSetupCallable.class.getSimpleName();
    /**
     * Local connection that receives every update; call() takes ownership of it and closes it in
     * its finally block.
     */
    private Connection          connection;
    /**
     * Source connection; only selects run on it and it is never closed here, so the caller keeps
     * ownership.
     */
    private Connection          connectionMaster;
    /**
     * Read only after all settings are copied: its model id decides whether the VICL configuration
     * update runs, and its status sets the value of the final setup update.
     */
    private ServiceNodeConnection       nodeConnection;

    /**
     * Stores the three references without checks, and nothing touches a database until call().
     * nodeConnection must be non-null by the time call() reaches the model check, or that step
     * throws before the final update runs.
     */
    public UpdateNodeSetupCallable(@NotNull Connection connection, ServiceNodeConnection nodeConnection ,
                                   @NotNull Connection connectionMaster)
    {
        this.connection = connection;
        this.connectionMaster = connectionMaster;
        this.nodeConnection = nodeConnection;
    }

    /**
     * Returns BaseResult(0) when every step completes and BaseResult(-1) when any SQLException
     * occurs along the way; other exceptions propagate to the caller. Whether updates executed
     * before a failure persist depends on the local connection's commit mode, which this method
     * does not change.
     */
    @Override
    public BaseResult call() throws Exception
    {
        // Holds the master result that is currently open; it is declared outside the try so the
        // finally block can release the last one even after an exception.
        ResultSet getSetupResult = null;

        // Each local holds the last value read for one setting and is reset to "" or 0 just before
        // its select, so a missing master row leaves it at that default.
        String remoteComapnyName = "";
        String remoteCompanyAddress = "";
        String remoteCompanyPhone = "";
        String remoteClave = "";
        String remoteMoneda = "";
        Integer remoteMonedaSelected = 0;
        Integer remoteCopias = 0;
        Integer remotePreciosManuales = 0;
        Integer remoteGenerico = 0;
        Integer remoteReimprimir = 0;
        Integer remoteQrDataType = 0;
        Integer remoteQRPrint = 0;
        Integer remoteDescuento = 0;
        Integer remoteIntervalMinutes=0;
        Integer remoteTiempoMarquesina = 0;
        Integer remoteFTPImport = 0;
        Integer remoteIntervaltype = 0;
        Integer remoteEmailUser = 0;
        String remoteFTPHost = "";
        String remoteFTPPort = "";
        String remoteFTPUser = "";
        String remoteFTPFilePath = "";
        String remoteEmailHost = "";
        String remoteEmailPort = "";
        String remoteNTPServer = "";
        String remoteSepMiles = "";
        String remoteSepDecimales = "";
        String remoteIntervaloHoras = "";
        String remoteFTPFileType = "";
        String remoteMGVNutInfo = "";
        String remoteMGVTara = "";
        String remoteMGVReceing = "";
        String remoteEmailDestinatary = "";
        String remoteFTPPass = "";
        Integer remoteDateSyncroType = 0;
        String remoteEmailPass = "";

        // Every update is prepared up front in the resource list, so all of them are closed
        // automatically, in reverse order, when the block exits. If one prepareStatement fails,
        // the ones already prepared are closed and the SQLException reaches the catch below,
        // returning -1 before any master query runs.
        try (
                PreparedStatement setupUpdatePS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetup));
                PreparedStatement setupUpdateTktPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupTkt));
                PreparedStatement setupUpdateCompanyNamePS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupCompanyName));
                PreparedStatement setupUpdateCompanyAddressPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupCompanyAddress));
                PreparedStatement setupUpdateCompanyPhonePS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupCompanyPhone));
                PreparedStatement setupUpdateMonedaPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupMoneda));
                PreparedStatement setupUpdateCopiasPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupCopias));
                PreparedStatement setupUpdatePreciosManualesPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupPreciosManuales));
                PreparedStatement setupUpdateGenericoPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupGenerico));
                PreparedStatement setupUpdateReimprimirPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupReimprimir));
                PreparedStatement setupUpdateQrDataTypePS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupQrDataType));
                PreparedStatement setupUpdateQrPrintPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupQrPrint));
                PreparedStatement setupUpdateDescuentoPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupDescuento));
                PreparedStatement setupUpdateTiempoMarquesinaPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupTiempoMarquesina));
                PreparedStatement setupUpdateFTPImportPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPImport));
                PreparedStatement setupUpdateIntervalMinutesPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupIntervalMinutes));
                PreparedStatement setupUpdateIntervalTypePS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupIntervalType));
                PreparedStatement setupUpdateEmailUserPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailUser));
                PreparedStatement setupUpdateFTPHostPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPHost));
                PreparedStatement setupUpdateFTPPortPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPPort));
                PreparedStatement setupUpdateFTPUserPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPUser));
                PreparedStatement setupUpdateFTPFilePathPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPFilePath));
                PreparedStatement setupUpdateEmailHostPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailHost));
                PreparedStatement setupUpdateEmailPortPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailPort));
                PreparedStatement setupUpdateNTPServerPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupNTPServer));
                PreparedStatement setupUpdateSepMilesPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupSepMiles));
                PreparedStatement setupUpdateSepDecimalesPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupSepDecimales));
                PreparedStatement setupUpdateIntervalHoursPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupIntervalHours));
                PreparedStatement setupUpdateFTPFileTypePS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPFileType));
                PreparedStatement setupUpdateMGVNutInfoPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupMGVNutInfo));
                PreparedStatement setupUpdateMGVTaraPS= this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupMGVTara));
                PreparedStatement setupUpdateMGVReceingPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupMGVReceing));
                PreparedStatement setupUpdateEmailDestinataryPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailDestinatary));
                PreparedStatement setupUpdateFTPPassPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupFTPPass));
                PreparedStatement setupUpdateDateSyncroTypePS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupDateSyncroType));
                PreparedStatement setupUpdateEmailPassPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeSetupEmailPass));
                PreparedStatement setupUpdateConfigurationVICLPS = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodeConfigurationVICL))
        )
        {
            // The same pattern repeats for each setting below: selectFromMaster closes the
            // previous master statement and returns a fresh result. Only the first row is read,
            // and the local update runs only when that row exists, so a setting missing on the
            // master leaves the local value as it was. Example: if the address select returns no
            // rows, next() is false and setupUpdateCompanyAddressPS never executes.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupCompanyAddress));
            remoteCompanyAddress = "";
            if ( getSetupResult.next() )
            {
                remoteCompanyAddress = getSetupResult.getString("value_string");
                setupUpdateCompanyAddressPS.setString(1, remoteCompanyAddress);
                setupUpdateCompanyAddressPS.executeUpdate();
            }

            // Settings are copied in a fixed order, and an SQLException stops the sequence.
            // Settings after the failing one therefore keep their local values, while earlier ones
            // have already been written.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupCompanyPhone));
            remoteCompanyPhone = "";
            if ( getSetupResult.next() )
            {
                remoteCompanyPhone = getSetupResult.getString("value_string");
                setupUpdateCompanyPhonePS.setString(1, remoteCompanyPhone);
                setupUpdateCompanyPhonePS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupCompanyName));
            remoteComapnyName = "";
            if ( getSetupResult.next() )
            {
                remoteComapnyName = getSetupResult.getString("value_string");
                setupUpdateCompanyNamePS.setString(1, remoteComapnyName);
                setupUpdateCompanyNamePS.executeUpdate();
            }

            // The Tkt row's value_string becomes the single parameter of the Tkt update.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupTkt));
            remoteClave = "";
            if ( getSetupResult.next() )
            {
                remoteClave = getSetupResult.getString("value_string");
                setupUpdateTktPS.setString(1, remoteClave);
                setupUpdateTktPS.executeUpdate();
            }

            // The moneda row supplies both columns. The update binds value_int as parameter 1 and
            // value_string as parameter 2, so the SQL behind updateNodeSetupMoneda must list its
            // placeholders in that order.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupMoneda));
            remoteMoneda = "";
            remoteMonedaSelected = 0;
            if ( getSetupResult.next() )
            {
                remoteMonedaSelected = getSetupResult.getInt("value_int");
                remoteMoneda = getSetupResult.getString("value_string");

                setupUpdateMonedaPS.setInt(1, remoteMonedaSelected);
                setupUpdateMonedaPS.setString(2, remoteMoneda);
                setupUpdateMonedaPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupCopias));
            remoteCopias = 0;
            if ( getSetupResult.next() )
            {
                // getInt returns 0 for a SQL NULL, so a null value_int on the master is written
                // locally as 0, not as null; the same holds for every integer setting below.
                remoteCopias = getSetupResult.getInt("value_int");
                setupUpdateCopiasPS.setInt(1, remoteCopias);
                setupUpdateCopiasPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupPreciosManuales));
            remotePreciosManuales = 0;
            if ( getSetupResult.next() )
            {
                remotePreciosManuales = getSetupResult.getInt("value_int");
                setupUpdatePreciosManualesPS.setInt(1, remotePreciosManuales);
                setupUpdatePreciosManualesPS.executeUpdate();
            }

            // Integer-only settings from here through interval type follow the single-parameter
            // shape: value_int bound as parameter 1.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupGenerico));
            remoteGenerico = 0;
            if ( getSetupResult.next() )
            {
                remoteGenerico = getSetupResult.getInt("value_int");
                setupUpdateGenericoPS.setInt(1, remoteGenerico);
                setupUpdateGenericoPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupReimprimir));
            remoteReimprimir = 0;
            if ( getSetupResult.next() )
            {
                remoteReimprimir = getSetupResult.getInt("value_int");
                setupUpdateReimprimirPS.setInt(1, remoteReimprimir);
                setupUpdateReimprimirPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupQrDataType));
            remoteQrDataType = 0;
            if ( getSetupResult.next() )
            {
                remoteQrDataType = getSetupResult.getInt("value_int");
                setupUpdateQrDataTypePS.setInt(1, remoteQrDataType);
                setupUpdateQrDataTypePS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupQrPrint));
            remoteQRPrint = 0;
            if ( getSetupResult.next() )
            {
                remoteQRPrint = getSetupResult.getInt("value_int");
                setupUpdateQrPrintPS.setInt(1, remoteQRPrint);
                setupUpdateQrPrintPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupDescuento));
            remoteDescuento = 0;
            if ( getSetupResult.next() )
            {
                remoteDescuento = getSetupResult.getInt("value_int");
                setupUpdateDescuentoPS.setInt(1, remoteDescuento);
                setupUpdateDescuentoPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupTiempoMarquesina));
            remoteTiempoMarquesina = 0;
            if ( getSetupResult.next() )
            {
                remoteTiempoMarquesina = getSetupResult.getInt("value_int");
                setupUpdateTiempoMarquesinaPS.setInt(1, remoteTiempoMarquesina);
                setupUpdateTiempoMarquesinaPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPImport));
            remoteFTPImport = 0;
            if ( getSetupResult.next() )
            {
                remoteFTPImport = getSetupResult.getInt("value_int");
                setupUpdateFTPImportPS.setInt(1, remoteFTPImport);
                setupUpdateFTPImportPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupIntervalMinutes));
            remoteIntervalMinutes = 0;
            if ( getSetupResult.next() )
            {
                remoteIntervalMinutes = getSetupResult.getInt("value_int");
                setupUpdateIntervalMinutesPS.setInt(1, remoteIntervalMinutes);
                setupUpdateIntervalMinutesPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupIntervalType));
            remoteIntervaltype = 0;
            if ( getSetupResult.next() )
            {
                remoteIntervaltype = getSetupResult.getInt("value_int");
                setupUpdateIntervalTypePS.setInt(1, remoteIntervaltype);
                setupUpdateIntervalTypePS.executeUpdate();
            }

            // Like moneda, this setting copies both columns: value_int is bound as parameter 1 and
            // value_string as parameter 2 of the email user update.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailUser));
            remoteEmailUser = 0;
            remoteFTPHost  = "";
            if ( getSetupResult.next() )
            {
                remoteEmailUser = getSetupResult.getInt("value_int");
                remoteFTPHost = getSetupResult.getString("value_string");
                setupUpdateEmailUserPS.setInt(1, remoteEmailUser);
                setupUpdateEmailUserPS.setString(2, remoteFTPHost);
                setupUpdateEmailUserPS.executeUpdate();
            }

            // The FTP host update also takes two parameters, value_int first and then
            // value_string, read from its own master row.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPHost));
            remoteEmailUser = 0;
            remoteFTPHost = "";
            if ( getSetupResult.next() )
            {
                remoteEmailUser = getSetupResult.getInt("value_int");
                remoteFTPHost = getSetupResult.getString("value_string");
                setupUpdateFTPHostPS.setInt(1, remoteEmailUser);
                setupUpdateFTPHostPS.setString(2,remoteFTPHost);
                setupUpdateFTPHostPS.executeUpdate();
            }

            // From here on, most settings copy only value_string. getString returns null for a SQL
            // NULL column, and that null is what is passed to setString.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPPort));
            remoteFTPPort = "";
            if ( getSetupResult.next() )
            {
                remoteFTPPort = getSetupResult.getString("value_string");
                setupUpdateFTPPortPS.setString(1, remoteFTPPort);
                setupUpdateFTPPortPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPUser));
            remoteFTPUser = "";
            if ( getSetupResult.next() )
            {
                remoteFTPUser = getSetupResult.getString("value_string");
                setupUpdateFTPUserPS.setString(1, remoteFTPUser);
                setupUpdateFTPUserPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPFilePath));
            remoteFTPFilePath = "";
            if ( getSetupResult.next() )
            {
                remoteFTPFilePath = getSetupResult.getString("value_string");
                setupUpdateFTPFilePathPS.setString(1, remoteFTPFilePath);
                setupUpdateFTPFilePathPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailHost));
            remoteEmailHost = "";
            if ( getSetupResult.next() )
            {
                remoteEmailHost = getSetupResult.getString("value_string");
                setupUpdateEmailHostPS.setString(1, remoteEmailHost);
                setupUpdateEmailHostPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailPort));
            remoteEmailPort = "";
            if ( getSetupResult.next() )
            {
                remoteEmailPort = getSetupResult.getString("value_string");
                setupUpdateEmailPortPS.setString(1, remoteEmailPort);
                setupUpdateEmailPortPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupNTPServer));
            remoteNTPServer = "";
            if ( getSetupResult.next() )
            {
                remoteNTPServer = getSetupResult.getString("value_string");
                setupUpdateNTPServerPS.setString(1, remoteNTPServer);
                setupUpdateNTPServerPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupSepMiles));
            remoteSepMiles ="";
            if ( getSetupResult.next() )
            {
                remoteSepMiles = getSetupResult.getString("value_string");
                setupUpdateSepMilesPS.setString(1, remoteSepMiles);
                setupUpdateSepMilesPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupSepDecimales));
            remoteSepDecimales = "";
            if ( getSetupResult.next() )
            {
                remoteSepDecimales = getSetupResult.getString("value_string");
                setupUpdateSepDecimalesPS.setString(1, remoteSepDecimales);
                setupUpdateSepDecimalesPS.executeUpdate();
            }

            // Interval hours is read and bound as a string, while interval minutes earlier is read
            // and bound as an int; each update binds the type of the column it reads.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupIntervalHours));
            remoteIntervaloHoras = "";
            if ( getSetupResult.next() )
            {
                remoteIntervaloHoras = getSetupResult.getString("value_string");
                setupUpdateIntervalHoursPS.setString(1, remoteIntervaloHoras);
                setupUpdateIntervalHoursPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPFileType));
            remoteFTPFileType = "";
            if ( getSetupResult.next() )
            {
                remoteFTPFileType = getSetupResult.getString("value_string");
                setupUpdateFTPFileTypePS.setString(1, remoteFTPFileType);
                setupUpdateFTPFileTypePS.executeUpdate();
            }

            // The three MGV settings follow the same string-only shape, each with its own select
            // and update.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupMGVNutInfo));
            remoteMGVNutInfo = "";
            if ( getSetupResult.next() )
            {
                remoteMGVNutInfo = getSetupResult.getString("value_string");
                setupUpdateMGVNutInfoPS.setString(1, remoteMGVNutInfo);
                setupUpdateMGVNutInfoPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupMGVTara));
            remoteMGVTara = "";
            if ( getSetupResult.next() )
            {
                remoteMGVTara = getSetupResult.getString("value_string");
                setupUpdateMGVTaraPS.setString(1, remoteMGVTara);
                setupUpdateMGVTaraPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupMGVReceing));
            remoteMGVReceing = "";
            if ( getSetupResult.next() )
            {
                remoteMGVReceing = getSetupResult.getString("value_string");
                setupUpdateMGVReceingPS.setString(1, remoteMGVReceing);
                setupUpdateMGVReceingPS.executeUpdate();
            }

            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailDestinatary));
            remoteEmailDestinatary = "";
            if ( getSetupResult.next() )
            {
                remoteEmailDestinatary = getSetupResult.getString("value_string");
                setupUpdateEmailDestinataryPS.setString(1, remoteEmailDestinatary);
                setupUpdateEmailDestinataryPS.executeUpdate();
            }

            // Values are copied exactly as stored on the master, with no transformation, and only
            // the exception message is ever logged.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupFTPPass));
            remoteFTPPass = "";
            if ( getSetupResult.next() )
            {
                remoteFTPPass = getSetupResult.getString("value_string");
                setupUpdateFTPPassPS.setString(1, remoteFTPPass);
                setupUpdateFTPPassPS.executeUpdate();
            }

            // The date sync type copies both columns, int as parameter 1 and string as parameter
            // 2, like the email user and FTP host steps.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupDateSyncroType));
            remoteDateSyncroType = 0;
            remoteFTPHost = "";
            if ( getSetupResult.next() )
            {
                remoteDateSyncroType = getSetupResult.getInt("value_int");
                remoteFTPHost = getSetupResult.getString("value_string");
                setupUpdateDateSyncroTypePS.setInt(1, remoteDateSyncroType);
                setupUpdateDateSyncroTypePS.setString(2, remoteFTPHost);
                setupUpdateDateSyncroTypePS.executeUpdate();
            }

            // This is the last setting copied; its result is still open after this block and is
            // released in finally.
            getSetupResult = selectFromMaster(getSetupResult, SQLQueries.getInstance().get(SQLQuery.selectSetupEmailPass));
            remoteEmailPass = "";
            if ( getSetupResult.next() )
            {
                remoteEmailPass = getSetupResult.getString("value_string");
                setupUpdateEmailPassPS.setString(1, remoteEmailPass);
                setupUpdateEmailPassPS.executeUpdate();
            }

            // Runs only after all settings are copied. The model id's name is compared ignoring
            // case, so "vicl" matches too; the VICL update binds no parameters here, so its SQL
            // must take none.
            if( this.nodeConnection.getModel_id().name().equalsIgnoreCase("VICL")  )
            {
                setupUpdateConfigurationVICLPS.executeUpdate();
            }
            // A status of 3 writes "ready", and any other status passes null through setString;
            // for example, status 2 binds null as parameter 1. This update runs last, so it
            // happens only after every copy step succeeded.
            setupUpdatePS.setString(1,this.nodeConnection.getStatus() == 3 ?
                    "ready" : null);
            setupUpdatePS.executeUpdate();

            // Reached only if every select and update above finished without an SQLException.
            return new BaseResult(0);
        }
        catch ( SQLException ex )
        {
            // Only the message is logged; the -1 result code is all the caller receives.
            ServicesLog.logError(LOG_TAG, ex.getMessage());

            return new BaseResult(-1);
        }
        finally
        {
            // Releases the master statement behind the last result. If a select failed,
            // getSetupResult still points to the previous result, whose statement selectFromMaster
            // already closed, so isClosed() makes this a no-op.
            closeMasterSelect(getSetupResult);
            getSetupResult = null;
            // Closes the local connection on every path, including after -1 is chosen; an
            // SQLException thrown here escapes call() and replaces the returned result.
            this.connection.close();
        }
    }

    /**
     * Closes the select that produced previous, if any, then runs sql on the master connection.
     */
    private ResultSet selectFromMaster(ResultSet previous, String sql) throws SQLException
    {
        // Closing the old statement first keeps at most one master statement open across the long
        // run of sequential selects in call().
        closeMasterSelect(previous);
        // The statement stays open on success because the returned ResultSet depends on it. The
        // caller must pass that result back to this method or to closeMasterSelect to release it.
        PreparedStatement selectPS = this.connectionMaster.prepareStatement(sql);
        try
        {
            return selectPS.executeQuery();
        }
        catch ( SQLException ex )
        {
            // On a failed query the new statement is closed before rethrowing, since no ResultSet
            // exists to carry it to a later close.
            selectPS.close();
            throw ex;
        }
    }

    /**
     * Closes a result by closing the statement that produced it, which under JDBC also closes the
     * result set; null and already closed results are skipped.
     */
    private static void closeMasterSelect(ResultSet result)
    {
        try
        {
            if ( result != null && !result.isClosed() )
            {
                result.getStatement().close();
            }
        }
        catch ( SQLException ex )
        {
            // Close failures are logged and swallowed, so this never throws into call()'s finally
            // or into selectFromMaster; in selectFromMaster the new select then runs anyway.
            ServicesLog.logError(LOG_TAG, ex.getMessage());
        }
    }
}
