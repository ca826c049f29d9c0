// Device stand-in for the Android keystore ("AndroidKeyStore" JCA provider), which Robolectric does
// not have. It serves what cipher/, f/keystore and AttestationHelper call: KeyStore (load, getKey,
// getCertificate(Chain), containsAlias, deleteEntry, aliases), KeyPairGenerator RSA/EC and
// KeyGenerator AES from a KeyGenParameterSpec. Keys are software keys kept in memory for the life of
// the process; each key pair gets a self-signed certificate WITHOUT a key attestation extension
// (OID 1.3.6.1.4.1.11129.2.1.17), like a device that cannot attest. No user authentication is
// enforced on key use (a device whose user has just unlocked it).
// The host (start and tests) calls install() before the app runs.
package device.keystore;

import android.security.keystore.KeyGenParameterSpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /** alias -> entry; shared by every KeyStore instance, as on a device. */
    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    /** Signs the self-signed certificates; not registered globally. */
    private static final Provider BC = new BouncyCastleProvider();

    private static final class Entry {
        final Key key;
        final Certificate[] chain;
        final Date created = new Date();

        Entry(Key key, Certificate[] chain) {
            this.key = key;
            this.chain = chain;
        }
    }

    public AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "Device keystore stand-in (software keys, no attestation)");
        // These four services are all this stub registers; the device provider also offers Cipher,
        // Signature and Mac algorithms bound to its keys, so here every operation with a stored
        // key runs on an ordinary software provider.
        putService(new StandInService(this, "KeyStore", NAME, () -> new StandInKeyStore()));
        putService(new StandInService(this, "KeyPairGenerator", "RSA", () -> new StandInKeyPairGenerator("RSA")));
        putService(new StandInService(this, "KeyPairGenerator", "EC", () -> new StandInKeyPairGenerator("EC")));
        putService(new StandInService(this, "KeyGenerator", "AES", () -> new StandInKeyGenerator()));
    }

    /**
     * Registers the provider under "AndroidKeyStore" (the host's part, before the app runs). A
     * provider of another class loader (an earlier Robolectric sandbox) is replaced.
     */
    public static synchronized void install() {
        Provider present = Security.getProvider(NAME);
        if (present instanceof AndroidKeyStoreStandIn) {
            return;
        }
        if (present != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** Removes every key, like clearing the app's keystore entries. */
    public static void clearKeys() {
        ENTRIES.clear();
    }

    private interface Factory {
        Object create();
    }

    private static final class StandInService extends Service {
        private final Factory factory;

        StandInService(Provider provider, String type, String algorithm, Factory factory) {
            super(provider, type, algorithm, factory.getClass().getName(), null, null);
            this.factory = factory;
        }

        @Override
        public Object newInstance(Object constructorParameter) {
            return factory.create();
        }
    }

    private static KeyGenParameterSpec requireSpec(AlgorithmParameterSpec params)
            throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException(
                    "Unsupported params class: " + (params == null ? null : params.getClass().getName())
                            + ". Supported: " + KeyGenParameterSpec.class.getName());
        }
        KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
        if (spec.getKeystoreAlias() == null || spec.getKeystoreAlias().isEmpty()) {
            throw new InvalidAlgorithmParameterException("Keystore alias missing");
        }
        return spec;
    }

    private static final class StandInKeyStore extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = ENTRIES.get(alias);
            // The key given back is the plain software key, so getEncoded() returns its raw bytes
            // (PKCS#8 for a private key, the AES bytes for a secret key); keys from the Android
            // keystore cannot be exported and return null from getEncoded().
            return entry == null ? null : entry.key;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null || entry.chain == null ? null : entry.chain.clone();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null || entry.chain == null || entry.chain.length == 0 ? null : entry.chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : new Date(entry.created.getTime());
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (key instanceof PrivateKey && (chain == null || chain.length == 0)) {
                throw new KeyStoreException("A private key needs a certificate chain");
            }
            ENTRIES.put(alias, new Entry(key, chain == null ? null : chain.clone()));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded key entries are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            ENTRIES.put(alias, new Entry(null, new Certificate[]{cert}));
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet()));
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry != null && entry.key != null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry != null && entry.key == null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                Certificate[] chain = e.getValue().chain;
                if (chain != null && chain.length > 0 && chain[0].equals(cert)) {
                    return e.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The device keystore cannot be exported");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // The device keystore is always loaded; as on Android, a stream is not accepted.
            if (stream != null) {
                throw new IllegalArgumentException("InputStream not supported");
            }
        }

        @Override
        public void engineLoad(java.security.KeyStore.LoadStoreParameter param) {
            // nothing to load
        }
    }

    private static final class StandInKeyPairGenerator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        StandInKeyPairGenerator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new InvalidParameterException(
                    "Use initialize(" + KeyGenParameterSpec.class.getName() + ")");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            KeyGenParameterSpec keySpec = requireSpec(params);
            AlgorithmParameterSpec algSpec = keySpec.getAlgorithmParameterSpec();
            if ("EC".equals(algorithm) && algSpec != null && !(algSpec instanceof ECGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("EC needs ECGenParameterSpec");
            }
            if ("RSA".equals(algorithm) && algSpec != null && !(algSpec instanceof RSAKeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("RSA needs RSAKeyGenParameterSpec");
            }
            // Only the alias, algorithm parameters, key size and certificate fields of the spec
            // are used; its purposes, digests, paddings, block modes and validity dates are never
            // checked, while the Android keystore refuses any use of a key outside them.
            this.spec = keySpec;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, BC);
                AlgorithmParameterSpec algSpec = spec.getAlgorithmParameterSpec();
                int size = spec.getKeySize();
                if ("EC".equals(algorithm)) {
                    if (algSpec == null) {
                        algSpec = new ECGenParameterSpec(curveFor(size < 0 ? 256 : size));
                    }
                    generator.initialize(algSpec, random);
                } else if (algSpec != null) {
                    generator.initialize(algSpec, random);
                } else {
                    generator.initialize(size < 0 ? 2048 : size, random);
                }
                KeyPair pair = generator.generateKeyPair();
                X509Certificate cert = selfSign(pair, "EC".equals(algorithm) ? "SHA256withECDSA" : "SHA256withRSA");
                ENTRIES.put(spec.getKeystoreAlias(), new Entry(pair.getPrivate(), new Certificate[]{cert}));
                return pair;
            } catch (Exception e) {
                throw new ProviderException("Failed to generate key pair", e);
            }
        }

        private static String curveFor(int size) throws InvalidAlgorithmParameterException {
            switch (size) {
                case 224: return "secp224r1";
                case 256: return "secp256r1";
                case 384: return "secp384r1";
                case 521: return "secp521r1";
                default: throw new InvalidAlgorithmParameterException("Unsupported EC key size: " + size);
            }
        }

        /** Self-signed certificate from the spec's subject, serial and validity; no extensions. */
        private X509Certificate selfSign(KeyPair pair, String signatureAlgorithm) throws Exception {
            X500Name subject = X500Name.getInstance(spec.getCertificateSubject().getEncoded());
            BigInteger serial = spec.getCertificateSerialNumber();
            Date notBefore = spec.getCertificateNotBefore();
            Date notAfter = spec.getCertificateNotAfter();
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
                    subject, serial, notBefore, notAfter, subject, pair.getPublic());
            ContentSigner signer = new JcaContentSignerBuilder(signatureAlgorithm)
                    .setProvider(BC).build(pair.getPrivate());
            return new JcaX509CertificateConverter().setProvider(BC).getCertificate(builder.build(signer));
        }
    }

    private static final class StandInKeyGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException(
                    "Use init(" + KeyGenParameterSpec.class.getName() + ")");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            KeyGenParameterSpec keySpec = requireSpec(params);
            int size = keySpec.getKeySize();
            if (size != -1 && size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + size);
            }
            // As for key pairs, the purposes, block modes, paddings and validity in the spec are
            // not enforced on the AES key, so it works with any cipher mode, unlike a key held by
            // the Android keystore.
            this.spec = keySpec;
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException(
                    "Use init(" + KeyGenParameterSpec.class.getName() + ")");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            int size = spec.getKeySize() == -1 ? 128 : spec.getKeySize();
            byte[] raw = new byte[size / 8];
            random.nextBytes(raw);
            SecretKey key = new SecretKeySpec(raw, "AES");
            ENTRIES.put(spec.getKeystoreAlias(), new Entry(key, null));
            return key;
        }
    }
}
