package unnamed;

public interface UpstreamTransformer<Upstream, Downstream> {

    /**
     * Converts a ci0 of Upstream items into an hi0 of Downstream items.
     */
    hi0<Downstream> transform(ci0<Upstream> upstream);
}
