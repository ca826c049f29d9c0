/*
 * Holds a freshly encrypted blob whose cipher text is a single array, as built by
 * BlobCipher.encryptBlob. toAsn1 gives the unsigned structure that is signed and setSignature
 * stores the result. The inherited toSignedAsn1 then wraps both for output.
 */
package at.gv.bmf.bmf2go.cipher.blob;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DEROctetString;

public class EncryptedBlob extends SignedBlob
{
    private byte[] cipherText;

    public EncryptedBlob(int version, byte[] ephemeralKey, byte[] cipherText, byte[] wrappedKey, byte[] iv)
    {
        super(version, ephemeralKey, wrappedKey, iv);
        this.ephemeralKey = ephemeralKey;
        this.cipherText = cipherText;
        this.wrappedKey = wrappedKey;
        this.iv = iv;
        this.version = version;
    }

    @Override
    public byte[] getCipherText()
    {
        return cipherText;
    }

    @Override
    public ASN1Primitive toAsn1()
    {
        // The cipher text goes in as a one-element inner sequence, the shape SignedBlob.parse
        // reads as chunks, so the parsed ChunkedBlob rebuilds the same layout for verification.
        return new BERSequence(
            new ASN1Encodable[]{
                new ASN1Integer(version),
                new DEROctetString(ephemeralKey),
                new DEROctetString(wrappedKey),
                new DEROctetString(iv),
                new BERSequence(new DEROctetString(cipherText))
            }
        );
    }

    /**
     * Must be called before toSignedAsn1, which throws on a null or empty signature.
     */
    @Override
    public void setSignature(byte[] signature)
    {
        this.signature = signature;
    }

    @Override
    public String toString()
    {
        return "EncryptedBlob{" +
            "version=" + version +
            ", ephemeralKey=" + toBase64(ephemeralKey) +
            ", cipherText=" + toBase64(cipherText) +
            ", wrappedKey=" + toBase64(wrappedKey) +
            ", iv=" + toBase64(iv) +
            ", signature=" + toBase64(signature) +
            '}';
    }
}
