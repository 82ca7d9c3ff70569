// Stand-in for FirebaseUI's sign-in screen: signs a local user in and returns RESULT_OK; back returns RESULT_CANCELED.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(this);
        text.setText("Inicia sesión para guardar tus favoritos en la nube.");
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 0, 0, padding);
        Button button = new Button(this);
        button.setText("Iniciar sesión");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap signs in a local user, with no provider, account choice or failure path,
                // unlike FirebaseUI, where sign-in goes through a real provider and can fail.
                FirebaseAuth.getInstance().signInLocalUser();
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(text);
        layout.addView(button);
        setContentView(layout);
    }
}
