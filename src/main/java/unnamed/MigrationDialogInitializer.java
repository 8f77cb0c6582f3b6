/*
 * Fills a general dialog's blueprint with the migration login title and message; the function
 * keeps no state, so the single INSTANCE can be reused for every dialog.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nz.co.qualatix.R;

public final class MigrationDialogInitializer implements Function1<GeneralDialogFragment.DialogBlueprint, Unit> {
    public static final MigrationDialogInitializer INSTANCE = new MigrationDialogInitializer();

    @Override
    public final Unit invoke(GeneralDialogFragment.DialogBlueprint dialogBlueprint) {
        dialogBlueprint.setTitleRes(R.string.migration_login_dialog_title);
        dialogBlueprint.setMessageRes(R.string.migration_login_dialog_message);
        return Unit.INSTANCE;
    }
}
