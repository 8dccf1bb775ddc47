package annotations.toys;

/** Used to judge if nested annotations work. */
public @interface FancierAnnotation {
    /**
     * Element of annotation type, so one annotation value nests inside another.
     */
    FancyAnnotation fa();
}
