package com.galvovel.izurvive.rate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.galvovel.izurvive.ui.base.BaseDialogFragment;

/**
 * A Simple Rate Me Maybe Dialog Fragment
 */

public class RateMeMaybeFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Set only through setArguments. onCancel skips the callback when this is null.
     */
    private RMMFragInterface listener;

    private int titleResId;
    private String titleText, messageText,
            positiveButtonText, neutralButtonText, negativeButtonText;

    public RateMeMaybeFragment() {
        // Empty Constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialAlertDialogBuilder ratingBuilder;

        ratingBuilder = new MaterialAlertDialogBuilder(getActivity());

        // A titleResId of 0 means no resource title, so setTitle(int) is called only for non-zero ids.
        if (titleResId != 0)
            ratingBuilder.setTitle(titleResId);
        // setMessage is always called, even when messageText is null; titleText replaces a resource title
        // only when it is non-null.
        if (titleResId == 0 || titleText != null)
            ratingBuilder.setTitle(titleText);
        ratingBuilder.setMessage(messageText);

        // All three buttons and the cancel listener route back to this fragment, so it alone sees
        // every outcome.
        ratingBuilder.setPositiveButton(positiveButtonText, this);
        ratingBuilder.setNeutralButton(neutralButtonText, this);
        ratingBuilder.setNegativeButton(negativeButtonText, this);

        ratingBuilder.setOnCancelListener(this);

        return ratingBuilder.create();

    }

    /**
     * Must be called before onCreateDialog builds the dialog. Otherwise titleResId stays 0 and every text
     * stays null.
     */
    public void setArguments(int titleResId, String titleText, String messageText,
                             String positiveButtonText, String neutralButtonText, String negativeButtonText,
                             RMMFragInterface listener) {

        this.titleResId = titleResId;
        this.titleText = titleText;
        this.messageText = messageText;

        this.positiveButtonText = positiveButtonText;
        this.neutralButtonText = neutralButtonText;
        this.negativeButtonText = negativeButtonText;

        this.listener = listener;

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null)
            listener.onCancelled();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any value other than the three button constants is ignored.
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                listener.onPositiveClicked();
                break;
            case Dialog.BUTTON_NEUTRAL:
                listener.onNeutralClicked();
                break;
            case Dialog.BUTTON_NEGATIVE:
                listener.onNegativeClicked();
                break;
        }
    }

    public interface RMMFragInterface {
        void onPositiveClicked();

        void onNeutralClicked();

        void onNegativeClicked();

        void onCancelled();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // The dismiss message is cleared only when a dialog exists and getRetainInstance() is true, and always
        // before super.onDestroyView() runs.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }


}
