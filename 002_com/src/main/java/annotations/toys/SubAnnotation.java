package annotations.toys;

/** 
 * Toy annotation holding an array of ints. 
 */
public @interface SubAnnotation {
    int[] value();
}
