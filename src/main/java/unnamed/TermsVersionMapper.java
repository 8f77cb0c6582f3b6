package unnamed;

import io.reactivex.functions.Function;
import nz.co.qualatix.tandc.network.TandcVersionResponse;

/** The terms version of the response; a response without one is an error. */
public final class TermsVersionMapper implements Function<TandcVersionResponse, Integer> {
    public static final TermsVersionMapper INSTANCE = new TermsVersionMapper();

    @Override
    public Integer apply(TandcVersionResponse response) {
        if (response.getContent() == null || response.getContent().getVersion() == null) {
            throw new IllegalStateException("No terms and conditions version in the response");
        }
        return response.getContent().getVersion();
    }
}
