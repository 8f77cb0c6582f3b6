/*
 * Compiles each regex of the set into patterns; a null set leaves patterns null, and an invalid
 * regex throws PatternSyntaxException from the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Pattern;

public final class PatternFilter {
    public ArrayList<Pattern> patterns;

    public PatternFilter(Set<String> set) {
        if (set != null) {
            this.patterns = new ArrayList<>(set.size());
            for (String regex : set) {
                Pattern pattern = Pattern.compile(regex);
                this.patterns.add(pattern);
            }
        }
    }
}
