/*
 * Derives a fixed set of size constants from a variant number and two flags, and picks a small or
 * large engine state. The constructor then builds a Helper and a KeyStreamParameters that read
 * back from the object. Example with variant 2, fastMode false: rounds 3, logSize 13,
 * wordsPerBlock 416, bytesPerBlock 832, stateSize 640, tagOffset 672, bufferSize 1568.
 */
package crypto.params;

class CipherParameters {
    protected final EngineState engine;
    private final int variant, rounds, logSize, sizeWords, wordsPerBlock,
                      bytesPerBlock, windowSize, stateSize, paddingBytes,
                      tagOffset, lengthPart, lengthTotal, bufferSize, offset,
                      mask, thresholdValue, blockSizeBits;
    private final int parallelism;
    private final boolean extended;
    protected final boolean fastMode;
    private final Helper helperSupplier;
    private final KeyStreamParameters cachedHelper;

    public CipherParameters(int variant, int parallelism, boolean extended, boolean fastMode) {
        this.parallelism = parallelism;
        this.extended = extended;
        this.fastMode = fastMode;
        this.variant = variant;

        // Only 2 and 3 pick their own values; any other variant, including 0 or negatives, gets
        // blockSizeBits 6 and rounds 6.
        if (variant == 2) {
            this.blockSizeBits = 10;
            this.rounds = 3;

        } else if (variant == 3) {
            this.blockSizeBits = 8;
            this.rounds = 4;

        } else {
            this.blockSizeBits = 6;
            this.rounds = 6;
        }

        // The extended flag alone decides which engine state is built.
        if (extended) {
            engine = new EngineState.LargeEngineState();
        } else {
            engine = new EngineState.SmallEngineState();
        }

        if (fastMode) {
            this.logSize = 12;

            this.sizeWords = 64;
        } else {
            this.logSize = 13;

            // The slow path scales with blockSizeBits: variant 2 gives 10 * 32 = 320, and variant
            // 3 gives 256.
            this.sizeWords = blockSizeBits * 256 / 8;
        }

        // logSize * 32 words: 384 in fast mode and 416 otherwise.
        this.wordsPerBlock = logSize * 256 / 8;
        this.bytesPerBlock = this.wordsPerBlock * variant;
        this.windowSize = 320;
        this.stateSize = variant * 320;
        this.paddingBytes = rounds * 256 / 8;
        this.tagOffset = stateSize + 32;
        this.lengthPart = this.bytesPerBlock;
        this.lengthTotal = this.tagOffset;
        this.bufferSize = this.lengthPart + this.lengthTotal + 64;
        this.offset = stateSize + paddingBytes;
        // This is 2 when logSize is 12 and 4 when logSize is 13.
        this.mask = 1 << (logSize - 11);
        // With rounds 3 and logSize 13: 256 - 64 + 4 = 196. With rounds 6 and logSize 12: 256 - 8
        // + 2 = 250.
        this.thresholdValue = 256 - (1 << (9 - rounds)) + (1 << (logSize - 11));
        // Both helpers receive this before the constructor ends. helperSupplier must be assigned
        // before cachedHelper is built, because KeyStreamParameters reads getHelper() in its
        // constructor and would otherwise get null.
        this.helperSupplier = new Helper(this);
        this.cachedHelper = new KeyStreamParameters(this);
    }

    /**
     * Returns the constant 10, independent of the rounds chosen by the variant.
     */
    public int getRoundCount() {
        return 10;
    }

    public int getRounds() {
        return rounds;
    }

    public int getSaltLength() {
        return 32;
    }

    public int getVariant() {
        return variant;
    }

    /**
     * Returns the constant 256 rather than the windowSize field, which holds 320;
     * KeyStreamParameters derives its word counts from this value.
     */
    public int getWindowSize() {
        return 256;
    }

    public int getWordsPerBlock() {
        return wordsPerBlock;
    }

    public Helper getHelper() {
        return helperSupplier;
    }
}
