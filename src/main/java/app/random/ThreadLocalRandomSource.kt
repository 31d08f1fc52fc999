/*
 * Random source backed by ThreadLocalRandom, so each call uses the calling thread's generator;
 * nextIntInRange excludes until.
 */
package app.random

import app.platform.RandomSourceBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSourceBase() {

    override fun nextIntInRange(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun asRandom(): Random = ThreadLocalRandom.current()
}
