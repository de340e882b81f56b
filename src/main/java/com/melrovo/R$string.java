/*
 * Holds one int constant, the resource id of the app_name string, in a class that cannot be
 * instantiated.
 */
package com.melrovo;

public final class R$string {
    public static final int app_name = 2131427367;

    private R$string() {
    }
}
