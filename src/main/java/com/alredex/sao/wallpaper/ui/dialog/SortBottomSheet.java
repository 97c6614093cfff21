/*
 * A bottom sheet with three rows (newest, oldest and random) that puts a tick beside the sort
 * order read from the stored "sort_type" preference and reports a tapped row to the OnSortListener
 * passed at construction. onCreateView inflates and binds the layout, has the sheet open expanded,
 * collects the three ticks into tickGroups, marks the stored order through initViews and wires
 * each row. A tap calls the listener, moves the tick with toggleItem and dismisses the sheet. The
 * sheet writes no preference itself; a new order leaves it only through onTypeSelected.
 */
package com.alredex.sao.wallpaper.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.util.Constants;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SortBottomSheet extends BottomSheetDialogFragment {

    private final String TAG = this.getClass().getSimpleName();
    public interface OnSortListener {
        public void onTypeSelected(int sort_type);
    }

    @BindView(R.id.row_newest)
    public RelativeLayout rowNewest;

    @BindView(R.id.row_oldest)
    public RelativeLayout rowOldest;

    @BindView(R.id.row_random)
    public RelativeLayout rowRandom;

    @BindView(R.id.img_tick_newest)
    public ImageView tickNewest;

    @BindView(R.id.img_tick_oldest)
    public ImageView tickOldest;

    @BindView(R.id.img_tick_random)
    public ImageView tickRandom;

    /**
     * The three ticks in row order. They are filled in onCreateView after binding, so toggleItem
     * must not run before then.
     */
    private ImageView[] tickGroups;

    private OnSortListener mListener;

    public SortBottomSheet(OnSortListener listener) {
        mListener = listener;
    }

    /**
     * For the system, which recreates an open sheet after a rotation or a restart; such a sheet has
     * no listener to report to, so it closes.
     */
    public SortBottomSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Of the two constructors, only the no-argument one leaves mListener null, and every row
        // click calls mListener.
        if (mListener == null) {
            dismiss();
        }
    }

    private void initViews () {
        // Falls back to PREF_VAL_NEWEST when nothing is stored. A value matching none of the three
        // cases makes no tick visible. The ticks not chosen here keep the visibility the layout
        // gives them.
        int sort_type = SharedPreferenceUtil.getInstance().getInt("sort_type", Constants.PREF_VAL_NEWEST);
        switch (sort_type) {
            case Constants.PREF_VAL_NEWEST:
                tickNewest.setVisibility(View.VISIBLE);
                break;
            case Constants.PREF_VAL_OLDEST:
                tickOldest.setVisibility(View.VISIBLE);
                break;
            case Constants.PREF_VAL_RANDOM:
                tickRandom.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * Matching is by view id, so the tick sharing target's id becomes VISIBLE and the rest GONE,
     * which also frees their space. For example, tapping the random row shows tickRandom and hides
     * tickNewest and tickOldest.
     */
    private void toggleItem(ImageView target) {
        for (ImageView tick : tickGroups) {
            if (tick.getId() == target.getId()) {
                tick.setVisibility(View.VISIBLE);
            } else {
                tick.setVisibility(View.GONE);
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_sort_bottom_sheet, container, false);

        ButterKnife.bind(this, v);

        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                View bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                // Opening fully expanded means the sheet does not first stop at its collapsed peek
                // height.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        tickGroups = new ImageView[]{tickNewest, tickOldest, tickRandom};

        initViews();

        rowNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listener first, then the tick, then dismiss; the other two rows keep the same
                // order.
                mListener.onTypeSelected(Constants.PREF_VAL_NEWEST);
                toggleItem(tickNewest);
                dismiss();
            }
        });

        rowOldest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onTypeSelected(Constants.PREF_VAL_OLDEST);
                toggleItem(tickOldest);
                dismiss();
            }
        });

        rowRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onTypeSelected(Constants.PREF_VAL_RANDOM);
                toggleItem(tickRandom);
                dismiss();
            }
        });


        return v;
    }


}
