package crypto.params;

/**
 * Derives word-count constants from a CipherParameters and keeps that object's Helper. It has to
 * be built after params has its Helper assigned.
 */
class KeyStreamParameters {

    private final int wordCount, mask, halfWords, doubledWords, blockSize;
    private final Helper tables;
    private final CipherParameters params;

    public KeyStreamParameters(CipherParameters params) {
        this.params = params;

        this.blockSize = params.getVariant();
        // getWindowSize returns 256, so with the shifts below doubledWords is 512, halfWords is 64
        // and mask is 127.
        this.wordCount = params.getWindowSize();

        this.doubledWords = wordCount << 1;
        this.halfWords = wordCount >> 2;
        // halfWords * 2 - 1 is one less than a power of two here, so the mask has all of its low
        // bits set.
        this.mask = (this.halfWords * 2 - 1);

        this.tables = params.getHelper();
    }
}
