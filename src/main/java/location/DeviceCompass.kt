package location

import sensors.DeclinationProvider

/**
 * The device's compass, as the direction arrows of list rows read it.
 */
object DeviceCompass {
    /** The angle the arrows add to their bearing. */
    @JvmField
    val heading = DeclinationProvider()
}
