/*
 * Holds integer constants for two orientations, horizontal as 0 and vertical as 1.
 */
package R

/**
 * Orientations.
 */
public sealed class Axis {
    public companion object {
        /**
         * Horizontal orientation.
         */
        public val Horizontal: Int = 0

        /**
         * Vertical orientation.
         */
        public val Vertical: Int = 1
    }
}
