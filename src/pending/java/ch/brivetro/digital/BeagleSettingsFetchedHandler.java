/*
 * Listener that forwards every settings-fetched callback to the static
 * BeagleNative.onSettingsFetched.
 */
package ch.brivetro.digital;

public final class BeagleSettingsFetchedHandler implements BeagleNativeSettings.OnSettingsFetchedListener {
    @Override
    public final void onFetched() {
        BeagleNative.onSettingsFetched();
    }
}
