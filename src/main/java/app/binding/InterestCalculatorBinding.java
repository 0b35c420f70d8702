/*
 * Keeps the loan and interest calculator form and a LoanCalculatorViewModel in sync in both
 * directions. User edits reach the model through per-view InverseBindingListeners that write into
 * the view model's MutableLiveData fields, and five ClickCallback instances route button and field
 * clicks to onClick, which calls view model actions. In the other direction, each observed
 * LiveData owns a slot in onFieldChange that sets one bit of mDirtyFlags. executeBindings then
 * takes and clears those bits and copies only the affected values into the views. Bit 22 (set by
 * setViewModel) and bit 23 (set once by the constructor) are part of every field mask, so either
 * one refreshes every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.textfield.TextInputEditText;

import binding.adapters.CheckedChangeListener;
import binding.adapters.SpinnerBindingAdapters;
import binding.adapters.TextViewBindingAdapters;
import app.callback.ClickCallback;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import loan.calc.CalculateTask;
import loan.calc.LoanCalculatorViewModel;
import calculation.CalculationType;
import calculation.PaymentType;
import interest.InterestPeriod;
import app.util.CollectionUtils;

/**
 * Implements ClickCallback.Callback so each ClickCallback built with this instance and an id from
 * 1 to 5 ends in onClick. The form views themselves, plus mViewModel, are fields of
 * InputFormBinding that this class fills through its constructor and reads throughout.
 */
