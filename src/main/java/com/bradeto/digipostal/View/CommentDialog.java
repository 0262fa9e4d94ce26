/*
 * A bottom sheet that lets the user give a star rating and a text comment for an item identified
 * by a link type and link id, and sends both through the shared API service. newInstance stores
 * the starting rating and the link values in the fragment arguments, onCreate reads them back into
 * fields, and onCreateView puts the rating on the bar and wires the submit button. A submit starts
 * an asynchronous request held in mCall. On success the sheet closes with a confirmation toast; on
 * error a toast appears and the sheet stays open; onDestroy cancels any request still pending.
 */
package com.bradeto.digipostal.View;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentCommentBinding;

import retrofit2.Call;

public class CommentDialog extends BottomSheetDialogFragment {

    /**
     * onCreate reads these same keys, so a key that differs from the one in newInstance makes that
     * field fall back to 0.
     */
    private static final String ARG_RATING_COUNT = "rating";
    private static final String ARG_LINK_TYPE = "type";
    private static final String ARG_LINK_ID = "id";

    private final Api mApiService = ApiService.getInstance();

    /**
     * Kept from onAttach so the request callbacks can show toasts.
     */
    private Context mContext;
    /**
     * Holds the latest submit request so onDestroy can cancel it.
     */
    private Call<JsonResult<Boolean>> mCall;

    private int mRateCount;
    private int mLinkType;
    private int mLinkId;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment, so values
     * travel in the arguments set by newInstance.
     */
    public CommentDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Values go into the arguments Bundle rather than fields, so they survive when the system
     * re-creates the fragment.
     */
    public static CommentDialog newInstance(int rateCount, int linkType, int linkId) {
        CommentDialog fragment = new CommentDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_RATING_COUNT, rateCount);
        args.putInt(ARG_LINK_TYPE, linkType);
        args.putInt(ARG_LINK_ID, linkId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, all three fields keep their default of 0.
        if (args != null) {
            mRateCount = args.getInt(ARG_RATING_COUNT, 0);
            mLinkType = args.getInt(ARG_LINK_TYPE, 0);
            mLinkId = args.getInt(ARG_LINK_ID, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        var binding = FragmentCommentBinding.inflate(inflater, container, false);
        // The int count is widened to the float that setRating takes.
        binding.ratingBar.setRating(mRateCount);
        binding.editText.requestFocus();
        binding.btnSubmit.setOnClickListener(v -> {
            String comment = "";
            // getText may be null, and then the comment stays empty.
            if (binding.editText.getText() != null)
                comment = binding.editText.getText().toString().trim();

            // Blank input sends nothing and gives no feedback; for example "   " trims to "" and
            // the handler returns here.
            if (comment.isEmpty())
                return;

            // The cast drops any fraction, so a rating of 3.5 is sent as 3.
            int rating = (int) binding.ratingBar.getRating();
            mCall = mApiService.sendComment(2, rating, comment, mLinkType, mLinkId);
            mCall.enqueue(new ServiceCallback<>() {
                @Override
                public void onSuccess(JsonResult<Boolean> result) {
                    // The callback can arrive after the sheet is closed, after the state is saved
                    // or while the activity is closing, and dismiss() would fail then, so the
                    // dialog is left as it is and no toast is shown.
                    if (isAdded() && !isStateSaved() && !requireActivity().isFinishing()) {
                        dismiss();
                        Toast.makeText(mContext, R.string.abc_submit_comment_message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(String message, int code) {
                    // The dialog stays open so the user can try again; the message and code are
                    // not shown.
                    Toast.makeText(mContext, R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                }
            });
        });

        // The window resizes for the soft keyboard instead of letting the keyboard cover the
        // sheet's content.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mCall stays null until submit is first pressed, hence the check.
        if (mCall != null)
            mCall.cancel();
    }
}
