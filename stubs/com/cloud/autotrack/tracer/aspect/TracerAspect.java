// Stands in for the auto-track analytics SDK's tracer aspect, which the build of the app wove into its
// click listeners: each advice runs the click exactly once and records nothing remote.
package com.cloud.autotrack.tracer.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

public class TracerAspect {
    private static final TracerAspect INSTANCE = new TracerAspect();

    public static TracerAspect aspectOf() {
        return INSTANCE;
    }

    /** Around a View.OnClickListener click. */
    public Object aroundClick(ProceedingJoinPoint joinPoint) {
        return proceed(joinPoint);
    }

    /** Around a DialogInterface.OnClickListener click. */
    public Object aroundDialogClick(ProceedingJoinPoint joinPoint) {
        return proceed(joinPoint);
    }

    private static Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
