package com.melredor.sdk.utils;

import android.content.Context;

/**
 * Looks up an app resource by its "R.type.name" text.
 */
public class ResourceHelper {
    /** The resource id, or 0 when there is none. */
    public static int getIdentifier(Context ctx, String name) {
        // Needs at least three dot-separated parts: "R.drawable.icon" gives type drawable and name
        // icon. Fewer parts throw.
        String[] parts = name.split("\\.");
        return ctx.getResources().getIdentifier(parts[2], parts[1], ctx.getPackageName());
    }
}
