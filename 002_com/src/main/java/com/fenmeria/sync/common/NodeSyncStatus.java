package com.fenmeria.sync.common;

/**
 * Defines the available states to sync a node
 */
public interface NodeSyncStatus {
    int NotInitialized = 0;
    int Initialized = 1;
    int NotSynchronized = 2;
    int Synchronized = 3;
    int Offline = 4;
    int Processing = 5;
}
