/*
 * Encodes and decodes a private and a public key as a two-element DER sequence of octet strings,
 * with the private key first. parse reverses toAsn1: it accepts exactly two elements and returns
 * the byte arrays as read. Unlike the export container, no version field is stored.
 */
package at.gv.bmf.bmf2go.cipher.blob;

import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class MasterKeyStorageContainer
{
    private byte[] privateKey;
    private byte[] publicKey;

    public MasterKeyStorageContainer(byte[] privateKey, byte[] publicKey)
    {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public static MasterKeyStorageContainer parse(ASN1Primitive fromByteArray)
    {
        ASN1Sequence sequence = ASN1Sequence.getInstance(fromByteArray);
        // Element types are not checked here; getInstance below throws if either element is not an
        // octet string.
        if (sequence.size() != 2)
            throw new IllegalArgumentException("secuence");

        // Element 0 is the private key and element 1 the public key, matching toAsn1; reordering
        // only one side silently swaps the keys.
        byte[] privateKey = ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets();
        byte[] publicKey = ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets();

        return new MasterKeyStorageContainer(privateKey, publicKey);
    }

    public byte[] getPrivateKey()
    {
        return privateKey;
    }

    public byte[] getPublicKey()
    {
        return publicKey;
    }

    public ASN1Primitive toAsn1()
    {
        // DER encoding is deterministic, so the same key pair always serializes to the same bytes.
        return new DERSequence(
            new ASN1Encodable[]{
                new DEROctetString(privateKey),
                new DEROctetString(publicKey)
            }
        );
    }

    @Override
    public String toString()
    {
        return "MasterKeyStorageContainer{" +
            "privateKey=" + Arrays.toString(privateKey) +
            ", publicKey=" + Arrays.toString(publicKey) +
            '}';
    }
}
