/*
 * Holds one rotary scroll reading with value-based equality; all four private fields take part in
 * equals, hashCode and toString.
 */
package app.input.rotary

class RotaryScrollEvent(
    private val verticalScrollPixels: Float,
    private val horizontalScrollPixels: Float,
    private val uptimeMillis: Long,
    private val inputDeviceId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (other !is RotaryScrollEvent) return false
        // Two events are equal only if every field matches, including timestamp and device.
        return other.verticalScrollPixels == verticalScrollPixels &&
            other.horizontalScrollPixels == horizontalScrollPixels &&
            other.uptimeMillis == uptimeMillis &&
            other.inputDeviceId == inputDeviceId
    }

    /**
     * Folds the fields in declaration order with the usual 31 multiplier, matching the fields
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = verticalScrollPixels.hashCode()
        result = 31 * result + horizontalScrollPixels.hashCode()
        result = 31 * result + uptimeMillis.hashCode()
        result = 31 * result + inputDeviceId
        return result
    }

    /**
     * Labels the device id as deviceId rather than by its field name.
     */
    override fun toString(): String =
        "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels,horizontalScrollPixels=$horizontalScrollPixels," +
            "uptimeMillis=$uptimeMillis,deviceId=$inputDeviceId)"
}
