/*
 * Encodes and decodes a version number together with private key bytes as a two-element DER
 * sequence. parse is the inverse of toAsn1: it accepts exactly two elements, reads an integer and
 * then an octet string, and rebuilds the container. The byte array is stored as passed in.
 */
package at.gv.bmf.bmf2go.cipher.blob;

import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class MasterKeyExportContainer
{
    private int version;
    private byte[] privateKey;

    public MasterKeyExportContainer(int version, byte[] privateKey)
    {
        this.version = version;
        this.privateKey = privateKey;
    }

    public static MasterKeyExportContainer parse(ASN1Primitive fromByteArray)
    {
        ASN1Sequence sequence = ASN1Sequence.getInstance(fromByteArray);
        // Element types are not checked here; the getInstance calls below throw if the first
        // element is not an integer or the second is not an octet string.
        if (sequence.size() != 2)
            throw new IllegalArgumentException("sequence");

        // intValue keeps only the low 32 bits, so a version outside the int range comes back
        // changed.
        int version = ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue().intValue();
        byte[] privateKey = ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets();

        return new MasterKeyExportContainer(version, privateKey);
    }

    public byte[] getPrivateKey()
    {
        return privateKey;
    }

    public int getVersion()
    {
        return version;
    }

    public ASN1Primitive toAsn1()
    {
        // DER gives one fixed encoding for the same content, so exporting the same container again
        // yields identical bytes.
        return new DERSequence(
            new ASN1Encodable[]{ new ASN1Integer(version), new DEROctetString(privateKey) }
        );
    }

    @Override
    public String toString()
    {
        return "MasterKeyExportContainer{" +
            "version=" + version +
            ", privateKey=" + Arrays.toString(privateKey) +
            '}';
    }
}
