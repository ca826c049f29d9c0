/*
 * Holds a blob read back by SignedBlob.parse, where the cipher text arrives as a sequence of
 * octet-string chunks rather than a single array. getCipherText joins the chunks in order, and
 * toAsn1 rebuilds the unsigned structure so that BlobCipher can check the stored signature against
 * it.
 */
package at.gv.bmf.bmf2go.cipher.blob;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DEROctetString;

public class ChunkedBlob extends SignedBlob
{
    /**
     * Chunk order matters: it is both the order of the cipher text and the order of the encoding
     * the signature covers.
     */
    private Collection<DEROctetString> chunks;

    ChunkedBlob(int version, byte[] ephemeralKey, byte[] wrappedKey, byte[] iv, Collection<DEROctetString> chunks, byte[] signature)
    {
        super(version, ephemeralKey, wrappedKey, iv);
        this.ephemeralKey = ephemeralKey;
        this.chunks = chunks;
        this.wrappedKey = wrappedKey;
        this.iv = iv;
        this.version = version;
        this.signature = signature;
    }

    private DEROctetString[] chunkArray()
    {
        return chunks.toArray(new DEROctetString[0]);
    }

    @Override
    public byte[] getCipherText() {

        // Concatenates the chunk contents: chunks of 3 and 5 bytes give an 8-byte array, and no
        // chunks give an empty one.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream( );
        try {
            for (DEROctetString deroct : chunks) {
                outputStream.write(deroct.getOctets());
            }
        } catch (IOException e) {
            // If a write fails, the error is logged and whatever was already written is returned.
            timber.log.Timber.e("Could not retrieve Octets: %s", e.getMessage());
        }
        return outputStream.toByteArray();
    }

    @Override
    public ASN1Primitive toAsn1()
    {
        // Field order and sequence types mirror EncryptedBlob.toAsn1; changing either changes the
        // encoding and breaks signature verification.
        return new BERSequence(
            new ASN1Encodable[]{
                new ASN1Integer(version),
                new DEROctetString(ephemeralKey),
                new DEROctetString(wrappedKey),
                new DEROctetString(iv),
                new BERSequence(chunkArray())
            }
        );
    }

    @Override
    public String toString() {
        return "EncryptedBlob{" +
            "version=" + version +
            ", ephemeralKey=" + toBase64(ephemeralKey) +
            ", cipherText=" + toBase64(getCipherText()) +
            ", wrappedKey=" + toBase64(wrappedKey) +
            ", iv=" + toBase64(iv) +
            ", signature=" + toBase64(signature) +
            '}';
    }
}
