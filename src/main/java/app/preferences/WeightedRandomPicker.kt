package app.preferences

import kotlin.random.Random

class WeightedRandomPicker<T> {
    private val weights: MutableMap<T, Double> = HashMap()
    private var totalWeight = 0.0

    fun add(
        object1: T,
        weight: Double
    ) {
        // Re-adding an object replaces its weight, so its old weight is taken out of the total
        // first.
        if (weights[object1] != null) totalWeight -= weights[object1]!!
        weights[object1] = weight
        totalWeight += weight
    }

    /**
     * Weights 1 and 3 (total 4) with random 0.5 scale to 2.0, which passes 1 and falls within 4,
     * so the second object wins.
     */
    fun pick(): T {
        val random = Math.random() // This returns a value between 0.0 and 1.0
        // This flattens out the weights into an even distribution.
        // Depending on what the 'totalWeight' is, the 'flat'
        // percentages can be a lot higher than the weights.
        // We need to factor that in since we are now going to
        // walk through the weighted section we have.
        val factor = 1.0f / totalWeight
        // Map iteration order is unspecified, but each object still covers a span equal to its
        // weight.
        var upperLimit: Double = 0.0
        for (object1 in weights.keys) {
            upperLimit += weights[object1]!!
            if (random / factor <= upperLimit) return object1
        }
        // Reached only if no span was hit; a uniform pick, which throws when nothing was added.
        return weights.keys.random(Random)
    }
}
