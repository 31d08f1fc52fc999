package crypto.rc4;

/** Общее состояние шифра: таблица из 256 байт, текущая позиция и смещение чтения */
abstract class Rc4State {
	final byte[] state = new byte[256];
	int position;
	final int keyLength;

	Rc4State(final int keyLength) {
		if ((keyLength < 1) || (keyLength > 256)) {
			throw new IllegalArgumentException();
		}
		position = 0;
		this.keyLength = keyLength;
	}
}
