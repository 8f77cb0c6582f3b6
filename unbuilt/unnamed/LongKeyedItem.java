/*
 * An ItemBase built from a long id and a name, with a factory that creates instances.
 */
package unnamed;

public class LongKeyedItem extends ItemBase {

	public static final class LongKeyedItemFactory extends ItemFactory {

		@Override
		public final ItemBase create(long id, String name) {
			return new LongKeyedItem(id, name);
		}
	}

	public LongKeyedItem(long id, String name) {
		super(id, name);
	}

}
