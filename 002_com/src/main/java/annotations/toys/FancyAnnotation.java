package annotations.toys;

/** Used to judge if it's even possible to make more complex annotation types. */
public @interface FancyAnnotation {
    int myInt();
    String left();
    /**
     * Arrays of annotations are legal elements; an empty {} is allowed.
     */
    SimplerAnnotation[] friends();
}
