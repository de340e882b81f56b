/*
 * The accessor a() throws RuntimeException, so it never yields an instance.
 */
package com.telteren.android.tvapi.common;

public class TvManager {
    static public TvManager a() {
        throw new RuntimeException("stub");
    }
}
