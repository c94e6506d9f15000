/*
 * Lifecycle action that, on activity resume, posts a device-info action onto the client scope of
 * the shared container's handler holder. That action gets this trigger's payload storage and
 * device info, plus the holder's first memory builder. The properties below give the resume
 * trigger, the delay and runOnce as true, and the lifecycle runner reads them.
 */
package app.device2

import android.app.Activity
import app.client.ClientInternal
import app.device.DeviceInfo
import app.di11.DependencyContainerProvider
import app.lifecycle.ActivityLifecycleAction
import app.storage.Storage

class DeviceInfoTrigger(
    val clientInternal: ClientInternal,
    val deviceInfoPayloadStorage: Storage<String>,
    val deviceInfo: DeviceInfo,
) : ActivityLifecycleAction {
    override val triggeringLifecycle: ActivityLifecycleAction.ActivityLifecycle get() = ActivityLifecycleAction.ActivityLifecycle.RESUME

    /**
     * Its unit is whatever ActivityLifecycleAction applies to delay.
     */
    override val delay get() : Int = 300

    override val runOnce get() : Boolean = true

    override fun execute(activity: Activity?) {
        DependencyContainerProvider.getContainer().handlerHolder.run {
            clientScope
                .post {
                    deviceInfoAction(
                        clientInternal = client,
                        deviceInfoPayloadStorage = deviceInfoPayloadStorage,
                        deviceInfo = deviceInfo,
                        memoryBuilder = this.getFirstMemoryBuilder(),
                    )
                }
        }
    }

}
