package unnamed

/**
 * A segment of a buffer.
 *
 * Each segment is a node of a circularly-linked list. Following all links
 * from a segment will form a circular list.
 */
internal class Segment {

    val data: ByteArray

    /** The next byte of application data byte to read in this segment.  */
    var pos: Int = 0

    /** The first byte of available data ready to be written to.  */
    var limit: Int = 0

    /** True if other segments or byte strings use the same byte array.  */
    var shared: Boolean = false

    /** True if this segment owns the byte array and can append to it, extending `limit`.  */
    var owner: Boolean = false

    /** Next segment in a linked or circularly-linked list.  */
    var next: Segment? = null

    /** Previous segment in a circularly-linked list.  */
    var prev: Segment? = null

    constructor() {
        this.data = ByteArray(SIZE)
        this.owner = true
        this.shared = false
    }

    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean, owner: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = owner
    }

    /**
     * Removes this segment of a circularly-linked list and returns its successor.
     * Returns null if the list is now empty.
     */
    fun pop(): Segment? {
        // Computed before unlinking. If next is this segment, it was the only node and the list is
        // now empty.
        val result = if (next !== this) next else null
        // Requires this segment to be in a circular list, so prev and next are non-null.
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /**
     * Appends `segment` after this segment in the circularly-linked list.
     * Returns the pushed segment.
     */
    fun push(segment: Segment): Segment {
        segment.prev = this
        segment.next = next
        // Requires this segment to be linked already. A lone segment in a circular list links to
        // itself.
        next!!.prev = segment
        next = segment
        return segment
    }

    /**
     * Returns a new segment that shares the underlying data with this segment. Adjusting
     * `pos` and `limit` are safe but changes by either the original segment or the shared
     * segment will be visible to the other.
     */
    fun sharedCopy(): Segment {
        // Marks the original as shared too, so neither side compacts the shared array in writeTo.
        shared = true
        // The copy is not the owner, so it can never be a writeTo sink.
        return Segment(data, pos, limit, true, false)
    }

    /**
     * Moves `byteCount` bytes from this segment to `sink`.
     *
     * @throws IllegalStateException if `sink` doesn't own its byte array.
     * @throws IllegalArgumentException if `sink` is shared or can't make room for `byteCount` bytes.
     */
    fun writeTo(sink: Segment, byteCount: Int) {
        check(sink.owner) { "only owner can write" }
        // Example: sink pos 1000, limit 8000, byteCount 500. 8500 exceeds 8192, but 7000 live
        // bytes moved to the front leave limit 7000, then 7500.
        if (sink.limit + byteCount > SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw IllegalArgumentException()
            if (sink.limit + byteCount - sink.pos > SIZE) throw IllegalArgumentException()
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos)
            sink.limit -= sink.pos
            sink.pos = 0
        }

        // The caller must keep byteCount within this segment's limit - pos.
        System.arraycopy(data, pos, sink.data, sink.limit, byteCount)
        sink.limit += byteCount
        pos += byteCount
    }

    companion object {

        /** The size of all segments in bytes.  */
        const val SIZE = 8192
    }
}
