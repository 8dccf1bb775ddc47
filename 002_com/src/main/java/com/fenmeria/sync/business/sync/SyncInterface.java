/*
 * Declares sync operations: status reset, status verification, and diff or full sync for one id or
 * many, plus scheduled variants, setupUpdate and nodeNull.
 */
package com.fenmeria.sync.business.sync;

import java.util.ArrayList;

public interface SyncInterface {
    void resetStatus();
    void verifyStatus(Long id);
    void verifyStatus(ArrayList<Long> ids);
    void scheduledVerifyStatus();
    void diffSync(Long id);
    void diffSync(ArrayList<Long> ids);
    void scheduledDiffSync();
    void fullSync(Long id);
    void fullSync(ArrayList<Long> ids);
    void setupUpdate(ArrayList<Long> ids);
    void nodeNull();
}
