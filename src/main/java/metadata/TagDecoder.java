package metadata;

/** Own holder of the tag id predicate interface that OctetHelper implements */
public final class TagDecoder {
    private TagDecoder() {}

    /** Tells whether the tag id bytes are accepted */
    public interface TagPredicate {
        boolean matchesTag(int tagLength, int byte1, int byte2, int byte3, int byte4);
    }
}
