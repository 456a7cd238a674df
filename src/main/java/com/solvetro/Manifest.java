/*
 * Holds the app's custom permission name as a string constant in a nested class.
 */
package com.solvetro;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.solvetro.permission.JPUSH_MESSAGE";
    }
}
