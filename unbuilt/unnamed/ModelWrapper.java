/*
 * Holds a ModelHost and forwards refresh to that host's controller.
 */
package unnamed;

public class ModelWrapper {

    public final ModelHost<?> model;

    public ModelWrapper(ModelHost<?> model) {
        this.model = model;
    }

    public void refresh() {
        model.controller.refresh();
    }

}
