/*
 * Passes a load-more date to the presenter together with its index among the current days, or -1
 * if the date is absent.
 */
package unnamed

class LoadMoreIndexCallback(
  @JvmField val presenter: DateAdapter
) : Lambda(1), UnaryFunction<LocalDate, Unit> {
  override operator fun invoke(loadMoreFirstDate: LocalDate) {
    val daysSorted = presenter.state.days.map { day -> day.date }
    presenter.onLoadMore.invoke(loadMoreFirstDate, daysSorted.indexOf(loadMoreFirstDate))
  }
}
