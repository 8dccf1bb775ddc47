/*
 * Calls UpToDate.getInstance once for each node IP, in list order, passing a psql path chosen from
 * the operating-system name and a fixed password. Success returns code 0 with the last IP
 * processed. The first exception stops the loop and returns -1 with the IP being processed and the
 * exception message.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.services.common.results.BaseResult;

import dbupdater.UpToDate;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class UpdateDatabasesCallable implements Callable<BaseResult> {

    // ---------------------------------------------------------------------------------------------------- Static Fields

    private static final String LOG_TAG = UpdateDatabasesCallable.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------------- Members

    private String pwd;
    private ArrayList<String> nodeIps;
    private String psqlPath;

    // ---------------------------------------------------------------------------------------------------- Constructors

    public UpdateDatabasesCallable(@NotNull final ArrayList<String> nodeIps, final String os)
    {
        pwd = "<db-password>";
        this.nodeIps = nodeIps;

        // The OS is matched by substring of the given name. "win" selects the Windows path; "nux",
        // "nix" or "mac" selects the Unix-style path. Any other name leaves psqlPath null.
        if (os.contains("win"))
        {
            psqlPath = "c:"+ File.separator +"Program Files"+ File.separator + "PostgreSQL"+ File.separator +"9.4"+ File.separator + "bin"+ File.separator +"psql.exe";
        }
        else if (os.contains("nux") || os.contains("nix") || os.contains("mac")){
            psqlPath = "/usr/lib/psql";
        }
    }

    // ---------------------------------------------------------------------------------------------------- Implemented Methods

    @Override
    public BaseResult call() throws Exception
    {
        // IP holds the node currently being processed, so the catch block can report which node
        // failed and a successful result names the last one.
        String IP ="";
        try
        {
            for(int i = 0; i < nodeIps.size(); i++)
            {
                IP = nodeIps.get(i);

                UpToDate.getInstance(nodeIps.get(i),psqlPath,pwd);
            }

            return new BaseResult(0,IP, "");
        }
        catch (Exception e)
        {
            return new BaseResult(-1, IP, e.getMessage());
        }
    }
}
