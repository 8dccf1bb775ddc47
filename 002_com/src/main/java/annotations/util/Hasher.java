package annotations.util;

/** Tool for hashing objects by mixing in int values one at a time. */
public final class Hasher {
	public int hash = 0;

	private static final int SHIFT = 5;

	public void mash(int x) {
		// Example: hash 1, mash(3) gives (32 | 0) ^ 3 = 35; order matters.
		hash = ((hash<<SHIFT)|(hash>>>(32-SHIFT)))^x;
	}
}
