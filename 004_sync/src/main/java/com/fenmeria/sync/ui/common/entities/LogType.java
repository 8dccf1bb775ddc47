/*
 * Three log categories: a default level plus distinct failure and success outcomes.
 */
package com.fenmeria.sync.ui.common.entities;

public enum LogType {
    DEFAULT,
    FAILURE,
    SUCCESS
}
