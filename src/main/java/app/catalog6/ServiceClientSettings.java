/*
 * A plain mutable holder. The two URLs start empty rather than null, while serviceName and the
 * debounce start at Java's defaults of null and zero.
 */
package app.catalog6;

/**
 * Client settings of one service read from its configuration JSON: the page view debounce of the
 * analytics, the image server URL and the radio URL.
 */
public final class ServiceClientSettings {
    public int pageViewDebounceTimeout;
    public String imageServerUrl = "";
    public String radioUrl = "";
    public String serviceName;
}
