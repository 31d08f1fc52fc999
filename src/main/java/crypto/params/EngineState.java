package crypto.params;

import Io.o_2;
import Io.p_2;

import Ko.i_2;
import Ko.j_2;
import Ko.l_2;

/**
 * Base type for the two engine states that CipherParameters chooses between on its extended flag.
 * Each subclass allocates its own fields once in its constructor and exposes no methods.
 */
abstract class EngineState {

    public EngineState() {
    }

    /**
     * Used when extended is false; it allocates three tables.
     */
    static class SmallEngineState extends EngineState {
        private final p_2 fixedTable;
        private final i_2 firstTable;
        private final i_2 secondTable;

        public SmallEngineState() {
            this.fixedTable = new l_2(128);
            this.firstTable = new i_2(256);
            // 1 << 9 is 512 entries, twice the size of firstTable.
            this.secondTable = new i_2(1 << 9);
        }
    }

    /**
     * Used when extended is true; it builds its hash state, counter and generator as soon as it is
     * constructed.
     */
    static class LargeEngineState extends EngineState {

        private final Ko.g_2 hashState;
        private final j_2 counter;
        private final o_2 generator;

        public LargeEngineState() {
            this.hashState = new Ko.g_2();
            this.counter = new j_2();
            this.generator = Mo.b_2.g(Lo.a_2.l());
        }
    }
}
