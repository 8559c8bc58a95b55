package app.devicemanagement.di;

/**
 * Module of the device management screen; its view model is built from the context alone.
 */
public final class DeviceManagementModule {
}