public final class InterestCalculatorBinding extends InputFormBinding implements ClickCallback.Callback {
   // Maps view ids without a binding expression to their index in the bindings array.
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Pushes the amount field's text into viewModel.amountInput whenever the text watcher installed
    * in executeBindings fires. mViewModel is read at call time, not captured, so after
    * setViewModel swaps the model the same listener writes into the new one.
    */
   public final InverseBindingListener amountInputandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         // TextViewBindingAdapters turns the view's current content into the String stored in the
         // LiveData.
         String text = TextViewBindingAdapters.getTextValue(amountInput);
         LoanCalculatorViewModel viewModel = mViewModel;
         // With no view model bound, or a view model whose LiveData is null, the user's edit is
         // dropped and nothing is written anywhere.
         if (viewModel != null) {
            MutableLiveData<String> liveData = viewModel.amountInput;
            if (liveData != null) {
               // setValue notifies the LiveData's observers, so this write comes back through
               // onFieldChange slot 3 as dirty bit 8, and executeBindings then pushes the same
               // text back into amountInput.
               liveData.setValue(text);
            }
         }
      }
   };
   /**
    * Converts the spinner's selected position to a CalculationType by indexing the enum's values.
    * executeBindings does the reverse with ordinal(), so the spinner's items must be listed in the
    * same order as the enum constants.
    */
   public final InverseBindingListener calculationTypeSpinnerandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         int selectedItemPosition = calculationTypeSpinner.getSelectedItemPosition();
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<CalculationType> liveData = viewModel.calculationTypeInput;
            if (liveData != null) {
               // Position 2 becomes values()[2], the third declared constant. A position outside
               // the enum's range would fail at this index, so the spinner must always have an
               // in-range selection when this fires.
               liveData.setValue(CalculationType.values()[selectedItemPosition]);
            }
         }
      }
   };
   /**
    * Mirrors downPaymentInput's text into viewModel.downPaymentInput, which observes through slot
    * 11 and dirty bit 2048.
    */
   public final InverseBindingListener downPaymentInputandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(downPaymentInput);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<String> liveData = viewModel.downPaymentInput;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
      }
   };
   /**
    * Writes the checkbox's checked state into viewModel.scheduleByYear. It is attached through a
    * CheckedChangeListener wrapper rather than a text watcher or selection listener.
    */
   public final InverseBindingListener autoCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         boolean checked = autoCheckBox.isChecked();
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<Boolean> liveData = viewModel.scheduleByYear;
            if (liveData != null) {
               liveData.setValue(checked);
            }
         }
      }
   };
   /**
    * Maps the payment type spinner's position to PaymentType.values()[position]. The round trip
    * works only while the spinner's item order matches the PaymentType constant order.
    */
   public final InverseBindingListener paymentTypeSpinnerandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         int selectedItemPosition = paymentTypeSpinner.getSelectedItemPosition();
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<PaymentType> liveData = viewModel.paymentTypeInput;
            if (liveData != null) {
               liveData.setValue(PaymentType.values()[selectedItemPosition]);
            }
         }
      }
   };
   /**
    * Maps the term kind spinner's position onto InterestPeriod.values(), which means the spinner's
    * items must follow the InterestPeriod declaration order.
    */
   public final InverseBindingListener termKindSpinnerandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         int selectedItemPosition = termKindSpinner.getSelectedItemPosition();
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<InterestPeriod> liveData = viewModel.termKindInput;
            if (liveData != null) {
               liveData.setValue(InterestPeriod.values()[selectedItemPosition]);
            }
         }
      }
   };
   /**
    * Parses mboundView1's text into viewModel.paymentDayInput, which holds an Integer rather than
    * a String.
    */
   public final InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(mboundView1);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<Integer> liveData = viewModel.paymentDayInput;
            if (liveData != null) {
               // toIntOrNull yields null rather than throwing on bad input. For example, "15"
               // becomes 15, while "", "1.5" or a value past Int range becomes null, so the
               // LiveData may hold null after ordinary typing.
               liveData.setValue(StringsKt.toIntOrNull(text));
            }
         }
      }
   };
   /**
    * Parses mboundView10's text into viewModel.loanTermInput with the same toIntOrNull rule. For
    * example, "360" stores 360, and a cleared field stores null.
    */
   public final InverseBindingListener mboundView10androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(mboundView10);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<Integer> liveData = viewModel.loanTermInput;
            if (liveData != null) {
               liveData.setValue(StringsKt.toIntOrNull(text));
            }
         }
      }
   };
   /**
    * Copies mboundView18's text into viewModel.totalCost. The view is made non-editable and
    * non-focusable during the first binding pass, so this watcher mostly sees text that
    * executeBindings itself set from totalCost.
    */
   public final InverseBindingListener mboundView18androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(mboundView18);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<String> liveData = viewModel.totalCost;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
      }
   };
   /**
    * Copies mboundView2's text into viewModel.issueDateInput. The same view also carries
    * mCallback16, so a tap opens the date picker and any text it receives flows back into
    * issueDateInput through this listener.
    */
   public final InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(mboundView2);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<String> liveData = viewModel.issueDateInput;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
      }
   };
   /**
    * Copies mboundView6's text into viewModel.downPaymentPercentInput, which is observed through
    * slot 8 and dirty bit 256.
    */
   public final InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(mboundView6);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<String> liveData = viewModel.downPaymentPercentInput;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
      }
   };
   /**
    * Copies mboundView9's text into viewModel.interestInput, which is observed through slot 1 and
    * dirty bit 2.
    */
   public final InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(mboundView9);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<String> liveData = viewModel.interestInput;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
      }
   };
   /**
    * Copies paymentEditText's text into viewModel.paymentInput, which is observed through slot 9
    * and dirty bit 512.
    */
   public final InverseBindingListener paymentEditTextandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(paymentEditText);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<String> liveData = viewModel.paymentInput;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
      }
   };
   /**
    * Copies overpaymentInput's text into viewModel.overpaymentInput, which is observed through
    * slot 16 and dirty bit 65536.
    */
   public final InverseBindingListener overpaymentInputandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(overpaymentInput);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<String> liveData = viewModel.overpaymentInput;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
      }
   };
   /**
    * Copies purchasePriceEditText's text into viewModel.purchasePriceInput, which is observed
    * through slot 21 and dirty bit 2097152.
    */
   public final InverseBindingListener purchasePriceEditTextandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapters.getTextValue(purchasePriceEditText);
         LoanCalculatorViewModel viewModel = mViewModel;
         if (viewModel != null) {
            MutableLiveData<String> liveData = viewModel.purchasePriceInput;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
      }
   };
   /**
    * Bits 0 to 21 each mark one LiveData slot as changed, bit 22 marks a new view model, and bit
    * 23 requests the one-time listener setup. Every write and read of this field happens inside
    * synchronized(this), because LiveData callbacks and rebinds can run on different threads. The
    * constructor replaces the initial all-ones value with bit 23 alone.
    */
   public long mDirtyFlags = -1L;
   /**
    * These six fields hold the bound text inputs that the superclass constructor does not receive.
    * They are taken straight from the bindings array at indices 1, 10, 18, 2, 6 and 9.
    */
   public final TextInputEditText mboundView1;
   public final TextInputEditText mboundView10;
   public final TextInputEditText mboundView18;
   public final TextInputEditText mboundView2;
   public final TextInputEditText mboundView6;
   public final TextInputEditText mboundView9;
   /**
    * Each callback stores the id from 1 to 5 that onClick switches on. They are attached to their
    * views only during the first binding pass, in executeBindings.
    */
   public final ClickCallback mCallback16;
   public final ClickCallback mCallback20;
   public final ClickCallback mCallback19;
   public final ClickCallback mCallback18;
   public final ClickCallback mCallback17;

   static {
      // Indices 20 to 43 go to views that have ids but no binding expression. Some of them, such
      // as 22, 23, 24, 33, 38 and 43, are still handed to the superclass constructor so it can
      // keep references to them.
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.content_area, 20);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.settingsCardView, 21);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.calculationSettingsTitle, 22);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.arrowBtn, 23);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.expandableView, 24);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.paymentDayInputLayout, 25);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.issueDateConstraintLayout, 26);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.issueDateEditText, 27);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.purchasePriceInputLayout, 28);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.downPaymentAmountInputLayout, 29);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.downPaymentPercentInputLayout, 30);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.calculationTypeTextView, 31);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.inputCardView, 32);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.progressBar, 33);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.amountInputLayout, 34);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.interestInputLayout, 35);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.loanTermInputLayout, 36);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.monthlyPaymentInputLayout, 37);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.resultCardView, 38);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.resultTitle, 39);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.resultExpandableView, 40);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.overpaymentInputLayout, 41);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.loanTotalInputLayout, 42);
      sViewsWithIds.put(com.zenvorio.interestcalculator.R.id.schedule_table, 43);
   }

   /**
    * Entry point that maps the inflated hierarchy into an array of views before delegating to the
    * private constructor.
    */
   public InterestCalculatorBinding(View view, DataBindingComponent bindingComponent) {
      // 44 is the size of the bindings array: slots 0 to 19 are the expression-bound views, and
      // the highest id-only index registered above is 43.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 44, null, sViewsWithIds));
   }

   private InterestCalculatorBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      // Casts each array slot to the type the superclass expects. A slot whose view type changes
      // in the layout would fail here with a ClassCastException. Slot 0 is the root ScrollView.
      super(bindingComponent, view, (TextInputEditText) bindings[8], (Button) bindings[23], (TextView) bindings[22], (Spinner) bindings[7], (TextInputEditText) bindings[5], (ConstraintLayout) bindings[24], (CheckBox) bindings[19], (ImageButton) bindings[3], (Button) bindings[16], (Button) bindings[14], (Spinner) bindings[13], (Button) bindings[15], (Spinner) bindings[11], (TextInputEditText) bindings[12], (TextInputEditText) bindings[17], (ProgressBar) bindings[33], (TextInputEditText) bindings[4], (CardView) bindings[38], (TableLayout) bindings[43], (ScrollView) bindings[0]);
      // Clears the tags that mapBindings used to locate each bound view, so those tag values are
      // not left behind on the views.
      this.amountInput.setTag(null);
      this.calculationTypeSpinner.setTag(null);
      this.downPaymentInput.setTag(null);
      this.autoCheckBox.setTag(null);
      this.issueDateButton.setTag(null);
      this.calculateActionButton.setTag(null);
      this.saveButton.setTag(null);
      this.paymentTypeSpinner.setTag(null);
      this.resetButton.setTag(null);
      this.termKindSpinner.setTag(null);
      this.mboundView1 = (TextInputEditText) bindings[1];
      this.mboundView1.setTag(null);
      this.mboundView10 = (TextInputEditText) bindings[10];
      this.mboundView10.setTag(null);
      this.mboundView18 = (TextInputEditText) bindings[18];
      this.mboundView18.setTag(null);
      this.mboundView2 = (TextInputEditText) bindings[2];
      this.mboundView2.setTag(null);
      this.mboundView6 = (TextInputEditText) bindings[6];
      this.mboundView6.setTag(null);
      this.mboundView9 = (TextInputEditText) bindings[9];
      this.mboundView9.setTag(null);
      this.paymentEditText.setTag(null);
      this.overpaymentInput.setTag(null);
      this.purchasePriceEditText.setTag(null);
      this.scrollView.setTag(null);
      // Stores this binding on the root view under R.id.dataBinding, which is where the data
      // binding library looks for an existing binding on a view.
      view.setTag(com.zenvorio.interestcalculator.R.id.dataBinding, this);
      // Ids 1 to 5 select the case in onClick. The listener block wires 16 to mboundView2, 17
      // to issueDateButton, 18 to saveButton, 19 to resetButton and 20 to calculateActionButton.
      this.mCallback16 = new ClickCallback(this, 1);
      this.mCallback20 = new ClickCallback(this, 5);
      this.mCallback19 = new ClickCallback(this, 4);
      this.mCallback18 = new ClickCallback(this, 3);
      this.mCallback17 = new ClickCallback(this, 2);
      // Bit 23 (8388608) appears in every mask tested by executeBindings, so the first pass both
      // installs the listeners and pushes every field.
      synchronized(this) {
         // Marks every binding dirty.
         this.mDirtyFlags = 8388608L;
      }

      // The views are not updated here directly; requestRebind schedules executeBindings to do so.
      this.requestRebind();
   }

   /**
    * Each onChange helper follows the same pattern. Only fieldId 0 counts as a change; any other
    * id returns false, which leaves the flags untouched and schedules no rebind. For amountInput,
    * slot 3 sets bit 8, and 12582920 is 8 plus 12582912, the sum of bits 22 and 23.
    */
   public final boolean onChangeViewModelAmountInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
            return true;
         }
      }
   }

   /**
    * calculationTypeInput uses slot 4 and bit 16, so its refresh mask is 12582928, or 16 plus
    * 12582912.
    */
   public final boolean onChangeViewModelCalculationTypeInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
            return true;
         }
      }
   }

   /**
    * downPaymentPercentInput uses slot 8 and bit 256, which gives mask 12583168.
    */
   public final boolean onChangeViewModelDownPaymentPercentInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 256L;
            return true;
         }
      }
   }

   /**
    * downPaymentInput uses slot 11 and bit 2048, which gives mask 12584960.
    */
   public final boolean onChangeViewModelDownPaymentInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 2048L;
            return true;
         }
      }
   }

   /**
    * scheduleByYear uses slot 13 and bit 8192, which pair with mask 12591104.
    */
   public final boolean onChangeViewModelScheduleByYear(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 8192L;
            return true;
         }
      }
   }

   /**
    * interestInput uses slot 1 and bit 2, which gives mask 12582914.
    */
   public final boolean onChangeViewModelInterestInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
   }

   /**
    * issueDateInput uses slot 10 and bit 1024, which gives mask 12583936.
    */
   public final boolean onChangeViewModelIssueDateInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1024L;
            return true;
         }
      }
   }

   /**
    * loanTermInput uses slot 15 and bit 32768, which gives mask 12615680.
    */
   public final boolean onChangeViewModelLoanTermInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 32768L;
            return true;
         }
      }
   }

   /**
    * overpaymentEditable uses slot 7 and bit 128, which pair with mask 12583040.
    */
   public final boolean onChangeViewModelOverpaymentEditable(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 128L;
            return true;
         }
      }
   }

   /**
    * overpaymentFocusable uses slot 14 and bit 16384, which pair with mask 12599296.
    */
   public final boolean onChangeViewModelOverpaymentFocusable(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 16384L;
            return true;
         }
      }
   }

   /**
    * overpaymentInput uses slot 16 and bit 65536, which gives mask 12648448.
    */
   public final boolean onChangeViewModelOverpaymentInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 65536L;
            return true;
         }
      }
   }

   /**
    * paymentDayInput uses slot 20 and bit 1048576, which gives mask 13631488.
    */
   public final boolean onChangeViewModelPaymentDayInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1048576L;
            return true;
         }
      }
   }

   /**
    * paymentInput uses slot 9 and bit 512, which gives mask 12583424.
    */
   public final boolean onChangeViewModelPaymentInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 512L;
            return true;
         }
      }
   }

   /**
    * paymentTypeInput uses slot 5 and bit 32, which gives mask 12582944.
    */
   public final boolean onChangeViewModelPaymentTypeInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 32L;
            return true;
         }
      }
   }

   /**
    * paymentTypeEditable uses slot 2 and bit 4, which pair with mask 12582916.
    */
   public final boolean onChangeViewModelPaymentTypeEditable(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      }
   }

   /**
    * purchasePriceFocusable uses slot 12 and bit 4096, which pair with mask 12587008.
    */
   public final boolean onChangeViewModelPurchasePriceFocusable(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 4096L;
            return true;
         }
      }
   }

   /**
    * purchasePriceInput uses slot 21 and bit 2097152, which gives mask 14680064, the highest field
    * mask in executeBindings.
    */
   public final boolean onChangeViewModelPurchasePriceInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 2097152L;
            return true;
         }
      }
   }

   /**
    * termKindInput uses slot 18 and bit 262144, which gives mask 12845056.
    */
   public final boolean onChangeViewModelTermKindInput(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 262144L;
            return true;
         }
      }
   }

   /**
    * totalCost uses slot 6 and bit 64, which gives mask 12582976.
    */
   public final boolean onChangeViewModelTotalCost(int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 64L;
            return true;
         }
      }
   }

   @Override
   public final void onClick(int sourceId) {
      // sourceId is the id each ClickCallback was built with, from 1 to 5. Every case rereads
      // mViewModel and does nothing while it is null.
      switch(sourceId) {
      case 1:
         LoanCalculatorViewModel viewModel = this.mViewModel;
         boolean viewModelNotNull = viewModel != null;
         if (viewModelNotNull) {
            // Id 1 comes from a tap on mboundView2, the issue date text field.
            viewModel.openDatePicker();
         }
         break;
      case 2:
         viewModel = this.mViewModel;
         viewModelNotNull = viewModel != null;
         if (viewModelNotNull) {
            // Id 2 comes from issueDateButton and leads to the same date picker action as id 1.
            viewModel.openDatePicker();
         }
         break;
      case 3:
         viewModel = this.mViewModel;
         viewModelNotNull = viewModel != null;
         if (viewModelNotNull) {
            // Id 3 comes from saveButton. The save runs first, then postValue queues Unit on
            // savedEvent for delivery on the main thread, so its observers see the event after
            // this click handler has returned.
            viewModel.saveCalculation();
            viewModel.savedEvent.postValue(Unit.INSTANCE);
         }
         break;
      case 4:
         viewModel = this.mViewModel;
         viewModelNotNull = viewModel != null;
         if (viewModelNotNull) {
            // Id 4 comes from resetButton. Any LiveData that resetState changes returns to the
            // views through the usual onFieldChange and executeBindings path.
            viewModel.resetState();
         }
         break;
      case 5:
         viewModel = this.mViewModel;
         viewModelNotNull = viewModel != null;
         if (viewModelNotNull) {
            // Runs the calculation in the view model's coroutine scope.
            CalculateTask task = new CalculateTask(viewModel);
            // Id 5 comes from calculateActionButton. The task starts immediately in
            // viewModelScope, so it is cancelled with that scope when the view model is cleared,
            // and repeated taps start separate launches.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> task.run(continuation));
         }
         break;
      }
   }

   /**
    * Works in two phases. The first reads and re-registers each LiveData whose mask intersects the
    * dirty bits, and the second writes those values into the views under the same masks. A value
    * is only ever used under the mask that read it, so the local defaults are never applied to a
    * view.
    */
   @Override
   public final void executeBindings() {
      long dirtyFlags = 0L;
      // The bits are copied and cleared in one locked step. A LiveData change that arrives during
      // the pass sets a fresh bit and is handled by the next pass instead of being lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // The view model is read once, so the whole pass sees a single model even if setViewModel
      // runs meanwhile.
      LoanCalculatorViewModel viewModel = this.mViewModel;
      // These defaults are what the views receive when no view model is set: false for editable,
      // focusable and checked, null for text, and 0 for spinner positions.
      boolean ViewModelPurchasePriceEditableValue = false;
      String ViewModelInterestInputValue = null;
      boolean ViewModelPaymentTypeEditableValue = false;
      String ViewModelAmountInputValue = null;
      int ViewModelCalculationTypeInputOrdinal = 0;
      int ViewModelPaymentTypeInputOrdinal = 0;
      String ViewModelTotalCostValue = null;
      boolean ViewModelOverpaymentEditableValue = false;
      String ViewModelDownPaymentPercentInputValue = null;
      String ViewModelPaymentInputValue = null;
      String ViewModelIssueDateInputValue = null;
      String ViewModelDownPaymentInputValue = null;
      boolean ViewModelPurchasePriceFocusableValue = false;
      boolean ViewModelScheduleByYearValue = false;
      boolean ViewModelOverpaymentFocusableValue = false;
      String stringValueOfViewModelLoanTermInput = null;
      String ViewModelOverpaymentInputValue = null;
      boolean ViewModelAmountEditableValue = false;
      int ViewModelTermKindInputOrdinal = 0;
      boolean ViewModelAmountFocusableValue = false;
      String stringValueOfViewModelPaymentDayInput = null;
      String ViewModelPurchasePriceInputValue = null;

      // 16777215 covers bits 0 to 23, meaning every field slot plus the view model and setup bits.
      if ((dirtyFlags & 16777215L) != 0L) {
         if ((dirtyFlags & 12582913L) != 0L) {
            // When the view model is null the LiveData is null, and registering null in the slot
            // drops whatever that slot observed before.
            MutableLiveData<Boolean> ViewModelPurchasePriceEditable = viewModel != null ? viewModel.purchasePriceEditable : null;
            // The slot number passed here must equal the case in onFieldChange that maps it back to a dirty
            // bit, with slot n setting bit 1<<n. If they disagree, a change would mark the wrong
            // field dirty.
            this.updateLiveDataRegistration(0, ViewModelPurchasePriceEditable);
            // safeUnbox turns a null Boolean into false, so an unset purchasePriceEditable leaves
            // the three price fields non-editable.
            ViewModelPurchasePriceEditableValue = ViewDataBinding.safeUnbox(ViewModelPurchasePriceEditable != null ? ViewModelPurchasePriceEditable.getValue() : null);
         }
         if ((dirtyFlags & 12582914L) != 0L) {
            MutableLiveData<String> ViewModelInterestInput = viewModel != null ? viewModel.interestInput : null;
            this.updateLiveDataRegistration(1, ViewModelInterestInput);
            if (ViewModelInterestInput != null) {
               ViewModelInterestInputValue = ViewModelInterestInput.getValue();
            }
         }
         if ((dirtyFlags & 12582916L) != 0L) {
            MutableLiveData<Boolean> ViewModelPaymentTypeEditable = viewModel != null ? viewModel.paymentTypeEditable : null;
            this.updateLiveDataRegistration(2, ViewModelPaymentTypeEditable);
            ViewModelPaymentTypeEditableValue = ViewDataBinding.safeUnbox(ViewModelPaymentTypeEditable != null ? ViewModelPaymentTypeEditable.getValue() : null);
         }
         if ((dirtyFlags & 12582920L) != 0L) {
            MutableLiveData<String> ViewModelAmountInput = viewModel != null ? viewModel.amountInput : null;
            this.updateLiveDataRegistration(3, ViewModelAmountInput);
            if (ViewModelAmountInput != null) {
               ViewModelAmountInputValue = ViewModelAmountInput.getValue();
            }
         }
         if ((dirtyFlags & 12582928L) != 0L) {
            MutableLiveData<CalculationType> ViewModelCalculationTypeInput = viewModel != null ? viewModel.calculationTypeInput : null;
            this.updateLiveDataRegistration(4, ViewModelCalculationTypeInput);
            CalculationType ViewModelCalculationTypeInputValue = ViewModelCalculationTypeInput != null ? ViewModelCalculationTypeInput.getValue() : null;
            // The ordinal becomes the spinner position used further down, mirroring the
            // values()[position] lookup in the selection listener.
            ViewModelCalculationTypeInputOrdinal = ViewModelCalculationTypeInputValue.ordinal();
         }
         if ((dirtyFlags & 12582944L) != 0L) {
            MutableLiveData<PaymentType> ViewModelPaymentTypeInput = viewModel != null ? viewModel.paymentTypeInput : null;
            this.updateLiveDataRegistration(5, ViewModelPaymentTypeInput);
            PaymentType ViewModelPaymentTypeInputValue = ViewModelPaymentTypeInput != null ? ViewModelPaymentTypeInput.getValue() : null;
            ViewModelPaymentTypeInputOrdinal = ViewModelPaymentTypeInputValue.ordinal();
         }
         if ((dirtyFlags & 12582976L) != 0L) {
            MutableLiveData<String> ViewModelTotalCost = viewModel != null ? viewModel.totalCost : null;
            this.updateLiveDataRegistration(6, ViewModelTotalCost);
            if (ViewModelTotalCost != null) {
               ViewModelTotalCostValue = ViewModelTotalCost.getValue();
            }
         }
         if ((dirtyFlags & 12583040L) != 0L) {
            MutableLiveData<Boolean> ViewModelOverpaymentEditable = viewModel != null ? viewModel.overpaymentEditable : null;
            this.updateLiveDataRegistration(7, ViewModelOverpaymentEditable);
            ViewModelOverpaymentEditableValue = ViewDataBinding.safeUnbox(ViewModelOverpaymentEditable != null ? ViewModelOverpaymentEditable.getValue() : null);
         }
         if ((dirtyFlags & 12583168L) != 0L) {
            MutableLiveData<String> ViewModelDownPaymentPercentInput = viewModel != null ? viewModel.downPaymentPercentInput : null;
            this.updateLiveDataRegistration(8, ViewModelDownPaymentPercentInput);
            if (ViewModelDownPaymentPercentInput != null) {
               ViewModelDownPaymentPercentInputValue = ViewModelDownPaymentPercentInput.getValue();
            }
         }
         if ((dirtyFlags & 12583424L) != 0L) {
            MutableLiveData<String> ViewModelPaymentInput = viewModel != null ? viewModel.paymentInput : null;
            this.updateLiveDataRegistration(9, ViewModelPaymentInput);
            if (ViewModelPaymentInput != null) {
               ViewModelPaymentInputValue = ViewModelPaymentInput.getValue();
            }
         }
         if ((dirtyFlags & 12583936L) != 0L) {
            MutableLiveData<String> ViewModelIssueDateInput = viewModel != null ? viewModel.issueDateInput : null;
            this.updateLiveDataRegistration(10, ViewModelIssueDateInput);
            if (ViewModelIssueDateInput != null) {
               ViewModelIssueDateInputValue = ViewModelIssueDateInput.getValue();
            }
         }
         if ((dirtyFlags & 12584960L) != 0L) {
            MutableLiveData<String> ViewModelDownPaymentInput = viewModel != null ? viewModel.downPaymentInput : null;
            this.updateLiveDataRegistration(11, ViewModelDownPaymentInput);
            if (ViewModelDownPaymentInput != null) {
               ViewModelDownPaymentInputValue = ViewModelDownPaymentInput.getValue();
            }
         }
         if ((dirtyFlags & 12587008L) != 0L) {
            MutableLiveData<Boolean> ViewModelPurchasePriceFocusable = viewModel != null ? viewModel.purchasePriceFocusable : null;
            this.updateLiveDataRegistration(12, ViewModelPurchasePriceFocusable);
            ViewModelPurchasePriceFocusableValue = ViewDataBinding.safeUnbox(ViewModelPurchasePriceFocusable != null ? ViewModelPurchasePriceFocusable.getValue() : null);
         }
         if ((dirtyFlags & 12591104L) != 0L) {
            MutableLiveData<Boolean> ViewModelScheduleByYear = viewModel != null ? viewModel.scheduleByYear : null;
            this.updateLiveDataRegistration(13, ViewModelScheduleByYear);
            ViewModelScheduleByYearValue = ViewDataBinding.safeUnbox(ViewModelScheduleByYear != null ? ViewModelScheduleByYear.getValue() : null);
         }
         if ((dirtyFlags & 12599296L) != 0L) {
            MutableLiveData<Boolean> ViewModelOverpaymentFocusable = viewModel != null ? viewModel.overpaymentFocusable : null;
            this.updateLiveDataRegistration(14, ViewModelOverpaymentFocusable);
            ViewModelOverpaymentFocusableValue = ViewDataBinding.safeUnbox(ViewModelOverpaymentFocusable != null ? ViewModelOverpaymentFocusable.getValue() : null);
         }
         if ((dirtyFlags & 12615680L) != 0L) {
            MutableLiveData<Integer> ViewModelLoanTermInput = viewModel != null ? viewModel.loanTermInput : null;
            this.updateLiveDataRegistration(15, ViewModelLoanTermInput);
            // The Integer is converted to text for display. For example, 240 shows as "240", while
            // null, which is what an unparsable entry produces, shows as an empty field.
            Integer ViewModelLoanTermInputValue = ViewModelLoanTermInput != null ? ViewModelLoanTermInput.getValue() : null;
            if (ViewModelLoanTermInputValue != null) {
               stringValueOfViewModelLoanTermInput = ViewModelLoanTermInputValue.toString();
               if (stringValueOfViewModelLoanTermInput == null) {
                  stringValueOfViewModelLoanTermInput = "";
               }
            } else {
               stringValueOfViewModelLoanTermInput = "";
            }
         }
         if ((dirtyFlags & 12648448L) != 0L) {
            MutableLiveData<String> ViewModelOverpaymentInput = viewModel != null ? viewModel.overpaymentInput : null;
            this.updateLiveDataRegistration(16, ViewModelOverpaymentInput);
            if (ViewModelOverpaymentInput != null) {
               ViewModelOverpaymentInputValue = ViewModelOverpaymentInput.getValue();
            }
         }
         if ((dirtyFlags & 12713984L) != 0L) {
            MutableLiveData<Boolean> ViewModelAmountEditable = viewModel != null ? viewModel.amountEditable : null;
            this.updateLiveDataRegistration(17, ViewModelAmountEditable);
            ViewModelAmountEditableValue = ViewDataBinding.safeUnbox(ViewModelAmountEditable != null ? ViewModelAmountEditable.getValue() : null);
         }
         if ((dirtyFlags & 12845056L) != 0L) {
            MutableLiveData<InterestPeriod> ViewModelTermKindInput = viewModel != null ? viewModel.termKindInput : null;
            this.updateLiveDataRegistration(18, ViewModelTermKindInput);
            InterestPeriod ViewModelTermKindInputValue = ViewModelTermKindInput != null ? ViewModelTermKindInput.getValue() : null;
            ViewModelTermKindInputOrdinal = ViewModelTermKindInputValue.ordinal();
         }
         if ((dirtyFlags & 13107200L) != 0L) {
            MutableLiveData<Boolean> ViewModelAmountFocusable = viewModel != null ? viewModel.amountFocusable : null;
            this.updateLiveDataRegistration(19, ViewModelAmountFocusable);
            ViewModelAmountFocusableValue = ViewDataBinding.safeUnbox(ViewModelAmountFocusable != null ? ViewModelAmountFocusable.getValue() : null);
         }
         if ((dirtyFlags & 13631488L) != 0L) {
            MutableLiveData<Integer> ViewModelPaymentDayInput = viewModel != null ? viewModel.paymentDayInput : null;
            this.updateLiveDataRegistration(20, ViewModelPaymentDayInput);
            // Follows the same Integer-to-text rule as the loan term: 5 becomes "5" and null
            // becomes "".
            Integer ViewModelPaymentDayInputValue = ViewModelPaymentDayInput != null ? ViewModelPaymentDayInput.getValue() : null;
            if (ViewModelPaymentDayInputValue != null) {
               stringValueOfViewModelPaymentDayInput = ViewModelPaymentDayInputValue.toString();
               if (stringValueOfViewModelPaymentDayInput == null) {
                  stringValueOfViewModelPaymentDayInput = "";
               }
            } else {
               stringValueOfViewModelPaymentDayInput = "";
            }
         }
         if ((dirtyFlags & 14680064L) != 0L) {
            MutableLiveData<String> ViewModelPurchasePriceInput = viewModel != null ? viewModel.purchasePriceInput : null;
            this.updateLiveDataRegistration(21, ViewModelPurchasePriceInput);
            if (ViewModelPurchasePriceInput != null) {
               ViewModelPurchasePriceInputValue = ViewModelPurchasePriceInput.getValue();
            }
         }
      }

      // From here the second phase runs. Each block writes into a view only when its own mask
      // matched, so unchanged fields keep whatever the user is typing.
      if ((dirtyFlags & 12582920L) != 0L) {
         TextViewBindingAdapters.setTextIfChanged(this.amountInput, ViewModelAmountInputValue);
      }

      if ((dirtyFlags & 12713984L) != 0L) {
         CollectionUtils.setEditable(this.amountInput, ViewModelAmountEditableValue);
      }

      if ((dirtyFlags & 13107200L) != 0L) {
         CollectionUtils.setFocusable(this.amountInput, ViewModelAmountFocusableValue);
      }

      // One-time listener setup on the first binding pass.
      if ((dirtyFlags & 8388608L) != 0L) {
         // Bit 23 is not part of what setViewModel sets, so swapping view models never installs
         // listeners a second time. The listeners look up mViewModel when they fire, so they
         // follow the new model anyway.
         TextViewBindingAdapters.setTextWatcher(this.amountInput, this.amountInputandroidTextAttrChanged);
         SpinnerBindingAdapters.setSelectedListener(this.calculationTypeSpinner, this.calculationTypeSpinnerandroidSelectedItemPositionAttrChanged);
         TextViewBindingAdapters.setTextWatcher(this.downPaymentInput, this.downPaymentInputandroidTextAttrChanged);
         CompoundButton autoCheckStateAccessor = this.autoCheckBox;
         InverseBindingListener inverseAutoCheckStateAccessor = this.autoCheckBoxandroidCheckedAttrChanged;
         if (inverseAutoCheckStateAccessor == null) {
            autoCheckStateAccessor.setOnCheckedChangeListener(null);
         } else {
            // The wrapper forwards checked-state changes to the inverse listener, which writes
            // them into scheduleByYear.
            autoCheckStateAccessor.setOnCheckedChangeListener(new CheckedChangeListener(inverseAutoCheckStateAccessor));
         }

         this.issueDateButton.setOnClickListener(this.mCallback17);
         this.calculateActionButton.setOnClickListener(this.mCallback20);
         this.saveButton.setOnClickListener(this.mCallback18);
         SpinnerBindingAdapters.setSelectedListener(this.paymentTypeSpinner, this.paymentTypeSpinnerandroidSelectedItemPositionAttrChanged);
         this.resetButton.setOnClickListener(this.mCallback19);
         SpinnerBindingAdapters.setSelectedListener(this.termKindSpinner, this.termKindSpinnerandroidSelectedItemPositionAttrChanged);
         TextViewBindingAdapters.setTextWatcher(this.mboundView1, this.mboundView1androidTextAttrChanged);
         TextViewBindingAdapters.setTextWatcher(this.mboundView10, this.mboundView10androidTextAttrChanged);
         // mboundView18 is made read-only once here, and no LiveData controls its editable or
         // focusable state afterwards.
         CollectionUtils.setEditable(this.mboundView18, false);
         CollectionUtils.setFocusable(this.mboundView18, false);
         TextViewBindingAdapters.setTextWatcher(this.mboundView18, this.mboundView18androidTextAttrChanged);
         // The click listener and the text watcher coexist on mboundView2: taps go to onClick with
         // id 1, and text changes go to issueDateInput.
         this.mboundView2.setOnClickListener(this.mCallback16);
         TextViewBindingAdapters.setTextWatcher(this.mboundView2, this.mboundView2androidTextAttrChanged);
         TextViewBindingAdapters.setTextWatcher(this.mboundView6, this.mboundView6androidTextAttrChanged);
         TextViewBindingAdapters.setTextWatcher(this.mboundView9, this.mboundView9androidTextAttrChanged);
         TextViewBindingAdapters.setTextWatcher(this.paymentEditText, this.paymentEditTextandroidTextAttrChanged);
         TextViewBindingAdapters.setTextWatcher(this.overpaymentInput, this.overpaymentInputandroidTextAttrChanged);
         TextViewBindingAdapters.setTextWatcher(this.purchasePriceEditText, this.purchasePriceEditTextandroidTextAttrChanged);
      }

      if ((dirtyFlags & 12582928L) != 0L) {
         AdapterView<?> calculationTypeView = this.calculationTypeSpinner;
         // The selection is changed only when it differs, so a value that just came from this
         // spinner's own listener is not pushed back into it.
         if (calculationTypeView.getSelectedItemPosition() != ViewModelCalculationTypeInputOrdinal) {
            calculationTypeView.setSelection(ViewModelCalculationTypeInputOrdinal);
         }
      }

      if ((dirtyFlags & 12584960L) != 0L) {
         TextViewBindingAdapters.setTextIfChanged(this.downPaymentInput, ViewModelDownPaymentInputValue);
      }

      if ((dirtyFlags & 12582913L) != 0L) {
         // The single purchasePriceEditable flag sets the editable state of the down payment
         // amount, the down payment percent and the purchase price fields together.
         CollectionUtils.setEditable(this.downPaymentInput, ViewModelPurchasePriceEditableValue);
         CollectionUtils.setEditable(this.mboundView6, ViewModelPurchasePriceEditableValue);
         CollectionUtils.setEditable(this.purchasePriceEditText, ViewModelPurchasePriceEditableValue);
      }

      if ((dirtyFlags & 12587008L) != 0L) {
         // Likewise, purchasePriceFocusable sets the focusable state of those same three fields
         // together.
         CollectionUtils.setFocusable(this.downPaymentInput, ViewModelPurchasePriceFocusableValue);
         CollectionUtils.setFocusable(this.mboundView6, ViewModelPurchasePriceFocusableValue);
         CollectionUtils.setFocusable(this.purchasePriceEditText, ViewModelPurchasePriceFocusableValue);
      }

      if ((dirtyFlags & 12591104L) != 0L) {
         CompoundButton autoCheckButton = this.autoCheckBox;
         // The compare-before-set means a value that originated from this checkbox is not written
         // back to it.
         if (autoCheckButton.isChecked() != ViewModelScheduleByYearValue) {
            autoCheckButton.setChecked(ViewModelScheduleByYearValue);
         }
      }

      if ((dirtyFlags & 12582916L) != 0L) {
         // paymentTypeEditable controls the spinner's enabled state rather than any text
         // editability.
         this.paymentTypeSpinner.setEnabled(ViewModelPaymentTypeEditableValue);
      }

      if ((dirtyFlags & 12582944L) != 0L) {
         AdapterView<?> paymentTypeView = this.paymentTypeSpinner;
         if (paymentTypeView.getSelectedItemPosition() != ViewModelPaymentTypeInputOrdinal) {
            paymentTypeView.setSelection(ViewModelPaymentTypeInputOrdinal);
         }
      }

      if ((dirtyFlags & 12845056L) != 0L) {
         AdapterView<?> termKindView = this.termKindSpinner;
         // termKindInput's ordinal selects the spinner position here, the reverse of the
         // values()[position] lookup in its selection listener.
         if (termKindView.getSelectedItemPosition() != ViewModelTermKindInputOrdinal) {
            termKindView.setSelection(ViewModelTermKindInputOrdinal);
         }
      }

      if ((dirtyFlags & 13631488L) != 0L) {
         // The text computed from paymentDayInput is applied here, so a null value clears the
         // field.
         TextViewBindingAdapters.setTextIfChanged(this.mboundView1, stringValueOfViewModelPaymentDayInput);
      }

      if ((dirtyFlags & 12615680L) != 0L) {
         TextViewBindingAdapters.setTextIfChanged(this.mboundView10, stringValueOfViewModelLoanTermInput);
      }

      if ((dirtyFlags & 12582976L) != 0L) {
         // totalCost reaches the read-only mboundView18 here. Its watcher then echoes the same
         // text back into totalCost.
         TextViewBindingAdapters.setTextIfChanged(this.mboundView18, ViewModelTotalCostValue);
      }

      if ((dirtyFlags & 12583936L) != 0L) {
         TextViewBindingAdapters.setTextIfChanged(this.mboundView2, ViewModelIssueDateInputValue);
      }

      if ((dirtyFlags & 12583168L) != 0L) {
         TextViewBindingAdapters.setTextIfChanged(this.mboundView6, ViewModelDownPaymentPercentInputValue);
      }

      if ((dirtyFlags & 12582914L) != 0L) {
         TextViewBindingAdapters.setTextIfChanged(this.mboundView9, ViewModelInterestInputValue);
      }

      if ((dirtyFlags & 12583424L) != 0L) {
         TextViewBindingAdapters.setTextIfChanged(this.paymentEditText, ViewModelPaymentInputValue);
      }

      if ((dirtyFlags & 12648448L) != 0L) {
         TextViewBindingAdapters.setTextIfChanged(this.overpaymentInput, ViewModelOverpaymentInputValue);
      }

      if ((dirtyFlags & 12583040L) != 0L) {
         // overpaymentInput is the one field whose editable and focusable states come from a
         // dedicated flag pair: overpaymentEditable here and overpaymentFocusable below.
         CollectionUtils.setEditable(this.overpaymentInput, ViewModelOverpaymentEditableValue);
      }

      if ((dirtyFlags & 12599296L) != 0L) {
         CollectionUtils.setFocusable(this.overpaymentInput, ViewModelOverpaymentFocusableValue);
      }

      if ((dirtyFlags & 14680064L) != 0L) {
         TextViewBindingAdapters.setTextIfChanged(this.purchasePriceEditText, ViewModelPurchasePriceInputValue);
      }
   }

   /**
    * Reports true whenever any dirty bit is still set, including bit 23 before the first pass and
    * bit 22 after setViewModel.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   /**
    * Runs when an observed LiveData changes. It translates the registration slot into that field's
    * dirty bit, and a true return leads to a rebind. For example, a change to slot 13
    * (scheduleByYear) sets 8192, and in the next pass mask 12591104 matches, so the checkbox is
    * updated.
    */
   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // localFieldId is the slot given to updateLiveDataRegistration, and slot n sets bit 1<<n.
      // Slot 0 (purchasePriceEditable) is handled inline with bit 1, not through a helper. The method
      // returns true only when a bit was set; unknown slots return false.
      switch(localFieldId) {
      case 0:
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 1L;
               changed = true;
            }
         }
         return changed;
      case 1:
         return this.onChangeViewModelInterestInput(fieldId);
      case 2:
         return this.onChangeViewModelPaymentTypeEditable(fieldId);
      case 3:
         return this.onChangeViewModelAmountInput(fieldId);
      case 4:
         return this.onChangeViewModelCalculationTypeInput(fieldId);
      case 5:
         return this.onChangeViewModelPaymentTypeInput(fieldId);
      case 6:
         return this.onChangeViewModelTotalCost(fieldId);
      case 7:
         return this.onChangeViewModelOverpaymentEditable(fieldId);
      case 8:
         return this.onChangeViewModelDownPaymentPercentInput(fieldId);
      case 9:
         return this.onChangeViewModelPaymentInput(fieldId);
      case 10:
         return this.onChangeViewModelIssueDateInput(fieldId);
      case 11:
         return this.onChangeViewModelDownPaymentInput(fieldId);
      case 12:
         return this.onChangeViewModelPurchasePriceFocusable(fieldId);
      case 13:
         return this.onChangeViewModelScheduleByYear(fieldId);
      case 14:
         return this.onChangeViewModelOverpaymentFocusable(fieldId);
      case 15:
         return this.onChangeViewModelLoanTermInput(fieldId);
      case 16:
         return this.onChangeViewModelOverpaymentInput(fieldId);
      case 17:
         return this.onChangeViewModelAmountEditable(fieldId);
      case 18:
         return this.onChangeViewModelTermKindInput(fieldId);
      case 19:
         return this.onChangeViewModelAmountFocusable(fieldId);
      case 20:
         return this.onChangeViewModelPaymentDayInput(fieldId);
      case 21:
         return this.onChangeViewModelPurchasePriceInput(fieldId);
      default:
         return false;
      }
   }

   /**
    * Replaces the model, then marks bit 22 so every field is reread and every slot is
    * re-registered against the new model's LiveData. notifyChange alerts observers of this binding
    * object, and requestRebind schedules the pass.
    */
   @Override
   public final void setViewModel(LoanCalculatorViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         // Bit 22 is 4194304. For example, the interest mask 12582914 contains it, so after a swap
         // mboundView9 shows the new model's interestInput even though no LiveData fired.
         this.mDirtyFlags |= 4194304L;
      }

      this.notifyChange();
      this.requestRebind();
   }

   /**
    * amountEditable uses slot 17 and bit 131072, which pair with mask 12713984.
    */
   public final boolean onChangeViewModelAmountEditable(int fieldId) {
      // Reached through onFieldChange slot 17. The resulting bit only affects amountInput's
      // editable state.
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 131072L;
            return true;
         }
      }
   }

   /**
    * amountFocusable uses slot 19 and bit 524288, which pair with mask 13107200.
    */
   public final boolean onChangeViewModelAmountFocusable(int fieldId) {
      // Reached through onFieldChange slot 19. The resulting bit only affects amountInput's
      // focusable state.
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 524288L;
            return true;
         }
      }
   }
}
