package com.fenmeria.sync.ui.tools;

import com.fenmeria.sync.business.common.entities.ToolsData;
import com.fenmeria.sync.business.language.LanguageInterface;
import com.fenmeria.sync.business.log.LogInterface;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.business.tools.ToolsInterface;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;

import java.util.List;

/**
 * Pairs the presenter and view interfaces for the tools form, so the presenter depends only on
 * View and never on a concrete form class.
 */
public class ToolsContract {

    /**
     * Presenter Interface - Responsible for defining Presenter actions.
     */
    interface Presenter extends BasePresenter {

        /**
         * Update the database tool data.
         *
         * @param preferencesData the database tool data.
         */
        void update(ToolsData preferencesData);

        /**
         * Retrieve the database tool data and set it to the View.
         */
        void cancel();

        /**
         * Reset the data transfer job status.
         */
        void resetStatus();

        /**
         * Execute a full data transfer synchronisation.
         *
         */
        void fullSync();

        /**
         * Clear all database log records.
         */
        void clearDBLog();

        /**
         * Select database tables to be included in the data transfer database job
         */
        void selectDBTables();

        /**
         * Export all log records to the given log file.
         *
         * @param filePath the path of the log file.
         */
        void fileDBLog(String filePath);

        /**
         * Control the user interface for changes.
         */
        void fieldChanged();
        /**
         * Returns the node last selected on the dashboard, or null when the selection has been
         * cleared. fullSync acts only on this node.
         */
        NodeFormValues getNode();

        /**
         * Password for the confirmation dialog. The presenter starts it as an empty string.
         */
        String getUserPassword();
    }

    /**
     * View Interface - Responsible for defining View actions.
     */
    public interface View extends BaseView {

        /**
         * Set the database tool data to the View.
         *
         * @param preferences the database tool data to be set to the View.
         */
        void setToolsData(ToolsData preferences);

        /**
         * Show a validation error with the given error message to the View.
         *
         * @param title        the title of the error.
         * @param header       The text label to be set to the header property.
         * @param errorMessage the string error message to be displayed on the view.
         */
        void showValidationError(String title, String header, String errorMessage);

        /**
         * Tool settings service. getData() supplies the stored values that cancel and the success
         * handlers push back to the form.
         */
        ToolsInterface getTools();

        /**
         * Sync service, used for the status reset and for a full sync of a single node id.
         */
        SyncInterface getSync();

        SalesMergeInterface getSalesMerge();

        LanguageInterface getLanguage();

        /**
         * Log service, used to load the available log levels and to clear or export log records.
         */
        LogInterface getLog();

        /**
         * Show an information message to the View.
         *
         * @param title the title of the information.
         */
        void showInformation(String title, String header, String body);

        /**
         * Sets to languages in the tools form.
         *
         * @param languages list of languages available.
         */
        void setLanguages(List<Language> languages);

        /**
         * Sets the log levels in the tools form.
         *
         * @param logLevels list of log levels available.
         */
        void setLogLevels(List<LogLevel> logLevels);

        /**
         * Sets the action buttons to disabled/enabled.
         *
         * @param disable true will disable, false will enable.
         */
        void setButtonsDisabled(boolean disable);

        /**
         * Asks the user to confirm an action with the given header and content. The boolean
         * carries the answer.
         */
        boolean showConfirmation(String header, String content, String userPass);
    }
}
