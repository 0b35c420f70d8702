/*
 * Handles the popup menu of one history entry. The compare, early repayment, edit and schedule
 * items put the entry into a fragment result under a per-screen request key and
 * CalculationItemKey, then navigate, so the target screen can read it. Copy and rename open a name
 * dialog whose buttons go to the Rename listeners. Delete asks for confirmation and hands the
 * entry to HistoryActionListener. Share builds a plain-text summary and opens a chooser. Unknown
 * item ids return false, reporting the click as unhandled.
 */
package app.history.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;

import com.zenvorio.interestcalculator.R;
import com.zenvorio.interestcalculator.history.HistoryFragment;

import app.ui.AppUtilsKt;
import app.ui.NumberFormats;
import loan.calc.LoanCalculation;
import calculation.PaymentType;
import interest.InterestPeriod;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class HistoryMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Its controller, a HistoryRepository, supplies the host fragment, the database helper, the
     * term and payment-type names and the reload listener used by the actions.
     */
    public final HistoryFragment fragment;
    /**
     * The entry the menu was opened for; every action works on it.
     */
    public final LoanCalculation item;

    public HistoryMenuListener(HistoryFragment fragment, LoanCalculation calculation) {
        this.fragment = fragment;
        this.item = calculation;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        LoanCalculation itemData = this.item;
        switch (item.getItemId()) {
            case R.id.history_item_context_menu_compare:
                // The result is set before navigate, so it is stored for the comparison screen to
                // read when that screen registers its listener.
                FragmentKt.setFragmentResult(fragment, "ToComparisonKey", BundleKt.bundleOf(new Pair<>("CalculationItemKey", itemData)));
                fragment.navigate(R.id.comparisonFragment);
                break;
            case R.id.history_item_context_menu_copy: {
                HistoryRepository controller = fragment.controller;
                Fragment host = controller.fragment;
                // The dialog's input field is built in code on the host's context.
                EditText editText = new EditText(host.getContext());
                Calendar now = Calendar.getInstance();
                // The suggested copy name is the original plus the hour and minute as plain ints,
                // with no padding. At 9:05 this gives "Car - 9:5".
                editText.setText(itemData.getName() + " - " + now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));
                String name = itemData.getName();
                // select the original name part of the suggested copy name
                editText.setSelection(0, name.length());
                editText.requestFocus();
                // Proceed goes to RenameApplyListener, which saves a copy carrying the typed name;
                // cancel only hides the keyboard.
                new AlertDialog.Builder(host.getContext()).setTitle(host.getString(R.string.history_enter_new_name_title)).setView(editText)
                        .setPositiveButton(host.getString(R.string.proceed), new RenameApplyListener(editText, controller, itemData))
                        .setNegativeButton(host.getString(R.string.cancel), new RenameCancelListener(controller, editText)).create().show();
                // The keyboard is requested right after show so the focused field can take input.
                AppUtilsKt.showKeyboard(host.getActivity());
                break;
            }
            case R.id.history_item_context_menu_delete: {
                HistoryRepository controller = fragment.controller;
                Fragment host = controller.fragment;
                AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
                // The dialog is not cancelable, so only its buttons close it. Proceed runs action
                // 0 of HistoryActionListener, which deletes the entry and its LoanPeldeRix rows,
                // and cancel has no listener.
                builder.setMessage(host.getString(R.string.history_delete_confirmation_message))
                        .setTitle(host.getString(R.string.history_delete_confirmation_title)).setCancelable(false)
                        .setPositiveButton(host.getString(R.string.proceed), new HistoryActionListener(itemData, 0, controller))
                        .setNegativeButton(host.getString(R.string.cancel), null);
                builder.create().show();
                break;
            }
            case R.id.history_item_context_menu_early_repayment:
                FragmentKt.setFragmentResult(fragment, "ToPeldeRix", BundleKt.bundleOf(new Pair<>("CalculationItemKey", itemData)));
                fragment.navigate(R.id.peldeRixFragment);
                break;
            case R.id.history_item_context_menu_edit:
                FragmentKt.setFragmentResult(fragment, "ToEditKey", BundleKt.bundleOf(new Pair<>("CalculationItemKey", itemData)));
                fragment.navigate(R.id.calculationFragment);
                break;
            case R.id.history_item_context_menu_rename: {
                HistoryRepository controller = fragment.controller;
                // Rename updates the row by its id, so an entry without an id is rejected before
                // any dialog opens.
                if (itemData.getId() == null) {
                    throw new IllegalArgumentException("Item id should be set for renaming item");
                }
                Fragment host = controller.fragment;
                EditText editText = new EditText(host.getContext());
                editText.setText(itemData.getName());
                String name = itemData.getName();
                // Here the whole current name is selected, so typing replaces all of it.
                editText.setSelection(0, name.length());
                editText.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
                // Proceed goes to RenameSaveListener, which updates the Name and Updated columns
                // of the existing row; cancel goes to RenameDismissListener, which only hides the
                // keyboard.
                builder.setTitle(host.getString(R.string.history_enter_new_name_title)).setView(editText)
                        .setPositiveButton(host.getString(R.string.proceed), new RenameSaveListener(editText, controller, itemData))
                        .setNegativeButton(host.getString(R.string.cancel), new RenameDismissListener(controller, editText));
                builder.create().show();
                AppUtilsKt.showKeyboard(host.getActivity());
                break;
            }
            case R.id.history_item_context_menu_schedule:
                FragmentKt.setFragmentResult(fragment, "ToScheduleKey", BundleKt.bundleOf(new Pair<>("CalculationItemKey", itemData)));
                fragment.navigate(R.id.scheduleFragment);
                break;
            case R.id.history_item_context_menu_share: {
                HistoryRepository controller = fragment.controller;
                StringBuilder builder = new StringBuilder();
                Fragment host = controller.fragment;
                // The share text is built line by line as label, space, value; purchase price and
                // down payment lines are added only when their values are set.
                builder.append(host.getString(R.string.loan_issue_date_text));
                builder.append(" ");
                builder.append(itemData.getIssueDate());
                builder.append('\n');
                if (itemData.getPurchasePrice() != null) {
                    builder.append(host.getString(R.string.loan_purchase_price_text));
                    builder.append(" ");
                    NumberFormat priceFormat = NumberFormats.primary;
                    Double purchasePrice = itemData.getPurchasePrice();
                    builder.append(priceFormat.format(purchasePrice.doubleValue()));
                    builder.append('\n');
                }
                // The down payment line appears if either part is set. The percent is printed raw
                // followed by "%; ", so 20.0 gives "20.0%; ". The amount is then written in the
                // primary format, followed by that format's currency symbol and ";".
                if (itemData.getDownPaymentPercent() != null || itemData.getDownPaymentAmount() != null) {
                    builder.append(host.getString(R.string.loan_down_payment_text));
                    builder.append(" ");
                    Double downPaymentPercent = itemData.getDownPaymentPercent();
                    if (downPaymentPercent != null) {
                        builder.append(String.valueOf(downPaymentPercent));
                        builder.append("%; ");
                    }
                    Double downPaymentAmount = itemData.getDownPaymentAmount();
                    if (downPaymentAmount != null) {
                        DecimalFormat currencyFormat = NumberFormats.primary;
                        builder.append(currencyFormat.format(downPaymentAmount.doubleValue()));
                        builder.append(currencyFormat.getDecimalFormatSymbols().getCurrencySymbol());
                        builder.append(";");
                    }
                    builder.append("\n");
                }
                // The primary format handles the loan amount and the payment; a null loan amount
                // leaves its value blank.
                Format amountFormat = NumberFormats.primary;
                builder.append(host.getString(R.string.loan_amount_text)).append(" ")
                        .append(itemData.getLoanAmount() == null ? "" : amountFormat.format(itemData.getLoanAmount())).append('\n')
                        .append(host.getString(R.string.interest_rate_with_colon)).append(" ").append(String.valueOf(itemData.getInterestRate()))
                        .append("%\n").append(host.getString(R.string.loan_term_text)).append(" ")
                        .append(String.valueOf(itemData.getTerm())).append(" ");
                InterestPeriod termUnit = itemData.getTermUnit();
                // The term unit must be set; a null throws NullPointerException here, before
                // nameOf is reached.
                Objects.requireNonNull(termUnit);
                // controller.termKinds supplies the display name for the unit.
                builder.append(controller.termKinds.nameOf(termUnit)).append('\n')
                        .append(host.getString(R.string.loan_payment_type_text)).append(" ");
                PaymentType paymentType = itemData.getPaymentType();
                // Only ordinals 0 and 1 map to names. Any other PaymentType constant throws
                // NoWhenBranchMatchedException.
                int ordinal = paymentType.ordinal();
                // Entries 0 and 1 of paymentTypes name ordinals 0 and 1, so the array needs at
                // least two entries.
                String[] paymentTypes = controller.paymentTypes;
                String paymentTypeName;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    paymentTypeName = paymentTypes[1];
                } else {
                    paymentTypeName = paymentTypes[0];
                }
                builder.append(paymentTypeName).append('\n').append(host.getString(R.string.loan_payment_text))
                        .append(" ").append(amountFormat.format(itemData.getPayment())).append('\n')
                        .append(host.getString(R.string.loan_payment_day_text)).append(" ").append(itemData.getPaymentDay()).append('\n')
                        .append(host.getString(R.string.loan_overpayment_text)).append(" ");
                StringBuilder totals = new StringBuilder();
                Format totalFormat = NumberFormats.secondary;
                // The line reads "overpayment / total", both in the secondary format; a missing value
                // is left blank.
                totals.append(itemData.getOverpayment() == null ? "" : totalFormat.format(itemData.getOverpayment())).append(" / ");
                // total paid = loan amount + overpayment
                Double loanAmount = itemData.getLoanAmount();
                Double total;
                // A total is written only when both parts exist; for example, amount 10000 and
                // overpayment 1500 give 11500. Otherwise the part after " / " stays blank.
                if (loanAmount != null && itemData.getOverpayment() != null) {
                    double amountValue = loanAmount;
                    Double overpayment = itemData.getOverpayment();
                    total = overpayment + amountValue;
                } else {
                    total = null;
                }
                // The text ends with a blank line and then the app link string.
                builder.append(totals.append(total == null ? "" : totalFormat.format(total)).toString()).append("\n\n")
                        .append(host.getString(R.string.app_link)).append('\n');
                // Plain-text share with a subject and a body, offered through a chooser titled
                // with the app name and started from the host.requireContext() context.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareText = builder.toString();
                intent.putExtra(Intent.EXTRA_SUBJECT, host.getString(R.string.calculation));
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context context = host.requireContext();
                Intent chooser = Intent.createChooser(intent, host.getString(R.string.app_name));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextCompat.startActivity(context, chooser, null);
                break;
            }
            default:
                return false;
        }
        return true;

    }
}
