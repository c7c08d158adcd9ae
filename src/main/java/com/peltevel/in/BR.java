/*
 * Maps data-binding variable names to the integer ids used by the binding classes; 0 stands for
 * all variables at once.
 */
package com.peltevel.in;

/**
 * Written by hand in the form the data-binding compiler generates: the ids of the layout
 * variables (list_matm_transaction_view's matm, list_mini_statement's miniStatement).
 */
public class BR {
    public static final int _all = 0;

    public static final int matm = 1;

    public static final int miniStatement = 2;
}
