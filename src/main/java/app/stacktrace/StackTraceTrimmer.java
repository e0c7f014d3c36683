/*
 * Contract for a single operation that maps one stack-trace array to another.
 */
package app.stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] trace);
}
