/*
 * Domestic bank account data: country name, country abbreviation and IBAN, all nullable strings.
 */
package at.gv.bmf.bmf2go.participant;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class BankConnectionAustria {

    @SerializedName("country")
    private String country = null;

    @SerializedName("countryAbr")
    private String countryAbr = null;

    @SerializedName("iban")
    private String iban = null;

}
