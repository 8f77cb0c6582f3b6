package unnamed

object EntryToDateMapper : LambdaBase(1), UnaryFunction {
    private fun readString(entry: Map.Entry<LocalDate, DateInfo?>): LocalDate {
        // The date comes from the value, not the entry key, and a null value throws.
        return entry.value!!.dateTime.toLocalDate()
    }

    override fun invoke(p1: Any?): Any? {
        return readString(p1 as Map.Entry<LocalDate, DateInfo?>)
    }
}
