package at.gv.bmf.bmf2go.tools.utils;

import android.content.Context;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.TaxHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxReportData;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class provides a CSV writer for TaxReportData in order to
 * support the export in plain matters.
 */
public class TaxExportWriter {
	/**
	 * Used for every resource string, so labels follow the app's current language.
	 */
	private Context context;

	/**
	 * Rows have five columns: a title, then section, form code, reference code and value.
	 */
	public TaxExportWriter(Context context) {
		this.context = context;
	}

	/**
	 * Count the qualifying entries of the given children.
	 *
	 * @param children list of children
	 * @return the count, or null if it is zero
	 */
	private Integer totalChildAllowance(List<ChildEntity> children) {
		// Zero becomes null so that writeUser leaves out the child-count row instead of printing
		// 0.
		int count = TaxReportData.countQualifyingEntries(children);
		return count > 0 ? count : null;
	}

	/**
	 * Filter the given list of tax holders by a given PrivateCategoryEntity.Type.
	 *
	 * @param categories list of tax holders
	 * @param type to filter by
	 * @return filtered list
	 */
	private List<TaxHolder> filterActiveByType(List<TaxHolder> categories, PrivateCategoryEntity.Type type) {
		// Always a new list, so sorting it in writeCategory does not reorder the caller's list.
		List<TaxHolder> list = new ArrayList<>();

		for (TaxHolder taxHolder : categories) {
			if (taxHolder.getType() == type && taxHolder.isNormalCategory()) {
				list.add(taxHolder);
			}
		}
		return list;
	}

	/**
	 * Filter the given list of tax holders by a non-normal category type.
	 *
	 * @param categories list of tax holders
	 * @return filtered list
	 */
	private List<TaxHolder> filterInactive(List<TaxHolder> categories) {
		// Non-normal holders act as category headings; each one yields one table in
		// writeCategories.
		List<TaxHolder> list = new ArrayList<>();

		for (TaxHolder taxHolder : categories) {
			if (!taxHolder.isNormalCategory()) {
				list.add(taxHolder);
			}
		}
		return list;
	}

	private String dietLabel(PersonEntity.DietType dietType) {
		// A null type and NONE both give an empty cell. Constants not listed here print "Unknown".
		if (dietType != null) {
			switch (dietType) {
				case TYPE_G:
					return context.getString(R.string.child_diet_g);

				case TYPE_M:
					return context.getString(R.string.child_diet_m);

				case TYPE_Z:
					return context.getString(R.string.child_diet_z);

				case NONE:
					return "";

				default:
					return "Unknown";
			}
		} else {
			return "";
		}
	}

	private String formatDayMonth(Date date) {
		if (date != null) {
			// Example: 5 March gives "0503". A new formatter is made on each call, so no instance
			// is shared.
			SimpleDateFormat sdf = new SimpleDateFormat("ddMM", Locale.getDefault());
			return sdf.format(date);
		} else {
			return "";
		}
	}

	private String taxBonusLabel(int bonusPercent) {
		// Only 0, 50 and 100 have labels. Any other percentage prints "Unknown".
		switch (bonusPercent) {
			case 0:
				return context.getString(R.string.child_tax_bonus_no);

			case 50:
				return context.getString(R.string.child_tax_bonus_half);

			case 100:
				return context.getString(R.string.child_tax_bonus);

			default:
				return "Unknown";
		}
	}

	/**
	 * Month is zero-based: 0 gives January and 11 gives December. Null gives an empty cell.
	 */
	private String monthName(Integer month) {
		if (month != null) {
			DateFormatSymbols dfs = new DateFormatSymbols();
			String[] months = dfs.getMonths();
			return months[month];
		} else {
			return "";
		}
	}

	private List<String> yesNoRow(String section, String code, String exporterRefCode, Boolean value) {
		String text;
		// Null gives an empty cell rather than "no", so an unanswered question stays visible.
		if (value != null) {
			text = value ? context.getString(R.string.yes) : context.getString(R.string.no);
		} else {
			text = "";
		}
		return row(section, code, exporterRefCode, text);
	}

	private List<String> numberRow(String section, String code, String exporterRefCode, Integer amount) {
		String text;
		// Null gives an empty cell, not a formatted zero.
		if (amount != null) {
			text = FormatUtils.formatAmount(amount).toString();
		} else {
			text = "";
		}
		return row(section, code, exporterRefCode, text);
	}

	/**
	 * The code argument lands under the header's form column, and exporterRefCode lands under its
	 * code column.
	 */
	private List<String> row(String section, String code, String exporterRefCode, String text) {
		return Arrays.asList(
			"",
			StringUtils.defaultString(section),
			StringUtils.defaultString(code),
			StringUtils.defaultString(exporterRefCode),
			StringUtils.defaultString(text)
		);
	}

