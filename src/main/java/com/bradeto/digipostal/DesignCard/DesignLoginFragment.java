/*
 * Shows a login prompt inside the design flow and holds no state of its own. Its two buttons
 * report the user's choice to the parent FragmentManager under REQUEST_KEY, with "step" set to
 * "login" or "prev".
 */
package com.bradeto.digipostal.DesignCard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bradeto.digipostal.databinding.FragmentDesignLoginBinding;

public class DesignLoginFragment extends Fragment {

    public static final String REQUEST_KEY = "designLogin";

    /**
     * Takes no arguments, because the fragment needs no data to show its two buttons.
     */
    public static DesignLoginFragment newInstance() {
        return new DesignLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        FragmentDesignLoginBinding binding = FragmentDesignLoginBinding.inflate(getLayoutInflater());


        binding.btnLogin.setOnClickListener(view -> setResult("login"));
        binding.btnBack.setOnClickListener(view -> setResult("prev"));


        return binding.getRoot();
    }

    /**
     * Each tap publishes a fresh bundle, and a later tap replaces a result the parent has not yet
     * consumed.
     */
    private void setResult(String step) {
        Bundle bundle = new Bundle();
        bundle.putString("step", step);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
    }

}
