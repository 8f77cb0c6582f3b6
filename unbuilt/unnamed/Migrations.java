/*
 * Holds eight migration instances in a fixed array, in the order listed.
 */
package unnamed;

import com.instabug.library.migration.AbstractMigration;

public final class Migrations {
   public static final AbstractMigration[] MIGRATIONS = new AbstractMigration[]{new x90(), new fa0(), new y90(), new ca0(), new da0(), new ba0(), new ea0(), new ga0()};

}
