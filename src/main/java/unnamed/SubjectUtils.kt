package unnamed

import io.reactivex.subjects.BehaviorSubject

object SubjectUtils {
    /** Emits the subject's current value with the update applied. */
    fun <T : Any> updateValue(subject: BehaviorSubject<T>, update: (T) -> T) {
        subject.onNext(update(subject.value!!))
    }
}
