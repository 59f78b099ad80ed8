/*
 * Unit tests that pin down Asn1Strings and OctetHelper. They cover joining mixed parts into a
 * string, appending a sequence's size to a builder, a float formula, copying octets out of a DER
 * sequence, and matching four-character ids against a major version.
 */
package app.codec

import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSequence
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CodecHelpersTest {
    /**
     * Passes the id's four characters as char codes, so the tests can write ids as plain strings.
     */
    private fun matches(majorVersion: Int, id: String) =
        OctetHelper.INSTANCE.evaluate(majorVersion, id[0].code, id[1].code, id[2].code, id[3].code)

    @Test
    fun concatJoinsPartsInOrder() {
        assertEquals("[2/5]", Asn1Strings.concat("[", 2, "/", 5, "]"))
    }

    @Test
    fun appendSizeAddsToWhatTheBuilderHolds() {
        val out = StringBuilder("size=")
        val sequence = DERSequence(arrayOf(ASN1Integer(1), ASN1Integer(2), ASN1Integer(3)))
        // appendSize both changes the builder and returns its text, so both are checked.
        assertEquals("size=3", Asn1Strings.appendSize(sequence, out))
        assertEquals("size=3", out.toString())
    }

    @Test
    fun scaleAndShiftSubtractsScalesThenAdds() {
        // Works as (5 − 2) × 3 + 1 = 10.
        assertEquals(10f, OctetHelper.scaleAndShift(5f, 2f, 3f, 1f), 0f)
    }

    @Test
    fun getOctetsAtReturnsACopy() {
        val sequence = DERSequence(arrayOf(ASN1Integer(7), DEROctetString(byteArrayOf(1, 2, 3))))
        val octets = OctetHelper.getOctetsAt(sequence, 1)
        assertArrayEquals(byteArrayOf(1, 2, 3), octets)
        // Changing the returned array must leave the sequence's own octets unchanged, which shows
        // that a copy was returned.
        octets[0] = 9
        assertArrayEquals(byteArrayOf(1, 2, 3), ASN1OctetString.getInstance(sequence.getObjectAt(1)).octets)
    }

    @Test
    fun evaluateAcceptsCommAndMlltAndAnyFourthByteAtVersionTwo() {
        assertTrue(matches(3, "COMM"))
        assertTrue(matches(3, "MLLT"))
        assertTrue(matches(2, "COMX"))
        assertTrue(matches(2, "MLL\u0000"))
    }

    @Test
    fun evaluateRejectsOtherIds() {
        assertFalse(matches(3, "COMX"))
        assertFalse(matches(4, "MLLX"))
        assertFalse(matches(2, "CXMM"))
        assertFalse(matches(2, "XLLT"))
        assertFalse(matches(3, "MLLM"))
    }
}
