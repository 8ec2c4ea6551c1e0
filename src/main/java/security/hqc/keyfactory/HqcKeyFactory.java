/*
 * Key factory for HQC keys that converts between encoded key specs and Bouncy Castle's HQC key
 * objects. Private keys come from PKCS#8 bytes and public keys from X.509 SubjectPublicKeyInfo
 * bytes. Parse failures are rethrown as InvalidKeySpecException carrying the cause's text. The
 * KeyInfoFactory methods build the same key classes from info structures that are already parsed.
 */
package security.hqc.keyfactory;

import androidx.appcompat.widget.o0_2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import pkcs.PrivateKeyInfo;

import org.bouncycastle.pqc.jcajce.provider.hqc.BCHQCPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.hqc.BCHQCPublicKey;

import x509.SubjectPublicKeyInfo;

import keyconvert.KeyInfoFactory;

import asn1.Asn1Object;

public final class HqcKeyFactory extends KeyFactorySpi implements KeyInfoFactory {
    @Override
    public final PrivateKey createPrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException {
        return new BCHQCPrivateKey(privateKeyInfo);
    }

    @Override
    public final PublicKey createPublicKey(SubjectPublicKeyInfo subjectPublicKeyInfo) throws IOException {
        return new BCHQCPublicKey(subjectPublicKeyInfo);
    }

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        // Only PKCS#8 specs are accepted; the bytes are first parsed as a generic ASN.1 object and
        // then read as PrivateKeyInfo.
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            try {
                PrivateKeyInfo keyInfo = PrivateKeyInfo.getInstance(Asn1Object.fromByteArray(encoded));
                return new BCHQCPrivateKey(keyInfo);
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        // Any other spec type is rejected with its class named in the message.
        throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        // Only X.509 specs are accepted, and their raw bytes go straight to
        // SubjectPublicKeyInfo.getInstance.
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();
            try {
                SubjectPublicKeyInfo keyInfo = SubjectPublicKeyInfo.getInstance(encoded);
                return new BCHQCPublicKey(keyInfo);
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        // Returns the key's own encoding wrapped in the matching spec: PKCS#8 for a private key,
        // X.509 for a public key. A supported key asked for any other spec class falls through to
        // the final exception, while an unsupported key type fails at once.
        if (key instanceof BCHQCPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof BCHQCPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }
        throw new InvalidKeySpecException(o0_2.d("Unknown key specification: ", cls, "."));
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Accepts only keys that are already these HQC classes and returns them unchanged; no
        // other key is converted.
        if ((key instanceof BCHQCPrivateKey) || (key instanceof BCHQCPublicKey)) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }
}
