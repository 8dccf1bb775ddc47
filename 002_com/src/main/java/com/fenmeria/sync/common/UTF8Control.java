/*
 * Reads .properties bundles as UTF-8 text through a Reader, so non-ASCII translations load as
 * written; other formats keep the default loading.
 */
package com.fenmeria.sync.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads the .properties bundles as UTF-8 text.
 */
public class UTF8Control extends ResourceBundle.Control {

    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
            throws IllegalAccessException, InstantiationException, IOException {
        if (!"java.properties".equals(format)) {
            return super.newBundle(baseName, locale, format, loader, reload);
        }
        // For base strings/Lib and locale es_ES this gives the resource
        // strings/Lib_es_ES.properties.
        String resourceName = toResourceName(toBundleName(baseName, locale), "properties");
        try (InputStream stream = loader.getResourceAsStream(resourceName)) {
            // A missing resource returns null so ResourceBundle moves on to the next candidate
            // locale; the stream closes once the bundle is read.
            return stream == null ? null
                    : new PropertyResourceBundle(new InputStreamReader(stream, StandardCharsets.UTF_8));
        }
    }
}
