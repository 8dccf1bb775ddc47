/*
 * Stand-in for the maker's shared library com.evbebex (not available): the application's current
 * locale, its supported locales and its message bundle.
 */
package com.evbebex.lang;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Current locale of the application and translation of its messages. The constructor sets the
 * supported locales and the bundle; the rest is static.
 */
public class LocaleUtil {

    private static Locale[] supportedLocales = new Locale[0];
    private static String bundleBase;
    private static Locale currentLocale = Locale.getDefault();
    private static final List<LocaleChangeListener> listeners = new ArrayList<>();

    /**
     * @param locales the locales the application offers, in the order of their index
     * @param bundle base name of the message bundle, e.g. "com/fenmeria/print/editor/Bundle"
     */
    public LocaleUtil(Locale[] locales, String bundle) {
        supportedLocales = locales.clone();
        bundleBase = bundle;
    }

    /**
     * @param key the message key
     * @return the message for the current locale, or the key itself when there is no bundle or
     * the bundle has no such key
     */
    public static String getMessage(String key) {
        if (bundleBase == null) {
            return key;
        }
        try {
            return ResourceBundle.getBundle(bundleBase, currentLocale).getString(key);
        } catch (MissingResourceException ex) {
            return key;
        }
    }

    public static Locale getCurrentLocale() {
        return currentLocale;
    }

    /**
     * Sets the current locale and tells every listener, also when the locale stays the same.
     */
    public static void setCurrentLocale(Locale locale) {
        Locale oldLocale = currentLocale;
        currentLocale = locale;
        for (LocaleChangeListener listener : new ArrayList<>(listeners)) {
            listener.localeChanged(oldLocale, locale);
        }
    }

    /**
     * Sets the supported locale at this index; an index outside them (e.g. -1) changes nothing.
     */
    public static void setCurrentLocaleByIndex(int index) {
        if (index >= 0 && index < supportedLocales.length) {
            setCurrentLocale(supportedLocales[index]);
        }
    }

    /**
     * @return index of the current locale among the supported ones, or -1
     */
    public static int getCurrentLocaleIndex() {
        for (int i = 0; i < supportedLocales.length; i++) {
            if (supportedLocales[i].equals(currentLocale)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the name of each supported locale's language, in its own language
     */
    public static String[] getLangNames() {
        String[] names = new String[supportedLocales.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = supportedLocales[i].getDisplayLanguage(supportedLocales[i]);
        }
        return names;
    }

    public static void addLocaleChangeListener(LocaleChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeLocaleChangeListener(LocaleChangeListener listener) {
        listeners.remove(listener);
    }
}
