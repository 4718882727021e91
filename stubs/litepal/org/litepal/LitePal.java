/*
 * Stand-in for LitePal, which no registry serves: the app only initialises it and keeps no table
 * in it, so initialize remembers the context and does nothing else.
 */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
