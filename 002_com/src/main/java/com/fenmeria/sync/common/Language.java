package com.fenmeria.sync.common;

/**
 * A language offered to the user: its locale (es_ES) and its display name. Equal by locale, so a
 * language read from the settings selects the same entry of a translated list.
 */
public class Language {
    protected String locale;
    protected String name;

    public Language(String locale, String name) {
        this.locale = locale;
        this.name = name;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        try {
            return getLocale().equals(((Language) o).getLocale());
        } catch (NullPointerException | ClassCastException ex) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return locale == null ? 0 : locale.hashCode();
    }
}
