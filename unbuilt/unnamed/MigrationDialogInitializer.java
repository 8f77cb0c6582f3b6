package unnamed;

import nz.co.qualatix.R;
import nz.co.qualatix.loading.LoadingActivity;

public final class MigrationDialogInitializer implements UnaryFunction {
    public static final MigrationDialogInitializer INSTANCE = new MigrationDialogInitializer();

    /**
     * Sets the migration login title and message on the blueprint passed in. The argument must be
     * a DialogBlueprint.
     */
    @Override
    public final Object invoke(Object obj) {
        AppDialog.DialogBlueprint dialogBlueprint = (AppDialog.DialogBlueprint) obj;
        int i = LoadingActivity.UNSET;
        dialogBlueprint.titleStyle = R.string.migration_login_dialog_title;
        dialogBlueprint.messageStyle = R.string.migration_login_dialog_message;
        return UnitObject.INSTANCE;
    }
}
