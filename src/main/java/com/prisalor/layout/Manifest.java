/*
 * Exposes one permission name as a string constant in a nested holder class.
 */
package com.prisalor.layout;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.selriro.layout.permission.C2D_MESSAGE";
    }
}
