/*
 * Immutable record of one scheduled event on a channel, with nullable descriptive fields.
 */
package unnamed

data class EventEntity(
        val id: String,
        val channel: String,
        val start: Long,
        val end: Long,
        val title: String?,
        val synopsis: String?,
        val genre: String?,
        val rating: String?,
        val seriesId: String?
)
