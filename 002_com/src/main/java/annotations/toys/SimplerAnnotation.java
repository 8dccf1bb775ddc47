package annotations.toys;

/** Used to judge if simple annotations with several element kinds work. */
public @interface SimplerAnnotation {
    BalanceEnum be();
    int height();
    int wrappedHeight();
    Class<?> favoriteClass();
}
