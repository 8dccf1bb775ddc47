/*
 * Builds and holds the business layer. Field initialization first makes one single-thread daemon
 * executor. The constructor then makes one EventBus and creates each manager from its matching
 * service or services in the ServicesFacade. Every manager gets that same bus, executor and
 * resource bundle. Some managers take another manager, so creation order matters: users comes
 * before nodes, and sync comes before sales merge and scheduler. The getters only return the
 * instances built here, which stay the same for the facade's lifetime.
 */
package com.fenmeria.sync.business;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.install.InstallInterface;
import com.fenmeria.sync.business.install.InstallManager;
import com.fenmeria.sync.business.language.LanguageInterface;
import com.fenmeria.sync.business.language.LanguageManager;
import com.fenmeria.sync.business.log.LogInterface;
import com.fenmeria.sync.business.log.LogManager;
import com.fenmeria.sync.business.nodes.NodesInterface;
import com.fenmeria.sync.business.nodes.NodesManager;
import com.fenmeria.sync.business.nodes.models.NodeModelsInterface;
import com.fenmeria.sync.business.nodes.models.NodeModelsManager;
import com.fenmeria.sync.business.preferences.PreferencesInterface;
import com.fenmeria.sync.business.preferences.PreferencesManager;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.salesmerge.SalesMergeManager;
import com.fenmeria.sync.business.scheduler.SchedulerInterface;
import com.fenmeria.sync.business.scheduler.SchedulerManager;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.business.sync.SyncManager;
import com.fenmeria.sync.business.tools.ToolsInterface;
import com.fenmeria.sync.business.tools.ToolsManager;
import com.fenmeria.sync.business.users.UsersInterface;
import com.fenmeria.sync.business.users.UsersManager;
import com.fenmeria.sync.services.ServicesFacade;
import com.fenmeria.sync.services.common.ConfigurationService;

import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Clase que funcionará como una fachada, ofreciendo los elementos de la capa de
 * negocios a las capas superiores. Esto incluye el EventBus y las interfases de
 * los diversos componentes.
 * 
 * Esta clase es instanciada en la clase Context.
 */
public final class BusinessFacade {
    /**
     * Shared by all eleven managers and handed out by getEventBus, so other layers reach the same
     * bus the managers were given.
     */
    private final EventBus eventBus;

    /**
     * Each manager is stored by its interface type, so the getters expose only interface methods.
     * Each field is final and assigned once in the constructor.
     */
    private final InstallInterface installManager;
    private final LanguageInterface languageManager;
    private final UsersInterface usersManager;
    private final NodesInterface nodesManager;
    private final NodeModelsInterface nodeModelsManager;
    private final SalesMergeInterface salesMergeManager;
    private final SyncInterface syncManager;
    private final SchedulerInterface schedulerManager;
    private final LogInterface logManager;
    private final PreferencesInterface preferencesManager;
    private final ToolsInterface toolsManager;

    // Un solo hilo compartido por todos los managers
    private final ExecutorService executor = Executors.newFixedThreadPool(1, runnable -> {
        // Thread factory the pool calls whenever it needs a worker. With a fixed size of one,
        // tasks submitted by any manager run one at a time in submission order, and the rest wait
        // in the queue.
        Thread thread = new Thread(runnable);
        // Daemon, so this worker does not keep the JVM from exiting once only daemon threads
        // remain.
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Crea el EventBus y todos los managers de la capa de negocios.
     */
    public BusinessFacade(ConfigurationService configurationService, ServicesFacade serviceManagerFacade, ResourceBundle resourceBundle) {
        // Instance field initializers run before this body, so executor is already built here. The
        // bus is made first because every manager below takes it.
        this.eventBus = new EventBus();
        this.installManager = new InstallManager(serviceManagerFacade.getInstallService(), eventBus, executor, resourceBundle);
        this.languageManager = new LanguageManager(serviceManagerFacade.getLanguageService(), eventBus, executor, resourceBundle);
        this.usersManager = new UsersManager(serviceManagerFacade.getUsersService(), eventBus, executor, resourceBundle);
        // Takes usersManager, so the users manager must be created above. Reading this blank final
        // field before it is assigned would not compile.
        this.nodesManager = new NodesManager(serviceManagerFacade.getNodesLocalService(), serviceManagerFacade.getNodesRemoteService(), eventBus, executor, resourceBundle, usersManager);
        this.nodeModelsManager = new NodeModelsManager(serviceManagerFacade.getNodeModelsService(), eventBus, executor, resourceBundle);
        
        // Created before the sales merge and scheduler managers, which both receive it.
        this.syncManager = new SyncManager(serviceManagerFacade.getSyncLocalService(), serviceManagerFacade.getSyncRemoteService(), eventBus, executor, resourceBundle);
        
        // Gets the same sync manager instance as the scheduler, so both work on one shared object.
        this.salesMergeManager = new SalesMergeManager(serviceManagerFacade.getSalesMergeLocalService(), serviceManagerFacade.getSalesMergeRemoteService(), syncManager, eventBus, executor, resourceBundle);
        
        this.schedulerManager = new SchedulerManager(serviceManagerFacade.getSchedulerService(), syncManager, eventBus, executor, resourceBundle);
        
        this.logManager = new LogManager(serviceManagerFacade.getLogService(), eventBus, executor, resourceBundle);
        this.preferencesManager = new PreferencesManager(serviceManagerFacade.getPreferencesService(), eventBus, executor, resourceBundle);
        this.toolsManager = new ToolsManager(serviceManagerFacade.getToolsService(), eventBus, executor, resourceBundle);
    }

    /**
     * Returns the same bus on each call; it is built once in the constructor and never replaced.
     */
    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Each getter returns the manager built in the constructor, typed as its interface. No manager
     * is created lazily.
     */
    public InstallInterface getInstallManager() {
        return installManager;
    }

    public LanguageInterface getLanguageManager() {
        return languageManager;
    }

    public UsersInterface getUsersManager() {
        return usersManager;
    }

    public NodesInterface getNodesManager() {
        return nodesManager;
    }

    public NodeModelsInterface getNodeModelsManager() {
        return nodeModelsManager;
    }

    public SalesMergeInterface getSalesMergeManager() {
        return salesMergeManager;
    }

    public SyncInterface getSyncManager() {
        return syncManager;
    }

    public SchedulerInterface getSchedulerManager() {
        return schedulerManager;
    }

    public LogInterface getLogManager() {
        return logManager;
    }

    public PreferencesInterface getPreferencesManager() {
        return preferencesManager;
    }

    public ToolsInterface getToolsManager() {
        return toolsManager;
    }

}
