package app.codec;

import org.bouncycastle.asn1.ASN1Sequence;

/** Small string helpers */
public final class Asn1Strings {
    /** Concatenates the string representations of multiple parts */
    public static String concat(String prefix, int index, String separator, int total, String suffix) {
        // Example: concat("[", 2, "/", 5, "]") gives "[2/5]".
        return prefix + index + separator + total + suffix;
    }
    /** Appends the size of a sequence to the builder and returns the builder's text */
    public static String appendSize(ASN1Sequence sequence, StringBuilder out) {
        // The size is appended to whatever the builder already holds.
        out.append(sequence.size());
        return out.toString();
    }
}
