/*
 * Empty marker event, posted on the command bus to signal quitting.
 */
package com.fenmeria.sync.commandline.common.events;

public class QuitEvent{

    public QuitEvent() {
        //NO-OP
    }
}
