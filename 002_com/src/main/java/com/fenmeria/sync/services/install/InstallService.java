/*
 * Installs and checks the sync setup. Settings are written to the configuration first, then the
 * sync database is dropped and recreated through an install connection, local tables and a hash
 * function are created, and the master connection is tried. connectionService is built from the
 * same configurationService and is handed the updated service after every save. Results go back
 * through the callback: 0 on success, or a negative code naming the step that failed (-1000 local,
 * -1001 master, -1002 install connection, -1003 database recreation, -1004 local scripts).
 * updateDb runs its work on a one-thread executor but waits for it to finish.
 */
package com.fenmeria.sync.services.install;

import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.sync.local.callables.UpdateDatabasesCallable;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The type Install service.
 */
public final class InstallService implements InstallServiceInterface {
    /**
     * The constant LOG_TAG.
     */
    private static final String LOG_TAG = InstallService.class.getSimpleName();

    /**
     * The Configuration service.
     */
    private ConfigurationService configurationService;
    /**
     * The Connection service.
     */
    private ConnectionService connectionService;

    /**
     * The Executor.
     */
    private ExecutorService executor;

    /**
     * Instantiates a new Install service.
     *
     * @param configurationService the configuration service
     */
    public InstallService(ConfigurationService configurationService) {
        // Both connectionService and this service read settings from the same
        // configurationService. The single-thread pool makes updateDb jobs run one at a time.
        this.configurationService = configurationService;
        connectionService = new ConnectionService(configurationService);
        executor = Executors.newFixedThreadPool(1);
    }


    @Override
    public void testInstall(ServiceCallback<Integer, Integer> callback){
        // The local connection is checked before the master and the method stops at the first
        // failure, so -1001 means the local connection was obtained.
        try{
            connectionService.getLocalConnection();
        }catch(Exception ex){
            callback.onFailure(-1000);
            return;
        }

        try{
            connectionService.getMasterConnection();
        }catch(Exception ex){
            callback.onFailure(-1001);
            return;
        }

        callback.onSuccess(0);
    }

    @Override
    public void install(InstallData installData, ServiceCallback<Integer, Integer> callback){
        // Host, locale and log level are saved and handed to connectionService before any
        // connection in this method is opened.
        ConfigurationProperties configurationProperties = configurationService.getConfigurationProperties();
        configurationProperties.setProperty("syncDBHost", installData.getSyncIpAddress());
        configurationProperties.setProperty("masterDBHost", installData.getMasterIpAddress());
        configurationProperties.setProperty("locale", installData.getLanguage().getLocale());
        configurationProperties.setProperty("logLevel", installData.getLogLevel().name());
        configurationService.setConfigurationProperties(configurationProperties);
        configurationService.save();

        connectionService.setConfigurationService(configurationService);

        try{
            Connection installConnection = connectionService.getInstallConnection();

            try(Statement stmt = installConnection.createStatement()){
                // The #syncDB# placeholder in each query is replaced with the configured sync
                // database name, and the database is dropped before it is created. An error from
                // createStatement or either query closes the connection and gives -1003. An error
                // obtaining the install connection gives -1002.
                stmt.execute(SQLQueries.getInstance().get(SQLQuery.dropDatabase).replace("#syncDB#", configurationService.getSyncDBName()));
                stmt.execute(SQLQueries.getInstance().get(SQLQuery.createDatabase).replace("#syncDB#", configurationService.getSyncDBName()));
                installConnection.close();
            }catch(Exception ex){
                try{
                    installConnection.close();
                }catch(Exception closeEx){
                    ServicesLog.logError(LOG_TAG, closeEx.getMessage());
                }
                callback.onFailure(-1003);
                return;
            }
        }catch(Exception ex){
            callback.onFailure(-1002);
            return;
        }

        try{
            // The local connection is reset and fetched again only after the database has been
            // recreated. An error getting it gives -1000, and an error running the table or
            // hash-function script gives -1004.
            connectionService.resetLocalConnection();
            Connection localConnection = connectionService.getLocalConnection();

            try(Statement stmt = localConnection.createStatement()){
                stmt.execute(SQLQueries.getInstance().get(SQLQuery.createLocalTables));
                stmt.execute(SQLQueries.getInstance().get(SQLQuery.createHashFunction));
            }catch(Exception ex){
                callback.onFailure(-1004);
                return;
            }
        }catch(Exception ex){
            callback.onFailure(-1000);
            return;
        }

        try{
            // The master connection is fetched only to prove it opens; the returned value is not
            // used.
            connectionService.resetMasterConnection();
            connectionService.getMasterConnection();
        }catch(Exception ex){
            callback.onFailure(-1001);
            return;
        }

        callback.onSuccess(0);
    }

    @Override
    public void setMasterIp(String masterIpAddress, ServiceCallback<Integer, Integer> callback){
        // Only masterDBHost changes here. The save, hand-over and reset order matches install, and
        // a master connection failure gives -1001.
        ConfigurationProperties configurationProperties = configurationService.getConfigurationProperties();
        configurationProperties.setProperty("masterDBHost", masterIpAddress);
        configurationService.setConfigurationProperties(configurationProperties);
        configurationService.save();

        connectionService.setConfigurationService(configurationService);

        try{
            connectionService.resetMasterConnection();
            connectionService.getMasterConnection();
        }catch(Exception ex){
            callback.onFailure(-1001);
            return;
        }

        callback.onSuccess(0);
    }

    @Override
    public void updateDb(ServiceCallback<Integer, Integer> callback, ArrayList<String> nodeIPs, String psqlPath) {
        try {
            // psqlPath is lowercased before it is passed on. result.get() blocks until the
            // callable finishes, so the callback runs on the caller's thread.
            Future<BaseResult> result = executor.submit(new UpdateDatabasesCallable(nodeIPs, psqlPath.toLowerCase()));
            BaseResult baseResult = result.get();
            // A nonzero code from the callable is reported as -2, not passed through. Interruption
            // or an exception thrown inside the callable is logged and reported as -1.
            if (baseResult.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(baseResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException e) {
            ServicesLog.logError(LOG_TAG,e.getMessage());
            callback.onFailure(-1);
        }
    }
}
