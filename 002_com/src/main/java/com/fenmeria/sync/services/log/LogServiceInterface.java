/*
 * Contract for log maintenance: listing the levels, clearing the log table and exporting it to a
 * file path, each answered through a callback with Integer codes.
 */
package com.fenmeria.sync.services.log;

import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.services.common.ServiceCallback;

import java.util.List;

public interface LogServiceInterface {

    void getLogLevels(ServiceCallback<List<LogLevel>, Integer> serviceCallback);

    void clear(ServiceCallback<Integer, Integer> serviceCallback);

    void export(String filePath, ServiceCallback<Integer, Integer> serviceCallback);
}
