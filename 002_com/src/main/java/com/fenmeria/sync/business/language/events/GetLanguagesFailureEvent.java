package com.fenmeria.sync.business.language.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Represents the get languages failure event.
 */
public class GetLanguagesFailureEvent extends FailureEvent {
    /**
     * The message is already localized: LanguageManager passes bundle text, not a key.
     */
    public GetLanguagesFailureEvent(String message) {
        super(message);
    }
}
