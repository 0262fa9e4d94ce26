/*
 * Shows the home screen by fetching the home page payload each time the view is created. It parses
 * the payload into HomeModel and stacks each parsed section's view into the container in payload
 * order. Each section's actions are passed on to the ISectionAction host given at construction, so
 * a fragment built with the no-argument constructor drops them. onDestroy cancels the request if
 * it is still running and runs the sections' own cleanup.
 */
package com.bradeto.digipostal.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentHomeBinding;

import retrofit2.Call;

public class HomeFragment extends Fragment {
    private final Api mApiService = ApiService.getInstance();
    /**
     * Receives section actions, and is null when the fragment was created without a host.
     */
    private ISectionAction mListener;
    private HomeModel mData;
    /**
     * Kept so that onDestroy can cancel a request that has not completed yet.
     */
    private Call<String> mCall;

    public HomeFragment() {
    }

    public HomeFragment(ISectionAction actionHost) {
        mListener = actionHost;
    }

    public static HomeFragment newInstance(ISectionAction actionHost) {
        HomeFragment fragment = new HomeFragment(actionHost);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentHomeBinding binding = FragmentHomeBinding.inflate(getLayoutInflater());
        // The error panel starts hidden and is shown only on a parse failure or a request error.
        binding.layoutError.getRoot().setVisibility(View.GONE);

        mCall = mApiService.getHomePageData();
        mCall.enqueue(new ServiceCallback<String>() {
            @Override
            public void onSuccess(String response) {
                binding.progressBar.setVisibility(View.GONE);
                mData = new HomeModel(response);
                if (mData.isSuccess()) {
                    for (ISection item : mData.getItems()) {
                        // Each section gets its own forwarding lambda, and the null check runs
                        // when the action fires, not when the lambda is wired.
                        item.setActionListener((key, val) -> {
                            if (mListener != null)
                                mListener.setActionListener(key, val);
                        });
                        binding.container.addView(item.onCreateView(getActivity()));
                    }
                } else {
                    binding.layoutError.getRoot().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String response, int status) {
                binding.progressBar.setVisibility(View.GONE);
                binding.layoutError.getRoot().setVisibility(View.VISIBLE);
                // A status of -1 selects the network error message, and any other status gets the
                // generic error text.
                binding.layoutError.textView.setText(status == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCall != null)
            mCall.cancel();
        // Sections are added to the container only when parsing succeeded, so only then are their
        // onDestroy hooks run.
        if (mData != null && mData.isSuccess()) {
            for (ISection item : mData.getItems()) {
                item.onDestroy();
            }
        }
    }
}
