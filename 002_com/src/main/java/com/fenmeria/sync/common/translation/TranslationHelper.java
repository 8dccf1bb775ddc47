/*
 * Turns resource-bundle keys into display text. One method maps an integer sync status to a
 * localized label; the other loads a message by key and substitutes placeholders pairwise.
 */
package com.fenmeria.sync.common.translation;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public class TranslationHelper {
    public static String translate(@NotNull ResourceBundle resourceBundle, int syncStatus) {
        // Codes 0, 1 and 2 share the "not synchronized" label, and any code outside 0–5 yields an
        // empty string instead of an exception.
        switch(syncStatus){
            case 0:
            case 1:
            case 2: return resourceBundle.getString("sync.status.not.synchronized");
            case 3: return resourceBundle.getString("sync.status.synchronized");
            case 4: return resourceBundle.getString("sync.status.offline");
            case 5: return resourceBundle.getString("sync.status.processing");
            default: return "";
        }
    }

    public static String translateAndReplace(@NotNull ResourceBundle resourceBundle, @NotNull String handler, @NotNull String[] replaceTargets, @NotNull String[] replaceSources){
        String result = resourceBundle.getString(handler);
        int i = 0;
        // Targets and sources pair by index, and the loop stops at the shorter array, so targets
        // {"%1","%2"} with sources {"a"} replace only "%1"; each replace is literal, hits every
        // occurrence and sees the text left by earlier substitutions.
        for(String target : replaceTargets){
            if (i >= replaceSources.length)
                break;

            result = result.replace(target, replaceSources[i]);
            i++;
        }
        return result;
    }
}
