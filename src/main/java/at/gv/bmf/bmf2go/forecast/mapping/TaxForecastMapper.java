/*
 * Builds a full tax declaration request from locally stored report data and turns it into JSON.
 * toJson calls buildFormRequest, which fills six parts: general data from user, children and
 * partner, special expenses, allowable expenses with an occupation group and its period,
 * extraordinary burdens, one declaration per child, and the tax-free amount notice. Amounts are
 * summed from the report's tax entries by field code through the base class helpers. Each child's
 * amounts come from its own entry list, looked up by child id. The four user-based parts are null
 * without a user, and Gson then leaves them out.
 */
package at.gv.bmf.bmf2go.forecast.mapping;

import at.gv.bmf.bmf2go.data.local.model.TaxHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxReportData;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.taxdeclaration.ChildDeclaration;
import at.gv.bmf.bmf2go.taxdeclaration.CommonData;
import at.gv.bmf.bmf2go.taxdeclaration.TaxAllowablesExpenses;
import at.gv.bmf.bmf2go.taxdeclaration.TaxDeclarationConveyance;
import at.gv.bmf.bmf2go.taxdeclaration.TaxExtraordinaryBurden;
import at.gv.bmf.bmf2go.taxdeclaration.TaxFreeAmount;
import at.gv.bmf.bmf2go.taxdeclaration.TaxSpecialExpenses;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;

