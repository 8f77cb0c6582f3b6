package unnamed;

/**
 * Every object passed in must be a ViewCache.ViewCacheEntry, or the cast throws.
 */
public class ItemAccessorImpl implements ItemAccessorHost.ItemAccessor
   {
       public ItemAccessorImpl(ItemAccessorHost itemAccessorHost) {
       }
   
       @Override
       public int getIndex(Object obj) {
           return ((ViewCache.ViewCacheEntry) obj).index;
       }
   
       @Override
       public boolean isSelectable(Object obj) {
           return ((ViewCache.ViewCacheEntry) obj).selectable;
       }
   }
