/*
 * Empty final class that implements com.google.gson.a_2 and adds no members.
 */
package app.flow2;

public final class ConfigTypeAdapterFactory implements com.google.gson.a_2 {
}
