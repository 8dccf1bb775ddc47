package com.fenmeria.sync.business.language;

/**
 * API contract for language management.
 */
public interface LanguageInterface {
    /**
     * Returns nothing; the language list arrives later as an event.
     */
    void getLanguages();
}
