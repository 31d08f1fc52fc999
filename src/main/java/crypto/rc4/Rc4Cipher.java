package crypto.rc4;

/** Шифрование данных на месте с помощью таблицы состояния */
public class Rc4Cipher extends Rc4State {

	public Rc4Cipher(final int keylength) {
		super(keylength);
	}

	/**
	 * К каждому байту прибавляется байт таблицы со смещением keyLength от текущей позиции;
	 * результат записывается в таблицу на текущую позицию, после чего позиция уменьшается.
	 */
	public void crypt(final byte[] data, int dataOffset, final int dataLength) {
		int i = dataOffset;
		for (final int k = i + dataLength; i < k; i++) {
			data[i] = (byte) (data[i] + state[((keyLength + position) & 0xff)]);
			state[position & 0xff] = data[i];
			position--;
		}
	}

}
