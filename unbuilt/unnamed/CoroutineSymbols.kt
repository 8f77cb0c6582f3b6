package unnamed

object CoroutineSymbols {

        /**
         * Marker value for a condition that does not hold.
         */
        @JvmField
        val conditionFalse: Any = ConditionFalseSymbol("CONDITION_FALSE")

}
