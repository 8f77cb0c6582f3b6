/*
 * Reads the index and the selectable flag from cached view entries. Every argument must be a
 * ViewCache.ViewCacheEntry, or the cast throws.
 */
package unnamed;

public class ItemAccessorImpl implements ItemAccessorHost.ItemAccessor
   {
       public ItemAccessorImpl(ItemAccessorHost itemAccessorHost) {
       }
   
       @Override
       public int getIndex(Object entry) {
           return ((ViewCache.ViewCacheEntry) entry).index;
       }
   
       @Override
       public boolean isSelectable(Object entry) {
           return ((ViewCache.ViewCacheEntry) entry).selectable;
       }
   }