	private List<String> dateRow(String section, String code, String exporterRefCode, Date date) {
		String text;
		if (date != null) {
			text = FormatUtils.formatDottedDate(date);
		} else {
			text = "";
		}
		return row(section, code, exporterRefCode, text);
	}

	private static List<String> emptyRow() {
		return Arrays.asList("", "", "", "", "");
	}

	/**
	 * Get the table header as list of strings.
	 *
	 * @return list of strings
	 */
	private List<String> headerRow() {
		// The two leading blanks keep the labels aligned with the form, code and value columns of
		// row().
		return Arrays.asList("", "",
			context.getString(R.string.tax_export_header_form),
			context.getString(R.string.tax_export_header_code),
			context.getString(R.string.tax_export_header_value)
		);
	}

	/**
	 * Get a table title row with the given name in the first column.
	 *
	 * @param categoryName name of the category
	 * @return list of strings
	 */
	private List<String> titleRow(String categoryName) {
		return Arrays.asList(categoryName, "", "", "", "");
	}

	/**
	 * This table row contains the year for this report.
	 *
	 * @param year tax year
	 * @return list of strings
	 */
	private List<String> yearTitleRow(int year) {
		return Arrays.asList(context.getString(R.string.tax_export_header_title, year), "", "", "", "");
	}

	/**
	 * Write the items of a tax holder category below a title row.
	 *
	 * @param categoryName name of the category from the tax holder category
	 * @param items list of tax holder items
	 * @param writeReference export reference code setting
	 */
	private void writeCategory(PrintWriter writer, String categoryName, List<TaxHolder> items, boolean writeReference) throws IOException {
		// A null list writes nothing, not even the title or the blank separator row.
		if (items != null) {
			CsvWriter.writeLine(writer, titleRow(categoryName));

			// Items are ordered by the comparison of their codes, so output order does not depend
			// on input order.
			Collections.sort(items, (a, b) -> StringUtils.compare(a.getCode(), b.getCode()));

			for (TaxHolder item : items) {
				CsvWriter.writeLine(writer,
					numberRow(
						StringUtils.defaultString(item.getCategoryName()),
						CategoryLabels.getLabelForType(item.getType()),
						writeReference ? StringUtils.defaultString(item.getCode()) : "",
						item.getAmount()
					)
				);
			}

			CsvWriter.writeLine(writer, emptyRow());
		}
	}

	/**
	 * Write all tax holder categories with its items as a CSV table.
	 *
	 * @param items list of tax holders
	 */
	private void writeCategories(PrintWriter writer, List<TaxHolder> items) throws IOException {
		if (items != null) {
			// Each category follows the order of its non-normal heading in the list. Owner
			// categories are written with reference codes.
			for (TaxHolder item : filterInactive(items)) {
				writeCategory(writer, StringUtils.defaultString(item.getCategoryName()), filterActiveByType(items, item.getType()), true);
			}
		}
	}

	/**
	 * Write tax holder categories with its items with a special appendix (like Kind 1, Kind 2)
	 *
	 * @param items list of tax holders
	 * @param suffix text appendix (like Kind 1, Kind 2)
	 */
	private void writeCategoriesWithSuffix(PrintWriter writer, List<TaxHolder> items, String suffix) throws IOException {
		if (items != null) {
			// Child categories never carry reference codes. The suffix makes titles read, for
			// example, "<category> Kind 2".
			for (TaxHolder item : filterInactive(items)) {
				writeCategory(writer, StringUtils.defaultString(item.getCategoryName()) + " " + StringUtils.defaultString(suffix), filterActiveByType(items, item.getType()), false);
			}
		}
	}

