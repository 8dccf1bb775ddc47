/*
 * Stand-in for the outside plume utility library (not available): the I/O error that
 * annotator.specification.Specification declares.
 */
package plume;

import java.io.IOException;

/**
 * An I/O error while reading a file.
 */
public class FileIOException extends IOException {

    public FileIOException(String message) {
        super(message);
    }
}
