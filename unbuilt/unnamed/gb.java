package unnamed;

import java.util.ArrayList;

public final class gb implements Runnable {
    public final ArrayList e;

    /**
     * Stores the caller's list itself, so later changes show in run.
     */
    public gb(ArrayList arrayList) {
        this.e = arrayList;
    }

    @Override // java.lang.Runnable
    public void run() {
        kb.o(this.e, 4);
    }
}
