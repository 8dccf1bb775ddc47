/*
 * BaseEcho that writes each message as its own line to standard output.
 */
package com.fenmeria.sync.commandline.log;

import com.fenmeria.sync.commandline.common.BaseEcho;

public class LogEcho implements BaseEcho {

    public LogEcho() {
        //NO-OP
    }

    @Override
    public void echo(String message) {
        System.out.println(message);
    }
}
