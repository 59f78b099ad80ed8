package app.codec;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.Arrays;

/** Octet string helpers; the instance also works as an ID3 frame predicate */
public final class OctetHelper implements Id3Decoder.FramePredicate {
    public static final OctetHelper INSTANCE = new OctetHelper();

    /** Returns (value - lowPoint) * highPoint + offset */
    public static float scaleAndShift(float value, float lowPoint, float highPoint, float offset) {
        // Example: value 5, lowPoint 2, highPoint 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
        return (value - lowPoint) * highPoint + offset;
    }

    /** Returns a copy of the octets of the octet string at the given index of a sequence */
    public static byte[] getOctetsAt(ASN1Sequence sequence, int index) {
        // The clone lets callers modify the returned bytes without touching the sequence's octet
        // string.
        return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets());
    }

    /** Accepts the frame ids COMM and MLLT; when majorVersion is 2 the fourth byte is not checked */
    @Override
    public boolean evaluate(int majorVersion, int byte1, int byte2, int byte3, int byte4) {
        // With majorVersion 2, "COM" or "MLL" followed by any fourth byte also matches.
        return (byte1 == 'C' && byte2 == 'O' && byte3 == 'M' && (byte4 == 'M' || majorVersion == 2))
                || (byte1 == 'M' && byte2 == 'L' && byte3 == 'L' && (byte4 == 'T' || majorVersion == 2));
    }
}
