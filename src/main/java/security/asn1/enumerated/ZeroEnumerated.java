/*
 * ASN.1 ENUMERATED that only ever holds zero: the constructor re-reads its encoded bytes and
 * rejects values outside int range or not equal to 0, and ZERO is the shared instance.
 */
package security.asn1.enumerated;

import java.math.BigInteger;

import asn1.Asn1Enumerated;

public final class ZeroEnumerated extends Asn1Enumerated {
    public static final ZeroEnumerated ZERO = new ZeroEnumerated(BigInteger.ZERO);

    public ZeroEnumerated(BigInteger value) {
        super(value);
        BigInteger bigInteger = new BigInteger(this.bytes);
        if (bigInteger.bitLength() > 31) {
            throw new ArithmeticException("BigInteger out of int range");
        }
        if (bigInteger.intValue() != 0) {
            throw new IllegalArgumentException("invalid enumeration value " + new BigInteger(this.bytes));
        }
    }
}