	/**
	 * Write each child entity and, if available, its categories from the
	 * given map.
	 *
	 * @param children list of ChildEntity including id field
	 * @param childrenMap map with <code>ChildEntity.id</code> and its tax holders
	 */
	private void writeChildren(PrintWriter writer, List<ChildEntity> children, Map<Long, List<TaxHolder>> childrenMap) throws IOException {
		// Numbering starts at 1 and follows list order. children must not be null. The same "Kind
		// N" text titles the block and suffixes that child's categories.
		int kidNr = 1;
		for (ChildEntity child : children) {
			String categoryName = "Kind " + kidNr++;

			CsvWriter.writeLine(writer, titleRow(categoryName));

			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_first_name), "L1k", "", child.getFirstName()));
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_last_name), "L1k", "", child.getLastName()));
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_social_security), "L1k", "", FormatUtils.applySsnMask(StringUtils.defaultString(child.getSocialSecurity()))));
			CsvWriter.writeLine(writer, dateRow(context.getString(R.string.tax_export_birthday), "L1k", "", child.getBirthday()));
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_child_residence), "L1k", "", child.isResidenceAT() ? context.getString(R.string.tax_export_child_residence_at) : context.getString(R.string.tax_export_child_residence_not_at)));
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_disabled_percentage), "L1k", "", child.getDisabledPercentage() + "%"));
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_disabled_diet_type), "L1k", "", dietLabel(child.getDisabledDietType())));

			// Allowance wins over alimony. When both flags are set, only the allowance months are
			// written.
			if (child.isAllowance()) {
				CsvWriter.writeLine(
					writer,
					row(context.getString(R.string.tax_export_child_allowance_from), "L1k", "", monthName(child.getFrom() != null ? child.getFrom() : 0)));
				CsvWriter.writeLine(
					writer,
					row(context.getString(R.string.tax_export_child_allowance_to), "L1k", "", monthName(child.getTo() != null ? child.getTo() : 11)));
			} else if (child.isAlimony()) {
				CsvWriter.writeLine(
					writer,
					row(context.getString(R.string.tax_export_child_alimony_from), "L1k", "", monthName(child.getFrom() != null ? child.getFrom() : 0)));
				CsvWriter.writeLine(
					writer,
					row(context.getString(R.string.tax_export_child_alimony_to), "L1k", "", monthName(child.getTo() != null ? child.getTo() : 11)));

				CsvWriter.writeLine(
					writer,
					numberRow(context.getString(R.string.yearly_alimony), "L1k", "", child.getAlimonyPerYear()));
				CsvWriter.writeLine(
					writer,
					numberRow(context.getString(R.string.monthly_alimony), "L1k", "", child.getAlimonyPerMonth()));
			}

			// A missing family bonus prints the same as a 0 percent bonus.
			if (child.getFamilyBonus() != null) {
				CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_child_family_bonus), "L1k", "", taxBonusLabel(child.getFamilyBonus())));
			} else {
				CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_child_family_bonus), "L1k", "", context.getString(R.string.child_tax_bonus_no)));
			}

			CsvWriter.writeLine(writer, emptyRow());

			// A child with no entry in the map gets a null list from get(), which
			// writeCategoriesWithSuffix skips.
			if (childrenMap != null) {
				writeCategoriesWithSuffix(writer, childrenMap.get(child.getId()), categoryName);
			}
		}
	}

	/**
	 * Write the partner entity.
	 */
	private void writePartner(PrintWriter writer, PartnerEntity partner) throws IOException {
		// partner must not be null. writeReport only calls this when details are present.
		CsvWriter.writeLine(writer, titleRow(context.getString(R.string.tax_export_partner_header)));

		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_first_name), "L1/E1", "", partner.getFirstName()));
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_last_name), "L1/E1", "", partner.getLastName()));
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_social_security), "L1/E1", "", FormatUtils.applySsnMask(StringUtils.defaultString(partner.getSocialSecurity()))));
		CsvWriter.writeLine(writer, dateRow(context.getString(R.string.tax_export_birthday), "L1/E1", "", partner.getBirthday()));
		CsvWriter.writeLine(writer, dateRow(context.getString(R.string.tax_export_marriage_from), "L1/E1", "", partner.getMarried()));
		CsvWriter.writeLine(writer, yesNoRow(context.getString(R.string.tax_export_partner_salary_above), "L1/E1", "", partner.getSalaryAbove()));
		CsvWriter.writeLine(writer, emptyRow());
	}

	/**
	 * Write the person info (code + fields) of the UserEntity. This method is
	 * also responsible for some more data fields like family bonus and occupation.
	 *
	 * @param details user entity
	 * @param occupationGroupEntity occupation group to print, may be null
	 * @param kindFamilyBonus calculated family bonus
	 */
	private void writeUser(PrintWriter writer, UserEntity details, OccupationGroupEntity occupationGroupEntity, Integer kindFamilyBonus) throws IOException {
		CsvWriter.writeLine(writer, titleRow(context.getString(R.string.tax_export_user_header)));

		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_taxnumber), "L1/E1", "", details.getTaxNumber()));
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_first_name), "L1/E1", "", details.getFirstName()));
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_last_name), "L1/E1", "", details.getLastName()));
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_social_security), "L1/E1", "", FormatUtils.applySsnMask(StringUtils.defaultString(details.getSocialSecurity()))));
		CsvWriter.writeLine(writer, dateRow(context.getString(R.string.tax_export_birthday), "L1/E1", "", details.getBirthday()));
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_phone), "L1/E1", "", details.getPhone()));

		CsvWriter.writeLine(writer, yesNoRow(context.getString(R.string.tax_export_soleearner), "L1/E1", "", details.isSoleEarner()));
		CsvWriter.writeLine(writer, yesNoRow(context.getString(R.string.tax_export_single_parent), "L1/E1", "", details.isSingleParent()));

		// Null, meaning no qualifying children, drops the row entirely instead of leaving an empty
		// cell.
		if (kindFamilyBonus != null) {
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_kindfb), "L1/E1", "", String.valueOf(kindFamilyBonus)));
		}

		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_disabled_percentage), "L1ab", "", details.getDisabledPercentage() + "%"));
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_disabled_diet_type), "L1ab", "", dietLabel(details.getDisabledDietType())));
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_docket_count), "L1/E1", "", String.valueOf(details.getDocketsCount())));
		// Unlike yesNoRow, null prints "Nein" here, and the text is literal rather than taken from
		// resources.
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_return_other_income), "L1", "", (details.getOtherIncome330Status() != null && details.getOtherIncome330Status()) ? "Ja" : "Nein"));

		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_occupation), "L1/E1", "", details.getOccupationDescription()));
		CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_occupation_group), "L1/E1", "", occupationGroupEntity != null ? occupationGroupEntity.getName() : ""));

		// Period and reimbursement rows appear only when a group id is set and differs from 1.
		if (details.getOccupationGroupId() != null && !details.getOccupationGroupId().equals(1L)) {
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_occupation_from), "L1/E1", "",
				details.getOccupationGroupFrom() != null ? formatDayMonth(details.getOccupationGroupFrom()) : "0101"));
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_occupation_to), "L1/E1", "",
				details.getOccupationGroupTo() != null ? formatDayMonth(details.getOccupationGroupTo()) : "3112"));

			CsvWriter.writeLine(writer, numberRow(context.getString(R.string.tax_export_reimbursement), "L1/E1", "", details.getReimbursement()));
		}

		// The IBAN row is always written, empty when the check fails, so the user block keeps the
		// same rows.
		if (StringUtils.isNotEmpty(details.getBankIban())) {
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_bank_iban), "L1/E1", "", FormatUtils.applyAccountMask(StringUtils.defaultString(details.getBankIban()))));
		} else {
			CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_bank_iban), "L1/E1", "", ""));
		}

		// With no answer (null) neither row is written. A "yes" without an amount is exported as
		// "no".
		if (details.getTaxFreeAmountRequested() != null) {
			if (details.getTaxFreeAmountRequested() && details.getTaxFreeAmount() != null) {
				CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_tax_free_amount), "L1/E1", "", context.getString(R.string.tax_export_tax_free_amount_yes)));
				// This is the only row in the user block that carries a reference code.
				CsvWriter.writeLine(writer, numberRow(context.getString(R.string.tax_export_tax_free_amount_value), "L1/E1", "449", details.getTaxFreeAmount()));
			} else {
				CsvWriter.writeLine(writer, row(context.getString(R.string.tax_export_tax_free_amount), "L1/E1", "", context.getString(R.string.tax_export_tax_free_amount_no)));
			}
		}

		CsvWriter.writeLine(writer, emptyRow());
	}

	/**
	 * Generate the tax report by combining all available parts into
	 * the CSV and save it into the given file.
	 *
	 * NOTE: The whole report is written with the UTF-8 BOM encoding.
	 *
	 * @param report data entities of the report
	 * @param file the file to write the CSV output
	 * @throws IOException on write errors
	 */
	public void writeReport(TaxReportData report, File file) throws IOException {
		// The BOM bytes go straight to the raw stream before the writer exists, so they come first
		// in the file and are not re-encoded.
		try (OutputStream out = new FileOutputStream(file)) {
			// Write the UTF-8 byte order mark (BOM)
			out.write(0xef);
			out.write(0xbb);
			out.write(0xbf);

			// Closing this writer flushes the buffered text and also closes out. Without that
			// close the file could stay truncated.
			try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8))) {
				CsvWriter.writeLine(writer, yearTitleRow(report.getYear()));
				CsvWriter.writeLine(writer, headerRow());

				// Owner-level categories are written only together with the owner block.
				if (report.getOwner() != null) {
					writeUser(writer, report.getOwner(), report.getSummary(), totalChildAllowance(report.getEntries()));
					writeCategories(writer, report.getTaxHolders());
				}

				if (report.getDetails() != null) {
					writePartner(writer, report.getDetails());
				}

				// Kind 1 ... Kind N (with tax holder categories)
				writeChildren(writer, report.getEntries(), report.getTaxHoldersByPerson());

				if (writer.checkError()) {
					throw new IOException("Failed to write report to " + file);
				}
			}
		}
	}
}
