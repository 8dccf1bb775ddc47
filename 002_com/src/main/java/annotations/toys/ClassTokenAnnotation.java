package annotations.toys;

/** Annotation supports declarations of Class<?> arrays. */
public @interface ClassTokenAnnotation {
    /**
     * Array of class literals; a single class may be written without braces.
     */
    Class<?>[] favoriteClasses();
}
