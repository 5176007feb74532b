/*
 * Constant holding this package's custom permission name for receiving ADM messages.
 */
package com.amazonaws.kindletest;

public final class Manifest {

    public static final class permission {
        public static final String RECEIVE_ADM_MESSAGE = "com.amazonaws.kindletest.permission.RECEIVE_ADM_MESSAGE";
    }
}
