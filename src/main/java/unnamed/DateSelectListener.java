package unnamed;

import org.joda.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A day picked on the guide's date bar goes to the fragment. */
public final class DateSelectListener implements Function2<LocalDate, Integer, Unit> {
    public final ChannelGuideFragment fragment;

    public DateSelectListener(ChannelGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(LocalDate date, Integer index) {
        fragment.onDateSelected(date);
        return Unit.INSTANCE;
    }
}
