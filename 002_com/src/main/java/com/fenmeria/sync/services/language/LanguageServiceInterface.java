/*
 * Contract for fetching the available languages through a callback whose failure value is an
 * Integer code.
 */
package com.fenmeria.sync.services.language;

import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.services.common.ServiceCallback;

import java.util.List;

public interface LanguageServiceInterface {

    void getLanguages(ServiceCallback<List<Language>, Integer> serviceCallback);
}
