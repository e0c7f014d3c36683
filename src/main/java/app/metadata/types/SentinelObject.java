/*
 * One shared instance with no fields, exposed as INSTANCE; it carries no data of its own.
 */
package app.metadata.types;

public final class SentinelObject {
    public static final SentinelObject INSTANCE = new SentinelObject();
}
