/*
 * Tag strings that callers pass in as the package recorded with each log row.
 */
package com.fenmeria.sync.log;

public interface LogPackages {
    String Services = "services";
    String Business = "business";
}
