/*
 * Generates an EC signing key with an attestation challenge in the Android keystore and reads the
 * verified-boot state from that key's attestation certificate. The key is created and the
 * certificate read under the same alias "attestation", so canCreateAttestationKey has to succeed
 * before isBootStateAcceptable can see a real state. Until it does, the state is NOT_ATTESTED, and
 * that state is accepted. getBootState unwraps the certificate extension into an ASN.1 sequence,
 * finds tag 704 in its eighth element and maps the root-of-trust fields to a BootState.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import timber.log.Timber;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class AttestationHelper {

    /**
     * Codes 0 to 3 follow the VerifiedBootState values quoted in getBootState. OTHER and
     * NOT_ATTESTED are negative so that no parsed enumerated value can collide with them.
     */
    public enum BootState {
        VERIFIED(0),
        SELF_SIGNED(1),
        UNVERIFIED(2),
        FAILED(3),
        OTHER(-1),
        NOT_ATTESTED(-2);
        private final int code;

        BootState(int code) {
            this.code = code;
        }
    }

    /**
     * Accepts only values in [0, Integer.MAX_VALUE] and maps anything else to -1, which fromCode
     * turns into OTHER; for example, 2^31 gives -1.
     */
    private static int toNonNegativeInt(BigInteger bigInteger) {
        if (bigInteger.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) <= 0 && bigInteger.compareTo(BigInteger.ZERO) >= 0) {
            return bigInteger.intValue();
        }
        return -1;
    }

    private static ASN1Sequence readAttestationSequence(X509Certificate attestationCertificate) {
        byte[] extensionValue = attestationCertificate.getExtensionValue("1.3.6.1.4.1.11129.2.1.17");
        if (extensionValue != null && extensionValue.length != 0) {
            try {
                ASN1InputStream outerStream = new ASN1InputStream(extensionValue);

                ASN1Sequence attestationSequence;
                try {
                    // getExtensionValue returns the extension contents wrapped in a DER OCTET
                    // STRING, so that wrapper is stripped before the inner structure is parsed as
                    // a sequence.
                    byte[] derValue = ((ASN1OctetString)outerStream.readObject()).getOctets();
                    ASN1InputStream innerStream = new ASN1InputStream(derValue);

                    try {
                        attestationSequence = (ASN1Sequence)innerStream.readObject();
                    } catch (Throwable ex) {
                        try {
                            innerStream.close();
                        } catch (Throwable ex2) {
                            ex.addSuppressed(ex2);
                        }

                        throw ex;
                    }

                    innerStream.close();
                } catch (Throwable ex) {
                    try {
                        outerStream.close();
                    } catch (Throwable ex2) {
                        ex.addSuppressed(ex2);
                    }

                    throw ex;
                }

                outerStream.close();
                return attestationSequence;
            } catch (IOException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the explicit content of the first element whose tag number equals tag, or null if no
     * element matches. Every element is cast to ASN1TaggedObject.
     */
    private static ASN1Primitive findTaggedObject(ASN1Encodable[] attestationSequence, int tag) {
        int length = attestationSequence.length;

        for(int index = 0; index < length; ++index) {
            ASN1Encodable asn1Encodable = attestationSequence[index];
            ASN1TaggedObject object = (ASN1TaggedObject)asn1Encodable;
            if (object.getTagNo() == tag) {
                return object.getExplicitBaseObject().toASN1Primitive();
            }
        }
        return null;
    }

    private X509Certificate loadAttestationCertificate() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded before it is queried. It takes no stream or
            // password, so null is passed for both.
            keyStore.load(null, null);
            java.security.cert.Certificate[] chain = keyStore.getCertificateChain("attestation");
            // No chain means no key was generated under "attestation", so getBootState falls back
            // to NOT_ATTESTED.
            if (chain == null || chain.length == 0) {
                return null;
            }
            // The first certificate in the chain belongs to the key itself, and that is the
            // certificate carrying the attestation extension.
            return (X509Certificate) chain[0];
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }


    private BootState getBootState() {

        X509Certificate attestationCertificate = loadAttestationCertificate();
        if (attestationCertificate == null) {
            return BootState.NOT_ATTESTED;
        }

        ASN1Sequence attestationSequence = readAttestationSequence(attestationCertificate);
        if (attestationSequence == null) {
            return BootState.NOT_ATTESTED;
        }

        // Index 7 is read as the TEE-enforced authorization list. The root of trust is looked up
        // only there.
        ASN1Sequence teeEnforced = (ASN1Sequence) attestationSequence.getObjectAt(7);
        ASN1Encodable[] teeEnforcedArray = teeEnforced.toArray();

        if (teeEnforcedArray.length <= 0) {
            return BootState.NOT_ATTESTED;
        }

        // Tag 704 holds the RootOfTrust structure described below. Without it, the state counts as
        // not attested.
        ASN1Primitive rootOfTrustEnc = findTaggedObject(teeEnforcedArray, 704);
        if (rootOfTrustEnc == null) {
            return BootState.NOT_ATTESTED;
        }



        /*
         * Tag 704 is of type RootOfTrust:
         *
         *      RootOfTrust ::= SEQUENCE {
         *        verifiedBootKey             OCTET_STRING,
         *        deviceLocked                BOOLEAN,
         *        verifiedBootState           VerifiedBootState,
         *        verifiedBootHash            OCTET_STRING,
         *      }
         *
         *      VerifiedBootState ::= ENUMERATED {
         *        Verified                    (0),
         *        SelfSigned                  (1),
         *        Unverified                  (2),
         *        Failed                      (3),
         *      }
         */
        return parseRootOfTrust(rootOfTrustEnc);
    }


    /**
     * Reads only deviceLocked (index 1) and verifiedBootState (index 2); the key and hash fields
     * are ignored.
     */
    private static BootState parseRootOfTrust(ASN1Primitive rootOfTrustEnc) {
        if (!(rootOfTrustEnc instanceof ASN1Sequence)) {
            return BootState.NOT_ATTESTED;
        }
        ASN1Sequence rootOfTrust = (ASN1Sequence) rootOfTrustEnc;

        // An unlocked device is reported as UNVERIFIED whatever its boot-state enum says.
        if (!((ASN1Boolean) rootOfTrust.getObjectAt(1)).isTrue()) {
            return BootState.UNVERIFIED;
        }

        // Example: enumerated 1 gives SELF_SIGNED, while 5 matches no code and gives OTHER.
        int bootState = readIntValue((ASN1Enumerated) rootOfTrust.getObjectAt(2));

        return fromCode(bootState);
    }

    /**
     * Returns -1 for null or for any type other than INTEGER or ENUMERATED, so callers end up with
     * OTHER.
     */
    private static int readIntValue(ASN1Encodable value) {
        if (null == value) {
            return -1;
        }
        BigInteger number;
        if (value instanceof ASN1Integer) {
            number = ((ASN1Integer)value).getValue();
        } else if (value instanceof ASN1Enumerated) {
            number = ((ASN1Enumerated)value).getValue();
        } else {
            return -1;
        }
        return toNonNegativeInt(number);
    }

    /**
     * Because readIntValue returns only -1 or a non-negative value, this path can yield OTHER but
     * never NOT_ATTESTED.
     */
    private static BootState fromCode(int code) {
        for (BootState state : BootState.values()) {
            if (state.code == code) {
                return state;
            }
        }
        return BootState.OTHER;
    }

    /**
     * Attempt to create an EC key-pair with an attestation challenge.
     * @return true if the key was successfully generated.
     */
    public boolean canCreateAttestationKey() {
        // setAttestationChallenge requires API level 24, so older devices return false without
        // touching the keystore.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                KeyGenParameterSpec spec =
                        new KeyGenParameterSpec.Builder("attestation",
                                KeyProperties.PURPOSE_SIGN)
                                .setDigests(KeyProperties.DIGEST_SHA256)
                                .setKeySize(256)
                                .setAttestationChallenge("random".getBytes())
                                .build();

                KeyPairGenerator generator;
                generator = KeyPairGenerator.getInstance("EC",
                        "AndroidKeyStore");
                generator.initialize(spec);

                generator.generateKeyPair();
                Timber.d("Creation of attestation key succeeded");
                return true;
            } catch (InvalidAlgorithmParameterException
                    | NoSuchAlgorithmException
                    | NoSuchProviderException
                    | ProviderException e) {
                // Only these four exceptions are turned into false; any other runtime exception
                // reaches the caller.
                Timber.d(e, "Creation of attestation key failed");
            }
        }
        return false;
    }

    public boolean isBootStateAcceptable() {
        BootState bootState = getBootState();
        Timber.d("Boot state of device: %s", bootState.name());
        // Devices without attestation pass along with VERIFIED ones. SELF_SIGNED, UNVERIFIED
        // (including unlocked devices), FAILED and OTHER are rejected.
        return bootState == BootState.VERIFIED || bootState == BootState.NOT_ATTESTED;
    }
}
