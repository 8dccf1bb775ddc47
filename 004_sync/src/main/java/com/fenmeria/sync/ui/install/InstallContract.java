package com.fenmeria.sync.ui.install;

import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.business.install.InstallInterface;
import com.fenmeria.sync.business.language.LanguageInterface;
import com.fenmeria.sync.business.log.LogInterface;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;

import java.util.List;

/**
 * This interface specifies the protocol of communication between install
 * presenter and install view components.
 */
public class InstallContract {
    /**
     * This interface is for operations from view packed into presenter type.
     */
    interface Presenter extends BasePresenter {

        /**
         * Perform the install operation.
         *
         * @param installData the install information for setup configuration.
         */
        void install(final InstallData installData);

        /**
         * Cancel the install operation.
         */
        void cancel();

        /**
         * User changed a field.
         */
        void fieldChanged();
    }

    /**
     * This class is for operations from presenter packed into view type.
     */
    public interface View extends BaseView {

        /**
         * This will return the current instance of install interface, which will be
         * provided to core business logic.
         *
         * @return
         */
        InstallInterface getInstall();

        /**
         * This will return the current instance of language interface, which will be
         * provided to core business logic.
         *
         * @return
         */
        LanguageInterface getLanguage();

        /**
         * This will return the current instance of log interface, which will be
         * provided to core business logic.
         *
         * @return
         */
        LogInterface getLog();

        /**
         * Called when the list of possible languages is available.
         *
         * @param languages the list of languages.
         */
        void setLanguages(final List<Language> languages);

        /**
         * Called when the list of possible logging levels is available.
         *
         * @param logLevels the list of log levels.
         */
        void setLogLevels(final List<LogLevel> logLevels);

        /**
         * Show a validation error to the operator.
         *
         * @param errorTitle    the title of the message.
         * @param errorSubtitle the subtitle of the message.
         * @param inputErrors   a description of problems.
         */
        void showValidationError(final String errorTitle, final String errorSubtitle, final String inputErrors);

        /**
         * Set the install button disabled or enabled.
         *
         * @param disabled
         */
        void setInstallButtonDisabled(final boolean disabled);

        /**
         * Set the cancel button disabled or enabled.
         *
         * @param disabled
         */
        void setCancelButtonDisabled(final boolean disabled);

        /**
         * Set all install controls disabled or enabled.
         *
         * @param disabled
         */
        void setDisabled(final boolean disabled);
    }
}
