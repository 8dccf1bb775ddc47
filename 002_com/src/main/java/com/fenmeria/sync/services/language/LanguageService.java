/*
 * Turns the configured list of valid locale strings into Language objects and gives them to the
 * callback synchronously, on the calling thread. onFailure is never called.
 */
package com.fenmeria.sync.services.language;

import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

public class LanguageService implements LanguageServiceInterface {

    private ConfigurationService configurationService;

    public LanguageService(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    public void getLanguages(ServiceCallback<List<Language>, Integer> serviceCallback) {

        List<String> validLocales = this.configurationService.getValidLocales();

        List<Language> languages = new ArrayList<>();

        for (String locale : validLocales) {
            // Each locale string fills both constructor arguments, so a configured "de" becomes
            // new Language("de", "de").
            languages.add(new Language(locale, locale));
        }

        serviceCallback.onSuccess(languages);
    }
}
