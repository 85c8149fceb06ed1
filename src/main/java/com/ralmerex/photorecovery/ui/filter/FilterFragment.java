/*
 * Shows a dialog for editing the optional earliest and latest dates of a FilterCondition passed in
 * through the fragment arguments. onCreateDialog inflates and binds the layout, loads the
 * condition and paints both date rows. Clicks on the checkboxes or date controls change the
 * condition in place and repaint it through displayFilterDate. The OK button publishes the edited
 * condition on the default EventBus as ACCEPT_FILTER and closes the dialog. A null date means that
 * bound is off, and displayFilterDate derives each row's text, colour, button state and check mark
 * from that alone.
 */
package com.ralmerex.photorecovery.ui.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.common.FilterCondition;
import com.ralmerex.photorecovery.ui.customview.MyDialogFragment;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class FilterFragment extends MyDialogFragment {

    @BindView(R.id.btnMinDate)
    ImageView btnMinDate;
    @BindView(R.id.tvMinDate)
    TextView tvMinDate;
    @BindView(R.id.ivCheckMinDate)
    ImageView ivCheckMinDate;

    @BindView(R.id.btnMaxDate)
    ImageView btnMaxDate;
    @BindView(R.id.tvMaxDate)
    TextView tvMaxDate;
    @BindView(R.id.ivCheckMaxDate)
    ImageView ivCheckMaxDate;


    /**
     * Edited in place by every click handler; a null minDate or maxDate means that side of the
     * range is not applied.
     */
    private FilterCondition filterCondition;

    /**
     * Captured once when the fragment object is constructed, so "today" here is that moment; it
     * fills the text of an unset row and becomes the stored value when a checkbox is turned on.
     */
    private Calendar currentCalendar = Calendar.getInstance();
    /**
     * Day first: two-digit day, two-digit month and four-digit year, separated by slashes.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Kept so onDestroyView can dismiss a picker that is still open.
     */
    private DatePickerDialog dpd;
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;

    /**
     * The condition must be Parcelable and travels under the "filtercondition" key, which init
     * reads back.
     */
    public static FilterFragment newInstance(FilterCondition filterCondition) {
        FilterFragment dialogFragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("filtercondition", filterCondition);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_filter, null);
        // Binding has to happen before init because displayFilterDate writes to the bound views.
        ButterKnife.bind(this, view);
        init();
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        alertDialog = builder.create();
        return alertDialog;
    }

    private void init() {
        // A missing condition closes the dialog at once and skips painting, since every later step
        // dereferences filterCondition.
        filterCondition = getArguments().getParcelable("filtercondition");
        if (filterCondition == null) {
            dismiss();
            return;
        }

        displayFilterDate();
    }

    private void displayFilterDate() {
        if (getActivity() == null) {
            dismiss();
            return;
        }

        // An unset bound still shows today's date, but greyed, with its button disabled and its
        // check cleared; a set bound shows its own date in black with the button enabled.
        if (filterCondition.minDate == null) {
            tvMinDate.setText(simpleDateFormat.format(currentCalendar.getTime()));
            tvMinDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview_disable));
            btnMinDate.setEnabled(false);
            ivCheckMinDate.setSelected(false);
        } else {
            tvMinDate.setText(simpleDateFormat.format(filterCondition.minDate));
            tvMinDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview_black));
            btnMinDate.setEnabled(true);
            ivCheckMinDate.setSelected(true);
        }

        if (filterCondition.maxDate == null) {
            tvMaxDate.setText(simpleDateFormat.format(currentCalendar.getTime()));
            tvMaxDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview_disable));
            btnMaxDate.setEnabled(false);
            ivCheckMaxDate.setSelected(false);
        } else {
            tvMaxDate.setText(simpleDateFormat.format(filterCondition.maxDate));
            tvMaxDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview_black));
            btnMaxDate.setEnabled(true);
            ivCheckMaxDate.setSelected(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the hosted dialog and any date picker still open when the view goes away.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        if (dpd != null) {
            dpd.dismiss();
        }
        if (builder != null) {
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismiss();
                }
            });
        }
    }


    @OnClick({R.id.btnMaxDate, R.id.btnMinDate, R.id.tvMinDate, R.id.tvMaxDate, R.id.checkBoxMaxDate, R.id.checkBoxMinDate, R.id.tvOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnMaxDate:
            case R.id.btnMinDate:
            case R.id.tvMaxDate:
            case R.id.tvMinDate:
                showDatePickerDialog(view);
                break;
            case R.id.checkBoxMaxDate:
                // The check mark flips first; the condition is then brought in line and
                // displayFilterDate repaints from it, which overrides the button state just set.
                // For example, turning the check on while maxDate is null stores today's date, so
                // the row turns black and shows today.
                ivCheckMaxDate.setSelected(!ivCheckMaxDate.isSelected());
                btnMaxDate.setEnabled(ivCheckMaxDate.isSelected());
                tvMaxDate.setEnabled(ivCheckMaxDate.isSelected());

                if (!ivCheckMaxDate.isSelected()) {
                    filterCondition.maxDate = null;
                } else if (filterCondition.maxDate == null) {
                    filterCondition.maxDate = currentCalendar.getTime();
                }
                displayFilterDate();
                break;
            case R.id.checkBoxMinDate:
                ivCheckMinDate.setSelected(!ivCheckMinDate.isSelected());
                btnMinDate.setEnabled(ivCheckMinDate.isSelected());
                tvMinDate.setEnabled(ivCheckMinDate.isSelected());

                if (!ivCheckMinDate.isSelected()) {
                    filterCondition.minDate = null;
                } else if (filterCondition.minDate == null) {
                    filterCondition.minDate = currentCalendar.getTime();
                }
                displayFilterDate();
                break;
            case R.id.tvOK:
                // If anything in this block throws, the trace is logged and the dialog stays open
                // because dismiss is not reached.
                try {
                    EventBus.getDefault().post(new MessageEvent(EventBusAction.ACCEPT_FILTER, filterCondition));
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(e.getMessage());
                }
                break;
        }
    }

    private void showDatePickerDialog(final View view) {
        if (getActivity() == null) {
            return;
        }
        // The picker opens on today's date; the callback writes the chosen year, month and day
        // into this same Calendar, so the stored Date keeps the current time of day.
        final Calendar currentDate = Calendar.getInstance();
        dpd = DatePickerDialog.newInstance(
                (picker, year, monthOfYear, dayOfMonth) -> {
                    currentDate.set(Calendar.YEAR, year);
                    currentDate.set(Calendar.MONTH, monthOfYear);
                    currentDate.set(Calendar.DATE, dayOfMonth);

                    // Only the two min controls write minDate; every other caller, the max button
                    // or the max text, writes maxDate.
                    if (view.getId() == R.id.btnMinDate || view.getId() == R.id.tvMinDate) {
                        filterCondition.minDate = currentDate.getTime();
                    } else {
                        filterCondition.maxDate = currentDate.getTime();
                    }
                    displayFilterDate();
                },
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DATE)
        );
        // Shown through the activity's AndroidX fragment manager, not this fragment's child
        // manager.
        dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }
}
