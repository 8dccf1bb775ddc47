/*
 * Output sink for commands that takes one message string per call.
 */
package com.fenmeria.sync.commandline.common;

public interface BaseEcho {

    public void echo(String message);
}
