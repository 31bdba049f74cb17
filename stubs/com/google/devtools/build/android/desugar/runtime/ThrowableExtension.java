// Working replacement for the desugar runtime's ThrowableExtension, which the Android build adds
// to desugared code: on a current JVM it only has to print the trace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
