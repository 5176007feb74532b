/*
 * Holds custom permission name strings as constants, grouped under a nested permission class.
 */
package com.telnerio.castawayparadise;

public final class Manifest
{
    public static final class permission
    {

        public static final String C2D_MESSAGE = "com.telnerio.castawayparadise.gcm.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "com.telnerio.castawayparadise.permission.RECEIVE_ADM_MESSAGE";
    }
}
