/*
 * Finds which tables differ between the master and the sync copy by comparing the hashes already
 * stored on each ServiceTable, without running any SQL in call(). A table is flagged when its sync
 * and master hashes are unequal or when either hash is null. Each flagged table is logged through
 * the resource bundle's compare.node.hashes template. The result reports whether anything differs
 * and, if so, carries the flagged tables.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.sync.remote.callables.CompareNodeHashesCallable;
import com.fenmeria.sync.services.sync.remote.results.CompareNodeHashResult;

import java.sql.Connection;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class CompareMasterWithSyncCallable implements Callable<CompareNodeHashResult> {

    private static final String LOG_TAG = CompareNodeHashesCallable.class.getSimpleName();
    private Connection connection;
    private TreeSet<ServiceTable> nodeTables;
    private ResourceBundle resourceBundle;

    public CompareMasterWithSyncCallable(@NotNull Connection connection, @NotNull TreeSet<ServiceTable> nodeTables, @NotNull ResourceBundle resourceBundle) {

        this.connection = connection;
        this.nodeTables = nodeTables;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public CompareNodeHashResult call() throws Exception {

        boolean hashesEqual = false;
        boolean tableNeedsUpdate = false;
        TreeSet<ServiceTable> tablesToSync = new TreeSet<>();

        for (ServiceTable nodeTable : this.nodeTables) {

            // Reset for each table so that an earlier equal table cannot hide a mismatch in this
            // one; a null on either side leaves it false, so a missing hash counts as a
            // difference.
            hashesEqual = false;

            if (nodeTable.getMasterHash() != null && nodeTable.getSyncHash() != null) {
                hashesEqual = nodeTable.getSyncHash().equals(nodeTable.getMasterHash());
            }

            if (!hashesEqual) {
                ServicesLog.logInfo(LOG_TAG, resourceBundle.getString("compare.node.hashes")
                        .replace("#nodeName#", "Sync with Master")
                        .replace("#tableName#", nodeTable.getName())
                        .replace("#hashes#", (hashesEqual ? "EQUAL" : "NOT EQUAL") + " Master Hash: " + nodeTable.getMasterHash() + " Sync Hash: " + nodeTable.getSyncHash()));
                tablesToSync.add(nodeTable);
            }
        }

        // Only the non-empty case passes the flagged set; with no differences the third argument
        // is false and no set is given.
        if (!tablesToSync.isEmpty()) {
            return new CompareNodeHashResult(0, 0l, true, tablesToSync);
        } else {
            return new CompareNodeHashResult(0, 0l, false);
        }

    }
}
