/*
 * Edits a contact-info widget. A dropdown picks a contact type, and the dialog shows the title
 * field plus only the input fields that type uses. The widget's JSON and the delete flag come in
 * through the fragment arguments and are parsed into a fresh ContactInfoWidget in onCreateView.
 * selectType then decides which field groups are visible and fills them. On submit, the title is
 * checked, the value and text are read from the current type's fields, and the new JSON goes to
 * the parent fragment manager under REQUEST_KEY_WIDGET_SETTING. Delete posts an empty bundle under
 * REQUEST_KEY_WIDGET_DELETE.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetContactInfoBinding;

import java.util.List;

public class ContactInfoDialog extends DialogFragment {
    private FragmentWidgetContactInfoBinding binding;
    private String mJson;
    private boolean mAllowDelete;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static ContactInfoDialog newInstance(String json, boolean allowDelete) {
        ContactInfoDialog instance = new ContactInfoDialog();

        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mJson = args.getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = args.getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWidgetContactInfoBinding.inflate(inflater, container, false);

        ContactInfoWidget contactInfoWidget = new ContactInfoWidget();
        contactInfoWidget.setData(mJson);

        binding.txtTitle.requestFocus();
        binding.txtTitle.setText(contactInfoWidget.title);

        // The adapter and the click handler share typeList, so position indexes the entry the user
        // tapped.
        List<ContactInfoWidget.Type> typeList = contactInfoWidget.getTypeList(mContext);
        ArrayAdapter<ContactInfoWidget.Type> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, typeList);
        binding.drdType.setAdapter(arrayAdapter);

        // Choosing a type stores its id and shows that type's fields with their contents cleared.
        // It also replaces the title with the type's own title, overwriting any title typed
        // before.
        binding.drdType.setOnItemClickListener((parent, view, position, id) -> {
            ContactInfoWidget.Type selectedType = typeList.get(position);

            contactInfoWidget.typeId = selectedType.id;

            selectType(contactInfoWidget.typeId);
            binding.txtTitle.setText(selectedType.title);
        });

        // On opening, the saved type is written into the dropdown without triggering filtering,
        // and its fields are filled with the saved value and text. If getTypeById cannot resolve
        // the id, the dropdown stays blank.
        ContactInfoWidget.Type type = contactInfoWidget.getTypeById(mContext, contactInfoWidget.typeId);
        if (type != null) binding.drdType.setText(type.title, false);
        selectType(contactInfoWidget.typeId, contactInfoWidget.value, contactInfoWidget.text);

        // Only the title is validated, and an empty value or text is saved as is.
        binding.btnSubmit.setOnClickListener(submit -> {
            contactInfoWidget.title = (binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "");

            if (contactInfoWidget.title.equals("")) {
                binding.txtTitle.setError(String.format(getString(R.string.abc_enter_the), binding.txtTitle.getHint()));
                binding.txtTitle.requestFocus();

                return;
            }

            // Both are reset first, so a type's fields fill only its own value and text. A
            // non-null type id that matches no case saves both as empty strings.
            contactInfoWidget.value = "";
            contactInfoWidget.text = "";

            // sms and whatsapp fill both value and text, while tel, mobile and email fill only
            // value.
            switch (contactInfoWidget.typeId) {
                case "tel":
                    contactInfoWidget.value = (binding.txtTel.getText() != null ? binding.txtTel.getText().toString().trim() : "");

                    break;
                case "mobile":
                    contactInfoWidget.value = (binding.txtMobile.getText() != null ? binding.txtMobile.getText().toString().trim() : "");

                    break;
                case "sms":
                    contactInfoWidget.value = (binding.txtSmsNumber.getText() != null ? binding.txtSmsNumber.getText().toString().trim() : "");
                    contactInfoWidget.text = (binding.txtSmsText.getText() != null ? binding.txtSmsText.getText().toString().trim() : "");

                    break;
                case "email":
                    contactInfoWidget.value = (binding.txtEmail.getText() != null ? binding.txtEmail.getText().toString().trim() : "");

                    break;
                case "whatsapp":
                    contactInfoWidget.value = (binding.txtWhatsapp.getText() != null ? binding.txtWhatsapp.getText().toString().trim() : "");
                    contactInfoWidget.text = (binding.txtWhatsappText.getText() != null ? binding.txtWhatsappText.getText().toString().trim() : "");

                    break;
            }

            Bundle result = new Bundle();
            result.putString(WidgetModel.ARG_WIDGET_DATA, contactInfoWidget.getData());
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
            dismiss();
        });

        binding.btnDelete.setVisibility((mAllowDelete ? View.VISIBLE : View.GONE));
        binding.btnDelete.setOnClickListener(delete -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        if (getDialog() != null) getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    /**
     * Called when the user picks a type. The null value and text clear that type's fields.
     */
    private void selectType(String typeId) {
        selectType(typeId, null, null);
    }

    private void selectType(String typeId, String value, String text) {
        // Every group is hidden first, so only the chosen type's groups end up visible. With a
        // null typeId even the title stays hidden, and an unknown id shows only the title.
        binding.txtTitleCover.setVisibility(View.GONE);
        binding.txtTelCover.setVisibility(View.GONE);
        binding.txtMobileCover.setVisibility(View.GONE);
        binding.txtSmsNumberCover.setVisibility(View.GONE);
        binding.txtSmsTextCover.setVisibility(View.GONE);
        binding.txtEmailCover.setVisibility(View.GONE);
        binding.txtWhatsappCover.setVisibility(View.GONE);
        binding.txtWhatsappTextCover.setVisibility(View.GONE);

        if (typeId != null) {
            binding.txtTitleCover.setVisibility(View.VISIBLE);

            switch (typeId) {
                case "tel":
                    binding.txtTelCover.setVisibility(View.VISIBLE);
                    binding.txtTel.setText(value);

                    break;
                case "mobile":
                    binding.txtMobileCover.setVisibility(View.VISIBLE);
                    binding.txtMobile.setText(value);

                    break;
                case "sms":
                    binding.txtSmsNumberCover.setVisibility(View.VISIBLE);
                    binding.txtSmsTextCover.setVisibility(View.VISIBLE);
                    binding.txtSmsNumber.setText(value);
                    binding.txtSmsText.setText(text);

                    break;
                case "email":
                    binding.txtEmailCover.setVisibility(View.VISIBLE);
                    binding.txtEmail.setText(value);

                    break;
                case "whatsapp":
                    binding.txtWhatsappCover.setVisibility(View.VISIBLE);
                    binding.txtWhatsappTextCover.setVisibility(View.VISIBLE);
                    binding.txtWhatsapp.setText(value);
                    binding.txtWhatsappText.setText(text);

                    break;
            }
        }
    }
}
