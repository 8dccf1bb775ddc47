/*
 * Stand-in for the outside annotation-file tool set (not available): the insertion type that
 * annotator.specification.Specification returns.
 */
package annotator.find;

/**
 * Text to insert into a source file.
 */
public abstract class Insertion {
}
