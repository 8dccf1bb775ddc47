/*
 * Three message categories: default, failure and success.
 */
package com.fenmeria.sync.commandline.common.entities;

public enum LogType {
    DEFAULT,
    FAILURE,
    SUCCESS
}
