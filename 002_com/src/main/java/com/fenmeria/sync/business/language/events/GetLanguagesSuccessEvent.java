/*
 * A SuccessEvent that hands its receiver a list of Language entries, each a locale with its
 * display name, next to the inherited message.
 */
package com.fenmeria.sync.business.language.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;
import com.fenmeria.sync.common.Language;

import java.util.List;

/**
 * Carries the languages with their translated names.
 */
public class GetLanguagesSuccessEvent extends SuccessEvent {
    protected List<Language> languages;

    public GetLanguagesSuccessEvent(String message, List<Language> languages) {
        super(message);
        // The list is kept as passed, so later changes the caller makes show through getLanguages.
        this.languages = languages;
    }

    public List<Language> getLanguages() {
        return languages;
    }
}
