package unnamed;

/**
 * A fixed-size pool of reusable objects.
 *
 * @param <T> the object type */
 public class ObjectPool<T> {
	
	public final Object[] items;
	public int size;

	/**
	 * @param max the maximum number of objects to hold
	 */
	public ObjectPool(int max) {
		if (max <= 0)
			throw new IllegalArgumentException("The max pool size must be > 0");
		items = new Object[max];
	}
	
	/** @return the most recently released object, or null if the pool is empty. */
	@SuppressWarnings("unchecked")
	public T acquire () {
		if (size > 0) {
			Object obj = items[size - 1];
			// Decrement before the write, so the slot just handed out is cleared and the pool no
			// longer holds a reference to it.
			items[--size] = null;
			return (T) obj;
		}
		return null;
	}

	/** Adds an object to the pool if there is room; throws if it is already pooled. */
	@SuppressWarnings("unchecked")
	public boolean release (T object) {
		boolean alreadyContained = false;
		// Identity scan over the filled slots, linear in size. Rejecting a duplicate stops one
		// object from being handed out twice.
		for (int i = 0; i < size; i++)
			if (items[i] == object) {
				alreadyContained = true;
				break;
			}
		if (alreadyContained)
			throw new IllegalStateException("Already in the pool!");
		
		// Add the given object if there is room.
		if(size < items.length) {
			// When the pool is full the object is not kept and false is returned.
			items[size] = object;
			size++;
			return true;
		} else {
			return false;
		}
	}
}
