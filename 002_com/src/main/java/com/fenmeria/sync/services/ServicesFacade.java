/*
 * Builds every application service once from a shared configuration, connection service and
 * resource bundle, and hands them out through getters. The constructor is the only place the
 * services are created, and each getter returns the same final instance for the facade's lifetime,
 * so any state inside a service is shared by all callers. Services are exposed through their
 * interfaces, except the configuration, which is returned as its concrete class.
 */
package com.fenmeria.sync.services;

import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.install.InstallService;
import com.fenmeria.sync.services.install.InstallServiceInterface;
import com.fenmeria.sync.services.language.LanguageService;
import com.fenmeria.sync.services.language.LanguageServiceInterface;
import com.fenmeria.sync.services.log.LogService;
import com.fenmeria.sync.services.log.LogServiceInterface;
import com.fenmeria.sync.services.nodes.local.NodesLocalService;
import com.fenmeria.sync.services.nodes.local.NodesLocalServiceInterface;
import com.fenmeria.sync.services.nodes.models.NodeModelsService;
import com.fenmeria.sync.services.nodes.models.NodeModelsServiceInterface;
import com.fenmeria.sync.services.nodes.remote.NodesRemoteService;
import com.fenmeria.sync.services.nodes.remote.NodesRemoteServiceInterface;
import com.fenmeria.sync.services.preferences.PreferencesService;
import com.fenmeria.sync.services.preferences.PreferencesServiceInterface;
import com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalService;
import com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface;
import com.fenmeria.sync.services.salesmerge.remote.SalesMergeRemoteService;
import com.fenmeria.sync.services.salesmerge.remote.SalesMergeRemoteServiceInterface;
import com.fenmeria.sync.services.scheduler.SchedulerService;
import com.fenmeria.sync.services.scheduler.SchedulerServiceInterface;
import com.fenmeria.sync.services.sync.local.SyncLocalService;
import com.fenmeria.sync.services.sync.local.SyncLocalServiceInterface;
import com.fenmeria.sync.services.sync.remote.SyncRemoteService;
import com.fenmeria.sync.services.sync.remote.SyncRemoteServiceInterface;
import com.fenmeria.sync.services.tools.ToolsService;
import com.fenmeria.sync.services.tools.ToolsServiceInterface;
import com.fenmeria.sync.services.users.UsersService;
import com.fenmeria.sync.services.users.UsersServiceInterface;

import java.util.ResourceBundle;

public final class ServicesFacade {

    /**
     * Kept as the concrete class and returned as such by getConfigurationService; the same object
     * is also passed into five of the services built below.
     */
    private final ConfigurationService              configurationService;

    private final InstallServiceInterface           installService;
    private final UsersServiceInterface             usersService;
    private final NodesLocalServiceInterface        nodesLocalService;
    private final NodesRemoteServiceInterface       nodesRemoteService;
    private final NodeModelsServiceInterface        nodeModelsService;
    private final SalesMergeLocalServiceInterface   salesMergeLocalService;
    private final SalesMergeRemoteServiceInterface  salesMergeRemoteService;
    private final SyncLocalServiceInterface         syncLocalService;
    private final SyncRemoteServiceInterface        syncRemoteService;
    private final SchedulerServiceInterface         schedulerService;
    private final LogServiceInterface               logService;

    private final LanguageServiceInterface          languageService;
    private final PreferencesServiceInterface       preferencesService;
    private final ToolsServiceInterface             toolsService;


    /**
     * No argument is checked here. The same ConnectionService object goes to every service that
     * takes one, twelve in all, so they share whatever connections it manages.
     */
    public ServicesFacade(ConfigurationService    configurationService,
                          ConnectionService       connectionService,
                          ResourceBundle          resourceBundle) {

        // No service is handed another service, only these three arguments, so the construction
        // order below carries no dependency between services.
        this.configurationService = configurationService;

        // InstallService and LanguageService receive only the configuration and no
        // ConnectionService.
        installService = new InstallService(configurationService);
        usersService = new UsersService(connectionService);
        // Only NodesLocalService, SyncLocalService and SyncRemoteService receive the resource
        // bundle, together with the connection service.
        nodesLocalService = new NodesLocalService(configurationService, connectionService, resourceBundle);
        nodesRemoteService = new NodesRemoteService(connectionService);
        nodeModelsService = new NodeModelsService(connectionService);
        salesMergeLocalService = new SalesMergeLocalService(connectionService);
        salesMergeRemoteService = new SalesMergeRemoteService(connectionService);
        syncLocalService = new SyncLocalService(connectionService, resourceBundle);
        syncRemoteService = new SyncRemoteService(connectionService, resourceBundle);
        schedulerService = new SchedulerService(connectionService);
        // This LogService comes from the services.log package and takes connectionService. It is
        // not the com.fenmeria.sync.log.LogService singleton, which needs its own start call.
        logService = new LogService(connectionService);
        languageService = new LanguageService(configurationService);
        preferencesService = new PreferencesService(configurationService, connectionService);
        toolsService = new ToolsService(configurationService, connectionService);
    }


    /**
     * Each getter just returns its final field, so repeated calls are cheap and always yield the
     * object built in the constructor.
     */
    public InstallServiceInterface getInstallService() { return installService; }
    public UsersServiceInterface  getUsersService() { return usersService; }
    public NodesLocalServiceInterface getNodesLocalService() { return nodesLocalService; }
    public NodesRemoteServiceInterface getNodesRemoteService() { return nodesRemoteService; }
    public NodeModelsServiceInterface getNodeModelsService() { return nodeModelsService; }
    public SalesMergeLocalServiceInterface getSalesMergeLocalService() { return salesMergeLocalService; }
    public SalesMergeRemoteServiceInterface getSalesMergeRemoteService() { return salesMergeRemoteService; }
    public SyncLocalServiceInterface getSyncLocalService() { return syncLocalService; }
    public SyncRemoteServiceInterface getSyncRemoteService() { return syncRemoteService; }
    public ConfigurationService   getConfigurationService(){ return configurationService; }
    public SchedulerServiceInterface getSchedulerService(){ return schedulerService; }
    public LogServiceInterface getLogService(){ return logService; }
    public LanguageServiceInterface getLanguageService(){ return languageService; }
    public PreferencesServiceInterface getPreferencesService() { return preferencesService; }
    public ToolsServiceInterface getToolsService() { return toolsService; }
}
