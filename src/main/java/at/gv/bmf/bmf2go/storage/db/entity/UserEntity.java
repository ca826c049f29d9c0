/*
 * A mutable user record that extends PersonEntity with tax, occupation, income, docket and contact
 * data, with accessors, equality and string output generated by Lombok. Equality also compares the
 * inherited PersonEntity fields. The copy constructor builds an independent record from another,
 * and clear() wipes the per-user answers while keeping identity, contact and tax-number data.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import at.gv.bmf.bmf2go.AppConstants;
import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * User entity from DB.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class UserEntity extends PersonEntity {

    /**
     * Boxed so it can stay null, meaning not answered yet; clear() resets it to null.
     */
    private Boolean forecast;
    /**
     * Primitive flags default to false and are set back to false by clear(), never to null.
     */
    private boolean soleEarner = false;
    private boolean singleParent = false;
    /**
     * May be null until set; clear() turns null into 0 but keeps any existing value.
     */
    private Integer salary;
    private int reimbursement = 0;
    /**
     * Starts at AppConstants.ZERO_ALIAS; clear() does not reset it, so a cleared user keeps the
     * occupation.
     */
    private int occupation = AppConstants.ZERO_ALIAS;
    private String occupationDescription;
    private Long occupationGroupId;
    private String email;
    private String phone;
    private String bankIban;
    private Date occupationGroupFrom;
    private Date occupationGroupTo;
    private Boolean otherIncomeStatus;
    private Boolean otherIncome330Status;
    private Boolean otherIncomeFONStatus;
    private Date otherIncomeFONLastUpdateTimestamp;
    private Integer docketsCount;
    private Boolean docketsStatus;
    private Date docketsLastUpdateTimestamp;
    private String taxNumber;
    private Date personDataFONStatusLastUpdateTimestamp;
    private Boolean taxFreeAmountRequested;
    private Integer taxFreeAmount;
    private Boolean homeOfficeMinimum;

    /**
     * Leaves every field at its declared default, such as reimbursement 0 and occupation
     * ZERO_ALIAS.
     */
    public UserEntity() {

    }

    /**
     * Copy constructor
     *
     * @param userEntity - copy from
     */
    public UserEntity(final UserEntity userEntity) {

        // Inherited fields go through the superclass setters; a null source throws
        // NullPointerException here, before anything is copied.
        this.setId(userEntity.getId());
        this.setFirstName(userEntity.getFirstName());
        this.setLastName(userEntity.getLastName());
        this.setBirthday(userEntity.getBirthday());
        this.setSocialSecurity(userEntity.getSocialSecurity());
        this.setDisabled(userEntity.isDisabled());
        this.setDisabledPercentage(userEntity.getDisabledPercentage());
        this.setDisabledDietType(userEntity.getDisabledDietType());
        this.setFiscalYearId(userEntity.getFiscalYearId());

        this.forecast = userEntity.getForecast();

        this.soleEarner = userEntity.isSoleEarner();
        this.singleParent = userEntity.isSingleParent();
        this.salary = userEntity.getSalary();
        this.reimbursement = userEntity.getReimbursement();
        this.occupation = userEntity.getOccupation();
        this.occupationGroupId = userEntity.getOccupationGroupId();
        this.occupationDescription = userEntity.getOccupationDescription();
        this.email = userEntity.getEmail();
        this.phone = userEntity.getPhone();
        this.bankIban = userEntity.getBankIban();
        // Date objects are shared with the source rather than cloned, because the Lombok getters
        // return the stored reference.
        this.occupationGroupFrom = userEntity.getOccupationGroupFrom();
        this.occupationGroupTo = userEntity.getOccupationGroupTo();
        this.otherIncomeStatus = userEntity.getOtherIncomeStatus();
        this.otherIncome330Status = userEntity.getOtherIncome330Status();
        this.otherIncomeFONStatus = userEntity.getOtherIncomeFONStatus();
        this.otherIncomeFONLastUpdateTimestamp = userEntity.getOtherIncomeFONLastUpdateTimestamp();
        this.docketsCount = userEntity.getDocketsCount();
        this.docketsStatus = userEntity.getDocketsStatus();
        this.docketsLastUpdateTimestamp = userEntity.getDocketsLastUpdateTimestamp();
        this.taxNumber = userEntity.getTaxNumber();
        this.personDataFONStatusLastUpdateTimestamp = userEntity.getPersonDataFONStatusLastUpdateTimestamp();
        this.taxFreeAmountRequested = userEntity.getTaxFreeAmountRequested();
        this.taxFreeAmount = userEntity.getTaxFreeAmount();
        this.homeOfficeMinimum = userEntity.getHomeOfficeMinimum();
    }

    /**
     * Resets answer and status fields to their empty state; email, phone, bankIban, taxNumber,
     * occupation, personDataFONStatusLastUpdateTimestamp and the inherited person fields stay
     * unchanged.
     */
    public void clear() {
        setOccupationDescription(null);
        setSingleParent(false);
        setSoleEarner(false);
        setOccupationGroupId(null);
        setOccupationGroupFrom(null);
        setOccupationGroupTo(null);
        setReimbursement(0);
        setOtherIncomeStatus(null);
        setOtherIncomeFONStatus(null);
        setOtherIncomeFONLastUpdateTimestamp(null);
        setOtherIncome330Status(null);
        setDocketsCount(null);
        setDocketsStatus(null);
        setDocketsLastUpdateTimestamp(null);
        setTaxFreeAmountRequested(null);
        setTaxFreeAmount(null);
        setForecast(null);
        setHomeOfficeMinimum(null);
        // Normalises an unset salary, so null becomes 0 while 35000 stays 35000.
        if (salary == null) {
            salary = 0;
        }
    }
}
