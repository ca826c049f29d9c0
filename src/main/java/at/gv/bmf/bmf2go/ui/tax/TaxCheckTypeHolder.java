/*
 * Pairs a tax check type with an optional child number and gives the pair value semantics, so two
 * holders with the same type and number are equal and share a hash code.
 */
package at.gv.bmf.bmf2go.ui.tax;

import java.util.Objects;

/**
 * Holds a TaxCheckType and a childNumber, if the TaxCheckType has something to do with child data.
 */
public class TaxCheckTypeHolder
{
    private TaxCheckType taxCheckType;

    /**
     * 1-based child number; null for checks not tied to a child.
     */
    private Integer childNumber;

    public TaxCheckTypeHolder()
    {
    }

    public TaxCheckTypeHolder(TaxCheckType taxCheckType, Integer childNumber)
    {
        this.taxCheckType = taxCheckType;
        this.childNumber = childNumber;
    }

    public Integer getChildNumber()
    {
        return childNumber;
    }

    public TaxCheckType getTaxCheckType()
    {
        return taxCheckType;
    }

    @Override
    public String toString()
    {
        return "TaxCheckTypeHolder(taxCheckType=" + getTaxCheckType() + ", childNumber=" + getChildNumber() + ")";
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null || TaxCheckTypeHolder.class != obj.getClass()) return false;

        TaxCheckTypeHolder that = (TaxCheckTypeHolder) obj;

        // The enum type is compared by reference and the child number with Objects.equals, so two
        // null numbers count as equal.
        return taxCheckType == that.taxCheckType &&
                Objects.equals(childNumber, that.childNumber);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(taxCheckType, childNumber);
    }
}
