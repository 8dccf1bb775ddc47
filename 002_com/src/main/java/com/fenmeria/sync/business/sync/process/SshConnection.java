/*
 * Sets the clock of a remote host over SSH. Unless the address names the local machine, it
 * connects on port 22 as root with a password, runs one shell command line that sets the system
 * date, writes it to the hardware clock and runs a further program, then waits for the command to
 * finish. Failures are printed and logged, never thrown, and the session and connection are closed
 * in the finally block.
 */
package com.fenmeria.sync.business.sync.process;

import com.fenmeria.sync.services.common.ServicesLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.connection.channel.direct.Session;

public final class SshConnection {

    private static final String LOG_TAG = SshConnection.class.getSimpleName();

    /**
     * Connect over SSH and set the remote date and time
     *
     * @param sip Remote host address
     * @param date Current date
     */
    public void sendCurrentDate(String sip, Date date) {
        if (!sip.replace('/', ' ').trim().equalsIgnoreCase("localhost") && !sip.replace('/', ' ').trim().equalsIgnoreCase("127.0.0.1")) {
            String format = "yyyy/MM/dd HH:mm:ss";
            // SimpleDateFormat uses this JVM's default time zone, so the remote clock gets this
            // machine's local wall-clock time.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            SSHClient ssh = null;
            Session sessionssh = null;
            try {
                ssh = new SSHClient();
                String str_exec = "";
                // Host keys are checked against the known-hosts entries loaded here, so an
                // unlisted host fails at connect and ends in the catch blocks.
                ssh.loadKnownHosts();
                // Connect and socket timeouts are both 100 milliseconds.
                ssh.setConnectTimeout(100);
                ssh.setTimeout(100);
                ssh.connect(sip.replace('/', ' ').trim(), 22);
                ssh.authPassword("root", "PASSWORD_PLACEHOLDER");
                sessionssh = ssh.startSession();
                str_exec = "date" + " --set " + "\"" + sdf.format(date) + '"' + ";" + "  hwclock -w; /home/root/app/rtc/set-date.out -D /dev/spidev0.1 -H";
                // join blocks until the remote command ends.
                sessionssh.exec(str_exec).join();
            } catch (IOException ex) {
                System.out.println(ex.getMessage());
                ServicesLog.logError(LOG_TAG, ex.getMessage());
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                ServicesLog.logError(LOG_TAG, ex.getMessage());
            } finally {
                try {
                    // The inner try lets disconnect still run when closing the session fails.
                    try {
                        if (sessionssh != null) {
                            sessionssh.close();
                        }
                    } catch (IOException ex) {
                        System.out.println(ex.getMessage());
                    }
                    ssh.disconnect();
                } catch (IOException ex) {
                    System.out.println(ex.getMessage());
                    ServicesLog.logError(LOG_TAG, ex.getMessage());
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                    ServicesLog.logError(LOG_TAG, ex.getMessage());
                }
            }
        }
    }
}
