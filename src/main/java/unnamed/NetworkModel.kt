package unnamed

/** Marker for models read from the network. */
interface NetworkModel
