/*
 * Picks one stored value at random with probability proportional to its weight; addValue replaces
 * an existing weight and keeps distSum equal to the sum of all weights.
 */
package weldero.zalsafen.utils

class DistributedRandomNumberGenerator<T> {
    private val distribution: MutableMap<T, Double> = HashMap()
    private var distSum = 0.0

    fun addValue(value: T, distribution: Double) {
        if(this.distribution[value] != null) {
            distSum -= this.distribution[value]!!
        }
        this.distribution[value] = distribution
        distSum += distribution
    }

    fun getDistributedRandomValue(): T {
        val rand = Math.random()
        val ratio = 1.0f / distSum
        var tempDist = 0.0

        for (value in distribution.keys) {
            tempDist += distribution[value]!!
            // Dividing by ratio multiplies rand by the weight sum. Example: weights A=1 and B=3
            // with rand 0.5 give 2.0, past A's cumulative 1, so B is returned; key order follows
            // the HashMap.
            if (rand / ratio <= tempDist) {
                return value
            }
        }
        return distribution.keys.random()
    }
}
