package com.zalnera.module.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalnera.module.login.Invocation.PPUserAccessManager;

/**
 * Stand-in for the sign-in module's login screen (ModuleConfig.TARGET_ACTIVITY_CLASS): one button
 * that signs the stand-in user in and closes the screen with RESULT_OK.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("Login");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PPUserAccessManager.login();
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(login);
    }
}