import com.google.gson.GsonBuilder;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TaxForecastMapper extends AbstractTaxMapper {

    /**
     * Maps occupation group ids to the code sent as wkberuf1. Id 1 maps to an empty string, which
     * buildDeductionForm treats like an unknown id, so it sends no group and no period.
     */
    private static final Map<Long, String> OCCUPATION_GROUP_MAPPING;
    static {
        OCCUPATION_GROUP_MAPPING = new HashMap<>();
        OCCUPATION_GROUP_MAPPING.put(11L, "P");
        OCCUPATION_GROUP_MAPPING.put(10L, "V");
        OCCUPATION_GROUP_MAPPING.put(9L, "M");
        OCCUPATION_GROUP_MAPPING.put(8L, "J");
        OCCUPATION_GROUP_MAPPING.put(7L, "HA");
        OCCUPATION_GROUP_MAPPING.put(6L, "FM");
        OCCUPATION_GROUP_MAPPING.put(5L, "FO");
        OCCUPATION_GROUP_MAPPING.put(4L, "F");
        OCCUPATION_GROUP_MAPPING.put(3L, "B");
        OCCUPATION_GROUP_MAPPING.put(2L, "A");
        OCCUPATION_GROUP_MAPPING.put(1L, "");
    }

    private Integer countChildren(List<ChildEntity> childComplete) {
        // How entries are counted is decided in TaxReportData. A count of zero is sent as null so
        // the field is left out.
        int childrenCount = TaxReportData.countQualifyingEntries(childComplete);
        return childrenCount > 0 ? childrenCount : null;
    }

    /**
     * reportData must not be null. Children and their tax entries are passed separately and joined
     * by child id in buildPersonForms.
     */
    private TaxDeclarationConveyance buildFormRequest(TaxReportData reportData) {
        TaxDeclarationConveyance form = new TaxDeclarationConveyance();
        form.setAllgemeineDaten(buildApplicant(reportData.getUser(), reportData.getChildren(), reportData.getPartner()));
        form.setSonderausgaben(buildCapitalIncome(reportData.getTaxHolders()));
        form.setWerbungskosten(buildDeductionForm(reportData.getUser(), reportData.getOccupationGroup(), reportData.getTaxHolders(), reportData.getYear()));
        form.setAussergewoehnlicheBelastungen(buildExpenseForm(reportData.getUser(), reportData.getTaxHolders()));
        form.setKindAngabe(buildPersonForms(reportData.getChildren(), reportData.getChildTaxHolders()));
        form.setFreibetragsbescheid(buildTaxCredit(reportData.getUser()));
        return form;
    }

    /**
     * taxes must not be null, because sumAmount loops over it. Alimony amounts are stored as
     * cents. A null amount stays null, but zero becomes 0.00.
     */
    private ChildDeclaration buildPersonForm(ChildEntity child, List<TaxHolder> taxes) {
        ChildDeclaration personForm = new ChildDeclaration();
        personForm.setVorname(child.getFirstName());
        personForm.setFamname(child.getLastName());
        personForm.setVnrkinK(child.getSocialSecurity());
        personForm.setGebkinK(formatDate(child.getBirthday()));
        personForm.setWsKind(typeCode(child));
        personForm.setUntGes(centsToAmount(child.getAlimonyPerYear()));
        personForm.setUntMtl(centsToAmount(child.getAlimonyPerMonth()));
        applyShareFlags(child, personForm);
        personForm.setAgbelK(sumAmount(taxes, "AGBEL_K"));
        // The disabled percentage is sent only when it is above zero.
        personForm.setKoerperK(positiveOrNull(child.getDisabledPercentage()));
        applyChildDisabledType(child, personForm);
        personForm.setKz71k(sumAmount(taxes, "KZ71_K"));
        return personForm;
    }

    /**
     * Keeps the input order, one declaration per child. Every child needs an entry list under its
     * id in auxChildren.
     */
    private List<ChildDeclaration> buildPersonForms(List<ChildEntity> childComplete, Map<Long, List<TaxHolder>> auxChildren) {
        List<ChildDeclaration> childForms = new ArrayList<>();
        for (ChildEntity child : childComplete) {
            childForms.add(buildPersonForm(child, auxChildren.get(child.getId())));
        }
        return childForms;
    }

    private CommonData buildApplicant(UserEntity user, List<ChildEntity> childComplete, PartnerEntity partner) {
        if (user != null) {
            CommonData applicantForm = new CommonData();
            applicantForm.setAnzbez(user.getDocketsCount());
            applicantForm.setKindfb(countChildren(childComplete));
            // Sole earner wins: a single parent who is also a sole earner gets only avab. Each
            // setter runs only when its flag is true, so neither flag is ever sent as false.
            if (user.isSoleEarner()) {
                applicantForm.setAvab(user.isSoleEarner());
            } else if (user.isSingleParent()) {
                applicantForm.setAeab(user.isSingleParent());
            }
            applyNegatedFlag(partner, applicantForm);
            applyIndicator(user, applicantForm);
            return applicantForm;
        }
        return null;
    }

    /**
     * Zero and negatives become null so the field is left out; 50 stays 50 and 0 becomes null.
     */
    private Integer positiveOrNull(int months) {
        if (months > 0) {
            return months;
        }
        return null;
    }

    /**
     * The three coded sums come from the general tax entry list, not from a child's list.
     */
    private TaxExtraordinaryBurden buildExpenseForm(UserEntity user, List<TaxHolder> taxes) {
        if (user != null) {
            TaxExtraordinaryBurden expenseForm = new TaxExtraordinaryBurden();
            expenseForm.setKz730(sumAmount(taxes, "730"));
            expenseForm.setKz735(sumAmount(taxes, "735"));
            expenseForm.setKz476(sumAmount(taxes, "476"));
            expenseForm.setKoerperS(positiveOrNull(user.getDisabledPercentage()));
            applyUserDisabledType(user, expenseForm);
            return expenseForm;

        }
        return null;
    }

    private TaxAllowablesExpenses buildDeductionForm(UserEntity user, OccupationGroupEntity occupationGroup, List<TaxHolder> taxes, int forecastYear) {
        if (user != null) {
            TaxAllowablesExpenses deductionForm = new TaxAllowablesExpenses();
            deductionForm.setKz717(sumAmount(taxes, "717"));
            deductionForm.setKz719(sumAmount(taxes, "719"));
            deductionForm.setKz720(sumAmount(taxes, "720"));
            deductionForm.setKz721(sumAmount(taxes, "721"));
            deductionForm.setKz722(sumAmount(taxes, "722"));
            deductionForm.setKz724(sumAmount(taxes, "724"));
            deductionForm.setKz437(incomeAmount(user));
            deductionForm.setHome26(user.getHomeOfficeMinimum());
            // An unknown id, id 1 or no group gives an empty code. Then wkberuf1, wkzrvon1 and
            // wkzrbis1 all stay unset.
            String occupationGroupCode = occupationGroup(occupationGroup);
            if (StringUtils.isNotEmpty(occupationGroupCode)) {
                deductionForm.setWkberuf1(occupationGroupCode);
                // without stored dates the whole forecast year is used
                Date startDate = (user.getOccupationGroupFrom() != null ? user.getOccupationGroupFrom() : DateUtils.firstDayOfMonth(forecastYear, 0));
                Date endDate = (user.getOccupationGroupTo() != null ? user.getOccupationGroupTo() : DateUtils.lastDayOfMonthDate(forecastYear, 11));
                // Start and end are sent as month and day only, without the year.
                deductionForm.setWkzrvon1(formatMonthDay(startDate));
                deductionForm.setWkzrbis1(formatMonthDay(endDate));
            }
            deductionForm.setKz158(sumAmount(taxes, "158"));
            deductionForm.setKz159(sumAmount(taxes, "159"));
            deductionForm.setKz169(sumAmount(taxes, "169"));
            // The occupation description is sent only for forecast years before 2021. From 2021
            // on, beruf is null.
            deductionForm.setBeruf(forecastYear < 2021 ? user.getOccupationDescription() : null);
            return deductionForm;
        }
        return null;
    }

    /**
     * Returns "" rather than null, so the caller needs only one isNotEmpty check.
     */
    private String occupationGroup(OccupationGroupEntity occupationGroup) {
        if (occupationGroup != null) {
            String code = OCCUPATION_GROUP_MAPPING.get(occupationGroup.getId());
            if (code != null) {
                return code;
            }
        }
        return "";
    }

    /**
     * Month 3 and day 5 give --03-05, as printed from the DateUtils values. A null date gives
     * null.
     */
    private String formatMonthDay(Date date) {
        if (date != null) {
            return String.format(Locale.getDefault(), "--%02d-%02d", DateUtils.getMonth(date), DateUtils.getDayOfMonth(date));
        }
        return null;
    }

    /**
     * Built even without a user. With no entries coded "460", kz460 is null.
     */
    private TaxSpecialExpenses buildCapitalIncome(List<TaxHolder> taxes) {
        TaxSpecialExpenses capitalExpenses = new TaxSpecialExpenses();
        capitalExpenses.setKz460(sumAmount(taxes, "460"));
        return capitalExpenses;
    }

    /**
     * Three cases from the nullable request flag. True sends the stored cents as kz449 with indFB
     * null; 120000 gives 1200.00. False sets indFB TRUE and no amount. Null leaves both unset.
     */
    private TaxFreeAmount buildTaxCredit(UserEntity user) {
        if (user != null) {
            TaxFreeAmount taxFreeAmount = new TaxFreeAmount();
            if (user.getTaxFreeAmountRequested() != null) {
                if (user.getTaxFreeAmountRequested()) {
                    taxFreeAmount.setIndFB(null);
                    taxFreeAmount.setKz449(centsToAmount(user.getTaxFreeAmount()));
                    return taxFreeAmount;
                } else {
                    taxFreeAmount.setIndFB(Boolean.TRUE);
                }
            } else {
                taxFreeAmount.setIndFB(null);
            }
            taxFreeAmount.setKz449(null);
            return taxFreeAmount;
        }
        return null;
    }

    /**
     * Builds a new Gson on each call. serializeNulls is not enabled, so null parts and fields are
     * left out of the JSON.
     */
    public String toJson(TaxReportData reportData) {
        TaxDeclarationConveyance formRequest = buildFormRequest(reportData);
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create()
                .toJson(formRequest);
    }
}
