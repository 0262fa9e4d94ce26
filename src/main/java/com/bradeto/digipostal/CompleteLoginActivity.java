/*
 * Lets the user confirm or edit their name after login, prefilled from the intent's userName
 * extra. On confirming a non-empty trimmed name it saves it with SessionManager, sends a
 * changeUserName request through ApiRequest, and replaces itself with MainActivity.
 */
package com.bradeto.digipostal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bradeto.digipostal.util.ApiRequest;
import com.bradeto.digipostal.util.SessionManager;

public class CompleteLoginActivity extends AppCompatActivity {
    public static String userNameExtra = "userName";

    private AppCompatActivity activity;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_complete);

        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userName = extras.getString(userNameExtra, "");
        }

        final EditText txtName = findViewById(R.id.txtName);
        txtName.setText(userName);
        findViewById(R.id.btnLetsGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = txtName.getText().toString().trim();
                // A blank or whitespace-only name does nothing and leaves the user on this screen.
                if (userName.equals("")) {
                    return;
                }
                SessionManager.saveUserName(activity, userName);
                ApiRequest apiRequest = ApiRequest.getInstance(activity);
                apiRequest.addParam("action", "changeUserName");
                apiRequest.addParam("name", userName);
                // The code moves on to MainActivity right after send() returns, with no result
                // checked.
                apiRequest.send();

                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so back from MainActivity does not return here.
                activity.finish();
            }
        });
    }
}
