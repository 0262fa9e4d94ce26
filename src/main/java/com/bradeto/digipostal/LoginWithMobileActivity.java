/*
 * Collects a mobile number, validates it, rewrites a +98 prefix to 0 and asks the server to send a
 * verification code with action "sendVerifyCode". On success it opens VerifyPhoneActivity with the
 * rewritten number and finishes, so going back skips this screen. On failure it shows the server
 * message and stays.
 */
package com.bradeto.digipostal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradeto.digipostal.utils.ApiRequest;
import com.bradeto.digipostal.views.LoadingDialog;

import org.json.JSONObject;

public class LoginWithMobileActivity extends AppCompatActivity {
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_mobile);

        activity=this;

        final ConstraintLayout mainLayout=(ConstraintLayout) findViewById(R.id.mainLayout);
        final EditText phoneInput=(EditText) findViewById(R.id.txtPhoneNumber);

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check trims, but the format check runs on the untrimmed text, so
                // leading or trailing spaces fail validation and show the snackbar.
                String phoneNumber=phoneInput.getText().toString();

                if(phoneNumber.trim().equals(""))
                    return;

                if(!phoneNumber.matches("(\\+98|0)?9\\d{9}")){
                    Snackbar.make(mainLayout,R.string.abc_phone_number_not_valid, Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // The pattern above allows only one "+", so this replaces just the prefix:
                // +989121234567 becomes 09121234567, while 9121234567 and 09121234567 pass through
                // unchanged.
                if(phoneNumber.startsWith("+98"))
                    phoneNumber=phoneNumber.replace("+98","0");

                // Final copy so the callback can pass the rewritten number to VerifyPhoneActivity.
                final String mobile=phoneNumber;

                final LoadingDialog dialog = LoadingDialog.newInstance("", false);
                dialog.show(getSupportFragmentManager(), "");

                ApiRequest request= ApiRequest.create(activity);
                request.put("action","sendVerifyCode");
                request.put("mobile",phoneNumber);

                request.setCallback(new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        dialog.dismiss();

                        Intent i=new Intent(activity,VerifyPhoneActivity.class);
                        i.putExtra(VerifyPhoneActivity.EXTRA_PHONE_NUMBER,mobile);

                        activity.startActivity(i);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(final String message) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();

                                Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });

                request.send();
            }
        });
    }
}
