/*
 * Loads the available languages in the background and reports the result over the EventBus.
 * getLanguages submits a task to the executor, which asks the language service for the list. On
 * success, each language name is localized through the resource bundle, and a localized message is
 * logged and posted with the list. On failure, a localized message is logged as an error and
 * posted.
 */
package com.fenmeria.sync.business.language;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.language.events.GetLanguagesFailureEvent;
import com.fenmeria.sync.business.language.events.GetLanguagesSuccessEvent;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.language.LanguageServiceInterface;

import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

/**
 * Language manager.
 * Sitting between data services and business/application layer.
 */
public class LanguageManager implements LanguageInterface {
    /**
     * The simple class name serves as the tag for every BusinessLog call in this class.
     */
    private static final String LOG_TAG = LanguageManager.class.getSimpleName();
    private final LanguageServiceInterface service;
    private final ExecutorService executor;
    private final EventBus eventBus;
    private final ResourceBundle resourceBundle;

    public LanguageManager(final LanguageServiceInterface service,
                           final EventBus eventBus,
                           final ExecutorService executor,
                           final ResourceBundle resourceBundle) {
        this.service = service;
        this.eventBus = eventBus;
        this.executor = executor;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void getLanguages() {
        executor.execute(() -> {
            service.getLanguages(new ServiceCallback<List<Language>, Integer>() {
                @Override
                public void onSuccess(List<Language> languages) {
                    // The service's names are treated as bundle keys and overwritten in place with
                    // their localized text, so subscribers receive the mutated objects. A name
                    // missing from the bundle throws MissingResourceException, and the success
                    // event is then never posted.
                    for (Language language : languages) {
                        language.setName(resourceBundle.getString(language.getName()));
                    }

                    // The same localized text goes to the debug log and into the event.
                    String message = resourceBundle.getString("languages.load.success");
                    BusinessLog.logDebug(LOG_TAG, message);

                    eventBus.post(new GetLanguagesSuccessEvent(message, languages));
                }

                @Override
                public void onFailure(Integer data) {
                    // The failure code is ignored, so every failure yields the same message.
                    String message = resourceBundle.getString("languages.load.failure");
                    BusinessLog.logError(LOG_TAG, message);

                    eventBus.post(new GetLanguagesFailureEvent(message));
                }
            });
        });
    }
}
