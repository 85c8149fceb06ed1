/*
 * Holds one permission name as a string constant for app code.
 */
package com.ralmerex.photorecovery;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.hd.restoreimage.photorecovery.permission.C2D_MESSAGE";
    }
}
