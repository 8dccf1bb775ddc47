/*
 * Stand-in for the maker's shared library com.evbebex (not available): the listener LocaleUtil
 * tells of each change of the current locale.
 */
package com.evbebex.lang;

import java.util.Locale;

/**
 * Told by LocaleUtil each time the current locale is set.
 */
public interface LocaleChangeListener {

    /**
     * @param oldLocale the locale current before the change
     * @param newLocale the locale current now
     */
    void localeChanged(Locale oldLocale, Locale newLocale);
}
