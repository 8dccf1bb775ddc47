/*
 * Declares the preferences screen's view and presenter. The view exposes the business services,
 * widget setters and dialogs. The presenter receives user actions such as save, cancel, status
 * reset, full sync, and log clear or export.
 */
package com.fenmeria.sync.ui.preferences;

import com.fenmeria.sync.business.common.entities.PreferencesData;
import com.fenmeria.sync.business.language.LanguageInterface;
import com.fenmeria.sync.business.log.LogInterface;
import com.fenmeria.sync.business.preferences.PreferencesInterface;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;

import java.util.List;

import javafx.scene.control.Button;

public class PreferencesContract {

    /**
     * Besides the service accessors, the view must give direct access to the clear and export log
     * buttons, which the presenter re-enables one by one after disabling the whole button group.
     */
    public interface View extends BaseView {
        SyncInterface getSync();
        SalesMergeInterface getSalesMerge();
        PreferencesInterface getPreferences();
        LanguageInterface getLanguage();
        LogInterface getLog();

        void setSaveButtonDisabled(boolean value);

        void setCancelButtonDisabled(boolean value);

        void setButtonsDisabled(boolean value);

        Button getClearDBLogButton();

        Button getExportDBLogButton();

        void setLanguages(List<Language> languages);

        void setLogLevels(List<LogLevel> logLevels);

        void setPreferencesData(PreferencesData data);

        void showValidationError(String title, String subtitle, String content);

        boolean showConfirmation(String title, String subtitle, String content);

        void showInformation(String title, String subtitle, String content);
    }

    interface Presenter extends BasePresenter {
        void update(PreferencesData data);

        void cancel();

        void resetStatus();
        void fullSync();

        void clearDBLog();

        void selectDBTables();
        void fileDBLog(String parent);

        void fieldChanged();
        /**
         * The node last selected on the dashboard, or null if there is none; fullSync does nothing
         * without it.
         */
        NodeFormValues getNode();
    }
}
