/*
 * Base for the encrypted blob format: a version, ephemeral key, wrapped key, IV and cipher text,
 * plus a signature over them. Subclasses supply the cipher text and the unsigned ASN.1 form.
 * toSignedAsn1 pairs that form with the signature, and parse reads such a pair back into a
 * ChunkedBlob. Signing and verification both hash toAsn1, so the writing and reading subclasses
 * must produce the same field layout.
 */
package at.gv.bmf.bmf2go.cipher.blob;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DEROctetString;

public abstract class SignedBlob
{
    protected byte[] ephemeralKey;
    protected byte[] wrappedKey;
    protected byte[] iv;
    /**
     * Stays null until setSignature is called or parse fills it.
     */
    protected byte[] signature;
    protected int version;

    public SignedBlob(int version, byte[] ephemeralKey, byte[] wrappedKey, byte[] iv)
    {
        this.version = version;
        this.ephemeralKey = ephemeralKey;
        this.wrappedKey = wrappedKey;
        this.iv = iv;
    }

    protected static String toBase64(byte[] data)
    {
        // Omits padding and line breaks: a 16-byte IV becomes 22 characters instead of 24.
        if (data == null)
            return "[null]";
        else
            return Base64.encodeToString(data, Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Expects SEQUENCE { SEQUENCE { version, ephemeralKey, wrappedKey, iv, SEQUENCE of chunks },
     * SEQUENCE { signature } }, the layout toSignedAsn1 writes. Wrong types or too few elements
     * make the getInstance or getObjectAt calls throw.
     */
    public static SignedBlob parse(ASN1Primitive fromByteArray)
    {
        ASN1Sequence topLevelSequence = ASN1Sequence.getInstance(fromByteArray);
        // Only the outer size is checked; extra elements inside the inner sequences are ignored.
        if (topLevelSequence.size() != 2)
            throw new IllegalArgumentException("sequence");

        ASN1Sequence tbsSequence = ASN1Sequence.getInstance(topLevelSequence.getObjectAt(0));
        int version = ASN1Integer.getInstance(tbsSequence.getObjectAt(0)).getValue().intValue();
        byte[] ephemeralKey = ASN1OctetString.getInstance(tbsSequence.getObjectAt(1)).getOctets();
        byte[] wrappedKey = ASN1OctetString.getInstance(tbsSequence.getObjectAt(2)).getOctets();
        byte[] iv = ASN1OctetString.getInstance(tbsSequence.getObjectAt(3)).getOctets();

        Collection<DEROctetString> chunks = new ArrayList<>();

        ASN1Sequence chunksSequence = ASN1Sequence.getInstance(tbsSequence.getObjectAt(4));
        // Chunks are collected only when the inner sequence parses as a BERSequence; otherwise the
        // list stays empty and the cipher text comes out empty. Each element must be a
        // DEROctetString, or the cast fails.
        if (chunksSequence instanceof BERSequence) {
            Enumeration objects = ((BERSequence) chunksSequence).getObjects();
            while (objects.hasMoreElements()) {
                chunks.add((DEROctetString) objects.nextElement());
            }
        }

        ASN1Sequence signatureSequence = ASN1Sequence.getInstance(topLevelSequence.getObjectAt(1));
        // Only the first element of the signature sequence is read.
        byte[] signature = ASN1OctetString.getInstance(signatureSequence.getObjectAt(0)).getOctets();

        return new ChunkedBlob(version, ephemeralKey, wrappedKey, iv, chunks, signature);
    }

    public abstract byte[] getCipherText();

    public byte[] getEphemeralKey()
    {
        return ephemeralKey;
    }

    public byte[] getIv()
    {
        return iv;
    }

    public byte[] getSignature()
    {
        return signature;
    }

    public abstract ASN1Primitive toAsn1();

    public int getVersion()
    {
        return version;
    }

    public byte[] getWrappedKey()
    {
        return wrappedKey;
    }

    public void setSignature(byte[] signature)
    {
        this.signature = signature;
    }

    public ASN1Primitive toSignedAsn1()
    {
        // Rejecting a missing or empty signature means an unsigned blob cannot be written, so
        // setSignature must be called first.
        if (signature == null || signature.length == 0)
            throw new IllegalArgumentException("Signature empty");

        return new BERSequence(
            new ASN1Encodable[]{
                toAsn1(),
                new BERSequence(
                    new DEROctetString(signature)
                )
            }
        );
    }
}
