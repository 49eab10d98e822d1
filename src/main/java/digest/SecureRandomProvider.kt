/*
 * Produces random byte arrays for the Digester contract by building a newly seeded SHA1PRNG
 * generator, under a lock on this instance, for every createBytes call.
 */
package digest

import java.security.SecureRandom

internal class SecureRandomProvider : Digester {

    // Seeds a fresh SHA1PRNG instance with seed bytes taken from a separate generator
    fun newSecureRandom(): SecureRandom {
        return synchronized(this) {
            val seedSource = SecureRandom.getInstance("SHA1PRNG")
            seedSource.nextBytes(ByteArray(KEY_SEED_SIZE_BYTES))
            val seed = seedSource.generateSeed(KEY_SEED_SIZE_BYTES)
            SecureRandom.getInstance("SHA1PRNG").apply {
                // Drawing bytes first makes the generator seed itself, so the setSeed call below
                // adds the extra seed to that state instead of being its only seed.
                nextBytes(ByteArray(KEY_SEED_SIZE_BYTES))
                setSeed(seed)
            }
        }
    }

    /**
     * Each call pays for two new generators, so repeated small requests cost far more than one
     * large request.
     */
    override fun createBytes(size: Int): ByteArray {
        val random = newSecureRandom()
        val bytes = ByteArray(size)
        random.nextBytes(bytes)
        return bytes
    }

    companion object {
        private const val KEY_SEED_SIZE_BYTES = 32
    }
}
