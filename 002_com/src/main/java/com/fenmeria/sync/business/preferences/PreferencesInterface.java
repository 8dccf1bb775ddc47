package com.fenmeria.sync.business.preferences;

import com.fenmeria.sync.business.common.entities.PreferencesData;

/**
 * getData reflects only a load or update that has succeeded.
 */
public interface PreferencesInterface {

    void load();

    void update(final PreferencesData data);

    PreferencesData getData();

    void setData(final PreferencesData data);
}
