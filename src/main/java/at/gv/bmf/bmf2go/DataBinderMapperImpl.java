/*
 * Turns a layout id plus an inflated root view into the binding object for that layout. A static
 * SparseIntArray, filled once at class initialisation, maps each R.layout value to a small
 * internal number from 1 to 227. The single-view getDataBinder switches on that number, requires
 * the root view's tag to equal the one string expected for that layout, and constructs the
 * matching binding class. It throws when the tag is missing or different, and returns null for
 * layout ids the table does not hold. The multi-view overload returns null unless it throws on a
 * missing tag, and collectDependencies supplies one further mapper from the androidx base adapters
 * package.
 */
package at.gv.bmf.bmf2go;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.databinding.ToolbarBinding;
import at.gv.bmf.bmf2go.databinding.ToolbarCoordinatorBinding;
import at.gv.bmf.bmf2go.databinding.ToolbarBinding2;
import at.gv.bmf.bmf2go.databinding.AppBarBinding;
import at.gv.bmf.bmf2go.databinding.MainActivityBinding;
import at.gv.bmf.bmf2go.databinding.AppBarContentBinding2;
import at.gv.bmf.bmf2go.databinding.CoordinatorToolbarBinding2;
import at.gv.bmf.bmf2go.databinding.TabLayoutBindingImpl;
import at.gv.bmf.bmf2go.databinding.AppBarBindingImpl2;
import at.gv.bmf.bmf2go.databinding.ContentWithToolbarBinding;
import at.gv.bmf.bmf2go.databinding.ActivityExportBindingImpl;
import at.gv.bmf.bmf2go.databinding.AppBarBindingImpl;
import at.gv.bmf.bmf2go.databinding.ToolbarLayoutBinding2;
import at.gv.bmf.bmf2go.databinding.MainTabsBinding;
import at.gv.bmf.bmf2go.databinding.MainDrawerBinding;
import at.gv.bmf.bmf2go.databinding.ActivityImportBinding;
import at.gv.bmf.bmf2go.databinding.AppBarContentBinding;
import at.gv.bmf.bmf2go.databinding.CoordinatorBinding;
import at.gv.bmf.bmf2go.databinding.ToolbarCoordinatorBinding2;
import at.gv.bmf.bmf2go.databinding.CoordinatorProgressBinding;
import at.gv.bmf.bmf2go.databinding.CoordinatorToolbarBinding3;
import at.gv.bmf.bmf2go.databinding.AppBarContentBindingImpl;
import at.gv.bmf.bmf2go.databinding.ContentWithToolbarFrameBinding;
import at.gv.bmf.bmf2go.databinding.ActivityMainBindingImpl;
import at.gv.bmf.bmf2go.databinding.CoordinatorToolbarFrameBinding;
import at.gv.bmf.bmf2go.databinding.SearchCalendarBinding;
import at.gv.bmf.bmf2go.databinding.ContentScreenBinding;
import at.gv.bmf.bmf2go.databinding.CoordinatorToolbarBinding;
import at.gv.bmf.bmf2go.databinding.ActivityUserBinding;
import at.gv.bmf.bmf2go.databinding.ProgressContentBinding;
import at.gv.bmf.bmf2go.databinding.DetailInputBinding3;
import at.gv.bmf.bmf2go.databinding.DurationInputBinding3;
import at.gv.bmf.bmf2go.databinding.PurchaseTipBinding;
import at.gv.bmf.bmf2go.databinding.FragmentAddPurchaseCategoryBindingImpl;
import at.gv.bmf.bmf2go.databinding.DetailInputBindingImpl;
import at.gv.bmf.bmf2go.databinding.PictureCalculatorBinding;
import at.gv.bmf.bmf2go.databinding.BusinessLunchBindingImpl;
import at.gv.bmf.bmf2go.databinding.DetailInputBinding6;
import at.gv.bmf.bmf2go.databinding.CalendarUnknownDateBinding;
import at.gv.bmf.bmf2go.databinding.PurchaseDetailBinding;
import at.gv.bmf.bmf2go.databinding.PercentageInputBinding;
import at.gv.bmf.bmf2go.databinding.FragmentAddPurchaseSupplierBinding2;
import at.gv.bmf.bmf2go.databinding.AssetListFragmentBinding;
import at.gv.bmf.bmf2go.databinding.TipCalendarBinding;
import at.gv.bmf.bmf2go.databinding.CategoryListBinding;
import at.gv.bmf.bmf2go.databinding.CustomerListBinding;
import at.gv.bmf.bmf2go.databinding.FragmentAddSaleDeprecateCalendarBindingImpl;
import at.gv.bmf.bmf2go.databinding.SaleDetailBindingImpl;
import at.gv.bmf.bmf2go.databinding.SaleInvoiceBinding;
import at.gv.bmf.bmf2go.databinding.OverviewBindingImpl;
import at.gv.bmf.bmf2go.databinding.AssetListBinding;
import at.gv.bmf.bmf2go.databinding.CalendarScrollBinding;
import at.gv.bmf.bmf2go.databinding.AssetDetailBinding;
import at.gv.bmf.bmf2go.databinding.DeprecatedCalendarBinding;
import at.gv.bmf.bmf2go.databinding.FragmentAssetDescriptionBinding2;
import at.gv.bmf.bmf2go.databinding.DurationInputBinding2;
import at.gv.bmf.bmf2go.databinding.CalculatorInputBinding;
import at.gv.bmf.bmf2go.databinding.AssetDetailBinding2;
import at.gv.bmf.bmf2go.databinding.PercentageInputBinding3;
import at.gv.bmf.bmf2go.databinding.FragmentAssetSupplierBindingImpl;
import at.gv.bmf.bmf2go.databinding.BackupStatusBinding;
import at.gv.bmf.bmf2go.databinding.BackupBinding;
import at.gv.bmf.bmf2go.databinding.BackupSettingsBindingImpl;
import at.gv.bmf.bmf2go.databinding.CameraPreviewBinding;
import at.gv.bmf.bmf2go.databinding.ChatBinding2;
import at.gv.bmf.bmf2go.databinding.ChildBonusBinding2;
import at.gv.bmf.bmf2go.databinding.DatePickerBinding;
import at.gv.bmf.bmf2go.databinding.ChildDietBinding;
import at.gv.bmf.bmf2go.databinding.WarningInputBinding;
import at.gv.bmf.bmf2go.databinding.AllowanceBinding;
import at.gv.bmf.bmf2go.databinding.NumberInputBinding2;
import at.gv.bmf.bmf2go.databinding.LockedNumberInputBinding;
import at.gv.bmf.bmf2go.databinding.FragmentChildResidenceBindingImpl;
import at.gv.bmf.bmf2go.databinding.WarningCardBinding;
import at.gv.bmf.bmf2go.databinding.ChildrenBinding;
import at.gv.bmf.bmf2go.databinding.ContactBinding2;
import at.gv.bmf.bmf2go.databinding.SwitchCardBinding2;
import at.gv.bmf.bmf2go.databinding.InvoiceListBinding;
import at.gv.bmf.bmf2go.databinding.DetailInputBinding;
import at.gv.bmf.bmf2go.databinding.DurationInputBinding;
import at.gv.bmf.bmf2go.databinding.PercentageInputBinding2;
import at.gv.bmf.bmf2go.databinding.CalendarPickerBinding;
import at.gv.bmf.bmf2go.databinding.SearchBinding;
import at.gv.bmf.bmf2go.databinding.ExpenseSearchBinding;
import at.gv.bmf.bmf2go.databinding.DeprecationBinding;
import at.gv.bmf.bmf2go.databinding.FragmentExpenseDescriptionBindingImpl;
import at.gv.bmf.bmf2go.databinding.PictureInputBinding;
import at.gv.bmf.bmf2go.databinding.CalendarBinding;
import at.gv.bmf.bmf2go.databinding.OverviewBinding;
import at.gv.bmf.bmf2go.databinding.AmountInputBinding2;
import at.gv.bmf.bmf2go.databinding.SupplierSearchBinding;
import at.gv.bmf.bmf2go.databinding.SettingsBinding;
import at.gv.bmf.bmf2go.databinding.ExportBinding;
import at.gv.bmf.bmf2go.databinding.ExportListBinding;
import at.gv.bmf.bmf2go.databinding.FiscalChartBinding;
import at.gv.bmf.bmf2go.databinding.ExportBinding2;
import at.gv.bmf.bmf2go.databinding.ExportYearBinding;
import at.gv.bmf.bmf2go.databinding.ExportPasswordBinding;
import at.gv.bmf.bmf2go.databinding.FragmentExportPrivatePackageBindingImpl;
import at.gv.bmf.bmf2go.databinding.ExportBinding4;
import at.gv.bmf.bmf2go.databinding.ForecastBinding;
import at.gv.bmf.bmf2go.databinding.DetailInputBinding5;
import at.gv.bmf.bmf2go.databinding.GalleryBinding;
import at.gv.bmf.bmf2go.databinding.BusinessCardBinding;
import at.gv.bmf.bmf2go.databinding.HomeBinding;
import at.gv.bmf.bmf2go.databinding.ListItemGenericBinding;
import at.gv.bmf.bmf2go.databinding.ContinueButtonBinding;
import at.gv.bmf.bmf2go.databinding.DialogMessageBinding;
import at.gv.bmf.bmf2go.databinding.RecoveryKeyBinding;
import at.gv.bmf.bmf2go.databinding.QrScannerBinding;
import at.gv.bmf.bmf2go.databinding.SubtitleListBinding;
import at.gv.bmf.bmf2go.databinding.FragmentImportOverwriteBindingImpl;
import at.gv.bmf.bmf2go.databinding.DialogBinding;
import at.gv.bmf.bmf2go.databinding.VersionBinding;
import at.gv.bmf.bmf2go.databinding.InboxBinding2;
import at.gv.bmf.bmf2go.databinding.JournalBinding;
import at.gv.bmf.bmf2go.databinding.KeyRecoveryBinding;
import at.gv.bmf.bmf2go.databinding.QrScanBinding;
import at.gv.bmf.bmf2go.databinding.ListItemUserEditOverviewBinding;
import at.gv.bmf.bmf2go.databinding.SalaryTipBinding;
import at.gv.bmf.bmf2go.databinding.PdfPagerBinding;
import at.gv.bmf.bmf2go.databinding.JournalListBinding;
import at.gv.bmf.bmf2go.databinding.CryptoKeyBinding2;
import at.gv.bmf.bmf2go.databinding.ReportBinding2;
import at.gv.bmf.bmf2go.databinding.FragmentReportExportOverviewBindingImpl;
import at.gv.bmf.bmf2go.databinding.SearchResultsBinding;
import at.gv.bmf.bmf2go.databinding.SettingsBinding3;
import at.gv.bmf.bmf2go.databinding.CalculatorBinding;
import at.gv.bmf.bmf2go.databinding.BadgeListBinding;
import at.gv.bmf.bmf2go.databinding.FormBinding;
import at.gv.bmf.bmf2go.databinding.TaxReturnBinding2;
import at.gv.bmf.bmf2go.databinding.TransferBinding;
import at.gv.bmf.bmf2go.databinding.DetailInputBinding2;
import at.gv.bmf.bmf2go.databinding.DatePickerDialogBinding;
import at.gv.bmf.bmf2go.databinding.CompletionCardBinding;
import at.gv.bmf.bmf2go.databinding.CountInputBinding;
import at.gv.bmf.bmf2go.databinding.FullYearSwitchBinding;
import at.gv.bmf.bmf2go.databinding.ValidationInputBinding;
import at.gv.bmf.bmf2go.databinding.CopyLastYearBinding;
import at.gv.bmf.bmf2go.databinding.StatusBinding;
import at.gv.bmf.bmf2go.databinding.FragmentUserLoneearnBindingImpl;
import at.gv.bmf.bmf2go.databinding.EmployeeTypeBinding;
import at.gv.bmf.bmf2go.databinding.CalendarBinding2;
import at.gv.bmf.bmf2go.databinding.TipCardBinding;
import at.gv.bmf.bmf2go.databinding.StatusLockBinding;
import at.gv.bmf.bmf2go.databinding.UserEditOverviewBinding;
import at.gv.bmf.bmf2go.databinding.TextInputBinding;
import at.gv.bmf.bmf2go.databinding.AmountInputBinding;
import at.gv.bmf.bmf2go.databinding.AloneSettingsBinding;
import at.gv.bmf.bmf2go.databinding.TaxFreeBinding;
import at.gv.bmf.bmf2go.databinding.PercentageInputBinding4;
import at.gv.bmf.bmf2go.databinding.StartScreenBinding;
import at.gv.bmf.bmf2go.databinding.LogoBinding;
import at.gv.bmf.bmf2go.databinding.FragmentWelcomePrivateOrBusinessBindingImpl;
import at.gv.bmf.bmf2go.databinding.QuickCheckBindingImpl;
import at.gv.bmf.bmf2go.databinding.OnboardingBinding;
import at.gv.bmf.bmf2go.databinding.CryptoKeyBinding;
import at.gv.bmf.bmf2go.databinding.GalleryItemBinding2;
import at.gv.bmf.bmf2go.databinding.PictureItemBinding;
import at.gv.bmf.bmf2go.databinding.QuickLinkBinding;
import at.gv.bmf.bmf2go.databinding.ChildEditOverviewBinding;
import at.gv.bmf.bmf2go.databinding.RadioItemBinding4;
import at.gv.bmf.bmf2go.databinding.TipBinding;
import at.gv.bmf.bmf2go.databinding.ChatToolbarBinding;
import at.gv.bmf.bmf2go.databinding.ListItemGroupBinding;
import at.gv.bmf.bmf2go.databinding.PopupBinding;
import at.gv.bmf.bmf2go.databinding.LayoutReportExportHeaderBindingImpl;
import at.gv.bmf.bmf2go.databinding.AssetDetailBindingImpl;
import at.gv.bmf.bmf2go.databinding.AfaItemBinding;
import at.gv.bmf.bmf2go.databinding.RadioItemBinding;
import at.gv.bmf.bmf2go.databinding.RadioItemBinding2;
import at.gv.bmf.bmf2go.databinding.TitleValueBinding;
import at.gv.bmf.bmf2go.databinding.CategoryItemBinding;
import at.gv.bmf.bmf2go.databinding.PersonItemBinding;
import at.gv.bmf.bmf2go.databinding.RadioOptionBinding3;
import at.gv.bmf.bmf2go.databinding.ClickableValueBinding;
import at.gv.bmf.bmf2go.databinding.PersonItemBinding2;
import at.gv.bmf.bmf2go.databinding.ListItemOptionsBinding;
import at.gv.bmf.bmf2go.databinding.ItemCountBinding;
import at.gv.bmf.bmf2go.databinding.ListItemDeprecationBindingImpl;
import at.gv.bmf.bmf2go.databinding.TaxReturnBindingImpl;
import at.gv.bmf.bmf2go.databinding.TitleValueBinding;
import at.gv.bmf.bmf2go.databinding.DetailItemBinding;
import at.gv.bmf.bmf2go.databinding.TitleItemBinding;
import at.gv.bmf.bmf2go.databinding.JournalItemBinding4;
import at.gv.bmf.bmf2go.databinding.JournalItemBinding3;
import at.gv.bmf.bmf2go.databinding.JournalItemBinding5;
import at.gv.bmf.bmf2go.databinding.JournalEntryBinding5;
import at.gv.bmf.bmf2go.databinding.ListRowBinding;
import at.gv.bmf.bmf2go.databinding.DetailRowBinding;
import at.gv.bmf.bmf2go.databinding.ListItemTitleBinding;
import at.gv.bmf.bmf2go.databinding.RecoveryTitleBinding;
import at.gv.bmf.bmf2go.databinding.InvoiceItemBindingImpl;
import at.gv.bmf.bmf2go.databinding.ListItemInboxAttachmentsBindingImpl;
import at.gv.bmf.bmf2go.databinding.JournalItemBinding;
import at.gv.bmf.bmf2go.databinding.JournalEntryBinding7;
import at.gv.bmf.bmf2go.databinding.JournalEntryBinding3;
import at.gv.bmf.bmf2go.databinding.TitleImageBinding;
import at.gv.bmf.bmf2go.databinding.DetailItemBinding2;
import at.gv.bmf.bmf2go.databinding.ChevronHeaderBinding;
import at.gv.bmf.bmf2go.databinding.TextItemBinding;
import at.gv.bmf.bmf2go.databinding.RadioItemBinding5;
import at.gv.bmf.bmf2go.databinding.DeactivatableItemBinding;
import at.gv.bmf.bmf2go.databinding.ListItemThumbnailBinding;
import at.gv.bmf.bmf2go.databinding.PrivateCategoryItemBinding2;
import at.gv.bmf.bmf2go.databinding.ListItemPrivateJournalBindingImpl;
import at.gv.bmf.bmf2go.databinding.ImageCheckItemBindingImpl;
import at.gv.bmf.bmf2go.databinding.KeyValueBinding;
import at.gv.bmf.bmf2go.databinding.SearchResultBinding3;
import at.gv.bmf.bmf2go.databinding.PrivateJournalItemBinding;
import at.gv.bmf.bmf2go.databinding.JournalItemBindingImpl;
import at.gv.bmf.bmf2go.databinding.SearchResultItemBinding;
import at.gv.bmf.bmf2go.databinding.DetailRowBinding;
import at.gv.bmf.bmf2go.databinding.IconTitleBinding;
import at.gv.bmf.bmf2go.databinding.ImageItemBinding;
import at.gv.bmf.bmf2go.databinding.TaxFormItemBinding;
import at.gv.bmf.bmf2go.databinding.ToolbarBinding4;
import at.gv.bmf.bmf2go.databinding.PersonItemBinding3;
import at.gv.bmf.bmf2go.databinding.ListItemTaxFreeBindingImpl;
import at.gv.bmf.bmf2go.databinding.JournalItemBindingImpl2;
import at.gv.bmf.bmf2go.databinding.ActionRowBinding;
import at.gv.bmf.bmf2go.databinding.SummaryItemBinding;
import at.gv.bmf.bmf2go.databinding.SingleTextBinding2;
import at.gv.bmf.bmf2go.databinding.CheckboxRowBindingImpl;
import at.gv.bmf.bmf2go.databinding.TextValueBinding;
import at.gv.bmf.bmf2go.databinding.ValueRowBinding;
import at.gv.bmf.bmf2go.databinding.BorderedIconBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-instance state: the lookup table and all constants are static. Any two instances
 * therefore answer identically, and the only setup cost is the one-time class initialisation that
 * runs the static block.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder reads 0 as "not a layout of this mapper", so no real entry may use it.
   */
  private static final int LAYOUT_ACTIVITYADDPURCHASE = 1;

  /**
   * Every constant is also a case label in getDataBinder, so the values must be distinct
   * compile-time constants. If two layouts were given the same number, the switch would not
   * compile because of duplicate case labels.
   */
  private static final int LAYOUT_ACTIVITYADDSALE = 2;

  /**
   * Constants are numbered in the alphabetical order of their layout names. The declarations, the
   * puts and the cases all list the layouts in that same sequence, so a layout missing from one of
   * the three lists stands out against the other two.
   */
  private static final int LAYOUT_ACTIVITYASSET = 3;

  private static final int LAYOUT_ACTIVITYBACKUP = 4;

  private static final int LAYOUT_ACTIVITYCAMERA = 5;

  private static final int LAYOUT_ACTIVITYCHAT = 6;

  private static final int LAYOUT_ACTIVITYCHILDREN = 7;

  private static final int LAYOUT_ACTIVITYCONTACT = 8;

  private static final int LAYOUT_ACTIVITYERRORS = 9;

  private static final int LAYOUT_ACTIVITYEXPENSE = 10;

  private static final int LAYOUT_ACTIVITYEXPORT = 11;

  private static final int LAYOUT_ACTIVITYFORECAST = 12;

  private static final int LAYOUT_ACTIVITYGALLERY = 13;

  private static final int LAYOUT_ACTIVITYHOME = 14;

  /**
   * Number 15 sits directly after activity_home at 14, because the shorter name sorts first when
   * one name is a prefix of the other.
   */
  private static final int LAYOUT_ACTIVITYHOMENAVIGATIONDRAWER = 15;

  private static final int LAYOUT_ACTIVITYIMPORT = 16;

  private static final int LAYOUT_ACTIVITYIMPRESSUM = 17;

  private static final int LAYOUT_ACTIVITYINBOX = 18;

  private static final int LAYOUT_ACTIVITYJOURNAL = 19;

  private static final int LAYOUT_ACTIVITYKEYIMPORT = 20;

  private static final int LAYOUT_ACTIVITYPARTNER = 21;

  private static final int LAYOUT_ACTIVITYPDF = 22;

  private static final int LAYOUT_ACTIVITYPRIVATEJOURNAL = 23;

  private static final int LAYOUT_ACTIVITYRECOVERYKEY = 24;

  private static final int LAYOUT_ACTIVITYREPORT = 25;

  private static final int LAYOUT_ACTIVITYSEARCH = 26;

  private static final int LAYOUT_ACTIVITYSETTINGS = 27;

  private static final int LAYOUT_ACTIVITYTAXRETURN = 28;

  private static final int LAYOUT_ACTIVITYUSER = 29;

  /**
   * Last of the activity_ layouts. The fragment_ layouts continue at 31 with no gap.
   */
  private static final int LAYOUT_ACTIVITYWELCOME = 30;

  /**
   * Fragment layouts take 31 through 157, in the same order here, in the puts and in the cases.
   */
  private static final int LAYOUT_FRAGMENTADDPURCHASEASSETDESCRIPTION = 31;

  private static final int LAYOUT_FRAGMENTADDPURCHASEASSETDURATION = 32;

  private static final int LAYOUT_FRAGMENTADDPURCHASECALENDAR = 33;

  private static final int LAYOUT_FRAGMENTADDPURCHASECATEGORY = 34;

  private static final int LAYOUT_FRAGMENTADDPURCHASEDESCRIPTION = 35;

  private static final int LAYOUT_FRAGMENTADDPURCHASEINPUT = 36;

  private static final int LAYOUT_FRAGMENTADDPURCHASELUNCHCHOOSER = 37;

  private static final int LAYOUT_FRAGMENTADDPURCHASELUNCHDETAIL = 38;

  private static final int LAYOUT_FRAGMENTADDPURCHASEOPERATIONCALENDAR = 39;

  private static final int LAYOUT_FRAGMENTADDPURCHASEOVERVIEW = 40;

  private static final int LAYOUT_FRAGMENTADDPURCHASEPRIVATEPERCENTAGE = 41;

  private static final int LAYOUT_FRAGMENTADDPURCHASESUPPLIER = 42;

  private static final int LAYOUT_FRAGMENTADDSALEASSETSALE = 43;

  private static final int LAYOUT_FRAGMENTADDSALECALENDAR = 44;

  private static final int LAYOUT_FRAGMENTADDSALECATEGORY = 45;

  private static final int LAYOUT_FRAGMENTADDSALECUSTOMER = 46;

  private static final int LAYOUT_FRAGMENTADDSALEDEPRECATECALENDAR = 47;

  private static final int LAYOUT_FRAGMENTADDSALEDESCRIPTION = 48;

  private static final int LAYOUT_FRAGMENTADDSALEINPUT = 49;

  private static final int LAYOUT_FRAGMENTADDSALEOVERVIEW = 50;

  private static final int LAYOUT_FRAGMENTASSET = 51;

  private static final int LAYOUT_FRAGMENTASSETCALENDAR = 52;

  private static final int LAYOUT_FRAGMENTASSETCATEGORY = 53;

  private static final int LAYOUT_FRAGMENTASSETDEPRECATECALENDAR = 54;

  private static final int LAYOUT_FRAGMENTASSETDESCRIPTION = 55;

  private static final int LAYOUT_FRAGMENTASSETDURATION = 56;

  private static final int LAYOUT_FRAGMENTASSETINPUT = 57;

  private static final int LAYOUT_FRAGMENTASSETOVERVIEW = 58;

  private static final int LAYOUT_FRAGMENTASSETPRIVATEPERCENTAGE = 59;

  private static final int LAYOUT_FRAGMENTASSETSUPPLIER = 60;

  private static final int LAYOUT_FRAGMENTBACKUP = 61;

  private static final int LAYOUT_FRAGMENTBACKUPEXPORTOVERVIEW = 62;

  private static final int LAYOUT_FRAGMENTBACKUPSETTINGS = 63;

  private static final int LAYOUT_FRAGMENTCAMERA = 64;

  private static final int LAYOUT_FRAGMENTCHAT = 65;

  private static final int LAYOUT_FRAGMENTCHILDBONUS = 66;

  private static final int LAYOUT_FRAGMENTCHILDCALENDAR = 67;

  private static final int LAYOUT_FRAGMENTCHILDDIET = 68;

  /**
   * From 69 to 74 the fragment_child_ names run in order. fragment_children_overview comes after
   * them at 75 because the underscore in "child_" sorts before the "r" in "children".
   */
  private static final int LAYOUT_FRAGMENTCHILDFIRSTNAME = 69;

  private static final int LAYOUT_FRAGMENTCHILDMONTH = 70;

  private static final int LAYOUT_FRAGMENTCHILDMONTHLYALIMONY = 71;

  private static final int LAYOUT_FRAGMENTCHILDPREVIOUSYEAR = 72;

  private static final int LAYOUT_FRAGMENTCHILDRESIDENCE = 73;

  private static final int LAYOUT_FRAGMENTCHILDSVN = 74;

  private static final int LAYOUT_FRAGMENTCHILDRENOVERVIEW = 75;

  private static final int LAYOUT_FRAGMENTCONTACT = 76;

  private static final int LAYOUT_FRAGMENTDISABILITY = 77;

  private static final int LAYOUT_FRAGMENTERRORS = 78;

  private static final int LAYOUT_FRAGMENTEXPENSEASSETDESCRIPTION = 79;

  private static final int LAYOUT_FRAGMENTEXPENSEASSETDURATION = 80;

  private static final int LAYOUT_FRAGMENTEXPENSEBUSINESSPERCENTAGE = 81;

  private static final int LAYOUT_FRAGMENTEXPENSECALENDAR = 82;

  private static final int LAYOUT_FRAGMENTEXPENSECATEGORY = 83;

  private static final int LAYOUT_FRAGMENTEXPENSECHILD = 84;

  private static final int LAYOUT_FRAGMENTEXPENSEDEPRECATION = 85;

  private static final int LAYOUT_FRAGMENTEXPENSEDESCRIPTION = 86;

  private static final int LAYOUT_FRAGMENTEXPENSEINPUT = 87;

  private static final int LAYOUT_FRAGMENTEXPENSEOPERATIONCALENDAR = 88;

  private static final int LAYOUT_FRAGMENTEXPENSEOVERVIEW = 89;

  private static final int LAYOUT_FRAGMENTEXPENSEREIMBURSEMENT = 90;

  private static final int LAYOUT_FRAGMENTEXPENSESUPPLIER = 91;

  /**
   * The export fragments take 92 to 100, and their cases build nine different binding classes, one
   * per layout.
   */
  private static final int LAYOUT_FRAGMENTEXPORT = 92;

  private static final int LAYOUT_FRAGMENTEXPORTAVZ = 93;

  private static final int LAYOUT_FRAGMENTEXPORTBAO = 94;

  private static final int LAYOUT_FRAGMENTEXPORTEAREPORT = 95;

  private static final int LAYOUT_FRAGMENTEXPORTEXPENSE = 96;

  private static final int LAYOUT_FRAGMENTEXPORTINVOICE = 97;

  private static final int LAYOUT_FRAGMENTEXPORTOVERVIEW = 98;

  private static final int LAYOUT_FRAGMENTEXPORTPRIVATEPACKAGE = 99;

  private static final int LAYOUT_FRAGMENTEXPORTTAXRETURN = 100;

  private static final int LAYOUT_FRAGMENTFORECASTOVERVIEW = 101;

  private static final int LAYOUT_FRAGMENTFORECASTSALARY = 102;

  private static final int LAYOUT_FRAGMENTGALLERY = 103;

  private static final int LAYOUT_FRAGMENTHOMEBUSINESS = 104;

  private static final int LAYOUT_FRAGMENTHOMEPRIVATE = 105;

  /**
   * Import screens occupy 106 to 113. The key-import screens with similar names sit separately at
   * 117 and 118, because "import" sorts before "key_import".
   */
  private static final int LAYOUT_FRAGMENTIMPORT = 106;

  private static final int LAYOUT_FRAGMENTIMPORTCOMPUTER = 107;

  private static final int LAYOUT_FRAGMENTIMPORTFINISHED = 108;

  private static final int LAYOUT_FRAGMENTIMPORTKEYINPUT = 109;

  private static final int LAYOUT_FRAGMENTIMPORTKEYQR = 110;

  private static final int LAYOUT_FRAGMENTIMPORTLIST = 111;

  private static final int LAYOUT_FRAGMENTIMPORTOVERWRITE = 112;

  private static final int LAYOUT_FRAGMENTIMPORTPROGRESS = 113;

  private static final int LAYOUT_FRAGMENTIMPRESSUM = 114;

  private static final int LAYOUT_FRAGMENTINBOX = 115;

  private static final int LAYOUT_FRAGMENTJOURNAL = 116;

  private static final int LAYOUT_FRAGMENTKEYIMPORTKEYINPUT = 117;

  private static final int LAYOUT_FRAGMENTKEYIMPORTKEYQR = 118;

  private static final int LAYOUT_FRAGMENTPARTNEROVERVIEW = 119;

  private static final int LAYOUT_FRAGMENTPARTNERSALARY = 120;

  private static final int LAYOUT_FRAGMENTPDF = 121;

  private static final int LAYOUT_FRAGMENTPRIVATEJOURNAL = 122;

  private static final int LAYOUT_FRAGMENTRECOVERYKEY = 123;

  private static final int LAYOUT_FRAGMENTREPORT = 124;

  private static final int LAYOUT_FRAGMENTREPORTEXPORTOVERVIEW = 125;

  private static final int LAYOUT_FRAGMENTSEARCH = 126;

  private static final int LAYOUT_FRAGMENTSETTINGS = 127;

  private static final int LAYOUT_FRAGMENTTAXCALCULATOR = 128;

  private static final int LAYOUT_FRAGMENTTAXCHECK = 129;

  private static final int LAYOUT_FRAGMENTTAXJOURNAL = 130;

  private static final int LAYOUT_FRAGMENTTAXRETURN = 131;

  private static final int LAYOUT_FRAGMENTTAXRETURNTRANSFER = 132;

  private static final int LAYOUT_FRAGMENTUSERBANK = 133;

  private static final int LAYOUT_FRAGMENTUSERCALENDAR = 134;

  private static final int LAYOUT_FRAGMENTUSERDOCKET = 135;

  private static final int LAYOUT_FRAGMENTUSERDOCKETCOUNT = 136;

  private static final int LAYOUT_FRAGMENTUSERDURATION = 137;

  private static final int LAYOUT_FRAGMENTUSEREMAIL = 138;

  private static final int LAYOUT_FRAGMENTUSERFIRSTNAME = 139;

  private static final int LAYOUT_FRAGMENTUSERHOMEOFFICE = 140;

  private static final int LAYOUT_FRAGMENTUSERLONEEARN = 141;

  private static final int LAYOUT_FRAGMENTUSEROCCUPATION = 142;

  private static final int LAYOUT_FRAGMENTUSEROCCUPATIONGROUPCALENDAR = 143;

  private static final int LAYOUT_FRAGMENTUSEROCCUPATIONGROUPCATEGORY = 144;

  private static final int LAYOUT_FRAGMENTUSEROTHERINCOME = 145;

  private static final int LAYOUT_FRAGMENTUSEROVERVIEW = 146;

  private static final int LAYOUT_FRAGMENTUSERPHONE = 147;

  private static final int LAYOUT_FRAGMENTUSERREIMBURSEMENT = 148;

  private static final int LAYOUT_FRAGMENTUSERSINGLEPARENT = 149;

  private static final int LAYOUT_FRAGMENTUSERTAXFREEAMOUNT = 150;

  private static final int LAYOUT_FRAGMENTUSERTAXFREEAMOUNTINPUT = 151;

  /**
   * The welcome fragments close the fragment range at 152 to 157.
   */
  private static final int LAYOUT_FRAGMENTWELCOMEENCRYPTIONINFO = 152;

  private static final int LAYOUT_FRAGMENTWELCOMENEWOREXISTING = 153;

  private static final int LAYOUT_FRAGMENTWELCOMEPRIVATEORBUSINESS = 154;

  private static final int LAYOUT_FRAGMENTWELCOMEQUICKCHECK = 155;

  private static final int LAYOUT_FRAGMENTWELCOMERECOVERYKEY = 156;

  private static final int LAYOUT_FRAGMENTWELCOMERECOVERYKEYQR = 157;

  /**
   * From 158 come item, popup and partial layouts that carry neither the activity_ nor the
   * fragment_ prefix. getDataBinder checks their tags exactly as it does for full screens.
   */
  private static final int LAYOUT_GALLERYITEMHORIZONTAL = 158;

  private static final int LAYOUT_LAYOUTBUSINESSPICTUREPOPUP = 159;

  private static final int LAYOUT_LAYOUTCHATOTHERQUICKLINKITEM = 160;

  private static final int LAYOUT_LAYOUTCHILD = 161;

  private static final int LAYOUT_LAYOUTCHILDBONUS = 162;

  private static final int LAYOUT_LAYOUTCOPYLASTYEAR = 163;

  private static final int LAYOUT_LAYOUTCUSTOMTOOLBAR = 164;

  private static final int LAYOUT_LAYOUTINVOICELINE = 165;

  private static final int LAYOUT_LAYOUTPRIVATEPICTUREPOPUP = 166;

  private static final int LAYOUT_LAYOUTREPORTEXPORTHEADER = 167;

  /**
   * list_item_ layouts span 168 to 222.
   */
  private static final int LAYOUT_LISTITEMASSET = 168;

  private static final int LAYOUT_LISTITEMASSETLIST = 169;

  private static final int LAYOUT_LISTITEMBACKUPSETTINGS = 170;

  private static final int LAYOUT_LISTITEMBUSINESSLUNCH = 171;

  private static final int LAYOUT_LISTITEMCALCULATOR = 172;

  private static final int LAYOUT_LISTITEMCATEGORY = 173;

  private static final int LAYOUT_LISTITEMCHILD = 174;

  private static final int LAYOUT_LISTITEMCHILDDIET = 175;

  private static final int LAYOUT_LISTITEMCHILDEDITOVERVIEW = 176;

  private static final int LAYOUT_LISTITEMCHILDFORECAST = 177;

  private static final int LAYOUT_LISTITEMCONTACT = 178;

  private static final int LAYOUT_LISTITEMCUSTOMER = 179;

  private static final int LAYOUT_LISTITEMDEPRECATION = 180;

  private static final int LAYOUT_LISTITEMDOCKET = 181;

  private static final int LAYOUT_LISTITEMEMPLOYER = 182;

  private static final int LAYOUT_LISTITEMEMPLOYERDATE = 183;

  private static final int LAYOUT_LISTITEMERROR = 184;

  private static final int LAYOUT_LISTITEMEXPORT = 185;

  private static final int LAYOUT_LISTITEMEXPORTASSET = 186;

  private static final int LAYOUT_LISTITEMEXPORTEXPENSE = 187;

  private static final int LAYOUT_LISTITEMEXPORTLUNCH = 188;

  private static final int LAYOUT_LISTITEMFORECAST = 189;

  private static final int LAYOUT_LISTITEMFORECASTINFO = 190;

  private static final int LAYOUT_LISTITEMGENERIC = 191;

  private static final int LAYOUT_LISTITEMGENERICSIMPLE = 192;

  private static final int LAYOUT_LISTITEMINBOX = 193;

  private static final int LAYOUT_LISTITEMINBOXATTACHMENTS = 194;

  private static final int LAYOUT_LISTITEMJOURNAL = 195;

  private static final int LAYOUT_LISTITEMJOURNALASSET = 196;

  private static final int LAYOUT_LISTITEMJOURNALLUNCH = 197;

  private static final int LAYOUT_LISTITEMLINETITLE = 198;

  private static final int LAYOUT_LISTITEMLUNCH = 199;

  private static final int LAYOUT_LISTITEMMENU = 200;

  private static final int LAYOUT_LISTITEMMONTH = 201;

  private static final int LAYOUT_LISTITEMOCCUPATIONGROUP = 202;

  private static final int LAYOUT_LISTITEMOVERVIEW = 203;

  private static final int LAYOUT_LISTITEMPICTUREOVERVIEW = 204;

  private static final int LAYOUT_LISTITEMPRIVATECATEGORY = 205;

  private static final int LAYOUT_LISTITEMPRIVATEJOURNAL = 206;

  private static final int LAYOUT_LISTITEMQUICKCHECK = 207;

  private static final int LAYOUT_LISTITEMREPORT = 208;

  private static final int LAYOUT_LISTITEMSEARCH = 209;

  private static final int LAYOUT_LISTITEMSEARCHASSET = 210;

  private static final int LAYOUT_LISTITEMSEARCHLUNCH = 211;

  private static final int LAYOUT_LISTITEMSEARCHPRIVATE = 212;

  private static final int LAYOUT_LISTITEMSETTINGS = 213;

  private static final int LAYOUT_LISTITEMSUBMENU = 214;

  private static final int LAYOUT_LISTITEMSUPPLIER = 215;

  private static final int LAYOUT_LISTITEMTAXCATEGORY = 216;

  private static final int LAYOUT_LISTITEMTAXCHECK = 217;

  private static final int LAYOUT_LISTITEMTAXCHILD = 218;

  private static final int LAYOUT_LISTITEMTAXFREE = 219;

  private static final int LAYOUT_LISTITEMTAXJOURNAL = 220;

  private static final int LAYOUT_LISTITEMUSEREDITOVERVIEW = 221;

  private static final int LAYOUT_LISTITEMYEAR = 222;

  /**
   * Section layouts take 223 to 226.
   */
  private static final int LAYOUT_LISTSECTION = 223;

  private static final int LAYOUT_LISTSECTIONEXPORT = 224;

  private static final int LAYOUT_LISTSECTIONJOURNAL = 225;

  private static final int LAYOUT_LISTSECTIONREPORT = 226;

  /**
   * 227 is both the highest internal number and the number of entries, and it matches the capacity
   * given to the lookup table. A new layout needs its own constant, a put and a case. Without the
   * put, getDataBinder returns null for that layout; without the case, the switch falls through to
   * the null return.
   */
  private static final int LAYOUT_PDFITEMHORIZONTAL = 227;

  // Maps each R.layout id to the internal id switched on in getDataBinder.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(227);

  static {
    // Each put stores one layout value as the key and its internal number as the value.
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of the
    // puts affects only insertion, never a lookup. A repeated key would silently replace the
    // earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_purchase, LAYOUT_ACTIVITYADDPURCHASE);
    // Registers key 2. Because lookups do not depend on position, reordering these lines changes
    // nothing as long as each layout still maps to the number that its case label uses.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_sale, LAYOUT_ACTIVITYADDSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_asset, LAYOUT_ACTIVITYASSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_backup, LAYOUT_ACTIVITYBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_children, LAYOUT_ACTIVITYCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_errors, LAYOUT_ACTIVITYERRORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expense, LAYOUT_ACTIVITYEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_export, LAYOUT_ACTIVITYEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forecast, LAYOUT_ACTIVITYFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    // Key 15 for the drawer variant of the home activity. It is a separate layout value from
    // activity_home, so each resolves to its own case and its own binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_navigation_drawer, LAYOUT_ACTIVITYHOMENAVIGATIONDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_import, LAYOUT_ACTIVITYIMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_impressum, LAYOUT_ACTIVITYIMPRESSUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox, LAYOUT_ACTIVITYINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_journal, LAYOUT_ACTIVITYJOURNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_key_import, LAYOUT_ACTIVITYKEYIMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_partner, LAYOUT_ACTIVITYPARTNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf, LAYOUT_ACTIVITYPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_journal, LAYOUT_ACTIVITYPRIVATEJOURNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recovery_key, LAYOUT_ACTIVITYRECOVERYKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tax_return, LAYOUT_ACTIVITYTAXRETURN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user, LAYOUT_ACTIVITYUSER);
    // Last activity entry, value 30.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    // Fragment registrations begin at 31. A fragment layout left out of these puts would make
    // getDataBinder return null for it, even with its constant and case in place.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_asset_description, LAYOUT_FRAGMENTADDPURCHASEASSETDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_asset_duration, LAYOUT_FRAGMENTADDPURCHASEASSETDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_calendar, LAYOUT_FRAGMENTADDPURCHASECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_category, LAYOUT_FRAGMENTADDPURCHASECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_description, LAYOUT_FRAGMENTADDPURCHASEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_input, LAYOUT_FRAGMENTADDPURCHASEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_lunch_chooser, LAYOUT_FRAGMENTADDPURCHASELUNCHCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_lunch_detail, LAYOUT_FRAGMENTADDPURCHASELUNCHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_operation_calendar, LAYOUT_FRAGMENTADDPURCHASEOPERATIONCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_overview, LAYOUT_FRAGMENTADDPURCHASEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_private_percentage, LAYOUT_FRAGMENTADDPURCHASEPRIVATEPERCENTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_purchase_supplier, LAYOUT_FRAGMENTADDPURCHASESUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_sale_asset_sale, LAYOUT_FRAGMENTADDSALEASSETSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_sale_calendar, LAYOUT_FRAGMENTADDSALECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_sale_category, LAYOUT_FRAGMENTADDSALECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_sale_customer, LAYOUT_FRAGMENTADDSALECUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_sale_deprecate_calendar, LAYOUT_FRAGMENTADDSALEDEPRECATECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_sale_description, LAYOUT_FRAGMENTADDSALEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_sale_input, LAYOUT_FRAGMENTADDSALEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_sale_overview, LAYOUT_FRAGMENTADDSALEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset, LAYOUT_FRAGMENTASSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_calendar, LAYOUT_FRAGMENTASSETCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_category, LAYOUT_FRAGMENTASSETCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_deprecate_calendar, LAYOUT_FRAGMENTASSETDEPRECATECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_description, LAYOUT_FRAGMENTASSETDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_duration, LAYOUT_FRAGMENTASSETDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_input, LAYOUT_FRAGMENTASSETINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_overview, LAYOUT_FRAGMENTASSETOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_private_percentage, LAYOUT_FRAGMENTASSETPRIVATEPERCENTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_supplier, LAYOUT_FRAGMENTASSETSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup, LAYOUT_FRAGMENTBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup_export_overview, LAYOUT_FRAGMENTBACKUPEXPORTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup_settings, LAYOUT_FRAGMENTBACKUPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    // From here the child screens register, 66 through 75.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_bonus, LAYOUT_FRAGMENTCHILDBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_calendar, LAYOUT_FRAGMENTCHILDCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_diet, LAYOUT_FRAGMENTCHILDDIET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_firstname, LAYOUT_FRAGMENTCHILDFIRSTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_month, LAYOUT_FRAGMENTCHILDMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_monthly_alimony, LAYOUT_FRAGMENTCHILDMONTHLYALIMONY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_previous_year, LAYOUT_FRAGMENTCHILDPREVIOUSYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_residence, LAYOUT_FRAGMENTCHILDRESIDENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_svn, LAYOUT_FRAGMENTCHILDSVN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children_overview, LAYOUT_FRAGMENTCHILDRENOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_disability, LAYOUT_FRAGMENTDISABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_errors, LAYOUT_FRAGMENTERRORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_asset_description, LAYOUT_FRAGMENTEXPENSEASSETDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_asset_duration, LAYOUT_FRAGMENTEXPENSEASSETDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_business_percentage, LAYOUT_FRAGMENTEXPENSEBUSINESSPERCENTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_calendar, LAYOUT_FRAGMENTEXPENSECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_category, LAYOUT_FRAGMENTEXPENSECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_child, LAYOUT_FRAGMENTEXPENSECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_deprecation, LAYOUT_FRAGMENTEXPENSEDEPRECATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_description, LAYOUT_FRAGMENTEXPENSEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_input, LAYOUT_FRAGMENTEXPENSEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_operation_calendar, LAYOUT_FRAGMENTEXPENSEOPERATIONCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_overview, LAYOUT_FRAGMENTEXPENSEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_reimbursement, LAYOUT_FRAGMENTEXPENSEREIMBURSEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expense_supplier, LAYOUT_FRAGMENTEXPENSESUPPLIER);
    // Export fragments register at 92 to 100.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export, LAYOUT_FRAGMENTEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_avz, LAYOUT_FRAGMENTEXPORTAVZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_bao, LAYOUT_FRAGMENTEXPORTBAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_eareport, LAYOUT_FRAGMENTEXPORTEAREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_expense, LAYOUT_FRAGMENTEXPORTEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_invoice, LAYOUT_FRAGMENTEXPORTINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_overview, LAYOUT_FRAGMENTEXPORTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_private_package, LAYOUT_FRAGMENTEXPORTPRIVATEPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_tax_return, LAYOUT_FRAGMENTEXPORTTAXRETURN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forecast_overview, LAYOUT_FRAGMENTFORECASTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forecast_salary, LAYOUT_FRAGMENTFORECASTSALARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_business, LAYOUT_FRAGMENTHOMEBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_private, LAYOUT_FRAGMENTHOMEPRIVATE);
    // Import fragments register at 106 to 113.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_import, LAYOUT_FRAGMENTIMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_import_computer, LAYOUT_FRAGMENTIMPORTCOMPUTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_import_finished, LAYOUT_FRAGMENTIMPORTFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_import_key_input, LAYOUT_FRAGMENTIMPORTKEYINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_import_key_qr, LAYOUT_FRAGMENTIMPORTKEYQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_import_list, LAYOUT_FRAGMENTIMPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_import_overwrite, LAYOUT_FRAGMENTIMPORTOVERWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_import_progress, LAYOUT_FRAGMENTIMPORTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_impressum, LAYOUT_FRAGMENTIMPRESSUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_journal, LAYOUT_FRAGMENTJOURNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_key_import_key_input, LAYOUT_FRAGMENTKEYIMPORTKEYINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_key_import_key_qr, LAYOUT_FRAGMENTKEYIMPORTKEYQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_partner_overview, LAYOUT_FRAGMENTPARTNEROVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_partner_salary, LAYOUT_FRAGMENTPARTNERSALARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pdf, LAYOUT_FRAGMENTPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_private_journal, LAYOUT_FRAGMENTPRIVATEJOURNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recovery_key, LAYOUT_FRAGMENTRECOVERYKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_export_overview, LAYOUT_FRAGMENTREPORTEXPORTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tax_calculator, LAYOUT_FRAGMENTTAXCALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tax_check, LAYOUT_FRAGMENTTAXCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tax_journal, LAYOUT_FRAGMENTTAXJOURNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tax_return, LAYOUT_FRAGMENTTAXRETURN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tax_return_transfer, LAYOUT_FRAGMENTTAXRETURNTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_bank, LAYOUT_FRAGMENTUSERBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_calendar, LAYOUT_FRAGMENTUSERCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_docket, LAYOUT_FRAGMENTUSERDOCKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_docket_count, LAYOUT_FRAGMENTUSERDOCKETCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_duration, LAYOUT_FRAGMENTUSERDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_email, LAYOUT_FRAGMENTUSEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_firstname, LAYOUT_FRAGMENTUSERFIRSTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_home_office, LAYOUT_FRAGMENTUSERHOMEOFFICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_loneearn, LAYOUT_FRAGMENTUSERLONEEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_occupation, LAYOUT_FRAGMENTUSEROCCUPATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_occupation_group_calendar, LAYOUT_FRAGMENTUSEROCCUPATIONGROUPCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_occupation_group_category, LAYOUT_FRAGMENTUSEROCCUPATIONGROUPCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_other_income, LAYOUT_FRAGMENTUSEROTHERINCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_overview, LAYOUT_FRAGMENTUSEROVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_phone, LAYOUT_FRAGMENTUSERPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_reimbursement, LAYOUT_FRAGMENTUSERREIMBURSEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_singleparent, LAYOUT_FRAGMENTUSERSINGLEPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_tax_free_amount, LAYOUT_FRAGMENTUSERTAXFREEAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_tax_free_amount_input, LAYOUT_FRAGMENTUSERTAXFREEAMOUNTINPUT);
    // Welcome fragments register at 152 to 157, ending the fragment range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome_encryption_info, LAYOUT_FRAGMENTWELCOMEENCRYPTIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome_new_or_existing, LAYOUT_FRAGMENTWELCOMENEWOREXISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome_private_or_business, LAYOUT_FRAGMENTWELCOMEPRIVATEORBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome_quick_check, LAYOUT_FRAGMENTWELCOMEQUICKCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome_recovery_key, LAYOUT_FRAGMENTWELCOMERECOVERYKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome_recovery_key_qr, LAYOUT_FRAGMENTWELCOMERECOVERYKEYQR);
    // Non-screen layouts start at 158 with the horizontal gallery item.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_item_horizontal, LAYOUT_GALLERYITEMHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_business_picture_popup, LAYOUT_LAYOUTBUSINESSPICTUREPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_other_quick_link_item, LAYOUT_LAYOUTCHATOTHERQUICKLINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_child, LAYOUT_LAYOUTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_child_bonus, LAYOUT_LAYOUTCHILDBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_copy_last_year, LAYOUT_LAYOUTCOPYLASTYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_toolbar, LAYOUT_LAYOUTCUSTOMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_invoice_line, LAYOUT_LAYOUTINVOICELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_private_picture_popup, LAYOUT_LAYOUTPRIVATEPICTUREPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_report_export_header, LAYOUT_LAYOUTREPORTEXPORTHEADER);
    // list_item_ registrations, values 168 to 222.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_asset, LAYOUT_LISTITEMASSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_asset_list, LAYOUT_LISTITEMASSETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_backup_settings, LAYOUT_LISTITEMBACKUPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_business_lunch, LAYOUT_LISTITEMBUSINESSLUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_calculator, LAYOUT_LISTITEMCALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_category, LAYOUT_LISTITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_child, LAYOUT_LISTITEMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_child_diet, LAYOUT_LISTITEMCHILDDIET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_child_edit_overview, LAYOUT_LISTITEMCHILDEDITOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_child_forecast, LAYOUT_LISTITEMCHILDFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_contact, LAYOUT_LISTITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_customer, LAYOUT_LISTITEMCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_deprecation, LAYOUT_LISTITEMDEPRECATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_docket, LAYOUT_LISTITEMDOCKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_employer, LAYOUT_LISTITEMEMPLOYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_employer_date, LAYOUT_LISTITEMEMPLOYERDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_error, LAYOUT_LISTITEMERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_export, LAYOUT_LISTITEMEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_export_asset, LAYOUT_LISTITEMEXPORTASSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_export_expense, LAYOUT_LISTITEMEXPORTEXPENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_export_lunch, LAYOUT_LISTITEMEXPORTLUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_forecast, LAYOUT_LISTITEMFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_forecast_info, LAYOUT_LISTITEMFORECASTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_generic, LAYOUT_LISTITEMGENERIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_generic_simple, LAYOUT_LISTITEMGENERICSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_inbox, LAYOUT_LISTITEMINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_inbox_attachments, LAYOUT_LISTITEMINBOXATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_journal, LAYOUT_LISTITEMJOURNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_journal_asset, LAYOUT_LISTITEMJOURNALASSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_journal_lunch, LAYOUT_LISTITEMJOURNALLUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_line_title, LAYOUT_LISTITEMLINETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_lunch, LAYOUT_LISTITEMLUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_menu, LAYOUT_LISTITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_month, LAYOUT_LISTITEMMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_occupation_group, LAYOUT_LISTITEMOCCUPATIONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_overview, LAYOUT_LISTITEMOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_picture_overview, LAYOUT_LISTITEMPICTUREOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_private_category, LAYOUT_LISTITEMPRIVATECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_private_journal, LAYOUT_LISTITEMPRIVATEJOURNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_quick_check, LAYOUT_LISTITEMQUICKCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_report, LAYOUT_LISTITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search, LAYOUT_LISTITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_asset, LAYOUT_LISTITEMSEARCHASSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_lunch, LAYOUT_LISTITEMSEARCHLUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_private, LAYOUT_LISTITEMSEARCHPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_settings, LAYOUT_LISTITEMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_submenu, LAYOUT_LISTITEMSUBMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_supplier, LAYOUT_LISTITEMSUPPLIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tax_category, LAYOUT_LISTITEMTAXCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tax_check, LAYOUT_LISTITEMTAXCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tax_child, LAYOUT_LISTITEMTAXCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tax_free, LAYOUT_LISTITEMTAXFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tax_journal, LAYOUT_LISTITEMTAXJOURNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_user_edit_overview, LAYOUT_LISTITEMUSEREDITOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_year, LAYOUT_LISTITEMYEAR);
    // Section layouts register at 223 to 226.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_section, LAYOUT_LISTSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_section_export, LAYOUT_LISTSECTIONEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_section_journal, LAYOUT_LISTSECTIONJOURNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_section_report, LAYOUT_LISTSECTIONREPORT);
    // Final put. After 227 puts into a table created with capacity 227, the backing arrays are
    // exactly full, so they do not have to grow during class initialisation.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_item_horizontal, LAYOUT_PDFITEMHORIZONTAL);
  }

  /**
   * Finds the internal number for layoutId and requires the root view to carry a tag. It then
   * compares that tag with the single string accepted for the layout and returns a newly
   * constructed binding for bindingComponent and view. A registered layout either yields a binding
   * or throws; only an unregistered layoutId gives null. A fresh binding object is created on
   * every successful call, and this mapper keeps no reference to it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Worked case: for layoutId equal to R.layout.activity_asset the lookup returns 3, and control
    // goes to the case for number 3. For a value that was never put, the lookup returns 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This test separates known from unknown layouts. An unknown id skips the tag check entirely,
    // so a view with a null tag yields null rather than an exception when its layout is not
    // registered here.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is consulted. It is read once, and that same object is compared
      // in the selected case.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag fails here with a plain RuntimeException. This
      // happens before the switch, so the caller sees this error rather than the
      // IllegalArgumentException thrown by the individual cases.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every number from 1 to 227 has a case, and every case ends in
      // a return or a throw, so for any value the table can produce the code after the switch is
      // never reached.
      switch(localizedLayoutId) {
        // Number 1. The comparison calls equals on the string literal, so the tag can be any
        // object type without a cast. A tag that is not an equal String simply fails the test.
        case  LAYOUT_ACTIVITYADDPURCHASE: {
          if ("layout/activity_add_purchase_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          // The message names the layout without the "layout/" prefix and the "_0" suffix, and
          // appends the received tag via string concatenation. That uses the tag's toString, so a
          // tag belonging to another layout appears verbatim in the error.
          throw new IllegalArgumentException("The tag for activity_add_purchase is invalid. Received: " + tag);
        }
        // Number 2. A root tagged layout/activity_add_purchase_0 is rejected here, even though
        // that exact tag is accepted in case 1: each case accepts only its own layout's tag.
        case  LAYOUT_ACTIVITYADDSALE: {
          if ("layout/activity_add_sale_0".equals(tag)) {
            return new ToolbarCoordinatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_sale is invalid. Received: " + tag);
        }
        // Number 3, the worked lookup example above. It ends in a ToolbarBinding2 only for the
        // exact tag; a tag differing only in letter case, such as "Layout/activity_asset_0", fails
        // because equals is case-sensitive.
        case  LAYOUT_ACTIVITYASSET: {
          if ("layout/activity_asset_0".equals(tag)) {
            return new ToolbarBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_asset is invalid. Received: " + tag);
        }
        // Number 4. The tag must match character for character; trailing whitespace or a different
        // numeric suffix such as _1 leads to the throw.
        case  LAYOUT_ACTIVITYBACKUP: {
          if ("layout/activity_backup_0".equals(tag)) {
            return new AppBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_backup is invalid. Received: " + tag);
        }
        // Number 5. The binding class chosen here does not follow the layout name's pattern; the
        // code, not the name, decides which class activity_camera receives.
        case  LAYOUT_ACTIVITYCAMERA: {
          if ("layout/activity_camera_0".equals(tag)) {
            return new MainActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        // Number 6. Only the suffix _0 is accepted, so a root view tagged with any other suffix
        // for this layout is refused.
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new AppBarContentBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        // Number 7, returning CoordinatorToolbarBinding2 for the matching tag. Case 21 and case 28
        // return classes with related names for other layouts.
        case  LAYOUT_ACTIVITYCHILDREN: {
          if ("layout/activity_children_0".equals(tag)) {
            return new CoordinatorToolbarBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_children is invalid. Received: " + tag);
        }
        // Number 8. The binding returned is the Impl class named in the import list; no other
        // class can result from this case.
        case  LAYOUT_ACTIVITYCONTACT: {
          if ("layout/activity_contact_0".equals(tag)) {
            return new TabLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
        }
        // Number 9. An IllegalArgumentException from here means the layout id was recognised but
        // the root view's tag named something else.
        case  LAYOUT_ACTIVITYERRORS: {
          if ("layout/activity_errors_0".equals(tag)) {
            return new AppBarBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_errors is invalid. Received: " + tag);
        }
        // Number 10. If an activity_expense view is passed with the layout id of another
        // registered layout, the tag check of that other layout's case rejects it.
        case  LAYOUT_ACTIVITYEXPENSE: {
          if ("layout/activity_expense_0".equals(tag)) {
            return new ContentWithToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_expense is invalid. Received: " + tag);
        }
        // Number 11. The pairing of layout id and tag guards against a view whose tag and the
        // layoutId argument disagree.
        case  LAYOUT_ACTIVITYEXPORT: {
          if ("layout/activity_export_0".equals(tag)) {
            return new ActivityExportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_export is invalid. Received: " + tag);
        }
        // Number 12. As in every case, bindingComponent is forwarded to the constructor unchanged,
        // together with the root view.
        case  LAYOUT_ACTIVITYFORECAST: {
          if ("layout/activity_forecast_0".equals(tag)) {
            return new AppBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_forecast is invalid. Received: " + tag);
        }
        // Number 13, activity_gallery.
        case  LAYOUT_ACTIVITYGALLERY: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new ToolbarLayoutBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        // Number 14. The exact equality keeps "layout/activity_home_0" apart from
        // "layout/activity_home_navigation_drawer_0"; a prefix match would not distinguish them.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new MainTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // Number 15, the drawer variant. It has its own tag and throws for the plain activity_home
        // tag.
        case  LAYOUT_ACTIVITYHOMENAVIGATIONDRAWER: {
          if ("layout/activity_home_navigation_drawer_0".equals(tag)) {
            return new MainDrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_navigation_drawer is invalid. Received: " + tag);
        }
        // Number 16. The binding class here carries the layout's own name, unlike most
        // neighbouring cases.
        case  LAYOUT_ACTIVITYIMPORT: {
          if ("layout/activity_import_0".equals(tag)) {
            return new ActivityImportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_import is invalid. Received: " + tag);
        }
        // Number 17, activity_impressum.
        case  LAYOUT_ACTIVITYIMPRESSUM: {
          if ("layout/activity_impressum_0".equals(tag)) {
            return new AppBarContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_impressum is invalid. Received: " + tag);
        }
        // Number 18, activity_inbox, which yields a CoordinatorBinding.
        case  LAYOUT_ACTIVITYINBOX: {
          if ("layout/activity_inbox_0".equals(tag)) {
            return new CoordinatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_inbox is invalid. Received: " + tag);
        }
        // Number 19. The activity_journal case returns ToolbarCoordinatorBinding2, while case 2
        // returns the unnumbered ToolbarCoordinatorBinding for activity_add_sale.
        case  LAYOUT_ACTIVITYJOURNAL: {
          if ("layout/activity_journal_0".equals(tag)) {
            return new ToolbarCoordinatorBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_journal is invalid. Received: " + tag);
        }
        // Number 20. This is the activity_key_import layout, distinct from activity_import at 16.
        case  LAYOUT_ACTIVITYKEYIMPORT: {
          if ("layout/activity_key_import_0".equals(tag)) {
            return new CoordinatorProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_key_import is invalid. Received: " + tag);
        }
        // Number 21, activity_partner.
        case  LAYOUT_ACTIVITYPARTNER: {
          if ("layout/activity_partner_0".equals(tag)) {
            return new CoordinatorToolbarBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_partner is invalid. Received: " + tag);
        }
        // Number 22, activity_pdf.
        case  LAYOUT_ACTIVITYPDF: {
          if ("layout/activity_pdf_0".equals(tag)) {
            return new AppBarContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf is invalid. Received: " + tag);
        }
        // Number 23, activity_private_journal. It is separate from activity_journal at 19 and
        // accepts only its own tag.
        case  LAYOUT_ACTIVITYPRIVATEJOURNAL: {
          if ("layout/activity_private_journal_0".equals(tag)) {
            return new ContentWithToolbarFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_private_journal is invalid. Received: " + tag);
        }
        // Number 24, activity_recovery_key.
        case  LAYOUT_ACTIVITYRECOVERYKEY: {
          if ("layout/activity_recovery_key_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recovery_key is invalid. Received: " + tag);
        }
        // Number 25, activity_report.
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new CoordinatorToolbarFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        // Number 26, activity_search.
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new SearchCalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        // Number 27, activity_settings.
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ContentScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        // Number 28, activity_tax_return.
        case  LAYOUT_ACTIVITYTAXRETURN: {
          if ("layout/activity_tax_return_0".equals(tag)) {
            return new CoordinatorToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tax_return is invalid. Received: " + tag);
        }
        // Number 29, activity_user.
        case  LAYOUT_ACTIVITYUSER: {
          if ("layout/activity_user_0".equals(tag)) {
            return new ActivityUserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
        }
        // Number 30, the last activity case.
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ProgressContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        // Number 31, the first fragment case. It follows the same check-then-construct shape as
        // the activity cases above.
        case  LAYOUT_FRAGMENTADDPURCHASEASSETDESCRIPTION: {
          if ("layout/fragment_add_purchase_asset_description_0".equals(tag)) {
            return new DetailInputBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_asset_description is invalid. Received: " + tag);
        }
        // Number 32. The asset-duration screens of purchase, asset and expense (32, 56, 80) each
        // return a differently numbered DurationInputBinding.
        case  LAYOUT_FRAGMENTADDPURCHASEASSETDURATION: {
          if ("layout/fragment_add_purchase_asset_duration_0".equals(tag)) {
            return new DurationInputBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_asset_duration is invalid. Received: " + tag);
        }
        // Number 33. The exact tag comparison keeps this case apart from
        // fragment_add_purchase_operation_calendar at 39, whose tag contains a longer name.
        case  LAYOUT_FRAGMENTADDPURCHASECALENDAR: {
          if ("layout/fragment_add_purchase_calendar_0".equals(tag)) {
            return new PurchaseTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_calendar is invalid. Received: " + tag);
        }
        // Number 34.
        case  LAYOUT_FRAGMENTADDPURCHASECATEGORY: {
          if ("layout/fragment_add_purchase_category_0".equals(tag)) {
            return new FragmentAddPurchaseCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_category is invalid. Received: " + tag);
        }
        // Number 35. The description fragments for purchase, sale, asset and expense each have
        // their own case and their own binding class.
        case  LAYOUT_FRAGMENTADDPURCHASEDESCRIPTION: {
          if ("layout/fragment_add_purchase_description_0".equals(tag)) {
            return new DetailInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_description is invalid. Received: " + tag);
        }
        // Number 36, fragment_add_purchase_input.
        case  LAYOUT_FRAGMENTADDPURCHASEINPUT: {
          if ("layout/fragment_add_purchase_input_0".equals(tag)) {
            return new PictureCalculatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_input is invalid. Received: " + tag);
        }
        // Number 37. The lunch chooser and the lunch detail (38) are separate layouts with
        // separate tags.
        case  LAYOUT_FRAGMENTADDPURCHASELUNCHCHOOSER: {
          if ("layout/fragment_add_purchase_lunch_chooser_0".equals(tag)) {
            return new BusinessLunchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_lunch_chooser is invalid. Received: " + tag);
        }
        // Number 38.
        case  LAYOUT_FRAGMENTADDPURCHASELUNCHDETAIL: {
          if ("layout/fragment_add_purchase_lunch_detail_0".equals(tag)) {
            return new DetailInputBinding6(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_lunch_detail is invalid. Received: " + tag);
        }
        // Number 39, the operation calendar for purchases.
        case  LAYOUT_FRAGMENTADDPURCHASEOPERATIONCALENDAR: {
          if ("layout/fragment_add_purchase_operation_calendar_0".equals(tag)) {
            return new CalendarUnknownDateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_operation_calendar is invalid. Received: " + tag);
        }
        // Number 40.
        case  LAYOUT_FRAGMENTADDPURCHASEOVERVIEW: {
          if ("layout/fragment_add_purchase_overview_0".equals(tag)) {
            return new PurchaseDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_overview is invalid. Received: " + tag);
        }
        // Number 41. The private-percentage screens at 41 and 59 and the business-percentage
        // screen at 81 return three different PercentageInputBinding variants.
        case  LAYOUT_FRAGMENTADDPURCHASEPRIVATEPERCENTAGE: {
          if ("layout/fragment_add_purchase_private_percentage_0".equals(tag)) {
            return new PercentageInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_private_percentage is invalid. Received: " + tag);
        }
        // Number 42.
        case  LAYOUT_FRAGMENTADDPURCHASESUPPLIER: {
          if ("layout/fragment_add_purchase_supplier_0".equals(tag)) {
            return new FragmentAddPurchaseSupplierBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_purchase_supplier is invalid. Received: " + tag);
        }
        // Number 43, the first add-sale fragment.
        case  LAYOUT_FRAGMENTADDSALEASSETSALE: {
          if ("layout/fragment_add_sale_asset_sale_0".equals(tag)) {
            return new AssetListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_sale_asset_sale is invalid. Received: " + tag);
        }
        // Number 44.
        case  LAYOUT_FRAGMENTADDSALECALENDAR: {
          if ("layout/fragment_add_sale_calendar_0".equals(tag)) {
            return new TipCalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_sale_calendar is invalid. Received: " + tag);
        }
        // Number 45.
        case  LAYOUT_FRAGMENTADDSALECATEGORY: {
          if ("layout/fragment_add_sale_category_0".equals(tag)) {
            return new CategoryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_sale_category is invalid. Received: " + tag);
        }
        // Number 46.
        case  LAYOUT_FRAGMENTADDSALECUSTOMER: {
          if ("layout/fragment_add_sale_customer_0".equals(tag)) {
            return new CustomerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_sale_customer is invalid. Received: " + tag);
        }
        // Number 47. Its tag uses the layout name "deprecate" exactly as spelled, and any other
        // spelling fails.
        case  LAYOUT_FRAGMENTADDSALEDEPRECATECALENDAR: {
          if ("layout/fragment_add_sale_deprecate_calendar_0".equals(tag)) {
            return new FragmentAddSaleDeprecateCalendarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_sale_deprecate_calendar is invalid. Received: " + tag);
        }
        // Number 48.
        case  LAYOUT_FRAGMENTADDSALEDESCRIPTION: {
          if ("layout/fragment_add_sale_description_0".equals(tag)) {
            return new SaleDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_sale_description is invalid. Received: " + tag);
        }
        // Number 49.
        case  LAYOUT_FRAGMENTADDSALEINPUT: {
          if ("layout/fragment_add_sale_input_0".equals(tag)) {
            return new SaleInvoiceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_sale_input is invalid. Received: " + tag);
        }
        // Number 50. Returns OverviewBindingImpl, while the expense overview at 89 returns the
        // non-Impl OverviewBinding.
        case  LAYOUT_FRAGMENTADDSALEOVERVIEW: {
          if ("layout/fragment_add_sale_overview_0".equals(tag)) {
            return new OverviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_sale_overview is invalid. Received: " + tag);
        }
        // Number 51, fragment_asset. Exact matching keeps it apart from the longer fragment_asset_
        // names that follow.
        case  LAYOUT_FRAGMENTASSET: {
          if ("layout/fragment_asset_0".equals(tag)) {
            return new AssetListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset is invalid. Received: " + tag);
        }
        // Number 52.
        case  LAYOUT_FRAGMENTASSETCALENDAR: {
          if ("layout/fragment_asset_calendar_0".equals(tag)) {
            return new CalendarScrollBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_calendar is invalid. Received: " + tag);
        }
        // Number 53.
        case  LAYOUT_FRAGMENTASSETCATEGORY: {
          if ("layout/fragment_asset_category_0".equals(tag)) {
            return new AssetDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_category is invalid. Received: " + tag);
        }
        // Number 54.
        case  LAYOUT_FRAGMENTASSETDEPRECATECALENDAR: {
          if ("layout/fragment_asset_deprecate_calendar_0".equals(tag)) {
            return new DeprecatedCalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_deprecate_calendar is invalid. Received: " + tag);
        }
        // Number 55.
        case  LAYOUT_FRAGMENTASSETDESCRIPTION: {
          if ("layout/fragment_asset_description_0".equals(tag)) {
            return new FragmentAssetDescriptionBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_description is invalid. Received: " + tag);
        }
        // Number 56.
        case  LAYOUT_FRAGMENTASSETDURATION: {
          if ("layout/fragment_asset_duration_0".equals(tag)) {
            return new DurationInputBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_duration is invalid. Received: " + tag);
        }
        // Number 57.
        case  LAYOUT_FRAGMENTASSETINPUT: {
          if ("layout/fragment_asset_input_0".equals(tag)) {
            return new CalculatorInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_input is invalid. Received: " + tag);
        }
        // Number 58.
        case  LAYOUT_FRAGMENTASSETOVERVIEW: {
          if ("layout/fragment_asset_overview_0".equals(tag)) {
            return new AssetDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_overview is invalid. Received: " + tag);
        }
        // Number 59.
        case  LAYOUT_FRAGMENTASSETPRIVATEPERCENTAGE: {
          if ("layout/fragment_asset_private_percentage_0".equals(tag)) {
            return new PercentageInputBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_private_percentage is invalid. Received: " + tag);
        }
        // Number 60, the last asset fragment.
        case  LAYOUT_FRAGMENTASSETSUPPLIER: {
          if ("layout/fragment_asset_supplier_0".equals(tag)) {
            return new FragmentAssetSupplierBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_supplier is invalid. Received: " + tag);
        }
        // Number 61. fragment_backup is a shorter prefix of the two names after it, and only its
        // own exact tag passes here.
        case  LAYOUT_FRAGMENTBACKUP: {
          if ("layout/fragment_backup_0".equals(tag)) {
            return new BackupStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup is invalid. Received: " + tag);
        }
        // Number 62.
        case  LAYOUT_FRAGMENTBACKUPEXPORTOVERVIEW: {
          if ("layout/fragment_backup_export_overview_0".equals(tag)) {
            return new BackupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup_export_overview is invalid. Received: " + tag);
        }
        // Number 63.
        case  LAYOUT_FRAGMENTBACKUPSETTINGS: {
          if ("layout/fragment_backup_settings_0".equals(tag)) {
            return new BackupSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup_settings is invalid. Received: " + tag);
        }
        // Number 64.
        case  LAYOUT_FRAGMENTCAMERA: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new CameraPreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        // Number 65.
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new ChatBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        // Number 66. fragment_child_bonus is distinct from layout_child_bonus at 162, which yields
        // a different binding.
        case  LAYOUT_FRAGMENTCHILDBONUS: {
          if ("layout/fragment_child_bonus_0".equals(tag)) {
            return new ChildBonusBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_bonus is invalid. Received: " + tag);
        }
        // Number 67.
        case  LAYOUT_FRAGMENTCHILDCALENDAR: {
          if ("layout/fragment_child_calendar_0".equals(tag)) {
            return new DatePickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_calendar is invalid. Received: " + tag);
        }
        // Number 68. The list_item_child_diet row at 175 has its own case and class.
        case  LAYOUT_FRAGMENTCHILDDIET: {
          if ("layout/fragment_child_diet_0".equals(tag)) {
            return new ChildDietBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_diet is invalid. Received: " + tag);
        }
        // Number 69.
        case  LAYOUT_FRAGMENTCHILDFIRSTNAME: {
          if ("layout/fragment_child_firstname_0".equals(tag)) {
            return new WarningInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_firstname is invalid. Received: " + tag);
        }
        // Number 70.
        case  LAYOUT_FRAGMENTCHILDMONTH: {
          if ("layout/fragment_child_month_0".equals(tag)) {
            return new AllowanceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_month is invalid. Received: " + tag);
        }
        // Number 71.
        case  LAYOUT_FRAGMENTCHILDMONTHLYALIMONY: {
          if ("layout/fragment_child_monthly_alimony_0".equals(tag)) {
            return new NumberInputBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_monthly_alimony is invalid. Received: " + tag);
        }
        // Number 72.
        case  LAYOUT_FRAGMENTCHILDPREVIOUSYEAR: {
          if ("layout/fragment_child_previous_year_0".equals(tag)) {
            return new LockedNumberInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_previous_year is invalid. Received: " + tag);
        }
        // Number 73.
        case  LAYOUT_FRAGMENTCHILDRESIDENCE: {
          if ("layout/fragment_child_residence_0".equals(tag)) {
            return new FragmentChildResidenceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_residence is invalid. Received: " + tag);
        }
        // Number 74.
        case  LAYOUT_FRAGMENTCHILDSVN: {
          if ("layout/fragment_child_svn_0".equals(tag)) {
            return new WarningCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_svn is invalid. Received: " + tag);
        }
        // Number 75, placed after the fragment_child_ layouts by the sort order explained at its
        // constant.
        case  LAYOUT_FRAGMENTCHILDRENOVERVIEW: {
          if ("layout/fragment_children_overview_0".equals(tag)) {
            return new ChildrenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_children_overview is invalid. Received: " + tag);
        }
        // Number 76.
        case  LAYOUT_FRAGMENTCONTACT: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new ContactBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        // Number 77.
        case  LAYOUT_FRAGMENTDISABILITY: {
          if ("layout/fragment_disability_0".equals(tag)) {
            return new SwitchCardBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_disability is invalid. Received: " + tag);
        }
        // Number 78, fragment_errors.
        case  LAYOUT_FRAGMENTERRORS: {
          if ("layout/fragment_errors_0".equals(tag)) {
            return new InvoiceListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_errors is invalid. Received: " + tag);
        }
        // Number 79, the first expense fragment.
        case  LAYOUT_FRAGMENTEXPENSEASSETDESCRIPTION: {
          if ("layout/fragment_expense_asset_description_0".equals(tag)) {
            return new DetailInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_asset_description is invalid. Received: " + tag);
        }
        // Number 80.
        case  LAYOUT_FRAGMENTEXPENSEASSETDURATION: {
          if ("layout/fragment_expense_asset_duration_0".equals(tag)) {
            return new DurationInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_asset_duration is invalid. Received: " + tag);
        }
        // Number 81.
        case  LAYOUT_FRAGMENTEXPENSEBUSINESSPERCENTAGE: {
          if ("layout/fragment_expense_business_percentage_0".equals(tag)) {
            return new PercentageInputBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_business_percentage is invalid. Received: " + tag);
        }
        // Number 82. Exact equality keeps this apart from fragment_expense_operation_calendar at
        // 88.
        case  LAYOUT_FRAGMENTEXPENSECALENDAR: {
          if ("layout/fragment_expense_calendar_0".equals(tag)) {
            return new CalendarPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_calendar is invalid. Received: " + tag);
        }
        // Number 83.
        case  LAYOUT_FRAGMENTEXPENSECATEGORY: {
          if ("layout/fragment_expense_category_0".equals(tag)) {
            return new SearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_category is invalid. Received: " + tag);
        }
        // Number 84.
        case  LAYOUT_FRAGMENTEXPENSECHILD: {
          if ("layout/fragment_expense_child_0".equals(tag)) {
            return new ExpenseSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_child is invalid. Received: " + tag);
        }
        // Number 85.
        case  LAYOUT_FRAGMENTEXPENSEDEPRECATION: {
          if ("layout/fragment_expense_deprecation_0".equals(tag)) {
            return new DeprecationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_deprecation is invalid. Received: " + tag);
        }
        // Number 86.
        case  LAYOUT_FRAGMENTEXPENSEDESCRIPTION: {
          if ("layout/fragment_expense_description_0".equals(tag)) {
            return new FragmentExpenseDescriptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_description is invalid. Received: " + tag);
        }
        // Number 87.
        case  LAYOUT_FRAGMENTEXPENSEINPUT: {
          if ("layout/fragment_expense_input_0".equals(tag)) {
            return new PictureInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_input is invalid. Received: " + tag);
        }
        // Number 88.
        case  LAYOUT_FRAGMENTEXPENSEOPERATIONCALENDAR: {
          if ("layout/fragment_expense_operation_calendar_0".equals(tag)) {
            return new CalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_operation_calendar is invalid. Received: " + tag);
        }
        // Number 89.
        case  LAYOUT_FRAGMENTEXPENSEOVERVIEW: {
          if ("layout/fragment_expense_overview_0".equals(tag)) {
            return new OverviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_overview is invalid. Received: " + tag);
        }
        // Number 90. The expense and user reimbursement screens (148) return AmountInputBinding2
        // and AmountInputBinding respectively.
        case  LAYOUT_FRAGMENTEXPENSEREIMBURSEMENT: {
          if ("layout/fragment_expense_reimbursement_0".equals(tag)) {
            return new AmountInputBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_reimbursement is invalid. Received: " + tag);
        }
        // Number 91.
        case  LAYOUT_FRAGMENTEXPENSESUPPLIER: {
          if ("layout/fragment_expense_supplier_0".equals(tag)) {
            return new SupplierSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expense_supplier is invalid. Received: " + tag);
        }
        // Number 92, fragment_export. The longer fragment_export_ names after it each have their
        // own case.
        case  LAYOUT_FRAGMENTEXPORT: {
          if ("layout/fragment_export_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export is invalid. Received: " + tag);
        }
        // Number 93.
        case  LAYOUT_FRAGMENTEXPORTAVZ: {
          if ("layout/fragment_export_avz_0".equals(tag)) {
            return new ExportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_avz is invalid. Received: " + tag);
        }
        // Number 94.
        case  LAYOUT_FRAGMENTEXPORTBAO: {
          if ("layout/fragment_export_bao_0".equals(tag)) {
            return new ExportListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_bao is invalid. Received: " + tag);
        }
        // Number 95.
        case  LAYOUT_FRAGMENTEXPORTEAREPORT: {
          if ("layout/fragment_export_eareport_0".equals(tag)) {
            return new FiscalChartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_eareport is invalid. Received: " + tag);
        }
        // Number 96.
        case  LAYOUT_FRAGMENTEXPORTEXPENSE: {
          if ("layout/fragment_export_expense_0".equals(tag)) {
            return new ExportBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_expense is invalid. Received: " + tag);
        }
        // Number 97.
        case  LAYOUT_FRAGMENTEXPORTINVOICE: {
          if ("layout/fragment_export_invoice_0".equals(tag)) {
            return new ExportYearBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_invoice is invalid. Received: " + tag);
        }
        // Number 98.
        case  LAYOUT_FRAGMENTEXPORTOVERVIEW: {
          if ("layout/fragment_export_overview_0".equals(tag)) {
            return new ExportPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_overview is invalid. Received: " + tag);
        }
        // Number 99.
        case  LAYOUT_FRAGMENTEXPORTPRIVATEPACKAGE: {
          if ("layout/fragment_export_private_package_0".equals(tag)) {
            return new FragmentExportPrivatePackageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_private_package is invalid. Received: " + tag);
        }
        // Number 100, the last export fragment.
        case  LAYOUT_FRAGMENTEXPORTTAXRETURN: {
          if ("layout/fragment_export_tax_return_0".equals(tag)) {
            return new ExportBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_tax_return is invalid. Received: " + tag);
        }
        // Number 101.
        case  LAYOUT_FRAGMENTFORECASTOVERVIEW: {
          if ("layout/fragment_forecast_overview_0".equals(tag)) {
            return new ForecastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forecast_overview is invalid. Received: " + tag);
        }
        // Number 102.
        case  LAYOUT_FRAGMENTFORECASTSALARY: {
          if ("layout/fragment_forecast_salary_0".equals(tag)) {
            return new DetailInputBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forecast_salary is invalid. Received: " + tag);
        }
        // Number 103. gallery_item_horizontal at 158 is a separate layout with its own tag.
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new GalleryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        // Number 104. The business and private home fragments (105) differ only in their suffix,
        // so each tag matches one case only.
        case  LAYOUT_FRAGMENTHOMEBUSINESS: {
          if ("layout/fragment_home_business_0".equals(tag)) {
            return new BusinessCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_business is invalid. Received: " + tag);
        }
        // Number 105.
        case  LAYOUT_FRAGMENTHOMEPRIVATE: {
          if ("layout/fragment_home_private_0".equals(tag)) {
            return new HomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_private is invalid. Received: " + tag);
        }
        // Number 106. Worked example of exact matching: a root tagged
        // "layout/fragment_import_computer_0" contains this case's name as a prefix but fails
        // here, and is accepted only by case 107.
        case  LAYOUT_FRAGMENTIMPORT: {
          if ("layout/fragment_import_0".equals(tag)) {
            return new ListItemGenericBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import is invalid. Received: " + tag);
        }
        // Number 107.
        case  LAYOUT_FRAGMENTIMPORTCOMPUTER: {
          if ("layout/fragment_import_computer_0".equals(tag)) {
            return new ContinueButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_computer is invalid. Received: " + tag);
        }
        // Number 108.
        case  LAYOUT_FRAGMENTIMPORTFINISHED: {
          if ("layout/fragment_import_finished_0".equals(tag)) {
            return new DialogMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_finished is invalid. Received: " + tag);
        }
        // Number 109. Not to be confused with fragment_key_import_key_input at 117: the two tags
        // differ, and each is accepted only in its own case.
        case  LAYOUT_FRAGMENTIMPORTKEYINPUT: {
          if ("layout/fragment_import_key_input_0".equals(tag)) {
            return new RecoveryKeyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_key_input is invalid. Received: " + tag);
        }
        // Number 110.
        case  LAYOUT_FRAGMENTIMPORTKEYQR: {
          if ("layout/fragment_import_key_qr_0".equals(tag)) {
            return new QrScannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_key_qr is invalid. Received: " + tag);
        }
        // Number 111.
        case  LAYOUT_FRAGMENTIMPORTLIST: {
          if ("layout/fragment_import_list_0".equals(tag)) {
            return new SubtitleListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_list is invalid. Received: " + tag);
        }
        // Number 112.
        case  LAYOUT_FRAGMENTIMPORTOVERWRITE: {
          if ("layout/fragment_import_overwrite_0".equals(tag)) {
            return new FragmentImportOverwriteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_overwrite is invalid. Received: " + tag);
        }
        // Number 113, the last import fragment.
        case  LAYOUT_FRAGMENTIMPORTPROGRESS: {
          if ("layout/fragment_import_progress_0".equals(tag)) {
            return new DialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_progress is invalid. Received: " + tag);
        }
        // Number 114. The activity_impressum layout at 17 has a different tag and class.
        case  LAYOUT_FRAGMENTIMPRESSUM: {
          if ("layout/fragment_impressum_0".equals(tag)) {
            return new VersionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_impressum is invalid. Received: " + tag);
        }
        // Number 115.
        case  LAYOUT_FRAGMENTINBOX: {
          if ("layout/fragment_inbox_0".equals(tag)) {
            return new InboxBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
        }
        // Number 116. fragment_private_journal and fragment_tax_journal have their own cases at
        // 122 and 130.
        case  LAYOUT_FRAGMENTJOURNAL: {
          if ("layout/fragment_journal_0".equals(tag)) {
            return new JournalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journal is invalid. Received: " + tag);
        }
        // Number 117.
        case  LAYOUT_FRAGMENTKEYIMPORTKEYINPUT: {
          if ("layout/fragment_key_import_key_input_0".equals(tag)) {
            return new KeyRecoveryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_key_import_key_input is invalid. Received: " + tag);
        }
        // Number 118.
        case  LAYOUT_FRAGMENTKEYIMPORTKEYQR: {
          if ("layout/fragment_key_import_key_qr_0".equals(tag)) {
            return new QrScanBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_key_import_key_qr is invalid. Received: " + tag);
        }
        // Number 119.
        case  LAYOUT_FRAGMENTPARTNEROVERVIEW: {
          if ("layout/fragment_partner_overview_0".equals(tag)) {
            return new ListItemUserEditOverviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_partner_overview is invalid. Received: " + tag);
        }
        // Number 120.
        case  LAYOUT_FRAGMENTPARTNERSALARY: {
          if ("layout/fragment_partner_salary_0".equals(tag)) {
            return new SalaryTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_partner_salary is invalid. Received: " + tag);
        }
        // Number 121.
        case  LAYOUT_FRAGMENTPDF: {
          if ("layout/fragment_pdf_0".equals(tag)) {
            return new PdfPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf is invalid. Received: " + tag);
        }
        // Number 122.
        case  LAYOUT_FRAGMENTPRIVATEJOURNAL: {
          if ("layout/fragment_private_journal_0".equals(tag)) {
            return new JournalListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_private_journal is invalid. Received: " + tag);
        }
        // Number 123. The welcome flow has its own recovery-key layouts at 156 and 157.
        case  LAYOUT_FRAGMENTRECOVERYKEY: {
          if ("layout/fragment_recovery_key_0".equals(tag)) {
            return new CryptoKeyBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recovery_key is invalid. Received: " + tag);
        }
        // Number 124.
        case  LAYOUT_FRAGMENTREPORT: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new ReportBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        // Number 125. Separate from layout_report_export_header at 167.
        case  LAYOUT_FRAGMENTREPORTEXPORTOVERVIEW: {
          if ("layout/fragment_report_export_overview_0".equals(tag)) {
            return new FragmentReportExportOverviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_export_overview is invalid. Received: " + tag);
        }
        // Number 126.
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new SearchResultsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        // Number 127.
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        // Number 128.
        case  LAYOUT_FRAGMENTTAXCALCULATOR: {
          if ("layout/fragment_tax_calculator_0".equals(tag)) {
            return new CalculatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tax_calculator is invalid. Received: " + tag);
        }
        // Number 129.
        case  LAYOUT_FRAGMENTTAXCHECK: {
          if ("layout/fragment_tax_check_0".equals(tag)) {
            return new BadgeListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tax_check is invalid. Received: " + tag);
        }
        // Number 130.
        case  LAYOUT_FRAGMENTTAXJOURNAL: {
          if ("layout/fragment_tax_journal_0".equals(tag)) {
            return new FormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tax_journal is invalid. Received: " + tag);
        }
        // Number 131. The fragment_tax_return_transfer tag at 132 begins with this name, and exact
        // equality keeps the two apart.
        case  LAYOUT_FRAGMENTTAXRETURN: {
          if ("layout/fragment_tax_return_0".equals(tag)) {
            return new TaxReturnBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tax_return is invalid. Received: " + tag);
        }
        // Number 132.
        case  LAYOUT_FRAGMENTTAXRETURNTRANSFER: {
          if ("layout/fragment_tax_return_transfer_0".equals(tag)) {
            return new TransferBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tax_return_transfer is invalid. Received: " + tag);
        }
        // Number 133, the first fragment_user_ case.
        case  LAYOUT_FRAGMENTUSERBANK: {
          if ("layout/fragment_user_bank_0".equals(tag)) {
            return new DetailInputBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_bank is invalid. Received: " + tag);
        }
        // Number 134.
        case  LAYOUT_FRAGMENTUSERCALENDAR: {
          if ("layout/fragment_user_calendar_0".equals(tag)) {
            return new DatePickerDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_calendar is invalid. Received: " + tag);
        }
        // Number 135. fragment_user_docket_count at 136 extends this name and is matched only by
        // its own case.
        case  LAYOUT_FRAGMENTUSERDOCKET: {
          if ("layout/fragment_user_docket_0".equals(tag)) {
            return new CompletionCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_docket is invalid. Received: " + tag);
        }
        // Number 136.
        case  LAYOUT_FRAGMENTUSERDOCKETCOUNT: {
          if ("layout/fragment_user_docket_count_0".equals(tag)) {
            return new CountInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_docket_count is invalid. Received: " + tag);
        }
        // Number 137.
        case  LAYOUT_FRAGMENTUSERDURATION: {
          if ("layout/fragment_user_duration_0".equals(tag)) {
            return new FullYearSwitchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_duration is invalid. Received: " + tag);
        }
        // Number 138.
        case  LAYOUT_FRAGMENTUSEREMAIL: {
          if ("layout/fragment_user_email_0".equals(tag)) {
            return new ValidationInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_email is invalid. Received: " + tag);
        }
        // Number 139.
        case  LAYOUT_FRAGMENTUSERFIRSTNAME: {
          if ("layout/fragment_user_firstname_0".equals(tag)) {
            return new CopyLastYearBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_firstname is invalid. Received: " + tag);
        }
        // Number 140.
        case  LAYOUT_FRAGMENTUSERHOMEOFFICE: {
          if ("layout/fragment_user_home_office_0".equals(tag)) {
            return new StatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_home_office is invalid. Received: " + tag);
        }
        // Number 141. The tag uses "loneearn" exactly as the layout is named.
        case  LAYOUT_FRAGMENTUSERLONEEARN: {
          if ("layout/fragment_user_loneearn_0".equals(tag)) {
            return new FragmentUserLoneearnBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_loneearn is invalid. Received: " + tag);
        }
        // Number 142. The occupation-group calendar and category layouts at 143 and 144 extend
        // this name.
        case  LAYOUT_FRAGMENTUSEROCCUPATION: {
          if ("layout/fragment_user_occupation_0".equals(tag)) {
            return new EmployeeTypeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_occupation is invalid. Received: " + tag);
        }
        // Number 143.
        case  LAYOUT_FRAGMENTUSEROCCUPATIONGROUPCALENDAR: {
          if ("layout/fragment_user_occupation_group_calendar_0".equals(tag)) {
            return new CalendarBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_occupation_group_calendar is invalid. Received: " + tag);
        }
        // Number 144.
        case  LAYOUT_FRAGMENTUSEROCCUPATIONGROUPCATEGORY: {
          if ("layout/fragment_user_occupation_group_category_0".equals(tag)) {
            return new TipCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_occupation_group_category is invalid. Received: " + tag);
        }
        // Number 145.
        case  LAYOUT_FRAGMENTUSEROTHERINCOME: {
          if ("layout/fragment_user_other_income_0".equals(tag)) {
            return new StatusLockBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_other_income is invalid. Received: " + tag);
        }
        // Number 146.
        case  LAYOUT_FRAGMENTUSEROVERVIEW: {
          if ("layout/fragment_user_overview_0".equals(tag)) {
            return new UserEditOverviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_overview is invalid. Received: " + tag);
        }
        // Number 147.
        case  LAYOUT_FRAGMENTUSERPHONE: {
          if ("layout/fragment_user_phone_0".equals(tag)) {
            return new TextInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_phone is invalid. Received: " + tag);
        }
        // Number 148.
        case  LAYOUT_FRAGMENTUSERREIMBURSEMENT: {
          if ("layout/fragment_user_reimbursement_0".equals(tag)) {
            return new AmountInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_reimbursement is invalid. Received: " + tag);
        }
        // Number 149.
        case  LAYOUT_FRAGMENTUSERSINGLEPARENT: {
          if ("layout/fragment_user_singleparent_0".equals(tag)) {
            return new AloneSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_singleparent is invalid. Received: " + tag);
        }
        // Number 150. Worked example: a root tagged "layout/fragment_user_tax_free_amount_input_0"
        // fails here and reaches its binding only through case 151.
        case  LAYOUT_FRAGMENTUSERTAXFREEAMOUNT: {
          if ("layout/fragment_user_tax_free_amount_0".equals(tag)) {
            return new TaxFreeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_tax_free_amount is invalid. Received: " + tag);
        }
        // Number 151.
        case  LAYOUT_FRAGMENTUSERTAXFREEAMOUNTINPUT: {
          if ("layout/fragment_user_tax_free_amount_input_0".equals(tag)) {
            return new PercentageInputBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_tax_free_amount_input is invalid. Received: " + tag);
        }
        // Number 152, the first welcome case.
        case  LAYOUT_FRAGMENTWELCOMEENCRYPTIONINFO: {
          if ("layout/fragment_welcome_encryption_info_0".equals(tag)) {
            return new StartScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome_encryption_info is invalid. Received: " + tag);
        }
        // Number 153.
        case  LAYOUT_FRAGMENTWELCOMENEWOREXISTING: {
          if ("layout/fragment_welcome_new_or_existing_0".equals(tag)) {
            return new LogoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome_new_or_existing is invalid. Received: " + tag);
        }
        // Number 154.
        case  LAYOUT_FRAGMENTWELCOMEPRIVATEORBUSINESS: {
          if ("layout/fragment_welcome_private_or_business_0".equals(tag)) {
            return new FragmentWelcomePrivateOrBusinessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome_private_or_business is invalid. Received: " + tag);
        }
        // Number 155.
        case  LAYOUT_FRAGMENTWELCOMEQUICKCHECK: {
          if ("layout/fragment_welcome_quick_check_0".equals(tag)) {
            return new QuickCheckBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome_quick_check is invalid. Received: " + tag);
        }
        // Number 156. The QR variant at 157 has a longer tag and is refused here.
        case  LAYOUT_FRAGMENTWELCOMERECOVERYKEY: {
          if ("layout/fragment_welcome_recovery_key_0".equals(tag)) {
            return new OnboardingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome_recovery_key is invalid. Received: " + tag);
        }
        // Number 157, the last fragment case.
        case  LAYOUT_FRAGMENTWELCOMERECOVERYKEYQR: {
          if ("layout/fragment_welcome_recovery_key_qr_0".equals(tag)) {
            return new CryptoKeyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome_recovery_key_qr is invalid. Received: " + tag);
        }
        // Number 158, the first non-screen layout. The same tag rule applies: this item's root
        // view must carry "layout/gallery_item_horizontal_0".
        case  LAYOUT_GALLERYITEMHORIZONTAL: {
          if ("layout/gallery_item_horizontal_0".equals(tag)) {
            return new GalleryItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_item_horizontal is invalid. Received: " + tag);
        }
        // Number 159. The business and private picture popups (166) are separate layouts with
        // separate classes.
        case  LAYOUT_LAYOUTBUSINESSPICTUREPOPUP: {
          if ("layout/layout_business_picture_popup_0".equals(tag)) {
            return new PictureItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_business_picture_popup is invalid. Received: " + tag);
        }
        // Number 160.
        case  LAYOUT_LAYOUTCHATOTHERQUICKLINKITEM: {
          if ("layout/layout_chat_other_quick_link_item_0".equals(tag)) {
            return new QuickLinkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_other_quick_link_item is invalid. Received: " + tag);
        }
        // Number 161. layout_child_bonus at 162 extends this name and is matched only there.
        case  LAYOUT_LAYOUTCHILD: {
          if ("layout/layout_child_0".equals(tag)) {
            return new ChildEditOverviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_child is invalid. Received: " + tag);
        }
        // Number 162.
        case  LAYOUT_LAYOUTCHILDBONUS: {
          if ("layout/layout_child_bonus_0".equals(tag)) {
            return new RadioItemBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_child_bonus is invalid. Received: " + tag);
        }
        // Number 163.
        case  LAYOUT_LAYOUTCOPYLASTYEAR: {
          if ("layout/layout_copy_last_year_0".equals(tag)) {
            return new TipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_copy_last_year is invalid. Received: " + tag);
        }
        // Number 164.
        case  LAYOUT_LAYOUTCUSTOMTOOLBAR: {
          if ("layout/layout_custom_toolbar_0".equals(tag)) {
            return new ChatToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_toolbar is invalid. Received: " + tag);
        }
        // Number 165.
        case  LAYOUT_LAYOUTINVOICELINE: {
          if ("layout/layout_invoice_line_0".equals(tag)) {
            return new ListItemGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_invoice_line is invalid. Received: " + tag);
        }
        // Number 166.
        case  LAYOUT_LAYOUTPRIVATEPICTUREPOPUP: {
          if ("layout/layout_private_picture_popup_0".equals(tag)) {
            return new PopupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_private_picture_popup is invalid. Received: " + tag);
        }
        // Number 167.
        case  LAYOUT_LAYOUTREPORTEXPORTHEADER: {
          if ("layout/layout_report_export_header_0".equals(tag)) {
            return new LayoutReportExportHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_report_export_header is invalid. Received: " + tag);
        }
        // Number 168, the first list_item_ case. A list row inflated for this layout must carry
        // its own _0 tag like any screen.
        case  LAYOUT_LISTITEMASSET: {
          if ("layout/list_item_asset_0".equals(tag)) {
            return new AssetDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_asset is invalid. Received: " + tag);
        }
        // Number 169.
        case  LAYOUT_LISTITEMASSETLIST: {
          if ("layout/list_item_asset_list_0".equals(tag)) {
            return new AfaItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_asset_list is invalid. Received: " + tag);
        }
        // Number 170.
        case  LAYOUT_LISTITEMBACKUPSETTINGS: {
          if ("layout/list_item_backup_settings_0".equals(tag)) {
            return new RadioItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_backup_settings is invalid. Received: " + tag);
        }
        // Number 171.
        case  LAYOUT_LISTITEMBUSINESSLUNCH: {
          if ("layout/list_item_business_lunch_0".equals(tag)) {
            return new RadioItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_business_lunch is invalid. Received: " + tag);
        }
        // Number 172.
        case  LAYOUT_LISTITEMCALCULATOR: {
          if ("layout/list_item_calculator_0".equals(tag)) {
            return new TitleValueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_calculator is invalid. Received: " + tag);
        }
        // Number 173.
        case  LAYOUT_LISTITEMCATEGORY: {
          if ("layout/list_item_category_0".equals(tag)) {
            return new CategoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_category is invalid. Received: " + tag);
        }
        // Number 174.
        case  LAYOUT_LISTITEMCHILD: {
          if ("layout/list_item_child_0".equals(tag)) {
            return new PersonItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_child is invalid. Received: " + tag);
        }
        // Number 175.
        case  LAYOUT_LISTITEMCHILDDIET: {
          if ("layout/list_item_child_diet_0".equals(tag)) {
            return new RadioOptionBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_child_diet is invalid. Received: " + tag);
        }
        // Number 176.
        case  LAYOUT_LISTITEMCHILDEDITOVERVIEW: {
          if ("layout/list_item_child_edit_overview_0".equals(tag)) {
            return new ClickableValueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_child_edit_overview is invalid. Received: " + tag);
        }
        // Number 177.
        case  LAYOUT_LISTITEMCHILDFORECAST: {
          if ("layout/list_item_child_forecast_0".equals(tag)) {
            return new PersonItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_child_forecast is invalid. Received: " + tag);
        }
        // Number 178.
        case  LAYOUT_LISTITEMCONTACT: {
          if ("layout/list_item_contact_0".equals(tag)) {
            return new ListItemOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_contact is invalid. Received: " + tag);
        }
        // Number 179.
        case  LAYOUT_LISTITEMCUSTOMER: {
          if ("layout/list_item_customer_0".equals(tag)) {
            return new ItemCountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_customer is invalid. Received: " + tag);
        }
        // Number 180.
        case  LAYOUT_LISTITEMDEPRECATION: {
          if ("layout/list_item_deprecation_0".equals(tag)) {
            return new ListItemDeprecationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_deprecation is invalid. Received: " + tag);
        }
        // Number 181.
        case  LAYOUT_LISTITEMDOCKET: {
          if ("layout/list_item_docket_0".equals(tag)) {
            return new TaxReturnBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_docket is invalid. Received: " + tag);
        }
        // Number 182. list_item_employer_date at 183 extends this name and has its own case.
        case  LAYOUT_LISTITEMEMPLOYER: {
          if ("layout/list_item_employer_0".equals(tag)) {
            return new TitleValueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_employer is invalid. Received: " + tag);
        }
        // Number 183.
        case  LAYOUT_LISTITEMEMPLOYERDATE: {
          if ("layout/list_item_employer_date_0".equals(tag)) {
            return new DetailItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_employer_date is invalid. Received: " + tag);
        }
        // Number 184.
        case  LAYOUT_LISTITEMERROR: {
          if ("layout/list_item_error_0".equals(tag)) {
            return new TitleItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_error is invalid. Received: " + tag);
        }
        // Number 185. The export row variants for asset, expense and lunch follow at 186 to 188.
        case  LAYOUT_LISTITEMEXPORT: {
          if ("layout/list_item_export_0".equals(tag)) {
            return new JournalItemBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_export is invalid. Received: " + tag);
        }
        // Number 186.
        case  LAYOUT_LISTITEMEXPORTASSET: {
          if ("layout/list_item_export_asset_0".equals(tag)) {
            return new JournalItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_export_asset is invalid. Received: " + tag);
        }
        // Number 187.
        case  LAYOUT_LISTITEMEXPORTEXPENSE: {
          if ("layout/list_item_export_expense_0".equals(tag)) {
            return new JournalItemBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_export_expense is invalid. Received: " + tag);
        }
        // Number 188.
        case  LAYOUT_LISTITEMEXPORTLUNCH: {
          if ("layout/list_item_export_lunch_0".equals(tag)) {
            return new JournalEntryBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_export_lunch is invalid. Received: " + tag);
        }
        // Number 189.
        case  LAYOUT_LISTITEMFORECAST: {
          if ("layout/list_item_forecast_0".equals(tag)) {
            return new ListRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_forecast is invalid. Received: " + tag);
        }
        // Number 190.
        case  LAYOUT_LISTITEMFORECASTINFO: {
          if ("layout/list_item_forecast_info_0".equals(tag)) {
            return new DetailRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_forecast_info is invalid. Received: " + tag);
        }
        // Number 191. Worked example: "layout/list_item_generic_simple_0" starts with this case's
        // expected name but is not equal to it, so it is refused here and accepted only in case
        // 192.
        case  LAYOUT_LISTITEMGENERIC: {
          if ("layout/list_item_generic_0".equals(tag)) {
            return new ListItemTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_generic is invalid. Received: " + tag);
        }
        // Number 192.
        case  LAYOUT_LISTITEMGENERICSIMPLE: {
          if ("layout/list_item_generic_simple_0".equals(tag)) {
            return new RecoveryTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_generic_simple is invalid. Received: " + tag);
        }
        // Number 193.
        case  LAYOUT_LISTITEMINBOX: {
          if ("layout/list_item_inbox_0".equals(tag)) {
            return new InvoiceItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_inbox is invalid. Received: " + tag);
        }
        // Number 194.
        case  LAYOUT_LISTITEMINBOXATTACHMENTS: {
          if ("layout/list_item_inbox_attachments_0".equals(tag)) {
            return new ListItemInboxAttachmentsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_inbox_attachments is invalid. Received: " + tag);
        }
        // Number 195. The journal row variants follow at 196 and 197, and the private and tax
        // journal rows at 206 and 220.
        case  LAYOUT_LISTITEMJOURNAL: {
          if ("layout/list_item_journal_0".equals(tag)) {
            return new JournalItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_journal is invalid. Received: " + tag);
        }
        // Number 196.
        case  LAYOUT_LISTITEMJOURNALASSET: {
          if ("layout/list_item_journal_asset_0".equals(tag)) {
            return new JournalEntryBinding7(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_journal_asset is invalid. Received: " + tag);
        }
        // Number 197.
        case  LAYOUT_LISTITEMJOURNALLUNCH: {
          if ("layout/list_item_journal_lunch_0".equals(tag)) {
            return new JournalEntryBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_journal_lunch is invalid. Received: " + tag);
        }
        // Number 198.
        case  LAYOUT_LISTITEMLINETITLE: {
          if ("layout/list_item_line_title_0".equals(tag)) {
            return new TitleImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_line_title is invalid. Received: " + tag);
        }
        // Number 199.
        case  LAYOUT_LISTITEMLUNCH: {
          if ("layout/list_item_lunch_0".equals(tag)) {
            return new DetailItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_lunch is invalid. Received: " + tag);
        }
        // Number 200. list_item_submenu at 214 is a separate layout.
        case  LAYOUT_LISTITEMMENU: {
          if ("layout/list_item_menu_0".equals(tag)) {
            return new ChevronHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_menu is invalid. Received: " + tag);
        }
        // Number 201.
        case  LAYOUT_LISTITEMMONTH: {
          if ("layout/list_item_month_0".equals(tag)) {
            return new TextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_month is invalid. Received: " + tag);
        }
        // Number 202.
        case  LAYOUT_LISTITEMOCCUPATIONGROUP: {
          if ("layout/list_item_occupation_group_0".equals(tag)) {
            return new RadioItemBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_occupation_group is invalid. Received: " + tag);
        }
        // Number 203.
        case  LAYOUT_LISTITEMOVERVIEW: {
          if ("layout/list_item_overview_0".equals(tag)) {
            return new DeactivatableItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_overview is invalid. Received: " + tag);
        }
        // Number 204.
        case  LAYOUT_LISTITEMPICTUREOVERVIEW: {
          if ("layout/list_item_picture_overview_0".equals(tag)) {
            return new ListItemThumbnailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_picture_overview is invalid. Received: " + tag);
        }
        // Number 205.
        case  LAYOUT_LISTITEMPRIVATECATEGORY: {
          if ("layout/list_item_private_category_0".equals(tag)) {
            return new PrivateCategoryItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_private_category is invalid. Received: " + tag);
        }
        // Number 206.
        case  LAYOUT_LISTITEMPRIVATEJOURNAL: {
          if ("layout/list_item_private_journal_0".equals(tag)) {
            return new ListItemPrivateJournalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_private_journal is invalid. Received: " + tag);
        }
        // Number 207.
        case  LAYOUT_LISTITEMQUICKCHECK: {
          if ("layout/list_item_quick_check_0".equals(tag)) {
            return new ImageCheckItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_quick_check is invalid. Received: " + tag);
        }
        // Number 208.
        case  LAYOUT_LISTITEMREPORT: {
          if ("layout/list_item_report_0".equals(tag)) {
            return new KeyValueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_report is invalid. Received: " + tag);
        }
        // Number 209. The search rows for asset, lunch and private (210 to 212) extend this name
        // and are matched only in their own cases.
        case  LAYOUT_LISTITEMSEARCH: {
          if ("layout/list_item_search_0".equals(tag)) {
            return new SearchResultBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search is invalid. Received: " + tag);
        }
        // Number 210.
        case  LAYOUT_LISTITEMSEARCHASSET: {
          if ("layout/list_item_search_asset_0".equals(tag)) {
            return new PrivateJournalItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_asset is invalid. Received: " + tag);
        }
        // Number 211.
        case  LAYOUT_LISTITEMSEARCHLUNCH: {
          if ("layout/list_item_search_lunch_0".equals(tag)) {
            return new JournalItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_lunch is invalid. Received: " + tag);
        }
        // Number 212.
        case  LAYOUT_LISTITEMSEARCHPRIVATE: {
          if ("layout/list_item_search_private_0".equals(tag)) {
            return new SearchResultItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_private is invalid. Received: " + tag);
        }
        // Number 213.
        case  LAYOUT_LISTITEMSETTINGS: {
          if ("layout/list_item_settings_0".equals(tag)) {
            return new DetailRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_settings is invalid. Received: " + tag);
        }
        // Number 214.
        case  LAYOUT_LISTITEMSUBMENU: {
          if ("layout/list_item_submenu_0".equals(tag)) {
            return new IconTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_submenu is invalid. Received: " + tag);
        }
        // Number 215.
        case  LAYOUT_LISTITEMSUPPLIER: {
          if ("layout/list_item_supplier_0".equals(tag)) {
            return new ImageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_supplier is invalid. Received: " + tag);
        }
        // Number 216.
        case  LAYOUT_LISTITEMTAXCATEGORY: {
          if ("layout/list_item_tax_category_0".equals(tag)) {
            return new TaxFormItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tax_category is invalid. Received: " + tag);
        }
        // Number 217.
        case  LAYOUT_LISTITEMTAXCHECK: {
          if ("layout/list_item_tax_check_0".equals(tag)) {
            return new ToolbarBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tax_check is invalid. Received: " + tag);
        }
        // Number 218.
        case  LAYOUT_LISTITEMTAXCHILD: {
          if ("layout/list_item_tax_child_0".equals(tag)) {
            return new PersonItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tax_child is invalid. Received: " + tag);
        }
        // Number 219.
        case  LAYOUT_LISTITEMTAXFREE: {
          if ("layout/list_item_tax_free_0".equals(tag)) {
            return new ListItemTaxFreeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tax_free is invalid. Received: " + tag);
        }
        // Number 220.
        case  LAYOUT_LISTITEMTAXJOURNAL: {
          if ("layout/list_item_tax_journal_0".equals(tag)) {
            return new JournalItemBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tax_journal is invalid. Received: " + tag);
        }
        // Number 221.
        case  LAYOUT_LISTITEMUSEREDITOVERVIEW: {
          if ("layout/list_item_user_edit_overview_0".equals(tag)) {
            return new ActionRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_edit_overview is invalid. Received: " + tag);
        }
        // Number 222, the last list_item_ case.
        case  LAYOUT_LISTITEMYEAR: {
          if ("layout/list_item_year_0".equals(tag)) {
            return new SummaryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_year is invalid. Received: " + tag);
        }
        // Number 223. The three longer list_section_ names after it are refused here by exact
        // comparison.
        case  LAYOUT_LISTSECTION: {
          if ("layout/list_section_0".equals(tag)) {
            return new SingleTextBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_section is invalid. Received: " + tag);
        }
        // Number 224.
        case  LAYOUT_LISTSECTIONEXPORT: {
          if ("layout/list_section_export_0".equals(tag)) {
            return new CheckboxRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_section_export is invalid. Received: " + tag);
        }
        // Number 225.
        case  LAYOUT_LISTSECTIONJOURNAL: {
          if ("layout/list_section_journal_0".equals(tag)) {
            return new TextValueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_section_journal is invalid. Received: " + tag);
        }
        // Number 226.
        case  LAYOUT_LISTSECTIONREPORT: {
          if ("layout/list_section_report_0".equals(tag)) {
            return new ValueRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_section_report is invalid. Received: " + tag);
        }
        // Number 227, the last case and the highest value the lookup can return.
        case  LAYOUT_PDFITEMHORIZONTAL: {
          if ("layout/pdf_item_horizontal_0".equals(tag)) {
            return new BorderedIconBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_item_horizontal is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, when layoutId was never put into the table. In
    // that case the view and its tag are not examined at all.
    return null;
  }

  /**
   * Multi-root counterpart of the single-view getDataBinder. No layout in this mapper is handled
   * here: the method can throw for a registered layout whose first view has no tag, but it never
   * builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, with the same meaning for 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views are not inspected.
      final Object tag = views[0].getTag();
      // Worked example: for R.layout.activity_asset (number 3) and a first view without a tag,
      // this throws. With any non-null tag, the call falls through and returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown layouts, for registered layouts whose first view is tagged, and for a
    // null or empty array.
    return null;
  }

  /**
   * Supplies the extra mappers consulted alongside this one. The list always holds exactly one
   * entry, a new instance of the base adapters mapper, and a new list and instance are created on
   * each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class name is fully qualified because it is the same simple name as this class; an
    // unqualified DataBinderMapperImpl here would refer to this class itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
