package annotator.specification;

import annotator.find.Insertion;

import java.util.List;

import plume.FileIOException;

/**
 * Specification is an interface for specification file parser. It requires the
 * parser returns a list of insertions.
 */
public interface Specification {
    /**
     * Each call parses the specification file; file errors surface as FileIOException.
     */
    List<Insertion> parse() throws FileIOException;
}
