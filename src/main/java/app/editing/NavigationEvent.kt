/*
 * Defines navigation events built on OneShotLatch, where Finish carries a destination and a skip
 * flag and compares by value over both fields.
 */
package app.editing

import app.core.OneShotLatch

sealed class NavigationEvent : OneShotLatch() {
    class Finish(val destination : String, val isSkipped : Boolean) : NavigationEvent() {
        /**
         * Returns a string representation of the object.
         */
        override fun toString() : String {
            val theResult : String = ("Finish(destination=" + this.destination + ", isSkipped=" + this.isSkipped + ')')
            return theResult
        }

        override fun equals(other : Any?) : Boolean {
            if ((this === other)) {
                return true
            }
            // Only another Finish can be equal, so any other NavigationEvent subclass fails this
            // check.
            if (!(other is NavigationEvent.Finish)) {
                return false
            }
            if ((this.destination != other.destination)) {
                return false
            }
            if ((this.isSkipped != other.isSkipped)) {
                return false
            }
            return true
        }

        override fun hashCode() : Int {
            // For example, a destination hash of 10 with isSkipped true gives 10 * 31 + 1 = 311.
            return ((this.destination.hashCode() * 31) + (if (this.isSkipped) 1 else 0))
        }

    }

}
