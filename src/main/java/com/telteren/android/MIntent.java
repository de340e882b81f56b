/*
 * Intent subclass whose constructor throws RuntimeException after super(), so no instance exists.
 */
package com.telteren.android;

import android.content.Intent;

public class MIntent extends Intent {

    public MIntent() {
        super();
        throw new RuntimeException("stub");
    }

}
