/*
 * Shows a contact form whose subject, message and mobile fields are prefilled from intent extras
 * and the saved session, then posts a "contactUs" request with device details. The subject is
 * picked through SubjectPickerClickListener, which opens a single-choice dialog over the local
 * subject array and writes the chosen label back into subjectView. The send handler then reads the
 * subject straight from that view. A loading dialog covers the request; success shows a toast and
 * closes the screen, while failure only dismisses the dialog and leaves the form as typed.
 */
package com.bradeto.digipostal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradeto.digipostal.models.UserAccount;
import com.bradeto.digipostal.utils.ApiRequest;
import com.bradeto.digipostal.utils.AppUtils;
import com.bradeto.digipostal.utils.SessionManager;
import com.bradeto.digipostal.views.LoadingDialog;

import org.json.JSONObject;

public class ContactActivity extends AppCompatActivity {
    public static String EXTRA_SUBJECT="subject";
    public static String EXTRA_MESSAGE="message";

    /**
     * Read by SubjectPickerClickListener when the picker is clicked to host the subject dialog, so
     * it must be set in onCreate before the listener can fire.
     */
    AppCompatActivity activity;

    /**
     * Empty defaults mean a missing bundle or missing key falls back to the first subject label
     * and an empty message.
     */
    private String subjectExtra="";
    private String messageExtra="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        activity=this;

        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            subjectExtra=bundle.getString(EXTRA_SUBJECT,"");
            messageExtra=bundle.getString(EXTRA_MESSAGE,"");
        }

        // Seven selectable labels; index 0 is the fallback subject when no subject extra is given.
        final String[] subjects={"پیشنهاد و انتقادات","درخواست راهنمایی","مشکل در خرید تمبر","اعمال نشدن تمبر خریداری شده","سفارش کارت پستال اختصاصی","درخواست اضافه نمودن صدا","استفاده\u200cی تجاری"};

        final ConstraintLayout mainLayout=(ConstraintLayout) findViewById(R.id.mainLayout);
        final EditText mobileInput=(EditText) findViewById(R.id.txtMobile);
        LinearLayout subjectPicker=(LinearLayout) findViewById(R.id.drdSubject);
        final TextView subjectView=(TextView) findViewById(R.id.txtSubject);
        final EditText messageInput=(EditText) findViewById(R.id.txtMessage);

        final UserAccount user= SessionManager.getUser(activity);
        mobileInput.setText(user.mobile);
        // A known mobile number is locked in the field, and the same empty check on user.mobile
        // decides whether the send handler validates the format.
        if(!user.mobile.equals(""))
            mobileInput.setEnabled(false);

        // A subject passed as an extra is shown as it is, even when it is not one of the listed
        // labels.
        subjectView.setText(subjectExtra.equals("")?subjects[0]:subjectExtra);
        messageInput.setText(messageExtra);

        subjectPicker.setOnClickListener(new SubjectPickerClickListener(this,subjects,subjectView));

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String userName=user.name;
                String subject=subjectView.getText().toString().trim();

                String message=messageInput.getText().toString().trim();
                String mobile=mobileInput.getText().toString().trim();

                // An empty or whitespace-only message is ignored without any feedback.
                if(message.equals(""))
                    return;

                // The pattern must match the whole string: an optional +98 or 0 prefix, then 9 and
                // nine more digits, so 09121234567, +989121234567 and 9121234567 all pass. The
                // number is sent as typed, with its prefix.
                if(user.mobile.equals("") && !mobile.matches("(\\+98|0)?9\\d{9}")){
                    Snackbar.make(mainLayout,R.string.abc_phone_number_not_valid, Snackbar.LENGTH_SHORT).show();
                    return;
                }

                final LoadingDialog dialog = LoadingDialog.newInstance("",false);
                dialog.show(getSupportFragmentManager(), "");

                ApiRequest request= ApiRequest.create(activity);
                request.put("action","contactUs");
                // Name and email come from the session user, not from any field on this form.
                request.put("name",userName);
                request.put("email",user.email);
                request.put("mobile",mobile);
                request.put("subject",subject);
                request.put("message",message);
                request.put("deviceName",AppUtils.getDeviceName());
                request.put("androidVersion",AppUtils.getAndroidVersion());

                request.setCallback(new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The callback may run off the main thread, so dialog and toast work is
                        // posted to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Toast.makeText(activity,activity.getString(R.string.abc_your_message_sended),Toast.LENGTH_LONG).show();
                                activity.finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                });

                request.send();
            }
        });

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
