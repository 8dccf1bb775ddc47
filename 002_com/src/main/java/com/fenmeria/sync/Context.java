package com.fenmeria.sync;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.BusinessFacade;
import com.fenmeria.sync.business.install.InstallInterface;
import com.fenmeria.sync.business.language.LanguageInterface;
import com.fenmeria.sync.business.log.LogInterface;
import com.fenmeria.sync.business.nodes.NodesInterface;
import com.fenmeria.sync.business.nodes.models.NodeModelsInterface;
import com.fenmeria.sync.business.preferences.PreferencesInterface;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.scheduler.SchedulerInterface;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.business.tools.ToolsInterface;
import com.fenmeria.sync.business.users.UsersInterface;
import com.fenmeria.sync.common.UTF8Control;
import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.services.ServicesFacade;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Clase principal del sistema.
 * 
 * Esta clase es responsable de:
 * - Carga inicial de los recursos (strings y queries).
 * - Configurar la fachada de la capa Services.
 * - Configurar la fachada de Business, y mediante esta todos los Managers.
 */
public class Context {
    private ResourceBundle resourceBundle;
    private BusinessFacade businessFacade;
    private ServicesFacade servicesFacade;

    public Context(ConfigurationService configurationService, ConnectionService connectionService) {
        // Both facades receive this bundle, so it must load first. The locale comes from the
        // configured language and country. If no strings/Lib bundle can be found,
        // MissingResourceException ends construction before any facade exists.
        this.resourceBundle = ResourceBundle.getBundle("strings/Lib", new Locale(configurationService.getLanguage(), configurationService.getCountry()), new UTF8Control());

        // Queries load before any service or manager is created, so none is built before they are
        // available.
        SQLQueries.getInstance().load("/queries/");

        // Create the Services facade that will operate the services for all the system
    	servicesFacade = new ServicesFacade(configurationService, connectionService, resourceBundle);

        // Create all business logic components for be used by the different front ends
        businessFacade = new BusinessFacade(configurationService, servicesFacade, resourceBundle);
    }

    /**
     * Returns the one bus that BusinessFacade handed to every manager it built.
     */
    public EventBus getEventBus() {
    	return businessFacade.getEventBus();
    }

    /**
     * These getters return the instances BusinessFacade created once, so repeated calls share the
     * same state and the same single worker thread.
     */
    public InstallInterface getInstallInterface() {
        return businessFacade.getInstallManager();
    }

    public UsersInterface getUsersInterface() {
        return businessFacade.getUsersManager();
    }

    public NodesInterface getNodesInterface() {
        return businessFacade.getNodesManager();
    }

    public NodeModelsInterface getNodeModelsInterface() {
        return businessFacade.getNodeModelsManager();
    }

    public PreferencesInterface getPreferencesInterface() {
        return businessFacade.getPreferencesManager();
    }

    public ToolsInterface getToolsInterface() {
        return businessFacade.getToolsManager();
    }

    public SalesMergeInterface getSalesMergeInterface() {
        return businessFacade.getSalesMergeManager();
    }

    public SyncInterface getSyncInterface() {
        return businessFacade.getSyncManager();
    }

    public SchedulerInterface getSchedulerInterface() {
        return businessFacade.getSchedulerManager();
    }

    public LanguageInterface getLanguageInterface() {
        return businessFacade.getLanguageManager();
    }

    public LogInterface getLogInterface() {
        return businessFacade.getLogManager();
    }

    /**
     * The bundle loaded in the constructor, the same one both facades were given.
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    public void quit() {
        // TODO Detener toda la capa Business y capas inferiores
    }
}
