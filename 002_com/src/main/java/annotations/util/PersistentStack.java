package annotations.util;

/**
 * Persistent (immutable) stack: push and pop return a new stack and
 * leave the original unchanged.
 */
public interface PersistentStack<E> {

	public E peek();

	/**
	 * Returns a new stack; this one still holds the popped element.
	 */
	public PersistentStack<E> pop();

	public PersistentStack<E> push(E e);

	public boolean isEmpty();

	public int size();
}
