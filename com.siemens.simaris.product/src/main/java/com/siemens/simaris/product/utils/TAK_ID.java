package com.siemens.simaris.product.utils;

/**
 * The TAK id constants of ITAKConstants under the name the output code uses.
 */
public interface TAK_ID extends ITAKConstants {
}
