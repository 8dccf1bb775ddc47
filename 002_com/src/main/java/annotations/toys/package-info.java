/**
 * Places a SimplerAnnotation with constant element values on the annotations.toys package.
 */
@SimplerAnnotation(be = BalanceEnum.BALANCED, height = 0, wrappedHeight = 1, favoriteClass = Object.class)
package annotations.toys;
